/*
 * A single data point of a series, giving its entity, tooltip and hyperlink event.
 */
package vrts.reporter.render.swing.chart;

import lt.monarch.chart.ChartEntity;

import vrts.reporter.event.ReportHyperlinkEvent;

public interface SeriesSegment extends AccessibleChartElement {
    ChartEntity getEntity();
    String getTooltip();
    ReportHyperlinkEvent getReportHyperlinkEvent();
}
