// Stand-in for the unavailable chart library lt.monarch (class StockSeries): minimal working replacement written from this project's callers.
package lt.monarch.chart.chart2D;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import lt.monarch.chart.AbstractChartSeries;
import lt.monarch.chart.AxisMapper;
import lt.monarch.chart.ChartEntity;
import lt.monarch.chart.HotSpotMap;
import lt.monarch.chart.IndexedChartElementEntity;
import lt.monarch.chart.Projector;
import lt.monarch.chart.mapper.LabelAxisMapper;
import lt.monarch.chart.util.Graphics2DFallback;

/** High-low-open-close bars (mode 0) or candles (mode 1). */
public class StockSeries extends AbstractChartSeries {
    protected StockDataModel model;
    private final AxisMapper xMapper;
    private final AxisMapper yMapper;
    private final PlaneMapper2D plane = new PlaneMapper2D();
    private int drawMode;
    private Color lineColor = Color.black;

    public StockSeries(StockDataModel model, AxisMapper xMapper, AxisMapper yMapper) {
        super(model);
        this.model = model;
        this.xMapper = xMapper;
        this.yMapper = yMapper;
    }

    /** 0 HLOC, 1 candle. */
    public void setDrawMode(int mode) {
        drawMode = mode;
    }

    public void setLineColor(Color c) {
        lineColor = c != null ? c : Color.black;
    }

    protected Color getSeriesColor() {
        return lineColor;
    }

    public ChartEntity getSegmentEntity(int i) {
        return new IndexedChartElementEntity(this, i);
    }

    public void draw(Graphics g) {
        Graphics2DFallback.strategy.setHints(g, style.getRenderingHints());
        drawStock(g, 0);
        drawStock(g, 1);
    }

    private static boolean missing(double v) {
        return Double.isNaN(v) || Math.abs(v) >= 1e300;
    }

    private double width() {
        double slot = (xMapper instanceof LabelAxisMapper) ? ((LabelAxisMapper) xMapper).getSlotWidth()
            : 1.0 / Math.max(model.getValueCount(), 1);
        return slot * 0.6;
    }

    /** Layer 0 draws the elements, layer 1 maps their hot spots. */
    public void drawStock(Graphics g, int layer) {
        Projector p = getProjector();
        if (p == null) {
            return;
        }
        HotSpotMap hs = layer == 1 ? hotSpots() : null;
        double w = width();
        for (int i = 0; i < model.getValueCount(); i++) {
            double x = xMapper.map(model.getValueTime(i));
            double lo = model.getMinimumValue(i);
            double hi = model.getMaximumValue(i);
            double op = model.getOpenValue(i);
            double cl = model.getCloseValue(i);
            if (x < 0 || missing(lo) || missing(hi)) {
                continue;
            }
            op = missing(op) ? lo : op;
            cl = missing(cl) ? hi : cl;
            double nlo = yMapper.map(Double.valueOf(lo));
            double nhi = yMapper.map(Double.valueOf(hi));
            double nop = yMapper.map(Double.valueOf(op));
            double ncl = yMapper.map(Double.valueOf(cl));
            if (layer == 0) {
                boolean selected = isSelected(i);
                g.setColor(selected ? style.getForeground("focus") : lineColor);
                if (drawMode == 1) {
                    drawStock_CANDLE(g, x, w, nlo, nhi, nop, ncl, selected);
                } else {
                    drawHLOC(g, p, x, w, nlo, nhi, nop, ncl);
                }
            } else if (hs != null) {
                Point a = new Point();
                Point b = new Point();
                p.project(plane.map(x - w / 2, nhi), a);
                p.project(plane.map(x + w / 2, nlo), b);
                hs.mapEntity(getSegmentEntity(i), new Rectangle(a.x, a.y, Math.max(b.x - a.x, 1), Math.max(b.y - a.y, 1)));
            }
        }
    }

    private void drawHLOC(Graphics g, Projector p, double x, double w, double lo, double hi, double op, double cl) {
        Point a = new Point();
        Point b = new Point();
        p.project(plane.map(x, lo), a);
        p.project(plane.map(x, hi), b);
        g.drawLine(a.x, a.y, b.x, b.y);
        p.project(plane.map(x - w / 2, op), a);
        p.project(plane.map(x, op), b);
        g.drawLine(a.x, a.y, b.x, b.y);
        p.project(plane.map(x, cl), a);
        p.project(plane.map(x + w / 2, cl), b);
        g.drawLine(a.x, a.y, b.x, b.y);
    }

    /** One candle in normalised coordinates: wick from low to high, body from open to close. */
    protected void drawStock_CANDLE(Graphics g, double x, double width, double low, double high,
        double open, double close, boolean drawThick) {
        Projector p = getProjector();
        Point a = new Point();
        Point b = new Point();
        p.project(plane.map(x, low), a);
        p.project(plane.map(x, high), b);
        Color c = g.getColor();
        g.drawLine(a.x, a.y, b.x, b.y);
        p.project(plane.map(x - width / 2, Math.max(open, close)), a);
        p.project(plane.map(x + width / 2, Math.min(open, close)), b);
        Rectangle body = new Rectangle(a.x, a.y, Math.max(b.x - a.x, 1), Math.max(b.y - a.y, 1));
        g.setColor(close < open ? c : Color.white);
        g.fillRect(body.x, body.y, body.width, body.height);
        g.setColor(c);
        g.drawRect(body.x, body.y, body.width, body.height);
        if (drawThick) {
            g.drawRect(body.x - 1, body.y - 1, body.width + 2, body.height + 2);
        }
    }
}
