// Stand-in for the unavailable chart library lt.monarch (class LegendBoxSymbol): minimal working replacement written from this project's callers.
package lt.monarch.chart.legend;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Stroke;

import lt.monarch.chart.Style;
import lt.monarch.chart.util.Graphics2DFallback;

/** A filled box with an outline. */
public class LegendBoxSymbol extends LegendSymbol {
    public LegendBoxSymbol(Style style) {
        if (style != null) {
            this.style = style;
        }
    }

    public LegendBoxSymbol(Color fill) {
        this(fill, null, new BasicStroke(1f));
    }

    public LegendBoxSymbol(Color fill, Color outline, Stroke stroke) {
        style.setBackground(fill);
        if (outline != null) {
            style.setForeground(outline);
        }
        style.setStroke(null, stroke);
    }

    public void draw(Graphics g, Style legendStyle, Rectangle bounds) {
        Color old = g.getColor();
        Graphics2DFallback.strategy.setComposite(g, style.getComposite());
        Color fill = style.getBackground();
        g.setColor(fill != null ? fill : Color.gray);
        g.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);
        Graphics2DFallback.strategy.setComposite(g, null);
        Graphics2DFallback.strategy.setStroke(g, style.getStroke());
        g.setColor(style.getForeground());
        g.drawRect(bounds.x, bounds.y, bounds.width - 1, bounds.height - 1);
        Graphics2DFallback.strategy.setStroke(g, null);
        g.setColor(old);
    }
}
