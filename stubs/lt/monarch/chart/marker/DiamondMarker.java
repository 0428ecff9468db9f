// Stand-in for the unavailable chart library lt.monarch (class DiamondMarker): minimal working replacement written from this project's callers.
package lt.monarch.chart.marker;

import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.Rectangle;

/** A diamond of a given size; a null fill uses the current colour. */
public class DiamondMarker extends SizedMarker {

    public DiamondMarker() {
    }

    void fill(Graphics g, Rectangle r) {
        g.fillPolygon(diamond(r));
    }

    void outline(Graphics g, Rectangle r) {
        g.drawPolygon(diamond(r));
    }

    private static Polygon diamond(Rectangle r) {
        int cx = r.x + r.width / 2;
        int cy = r.y + r.height / 2;
        return new Polygon(new int[] {cx, r.x + r.width, cx, r.x}, new int[] {r.y, cy, r.y + r.height, cy}, 4);
    }
}
