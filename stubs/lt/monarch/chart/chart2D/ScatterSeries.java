// Stand-in for the unavailable chart library lt.monarch (class ScatterSeries): minimal working replacement written from this project's callers.
package lt.monarch.chart.chart2D;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import lt.monarch.chart.AbstractChartSeries;
import lt.monarch.chart.AxisMapper;
import lt.monarch.chart.ChartDataModel2D;
import lt.monarch.chart.ChartEntity;
import lt.monarch.chart.HotSpotMap;
import lt.monarch.chart.IndexedChartElementEntity;
import lt.monarch.chart.Marker;
import lt.monarch.chart.NormalizedPoint;
import lt.monarch.chart.PlaneMapper;
import lt.monarch.chart.Projector;
import lt.monarch.chart.legend.LegendSegmentSymbol;
import lt.monarch.chart.legend.LegendSymbol;
import lt.monarch.chart.marker.SimpleMarkerBase;
import lt.monarch.chart.util.Graphics2DFallback;

/** A marker at every point; every point is a hot spot even when no marker is drawn. */
public class ScatterSeries extends AbstractChartSeries {
    protected final ChartDataModel2D model;
    protected final PlaneMapper plane;
    protected final AxisMapper xMapper;
    protected final AxisMapper yMapper;
    private Marker marker;

    public ScatterSeries(ChartDataModel2D model, PlaneMapper plane, AxisMapper xMapper, AxisMapper yMapper) {
        super(model);
        this.model = model;
        this.plane = plane;
        this.xMapper = xMapper;
        this.yMapper = yMapper;
    }

    /** One marker drawn at every point (null = none). */
    public void showMarkers(Marker marker) {
        this.marker = marker;
    }

    public ChartEntity getMarkerEntity(int i) {
        return new IndexedChartElementEntity(this, i);
    }

    protected Color getSeriesColor() {
        if (marker instanceof SimpleMarkerBase && ((SimpleMarkerBase) marker).getFillColor() != null) {
            return ((SimpleMarkerBase) marker).getFillColor();
        }
        return super.getSeriesColor();
    }

    protected LegendSymbol createLegendSymbol() {
        return new LegendSegmentSymbol(getSeriesColor(), marker, null);
    }

    /** Y value drawn for point i (NaN for a hole). */
    protected double yValue(int i) {
        return toDouble(model.getYValueAt(i));
    }

    /** Plane point of element i, or null when it cannot be shown. */
    protected NormalizedPoint point(int i) {
        double x = xMapper.map(model.getXValueAt(i));
        double y = yValue(i);
        if (x < 0 || Double.isNaN(y)) {
            return null;
        }
        return plane.map(x, yMapper.map(Double.valueOf(y)));
    }

    public void draw(Graphics g) {
        drawMarkers(g);
    }

    /** Draws the markers and maps a hot spot for every point. */
    protected void drawMarkers(Graphics g) {
        Projector p = getProjector();
        if (p == null) {
            return;
        }
        Graphics2DFallback.strategy.setHints(g, style.getRenderingHints());
        HotSpotMap hs = hotSpots();
        Point pix = new Point();
        for (int i = 0; i < model.getValueCount(); i++) {
            NormalizedPoint np = point(i);
            if (np == null) {
                continue;
            }
            p.project(np, pix);
            Rectangle area = new Rectangle(pix.x - 4, pix.y - 4, 9, 9);
            if (marker != null) {
                marker.setLocation(p, np);
                marker.setEntity(getMarkerEntity(i));
                marker.prepare(g);
                g.setColor(getSeriesColor());
                if (isSelected(i) && marker instanceof SimpleMarkerBase) {
                    SimpleMarkerBase m = (SimpleMarkerBase) marker;
                    Color f = m.getFillColor();
                    Color o = m.getOutlineColor();
                    m.setFillColor(style.getBackground("focus") != null ? style.getBackground("focus") : f);
                    m.setOutlineColor(style.getForeground("focus"));
                    marker.draw(g);
                    m.setFillColor(f);
                    m.setOutlineColor(o);
                } else {
                    marker.draw(g);
                }
                Rectangle b = marker.getBounds();
                if (b != null && b.width > 0 && b.height > 0) {
                    area = b;
                }
                marker.reset();
            }
            if (hs != null) {
                hs.mapEntity(getMarkerEntity(i), area);
            }
        }
    }
}
