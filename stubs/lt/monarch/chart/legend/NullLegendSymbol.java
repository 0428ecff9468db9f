// Stand-in for the unavailable chart library lt.monarch (class NullLegendSymbol): minimal working replacement written from this project's callers.
package lt.monarch.chart.legend;

import java.awt.Graphics;
import java.awt.Rectangle;

import lt.monarch.chart.Style;

/** A symbol that draws nothing. */
public class NullLegendSymbol extends LegendSymbol {
    public NullLegendSymbol() {
    }

    public void draw(Graphics g, Style legendStyle, Rectangle bounds) {
    }
}
