// Stand-in for the unavailable chart library lt.monarch (class SimpleHotSpotMap): minimal working replacement written from this project's callers.
package lt.monarch.chart;

import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.Vector;

/** A list of hot spots. Every public mapEntity goes through the protected mapEntity(HotSpot). */
public class SimpleHotSpotMap implements HotSpotMap {
    /** The hot spots in mapping order. */
    protected Vector map = new Vector();

    /** One mapped area. */
    public static class HotSpot {
        public ChartEntity entity;
        public Rectangle rectangle;
        public Polygon polygon;
        public Point point;

        public HotSpot(ChartEntity entity) {
            this.entity = entity;
        }
    }

    protected void mapEntity(HotSpot hotSpot) {
        map.addElement(hotSpot);
    }

    public void mapEntity(ChartEntity entity, Rectangle area) {
        HotSpot hs = new HotSpot(entity);
        hs.rectangle = new Rectangle(area);
        mapEntity(hs);
    }

    public void mapEntity(ChartEntity entity, Polygon area) {
        HotSpot hs = new HotSpot(entity);
        hs.polygon = new Polygon(area.xpoints, area.ypoints, area.npoints);
        mapEntity(hs);
    }

    /** Maps an entity to a single point (no area). */
    public void mapEntity(ChartEntity entity, Point p) {
        HotSpot hs = new HotSpot(entity);
        hs.point = new Point(p);
        mapEntity(hs);
    }

    public void clearEntity(ChartEntity entity) {
        for (int i = map.size() - 1; i >= 0; i--) {
            ChartEntity e = ((HotSpot) map.elementAt(i)).entity;
            if (e != null && (e.equals(entity) || entity.equals(e.getParentEntity()))) {
                map.removeElementAt(i);
            }
        }
    }

    /** Removes every hot spot. */
    public void clear() {
        map.removeAllElements();
    }

    public ChartEntity findEntityAt(Point p) {
        for (int i = map.size() - 1; i >= 0; i--) {
            HotSpot hs = (HotSpot) map.elementAt(i);
            if ((hs.rectangle != null && hs.rectangle.contains(p))
                || (hs.polygon != null && hs.polygon.contains(p))) {
                return hs.entity;
            }
        }
        return null;
    }

    public Object getEntityPosition(ChartEntity entity) {
        Object area = null;
        for (int i = 0; i < map.size(); i++) {
            HotSpot hs = (HotSpot) map.elementAt(i);
            if (hs.entity != null && hs.entity.equals(entity)) {
                if (hs.point != null) {
                    return hs.point;
                }
                if (area == null) {
                    area = hs.rectangle != null ? (Object) hs.rectangle : hs.polygon;
                }
            }
        }
        return area;
    }
}
