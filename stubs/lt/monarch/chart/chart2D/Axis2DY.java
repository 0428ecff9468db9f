// Stand-in for the unavailable chart library lt.monarch (class Axis2DY): minimal working replacement written from this project's callers.
package lt.monarch.chart.chart2D;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import lt.monarch.chart.AxisMapper;

/** A vertical axis; its labels go on the outer side (left, or right for a right axis). */
public class Axis2DY extends Axis2D {
    /** True when Chart2D placed this axis on the right of the plot. */
    boolean rightSide;

    public Axis2DY(AxisMapper mapper) {
        super(mapper);
    }

    int position(double v) {
        return plot.y + plot.height - (int) Math.round(v * plot.height);
    }

    int tickSign() {
        return rightSide ? -1 : 1;
    }

    Label makeLabel(Graphics g, String text, int p) {
        FontMetrics fm = g.getFontMetrics();
        int w = fm.stringWidth(text);
        int h = fm.getHeight();
        int x = rightSide ? linePos + TICK + GAP : linePos - TICK - GAP - w;
        return new Label(text, new Rectangle(x, p - h / 2, w, h), null, x, p - h / 2, 0);
    }

    int getExtent(Graphics g) {
        return TICK + GAP + maxLabelWidth(g) + GAP + titleExtent(g);
    }

    public void draw(Graphics g) {
        drawAxis(g, false);
    }

    void drawTitle(Graphics g) {
        String t = getTitle();
        if (t == null || t.length() == 0 || !(g instanceof Graphics2D)) {
            return;
        }
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setFont(titleFont());
        g2.setColor(style.getForeground("axis"));
        FontMetrics fm = g2.getFontMetrics();
        int w = fm.stringWidth(t);
        int ext = getExtent(g2);
        int x = rightSide ? linePos + ext - fm.getDescent() : linePos - ext + fm.getAscent();
        int y = plot.y + (plot.height + w) / 2;
        g2.rotate(-Math.PI / 2, x, y);
        g2.setFont(titleFont());
        g2.drawString(t, x, y);
        g2.dispose();
    }
}
