/*
 * Wraps one series source as a connected series of the charting library, so plot charts can be
 * drawn and described through SeriesRenderer. Setting a line width rebuilds the stroke with the
 * new width, keeping the old stroke's other attributes. Line colour and markers pass straight to
 * the superclass, while the fill, outline and labeling setters do nothing. The accessible element
 * name is generated once and cached. Segments come from DefaultSeriesSegment using the same source
 * the superclass draws. The stroke helpers are static and package-visible, and they accept any
 * ConnectedSeries.
 */
package vrts.reporter.render.swing.chart;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Stroke;

import lt.monarch.chart.AxisMapper;
import lt.monarch.chart.ChartEntity;
import lt.monarch.chart.Marker;
import lt.monarch.chart.PlaneMapper;
import lt.monarch.chart.Style;
import lt.monarch.chart.chart2D.ConnectedSeries;
import lt.monarch.chart.legend.Legend;

import vrts.reporter.ReporterURL;
import vrts.reporter.ThreadResources;
import vrts.reporter.body.chart.ChartType;
import vrts.reporter.body.chart.SegmentLabelPosition;

/**
 * allows for Plot series to be accessible,
 * and wrap the series under the charting api
 */
public class PlotSeriesRenderer extends ConnectedSeries
        implements SeriesRenderer {
    private MChartChartableModel.SeriesSource m_source;
    private String m_description = null;
    private ReporterURL m_url = null; // hyperlink for each series
    private String m_elementName = null;

    public PlotSeriesRenderer(MChartChartableModel.SeriesSource src,
                              PlaneMapper m, AxisMapper xm, AxisMapper ym) {

        // The same source serves the superclass as drawing data and is kept for segment lookup, so
        // segments and drawn markers stay aligned by index.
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

    // style attrs
    public Style getStyle () {
        return super.style;
    }

    public void setLineWidth(int i) {
        setSeriesLineWidth(this, i);
    }

    /* Accessibility methods */
    public String getAccessibleGroupTypeLabel(int i) {
        // The group index is boxed and passed as the single format argument.
        return ThreadResources.getString("access.chart.plot.multi.group.type",
                new Object[]{new Integer(i)});
    }

    public String getAccessibleElementName() {
        // Computed on the first call and kept, so later calls return the same string even if what
        // it was built from has changed.
        if(m_elementName == null) {
            m_elementName = SeriesRendererUtil.genMultiSeriesElementName(this,
                    "access.chart.plot.single.element",
                    "access.chart.plot.multi.element");
        }

        return m_elementName;
    }

    public String getAccessibleResourceKey() {
        return SeriesRendererUtil.genMultiSeriesResourceKey(this,
                ChartType.PLOT_CHART);
    }

    // util methods
    /*pkg*/
    static void setSeriesLineWidth(ConnectedSeries series, int width) {
        // Reads the current stroke from the series style, derives one with the new width and
        // installs it.
        series.setStroke(
                createNewStroke((Stroke) series.style.getStroke(), width));
    }

    static Stroke createNewStroke(Stroke s, int newWidth) {
        // A stroke that is not a BasicStroke, including null, is replaced by a default
        // BasicStroke. Only the width then carries over and the other attributes take default
        // values.
        BasicStroke oldStroke = (s instanceof BasicStroke) ?
                (BasicStroke) s : new BasicStroke(newWidth);

        // Copies cap, join, miter limit, dash array and dash phase. For example, a dashed stroke
        // set to width 3 stays dashed, and a negative width makes BasicStroke throw
        // IllegalArgumentException.
        BasicStroke newStroke =
                new BasicStroke(newWidth, oldStroke.getEndCap(),
                        oldStroke.getLineJoin(), oldStroke.getMiterLimit(),
                        oldStroke.getDashArray(), oldStroke.getDashPhase());

        return newStroke;
    }

    /**
     * fill color is controlled in renderer, so make this no-op
     *
     * @param c
     */
    public void setFillColor(Color c) {
        // no op
    }

    public void setOutlineColor(Color c) {
        // no op
    }

    public void showMarkers(Marker marker) {
        super.showMarkers(marker);
    }

    public void setLabelingPosition(SegmentLabelPosition pos) {
        // n/a
    }

    public void setLabelingFont(Font font) {
        // n/a
    }

    public void setLineColor(Color c) {
        super.setLineColor(c);
    }

    public ChartEntity getEntityAt(int j) {
        // Segment j corresponds to marker j of the connected series.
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

    public void setStackBaseSeries(SeriesRenderer s) {
        // no op
    }

    // abstract methods implemented as NO-OP
    public void setInverted(boolean inverted) {
    }

    /**
     * implementation for a HyperlinkRenderer
     *
     * @param rurl
     */
    public void setHyperlinkURL(ReporterURL rurl) {
        m_url = rurl;
    }

    /**
     * implementation for a HyperlinkRenderer
     *
     */
    public ReporterURL getHyperlinkURL() {
        return m_url;
    }
}
