/*
 * Sets out what the chart-building code needs from a series renderer beyond the chart library's
 * series. It covers colours, line width, markers, stacking, hyperlinks, segment access, legend
 * entries, labelling and accessible names. An implementation may leave some of these empty, as the
 * stacked-area renderer does.
 */
package vrts.reporter.render.swing.chart;

import java.awt.Color;
import java.awt.Font;

import lt.monarch.chart.ChartEntity;
import lt.monarch.chart.ChartSeries;
import lt.monarch.chart.Marker;
import lt.monarch.chart.Style;
import lt.monarch.chart.legend.Legend;

import vrts.reporter.ReporterURL;
import vrts.reporter.body.chart.SegmentLabelPosition;
import vrts.reporter.render.core.Hyperlinkable;

public interface SeriesRenderer extends ChartSeries, Hyperlinkable {
    SeriesSegment[] getSegments();
    void setFillColor(Color value);
    void setOutlineColor(Color color);
    void setStackBaseSeries(SeriesRenderer baseSeries);
    void setInverted(boolean value);
    void setLineColor(Color color);
    void showMarkers(Marker marker);
    /**
     * The stacked-area renderer returns the marker entity at this index.
     */
    ChartEntity getEntityAt(int idx);
    void setDescription(String description);
    void setHyperlinkURL(ReporterURL url);
    Style getStyle();
    void setLineWidth(int width);
    String getAccessibleElementName();
    String getAccessibleGroupTypeLabel(int seriesIndex);
    String getAccessibleResourceKey();
    SeriesSegment getSegmentAt(int position);
    Legend.Entry[] getLegendEntries();
    void showLegend(boolean value);
    void setSegmentColor(int index, Color value);
    void setLabelingPosition(SegmentLabelPosition position);
    void setLabelingFont(Font font);
}
