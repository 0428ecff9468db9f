// Stand-in for the unavailable chart library lt.monarch (class SquareMarker): minimal working replacement written from this project's callers.
package lt.monarch.chart.marker;

import java.awt.Graphics;
import java.awt.Rectangle;

/** A square of a given size; a null fill uses the current colour. */
public class SquareMarker extends SizedMarker {

    public SquareMarker() {
    }

    void fill(Graphics g, Rectangle r) {
        g.fillRect(r.x, r.y, r.width, r.height);
    }

    void outline(Graphics g, Rectangle r) {
        g.drawRect(r.x, r.y, r.width, r.height);
    }
}
