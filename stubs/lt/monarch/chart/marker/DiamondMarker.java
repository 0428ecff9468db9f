// Stand-in for the unavailable chart library lt.monarch (class DiamondMarker): minimal working replacement written from this project's callers.
package lt.monarch.chart.marker;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.Rectangle;

/** A diamond of a given size; a null fill uses the current colour. */
public class DiamondMarker extends SimpleMarkerBase {
    private int dotSize = 7;

    public DiamondMarker() {
    }

    public void setDotSize(int size) {
        dotSize = size;
    }

    public Rectangle getBounds() {
        return new Rectangle(projectedLocation.x - dotSize / 2, projectedLocation.y - dotSize / 2, dotSize, dotSize);
    }

    public void draw(Graphics g) {
        Color old = g.getColor();
        Rectangle r = getBounds();
        if (fillColor != null) {
            g.setColor(fillColor);
        }
        Polygon p = diamond(r);
        g.fillPolygon(p);
        g.setColor(outlineColor != null ? outlineColor : old);
        g.drawPolygon(p);
        g.setColor(old);
    }

    private static Polygon diamond(Rectangle r) {
        int cx = r.x + r.width / 2;
        int cy = r.y + r.height / 2;
        return new Polygon(new int[] {cx, r.x + r.width, cx, r.x}, new int[] {r.y, cy, r.y + r.height, cy}, 4);
    }
}
