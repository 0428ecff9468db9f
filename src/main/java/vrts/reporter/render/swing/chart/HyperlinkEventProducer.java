package vrts.reporter.render.swing.chart;

import java.awt.Point;

import lt.monarch.chart.ChartEntity;

import vrts.reporter.event.ReportHyperlinkEvent;

/**
 * HyperlinkEventProducer
 */
public interface HyperlinkEventProducer {

	/**
	 * Get a ReportHyperlinkEvent that occurred under a specified point,
	 * or null if there was no hyperlink there.
	 * The point is assumed to be in the Component's coordinates.
	 */
	ReportHyperlinkEvent getHyperlinkAtPoint(Point p);

	/**
	 * Get a ReportHyperlinkEvent for a given ChartEntity,
	 * or null if there was no hyperlink there.
	 */
	ReportHyperlinkEvent getHyperlinkForEntity(ChartEntity entity);

}
