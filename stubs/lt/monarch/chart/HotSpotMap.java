// Stand-in for the unavailable chart library lt.monarch (interface HotSpotMap): minimal working replacement written from this project's callers.
package lt.monarch.chart;

import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

/** Areas of the drawn chart and the entities drawn there. */
public interface HotSpotMap {
    void mapEntity(ChartEntity entity, Rectangle area);

    void mapEntity(ChartEntity entity, Polygon area);

    /** Removes the areas of an equal entity and of its child elements. */
    void clearEntity(ChartEntity entity);

    /** The top-most (last mapped) entity at the point, or null. */
    ChartEntity findEntityAt(Point p);

    /** Where the entity is mapped (a Point, Rectangle or Polygon), or null if it is not. */
    Object getEntityPosition(ChartEntity entity);
}
