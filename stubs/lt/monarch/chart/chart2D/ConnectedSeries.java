// Stand-in for the unavailable chart library lt.monarch (class ConnectedSeries): minimal working replacement written from this project's callers.
package lt.monarch.chart.chart2D;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Stroke;

import lt.monarch.chart.AxisMapper;
import lt.monarch.chart.ChartDataModel2D;
import lt.monarch.chart.NormalizedPoint;
import lt.monarch.chart.PlaneMapper;
import lt.monarch.chart.Projector;
import lt.monarch.chart.legend.LegendBoxSymbol;
import lt.monarch.chart.legend.LegendSymbol;
import lt.monarch.chart.util.Graphics2DFallback;

/**
 * A line through the points, optionally filled down to the baseline (or to the series it is
 * stacked on), with markers.
 */
public class ConnectedSeries extends ScatterSeries {
    private Color lineColor;
    private Color fillColor;
    private ConnectedSeries stackBase;

    public ConnectedSeries(ChartDataModel2D model, PlaneMapper plane, AxisMapper xMapper, AxisMapper yMapper) {
        super(model, plane, xMapper, yMapper);
    }

    public void setStroke(Stroke stroke) {
        style.setStroke(null, stroke);
    }

    public void setLineColor(Color c) {
        lineColor = c;
    }

    /** Non-null: fill the area under the line. */
    public void setFillColor(Color c) {
        fillColor = c;
    }

    public void setStackBaseSeries(ConnectedSeries base) {
        stackBase = base;
    }

    protected Color getSeriesColor() {
        if (fillColor != null) {
            return fillColor;
        }
        if (lineColor != null) {
            return lineColor;
        }
        return super.getSeriesColor();
    }

    protected LegendSymbol createLegendSymbol() {
        return fillColor != null ? new LegendBoxSymbol(fillColor) : super.createLegendSymbol();
    }

    /** Cumulative value over the stack base (holes count as 0 when stacked). */
    protected double yValue(int i) {
        double v = super.yValue(i);
        if (stackBase == null) {
            return v;
        }
        double b = i < stackBase.model.getValueCount() ? stackBase.yValue(i) : 0;
        return (Double.isNaN(v) ? 0 : v) + (Double.isNaN(b) ? 0 : b);
    }

    public void draw(Graphics g) {
        Projector p = getProjector();
        if (p == null) {
            return;
        }
        Graphics2DFallback.strategy.setHints(g, style.getRenderingHints());
        int n = model.getValueCount();
        Polygon line = new Polygon();
        Point pix = new Point();
        for (int i = 0; i < n; i++) {
            NormalizedPoint np = point(i);
            if (np != null) {
                p.project(np, pix);
                line.addPoint(pix.x, pix.y);
            }
        }
        if (fillColor != null && line.npoints > 0) {
            Polygon area = new Polygon(line.xpoints, line.ypoints, line.npoints);
            for (int i = n - 1; i >= 0; i--) {
                double x = xMapper.map(model.getXValueAt(i));
                if (x < 0 || (stackBase == null && Double.isNaN(super.yValue(i)))) {
                    continue;
                }
                double base = 0;
                if (stackBase != null && i < stackBase.model.getValueCount()) {
                    base = stackBase.yValue(i);
                    base = Double.isNaN(base) ? 0 : base;
                }
                double y = Math.max(0, Math.min(1, yMapper.map(Double.valueOf(base))));
                p.project(plane.map(x, y), pix);
                area.addPoint(pix.x, pix.y);
            }
            Graphics2DFallback.strategy.setComposite(g, style.getComposite());
            g.setColor(fillColor);
            g.fillPolygon(area);
            Graphics2DFallback.strategy.setComposite(g, null);
        }
        Color lc = lineColor != null ? lineColor : (fillColor != null ? fillColor.darker() : getSeriesColor());
        g.setColor(lc);
        Graphics2DFallback.strategy.setStroke(g, style.getStroke());
        g.drawPolyline(line.xpoints, line.ypoints, line.npoints);
        Graphics2DFallback.strategy.setStroke(g, null);
        drawMarkers(g);
    }
}
