// Stand-in for the unavailable chart library lt.monarch (class LegendSymbol): minimal working replacement written from this project's callers.
package lt.monarch.chart.legend;

import java.awt.Graphics;
import java.awt.Rectangle;

import lt.monarch.chart.ChartEntity;
import lt.monarch.chart.Style;

/** The key drawn before a legend label; refers to the chart entity it stands for. */
public abstract class LegendSymbol {
    protected Style style = new Style();
    private ChartEntity referencedEntity;

    public int getPreferredWidth(Graphics g) {
        return g.getFontMetrics().getHeight();
    }

    public abstract void draw(Graphics g, Style legendStyle, Rectangle bounds);

    public ChartEntity getReferencedEntity() {
        return referencedEntity;
    }

    public void setReferencedEntity(ChartEntity entity) {
        referencedEntity = entity;
    }
}
