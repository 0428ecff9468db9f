// Stand-in for the unavailable chart library lt.monarch (class PieSeries): minimal working replacement written from this project's callers.
package lt.monarch.chart.chart2D;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.text.NumberFormat;

import lt.monarch.chart.AbstractChartSeries;
import lt.monarch.chart.ChartDataModel2D;
import lt.monarch.chart.ChartDataModelAnnotations;
import lt.monarch.chart.ChartEntity;
import lt.monarch.chart.HotSpotMap;
import lt.monarch.chart.IndexedChartElementEntity;
import lt.monarch.chart.legend.Legend;
import lt.monarch.chart.legend.LegendBoxSymbol;
import lt.monarch.chart.util.Graphics2DFallback;

/** A pie: one slice per value, with per-slice colours and labels. */
public class PieSeries extends AbstractChartSeries {
    private static final Color[] DEFAULT_COLORS = {
        Color.red, Color.blue, Color.green, Color.orange, Color.magenta, Color.cyan, Color.pink, Color.yellow};

    private final ChartDataModel2D model;
    private final double radius;
    private int labelVisibility;
    private int labelPosition;
    private int precision = 1;

    /** model, two layout codes, the radius as a fraction of the plot size, and a start code. */
    public PieSeries(ChartDataModel2D model, int layout, int direction, double radius, int start) {
        super(model);
        this.model = model;
        this.radius = radius;
    }

    /** 3 value, 4 percent, 5 the model's label text; anything else none. */
    public void setLabelVisibility(int v) {
        labelVisibility = v;
    }

    /** 0 outside, 1 inside, 2 flush on the rim. */
    public void setLabelPosition(int p) {
        labelPosition = p;
    }

    public void setNumberPrecision(int digits) {
        precision = digits;
    }

    public void setSegmentColor(int i, Color c) {
        style.setColor(String.valueOf(i), "fill", c);
    }

    public ChartEntity getSegmentEntity(int i) {
        return new IndexedChartElementEntity(this, i);
    }

    private Color sliceColor(int i) {
        Color c = style.getColor(String.valueOf(i), "fill");
        return c != null ? c : DEFAULT_COLORS[i % DEFAULT_COLORS.length];
    }

    private double value(int i) {
        double v = toDouble(model.getYValueAt(i));
        return (Double.isNaN(v) || v < 0 || Math.abs(v) >= 1e300) ? 0 : v;
    }

    /** One entry per slice, labelled with the slice's X value. */
    public Legend.Entry[] createLegendEntries() {
        Legend.Entry[] entries = new Legend.Entry[model.getValueCount()];
        for (int i = 0; i < entries.length; i++) {
            LegendBoxSymbol s = new LegendBoxSymbol(sliceColor(i));
            s.setReferencedEntity(getSegmentEntity(i));
            Object x = model.getXValueAt(i);
            entries[i] = new Legend.Entry(x == null ? "" : x.toString(), s);
        }
        return entries;
    }

    public void draw(Graphics g) {
        if (chart() == null) {
            return;
        }
        Graphics2DFallback.strategy.setHints(g, style.getRenderingHints());
        Rectangle area = chart().getBounds();
        int r = (int) (Math.min(area.width, area.height) * radius);
        int cx = area.x + area.width / 2;
        int cy = area.y + area.height / 2;
        int n = model.getValueCount();
        double total = 0;
        for (int i = 0; i < n; i++) {
            total += value(i);
        }
        HotSpotMap hs = hotSpots();
        double start = 90;
        for (int i = 0; i < n; i++) {
            double extent = total > 0 ? value(i) * 360 / total : 0;
            boolean selected = isSelected(i);
            Graphics2DFallback.strategy.setComposite(g, style.getComposite());
            g.setColor(selected && style.getBackground("focus") != null ? style.getBackground("focus") : sliceColor(i));
            g.fillArc(cx - r, cy - r, 2 * r, 2 * r, (int) Math.round(start), (int) -Math.round(extent));
            Graphics2DFallback.strategy.setComposite(g, null);
            Color outline = selected ? style.getForeground("focus") : style.getColor(null, "outline");
            if (outline != null) {
                g.setColor(outline);
                g.drawArc(cx - r, cy - r, 2 * r, 2 * r, (int) Math.round(start), (int) -Math.round(extent));
            }
            Polygon slice = new Polygon();
            slice.addPoint(cx, cy);
            for (int s = 0; s <= 12; s++) {
                double a = Math.toRadians(start - extent * s / 12);
                slice.addPoint(cx + (int) Math.round(r * Math.cos(a)), cy - (int) Math.round(r * Math.sin(a)));
            }
            if (hs != null) {
                hs.mapEntity(getSegmentEntity(i), slice);
            }
            drawLabel(g, i, total, cx, cy, r, Math.toRadians(start - extent / 2));
            start -= extent;
        }
    }

    private void drawLabel(Graphics g, int i, double total, int cx, int cy, int r, double mid) {
        String text = null;
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(precision);
        if (labelVisibility == 3) {
            text = nf.format(value(i));
        } else if (labelVisibility == 4) {
            text = nf.format(total > 0 ? value(i) * 100 / total : 0) + "%";
        } else if (labelVisibility == 5 && model instanceof ChartDataModelAnnotations) {
            text = ((ChartDataModelAnnotations) model).getLabelAt(i);
        }
        if (text == null || text.length() == 0) {
            return;
        }
        if (style.getFont("label") != null) {
            g.setFont(style.getFont("label"));
        }
        FontMetrics fm = g.getFontMetrics();
        double d = labelPosition == 1 ? r * 0.6 : labelPosition == 0 ? r * 1.15 : r;
        int x = cx + (int) Math.round(d * Math.cos(mid));
        int y = cy - (int) Math.round(d * Math.sin(mid));
        int w = fm.stringWidth(text);
        x = Math.cos(mid) < -0.1 && labelPosition != 1 ? x - w : (labelPosition == 1 ? x - w / 2 : x);
        g.setColor(style.getForeground("label"));
        g.drawString(text, x, y + fm.getAscent() / 2);
    }
}
