// Stand-in for the unavailable chart library lt.monarch (shared base of DotMarker, SquareMarker and DiamondMarker): minimal working replacement written from this project's callers.
package lt.monarch.chart.marker;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

/** A shape of a given size around the projected location; a null fill uses the current colour. */
abstract class SizedMarker extends SimpleMarkerBase {
    private int dotSize = 7;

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
        fill(g, r);
        g.setColor(outlineColor != null ? outlineColor : old);
        outline(g, r);
        g.setColor(old);
    }

    abstract void fill(Graphics g, Rectangle r);

    abstract void outline(Graphics g, Rectangle r);
}
