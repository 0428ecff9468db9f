// Stand-in for the unavailable chart library lt.monarch (class BarSeries): minimal working replacement written from this project's callers.
package lt.monarch.chart.chart2D;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

import lt.monarch.chart.AbstractChartSeries;
import lt.monarch.chart.AxisMapper;
import lt.monarch.chart.ChartDataModel2D;
import lt.monarch.chart.ChartDataModelAnnotations;
import lt.monarch.chart.ChartEntity;
import lt.monarch.chart.ChartObject;
import lt.monarch.chart.HotSpotMap;
import lt.monarch.chart.IndexedChartElementEntity;
import lt.monarch.chart.MultiSeriesChartBase;
import lt.monarch.chart.PlaneMapper;
import lt.monarch.chart.Projector;
import lt.monarch.chart.legend.LegendBoxSymbol;
import lt.monarch.chart.legend.LegendSymbol;
import lt.monarch.chart.mapper.LabelAxisMapper;
import lt.monarch.chart.util.Graphics2DFallback;

/**
 * One bar per value. Unstacked bar series of a chart stand side by side in each category; a
 * series stacked on another starts where the other ends.
 */
public class BarSeries extends AbstractChartSeries {
    private final ChartDataModel2D model;
    private final PlaneMapper plane;
    private final AxisMapper xMapper;
    private final AxisMapper yMapper;
    private BarSeries stackBase;
    private int orientation;

    public BarSeries(ChartDataModel2D model, PlaneMapper plane, AxisMapper xMapper, AxisMapper yMapper) {
        super(model);
        this.model = model;
        this.plane = plane;
        this.xMapper = xMapper;
        this.yMapper = yMapper;
    }

    public ChartEntity getBarEntity(int i) {
        return new IndexedChartElementEntity(this, i);
    }

    public void setBarColor(int i, Color c) {
        style.setColor(String.valueOf(i), "fill", c);
    }

    public void setFillColor(Color c) {
        style.setColor("fill", c);
    }

    public void setOutlineColor(Color c) {
        style.setColor("outline", c);
    }

    public void setStackBaseSeries(BarSeries base) {
        stackBase = base;
    }

    /** 0 vertical bars, 1 horizontal bars (the x mapper runs vertically). */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    protected Color getSeriesColor() {
        Color c = style.getColor(null, "fill");
        return c != null ? c : Color.gray;
    }

    protected LegendSymbol createLegendSymbol() {
        return new LegendBoxSymbol(getSeriesColor());
    }

    /** Value of bar i, 0 for holes. */
    private double value(int i) {
        if (i >= model.getValueCount()) {
            return 0;
        }
        double v = toDouble(model.getYValueAt(i));
        return Double.isNaN(v) ? 0 : v;
    }

    /** Top of the stack up to and including this series at index i. */
    double stackTop(int i) {
        return (stackBase != null ? stackBase.stackTop(i) : 0) + value(i);
    }

    private BarSeries root() {
        return stackBase == null ? this : stackBase.root();
    }

    /** The unstacked bar series of the chart sharing this x mapper (the bar columns). */
    private Vector columns() {
        Vector v = new Vector();
        if (chart() instanceof MultiSeriesChartBase) {
            ChartObject[] objs = ((MultiSeriesChartBase) chart()).getObjects();
            for (int i = 0; i < objs.length; i++) {
                if (objs[i] instanceof BarSeries) {
                    BarSeries b = (BarSeries) objs[i];
                    if (b.stackBase == null && b.xMapper == xMapper && !v.contains(b)) {
                        v.addElement(b);
                    }
                }
            }
        }
        if (!v.contains(root())) {
            v.addElement(root());
        }
        return v;
    }

    private static double clamp(double v) {
        return Math.max(0, Math.min(1, v));
    }

    public void draw(Graphics g) {
        Projector p = getProjector();
        if (p == null) {
            return;
        }
        Graphics2DFallback.strategy.setHints(g, style.getRenderingHints());
        HotSpotMap hs = hotSpots();
        int n = model.getValueCount();
        Vector cols = columns();
        int col = cols.indexOf(root());
        double slot = (xMapper instanceof LabelAxisMapper) ? ((LabelAxisMapper) xMapper).getSlotWidth() : 1.0 / Math.max(n, 1);
        double w = slot * 0.8 / Math.max(cols.size(), 1);
        Point a = new Point();
        Point b = new Point();
        for (int i = 0; i < n; i++) {
            Object yv = model.getYValueAt(i);
            double xc = xMapper.map(model.getXValueAt(i));
            if (yv == null || xc < 0 || Double.isNaN(toDouble(yv))) {
                continue;
            }
            double x0 = xc - slot * 0.4 + col * w;
            double base = stackBase != null ? stackBase.stackTop(i) : 0;
            double y0 = clamp(yMapper.map(Double.valueOf(base)));
            double y1 = clamp(yMapper.map(Double.valueOf(base + value(i))));
            if (orientation == 1) {
                p.project(plane.map(y0, x0), a);
                p.project(plane.map(y1, x0 + w), b);
            } else {
                p.project(plane.map(x0, y0), a);
                p.project(plane.map(x0 + w, y1), b);
            }
            Rectangle r = new Rectangle(Math.min(a.x, b.x), Math.min(a.y, b.y), Math.abs(b.x - a.x), Math.abs(b.y - a.y));
            Color fill = style.getColor(String.valueOf(i), "fill");
            if (fill == null) {
                fill = getSeriesColor();
            }
            boolean selected = isSelected(i);
            Graphics2DFallback.strategy.setComposite(g, style.getComposite());
            g.setColor(selected && style.getBackground("focus") != null ? style.getBackground("focus") : fill);
            g.fillRect(r.x, r.y, r.width, r.height);
            Graphics2DFallback.strategy.setComposite(g, null);
            Color outline = style.getColor(null, "outline");
            if (selected) {
                Graphics2DFallback.strategy.setStroke(g, style.getStroke("focus"));
                g.setColor(style.getForeground("focus"));
                g.drawRect(r.x, r.y, r.width, r.height);
                Graphics2DFallback.strategy.setStroke(g, null);
            } else if (outline != null) {
                g.setColor(outline);
                g.drawRect(r.x, r.y, r.width, r.height);
            }
            drawLabel(g, i, r);
            if (hs != null) {
                hs.mapEntity(getBarEntity(i), new Rectangle(r.x, r.y, Math.max(r.width, 1), Math.max(r.height, 1)));
            }
        }
    }

    private void drawLabel(Graphics g, int i, Rectangle r) {
        if (!(model instanceof ChartDataModelAnnotations)) {
            return;
        }
        String text = ((ChartDataModelAnnotations) model).getLabelAt(i);
        int pos = style.getFlag("label", "position");
        if (text == null || pos == 2) {
            return;
        }
        if (style.getFont("label") != null) {
            g.setFont(style.getFont("label"));
        }
        FontMetrics fm = g.getFontMetrics();
        int w = fm.stringWidth(text);
        int x = r.x + (r.width - w) / 2;
        int y = pos == 1 ? r.y + fm.getAscent() + 2 : r.y - fm.getDescent() - 2;
        Graphics2DFallback.strategy.setComposite(g, style.getComposite("label"));
        g.setColor(style.getForeground("label"));
        g.drawString(text, x, y);
        Graphics2DFallback.strategy.setComposite(g, null);
    }
}
