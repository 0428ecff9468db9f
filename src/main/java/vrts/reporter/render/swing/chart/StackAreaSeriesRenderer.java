/*
 * Renders one stacked-area series on the chart library's connected series. It keeps its
 * SeriesSource so that segment lookups go through DefaultSeriesSegment, and it stores a
 * description and hyperlink URL. Outline, segment colour, labelling, inversion and legend calls
 * are accepted but do nothing. Stacking works only on another ConnectedSeries.
 */
package vrts.reporter.render.swing.chart;

import java.awt.Color;
import java.awt.Font;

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

public class StackAreaSeriesRenderer extends ConnectedSeries implements SeriesRenderer {
    private MChartChartableModel.SeriesSource m_source;
    private String m_description = null;
    private ReporterURL m_url = null;

    /**
     * Unwraps the stacked model's series source and hands it to the main constructor.
     */
    public StackAreaSeriesRenderer(StackedAreaDataModel2D model, PlaneMapper mapper, AxisMapper xMapper, AxisMapper yMapper) {
	this(model.getSeriesSource(), mapper, xMapper, yMapper);
    }
	
    public StackAreaSeriesRenderer(MChartChartableModel.SeriesSource source, PlaneMapper mapper, AxisMapper xMapper, AxisMapper yMapper) {
	super(source, mapper, xMapper, yMapper);
	m_source = source;
    }

    public void setDescription(String desc) {
	m_description = desc;
    }

    public String getDescription() {
	return m_description;
    }

    public Style getStyle() {
	return super.style;
    }

    public void setFillColor(Color color) {
	super.setFillColor(color);
    }

    public void setOutlineColor(Color color) {
	// ignored.
    }

    public void setHyperlinkURL(ReporterURL url) {
	m_url = url;
    }

    public ReporterURL getHyperlinkURL() {
	return m_url;
    }

    /**
     * A null marker is replaced by an empty marker, so points appear only when they are selected,
     * not always hidden.
     */
    public void showMarkers(Marker marker) {
	Marker tmp = marker;

	if (tmp == null) {   
	   tmp = new SeriesMarkers.CommonEmptyMarker();
	}

	super.showMarkers(tmp);
    }

    public void setLineColor(Color color) {
	super.setLineColor(color);
    }

    /**
     * Line width is applied through PlotSeriesRenderer's static helper rather than through this
     * class.
     */
    public void setLineWidth(int width) {
	PlotSeriesRenderer.setSeriesLineWidth(this, width);
    }

    public String getAccessibleElementName() {
	return ThreadResources.getString("access.chart.stackarea.element");
    }

    /**
     * The series index fills the single placeholder argument of the localised label.
     */
    public String getAccessibleGroupTypeLabel(int seriesIndex) {
	return ThreadResources.getString("access.chart.stackarea.group.type", 
					 new Object[] {
	    new Integer(seriesIndex)
	});
    }

    public String getAccessibleResourceKey() {
	return ChartType.STACKAREA_CHART.toString();
    }

    public ChartEntity getEntityAt(int idx) {
	return super.getMarkerEntity(idx);
    }

    public SeriesSegment[] getSegments() {
	return DefaultSeriesSegment.getSeriesSegments(this, m_source);
    }

    public SeriesSegment getSegmentAt(int position) {
	return DefaultSeriesSegment.getSeriesSegmentAt(this, m_source, position);
    }

    /**
     * Always null; this renderer contributes no legend entries.
     */
    public Legend.Entry[] getLegendEntries() {
	// ignored.
	return null;
    }

    public void setSegmentColor(int index, Color value) {
	// ignored.
    }

    public void setLabelingPosition(SegmentLabelPosition position) {
	// ignored.
    }

    public void setLabelingFont(Font font) {
	// ignored.
    }

    /**
     * Any renderer that is not a ConnectedSeries, including null, throws IllegalArgumentException,
     * since the superclass stacks only on connected series.
     */
    public void setStackBaseSeries(SeriesRenderer baseSeries) {
	if (baseSeries instanceof ConnectedSeries) {
	    super.setStackBaseSeries((ConnectedSeries)baseSeries);
	} else {
	    throw new IllegalArgumentException("baseSeries must be instance of ConnectedSeries.");
	}
    }

    public void setInverted(boolean value) {
	// ignored.
    }
}
