// Stand-in for the unavailable chart library lt.monarch (class Axis2DX): minimal working replacement written from this project's callers.
package lt.monarch.chart.chart2D;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.Rectangle;

import lt.monarch.chart.AxisMapper;

/** The horizontal axis, below its line. */
public class Axis2DX extends Axis2D {
    private double rotation;
    private int hAlign = 3;
    private int vAlign = 6;

    public Axis2DX(AxisMapper mapper) {
        super(mapper);
    }

    /** Label rotation in radians, in (-pi, pi]. */
    public void setLabelsRotation(double angle) throws IllegalArgumentException {
        if (angle <= -Math.PI || angle > Math.PI) {
            throw new IllegalArgumentException("rotation must be in (-pi, pi]: " + angle);
        }
        rotation = angle;
    }

    /** 2 left, 3 centre, 4 right. */
    public void setHorizontalTitleAlignment(int alignment) {
        hAlign = alignment;
    }

    /** 3 centre, 5 top, 6 bottom. */
    public void setVerticalTitleAlignment(int alignment) {
        vAlign = alignment;
    }

    int position(double v) {
        return plot.x + (int) Math.round(v * plot.width);
    }

    Label makeLabel(Graphics g, String text, int p) {
        FontMetrics fm = g.getFontMetrics();
        int w = fm.stringWidth(text);
        int h = fm.getHeight();
        int y = linePos + TICK + GAP;
        if (rotation != 0) {
            Polygon area = rotated(p, y, w, h, rotation);
            Rectangle b = area.getBounds();
            int dx = (rotation > 0) ? p - (b.x + b.width) : p - b.x;
            area.translate(dx, 0);
            return new Label(text, area.getBounds(), area, p + dx, y, rotation);
        }
        return new Label(text, new Rectangle(p - w / 2, y, w, h), null, p - w / 2, y, 0);
    }

    int getExtent(Graphics g) {
        g.setFont(labelFont());
        FontMetrics fm = g.getFontMetrics();
        int labelH = fm.getHeight();
        if (rotation != 0) {
            int maxW = maxLabelWidth(g);
            labelH = (int) Math.ceil(Math.abs(Math.sin(rotation)) * maxW + Math.abs(Math.cos(rotation)) * fm.getHeight());
        }
        return TICK + GAP + labelH + GAP + titleExtent(g);
    }

    /** Half the widest unrotated label: how far a label at the right end reaches past the plot. */
    int getOverhang(Graphics g) {
        if (rotation != 0) {
            return 0;
        }
        return maxLabelWidth(g) / 2;
    }

    public void draw(Graphics g) {
        drawAxis(g, true);
    }

    void drawTitle(Graphics g) {
        String t = getTitle();
        if (t == null || t.length() == 0) {
            return;
        }
        g.setFont(titleFont());
        FontMetrics fm = g.getFontMetrics();
        int w = fm.stringWidth(t);
        int x = hAlign == 2 ? plot.x : hAlign == 4 ? plot.x + plot.width - w : plot.x + (plot.width - w) / 2;
        int y = vAlign == 5 ? plot.y - GAP - fm.getDescent() : linePos + getExtent(g) - fm.getDescent() - GAP;
        g.setColor(style.getForeground("axis"));
        g.setFont(titleFont());
        g.drawString(t, x, y);
    }
}
