// Stand-in for the unavailable chart library lt.monarch (class LegendSegmentSymbol): minimal working replacement written from this project's callers.
package lt.monarch.chart.legend;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import lt.monarch.chart.Marker;
import lt.monarch.chart.Style;
import lt.monarch.chart.chart2D.Point2D;
import lt.monarch.chart.util.DirectProjector;
import lt.monarch.chart.util.Graphics2DFallback;

/** A line with optional markers at its ends. */
public class LegendSegmentSymbol extends LegendSymbol {
    private final Marker start;
    private final Marker end;

    public LegendSegmentSymbol(Color color, Marker start, Marker end) {
        style.setForeground(color);
        this.start = start;
        this.end = end;
    }

    public void draw(Graphics g, Style legendStyle, Rectangle bounds) {
        Color old = g.getColor();
        int y = bounds.y + bounds.height / 2;
        g.setColor(style.getForeground());
        Graphics2DFallback.strategy.setStroke(g, style.getStroke());
        g.drawLine(bounds.x, y, bounds.x + bounds.width, y);
        Graphics2DFallback.strategy.setStroke(g, null);
        drawMarker(g, start, bounds.x, y);
        drawMarker(g, end, bounds.x + bounds.width, y);
        g.setColor(old);
    }

    private static void drawMarker(Graphics g, Marker m, int x, int y) {
        if (m != null) {
            m.setLocation(DirectProjector.instance, new Point2D(x, y));
            m.prepare(g);
            m.draw(g);
            m.reset();
        }
    }
}
