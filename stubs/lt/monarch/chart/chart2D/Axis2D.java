// Stand-in for the unavailable chart library lt.monarch (class Axis2D): minimal working replacement written from this project's callers.
package lt.monarch.chart.chart2D;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;

import lt.monarch.chart.AbstractChartObject;
import lt.monarch.chart.Axis;
import lt.monarch.chart.AxisMapper;
import lt.monarch.chart.mapper.LabelAxisMapper;

/**
 * An axis line with ticks, labels (given by the mapper, placed through the label layouter) and a
 * title. Chart2D tells it where the plot is and where its line goes.
 */
public abstract class Axis2D extends AbstractChartObject implements Axis {
    static final int TICK = 4;
    static final int GAP = 3;

    private final AxisMapper mapper;
    private LinearLabelLayouter labelLayout = new DefaultLinearLabelLayouter();
    private String title;
    private int titlePosition;
    private Font labelFont;
    private int minimumTickSpacing;
    /** Plot rectangle and line position set by the chart before drawing. */
    Rectangle plot = new Rectangle();
    int linePos;

    /** One label of the axis. */
    public static class Label implements LinearLabelLayouter.Label {
        private final String text;
        private final Rectangle bounds;
        private final Polygon area;
        private boolean visible = true;
        final int x;
        final int y;
        final double angle;

        Label(String text, Rectangle bounds, Polygon area, int x, int y, double angle) {
            this.text = text;
            this.bounds = bounds;
            this.area = area;
            this.x = x;
            this.y = y;
            this.angle = angle;
        }

        public String getText() {
            return text;
        }

        public Polygon fullLabelArea() {
            return area;
        }

        public Rectangle getBounds() {
            return new Rectangle(bounds);
        }

        public boolean isVisible() {
            return visible;
        }

        public void setVisible(boolean visible) {
            this.visible = visible;
        }
    }

    public Axis2D(AxisMapper mapper) {
        this.mapper = mapper;
    }

    public AxisMapper getMapper() {
        return mapper;
    }

    public void setMinimumTickSpacing(int spacing) {
        minimumTickSpacing = spacing;
    }

    public void setTitlePosition(int position) {
        titlePosition = position;
    }

    public void setLabelLayout(LinearLabelLayouter layouter) {
        labelLayout = layouter;
    }

    public LinearLabelLayouter getLabelLayout() {
        return labelLayout;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    String getTitle() {
        return title;
    }

    public void setLabelFont(Font font) {
        labelFont = font;
    }

    Font labelFont() {
        return labelFont != null ? labelFont : style.getFont();
    }

    Font titleFont() {
        Font f = style.getFont("title");
        return f != null ? f : style.getFont();
    }

    /** The room the axis title takes beside the labels: 0 without a title. */
    int titleExtent(Graphics g) {
        if (getTitle() == null || getTitle().length() == 0) {
            return 0;
        }
        g.setFont(titleFont());
        return g.getFontMetrics().getHeight() + GAP;
    }

    /** The width of the widest tick label, in the label font. */
    int maxLabelWidth(Graphics g) {
        g.setFont(labelFont());
        FontMetrics fm = g.getFontMetrics();
        int maxW = 0;
        for (int i = 0; i < getMapper().getTickCount(); i++) {
            String t = getMapper().getTickLabel(i);
            maxW = Math.max(maxW, t == null ? 0 : fm.stringWidth(t));
        }
        return maxW;
    }

    /** Tells the axis the plot rectangle and the pixel position of its line. */
    void place(Rectangle plot, int linePos) {
        this.plot = new Rectangle(plot);
        this.linePos = linePos;
    }

    /** Space the axis needs beside the plot. */
    abstract int getExtent(Graphics g);

    /** Pixel position of normalised value v along the axis. */
    abstract int position(double v);

    /** Label for tick i placed at pixel p. */
    abstract Label makeLabel(Graphics g, String text, int p);

    /** The axis labels, one per tick (null where no label); category axes give one per category. */
    Label[] buildLabels(Graphics g) {
        int n = mapper.getTickCount();
        Label[] labels = new Label[n];
        boolean categories = mapper instanceof LabelAxisMapper;
        g.setFont(labelFont());
        for (int i = 0; i < n; i++) {
            double v = mapper.map(mapper.getTickKey(i));
            String text = mapper.getTickLabel(i);
            if (v < -1e-9 || v > 1 + 1e-9 || (!categories && (text == null || text.length() == 0))) {
                continue;
            }
            labels[i] = makeLabel(g, text == null ? "" : text, position(v));
        }
        return labels;
    }

    /** Draws the line, the ticks, the laid out labels and the title. */
    void drawAxis(Graphics g, boolean horizontal) {
        g.setColor(style.getForeground("axis"));
        if (horizontal) {
            g.drawLine(plot.x, linePos, plot.x + plot.width, linePos);
        } else {
            g.drawLine(linePos, plot.y, linePos, plot.y + plot.height);
        }
        int n = mapper.getTickCount();
        for (int i = 0; i < n; i++) {
            double v = mapper.map(mapper.getTickKey(i));
            if (v >= -1e-9 && v <= 1 + 1e-9) {
                int p = position(v);
                if (horizontal) {
                    g.drawLine(p, linePos, p, linePos + TICK);
                } else {
                    g.drawLine(linePos, p, linePos - tickSign() * TICK, p);
                }
            }
        }
        Label[] labels = buildLabels(g);
        if (labelLayout != null) {
            labelLayout.layout(labels);
        }
        g.setFont(labelFont());
        FontMetrics fm = g.getFontMetrics();
        for (int i = 0; i < labels.length; i++) {
            Label l = labels[i];
            if (l == null || !l.isVisible() || l.getText().length() == 0) {
                continue;
            }
            if (l.angle != 0 && g instanceof Graphics2D) {
                Graphics2D g2 = (Graphics2D) g.create();
                g2.rotate(-l.angle, l.x, l.y);
                g2.drawString(l.getText(), l.x, l.y + fm.getAscent());
                g2.dispose();
            } else {
                Rectangle b = l.getBounds();
                g.drawString(l.getText(), b.x, b.y + fm.getAscent());
            }
        }
        drawTitle(g);
    }

    /** +1 for axes whose labels go left of the line, -1 for the right side. */
    int tickSign() {
        return 1;
    }

    abstract void drawTitle(Graphics g);

    /** The rotated rectangle of a text as a polygon. */
    static Polygon rotated(int x, int y, int w, int h, double angle) {
        AffineTransform t = AffineTransform.getRotateInstance(-angle, x, y);
        double[] pts = {x, y, x + w, y, x + w, y + h, x, y + h};
        t.transform(pts, 0, pts, 0, 4);
        Polygon p = new Polygon();
        for (int i = 0; i < 4; i++) {
            p.addPoint((int) Math.round(pts[2 * i]), (int) Math.round(pts[2 * i + 1]));
        }
        return p;
    }
}
