// Stand-in for the unavailable chart library lt.monarch (class DotMarker): minimal working replacement written from this project's callers.
package lt.monarch.chart.marker;

import java.awt.Graphics;
import java.awt.Rectangle;

/** A dot of a given size; a null fill uses the current colour. */
public class DotMarker extends SizedMarker {

    public DotMarker() {
    }

    void fill(Graphics g, Rectangle r) {
        g.fillOval(r.x, r.y, r.width, r.height);
    }

    void outline(Graphics g, Rectangle r) {
        g.drawOval(r.x, r.y, r.width, r.height);
    }
}
