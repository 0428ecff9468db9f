/*
 * Wraps one series source as a scatter series of the charting library, so scatter plots can be
 * drawn and described through SeriesRenderer. It keeps a description and a single hyperlink for
 * the whole series. Segments and their entities are looked up by index through
 * DefaultSeriesSegment and the series' markers. Unlike PlotSeriesRenderer, line width and line
 * colour are ignored, and the accessible element name is regenerated on every call instead of
 * being cached.
 */
package vrts.reporter.render.swing.chart;

import java.awt.Color;
import java.awt.Font;

import lt.monarch.chart.AxisMapper;
import lt.monarch.chart.ChartEntity;
import lt.monarch.chart.PlaneMapper;
import lt.monarch.chart.Style;
import lt.monarch.chart.chart2D.ScatterSeries;
import lt.monarch.chart.legend.Legend;

import vrts.reporter.ReporterURL;
import vrts.reporter.ThreadResources;
import vrts.reporter.body.chart.ChartType;
import vrts.reporter.body.chart.SegmentLabelPosition;

/**
 * allows for ScatterPlot series to be accessible,
 * and wrap the ScatterPlot series under the charting api
 */
public class ScatterPlotSeriesRenderer extends ScatterSeries
        implements SeriesRenderer {
    private MChartChartableModel.SeriesSource m_source;
    private String m_description = null;
    private ReporterURL m_url = null; // hyperlink for each series

    public
    ScatterPlotSeriesRenderer(MChartChartableModel.SeriesSource src,
                              PlaneMapper m, AxisMapper xm, AxisMapper ym) {

        // The same source is kept for DefaultSeriesSegment, so segment indexes match the drawn
        // markers.
        super(src, m, xm, ym);
        m_source = src;
    }

    /*
     * SeriesRenderer interface methods
     */
    public void setDescription(String desc) {
        m_description = desc;
    }

    public String getDescription() {
        return m_description;
    }

    public void setHyperlinkURL(ReporterURL url) {
        m_url = url;
    }

    public ReporterURL getHyperlinkURL() {
        return m_url;
    }

    // style attrs
    public Style getStyle() {
        return super.style;
    }

    public void setLineWidth(int i) {
        // no op
    }

    /* Accessibility methods */
    public String getAccessibleElementName() {
        // Not cached, so each call rebuilds the name from the current state.
        String elementName =
                SeriesRendererUtil.genMultiSeriesElementName(this,
                        "access.chart.scatterplot.single.element",
                        "access.chart.scatterplot.multi.element");

        return elementName;
    }

    public String getAccessibleGroupTypeLabel(int i) {
        String resKey = "access.chart.scatterplot.multi.group.type";

        // The group index is boxed and passed as the single format argument.
        return ThreadResources.getString(resKey, new Object[]{new Integer(i)});
    }

    public String getAccessibleResourceKey() {
        return SeriesRendererUtil.genMultiSeriesResourceKey(this,
                ChartType.SCATTER_PLOT);
    }

    public void setStackBaseSeries(SeriesRenderer s) {
        // no op for ScatterPlot
    }

    public void setLineColor(Color c) {
    }

    public ChartEntity getEntityAt(int j) {
        // Segment j corresponds to marker j of the scatter series.
        return super.getMarkerEntity(j);
    }

    public SeriesSegment[] getSegments() {
        return DefaultSeriesSegment.getSeriesSegments(this, m_source);
    }

    public SeriesSegment getSegmentAt(int i) {
        return DefaultSeriesSegment.getSeriesSegmentAt(this, m_source, i);
    }

    public void setSegmentColor(int segIndex, Color c) {
        // NOOP
    }

    public Legend.Entry[] getLegendEntries() {
        // Returns null rather than an empty array, so callers must check for it.
        return null;
    }

    public void setLabelingPosition(SegmentLabelPosition pos) { /* NO op */ }

    public void setLabelingFont(Font font) { /* NO op */ }

    public void setFillColor(Color c) { /* NO op */ }

    public void setOutlineColor(Color c) { /* no op */ }

    // abstract methods implemented as NO-OP
    public void setInverted(boolean inverted) {
    }

}
