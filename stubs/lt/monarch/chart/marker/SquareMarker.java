// Stand-in for the unavailable chart library lt.monarch (class SquareMarker): minimal working replacement written from this project's callers.
package lt.monarch.chart.marker;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

/** A square of a given size; a null fill uses the current colour. */
public class SquareMarker extends SimpleMarkerBase {
    private int dotSize = 7;

    public SquareMarker() {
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
        g.fillRect(r.x, r.y, r.width, r.height);
        g.setColor(outlineColor != null ? outlineColor : old);
        g.drawRect(r.x, r.y, r.width, r.height);
        g.setColor(old);
    }
}
