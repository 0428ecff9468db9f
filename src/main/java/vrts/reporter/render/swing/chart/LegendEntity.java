package vrts.reporter.render.swing.chart;

import lt.monarch.chart.ChartEntity;

import vrts.reporter.render.core.Hyperlinkable;

/**
 * The legend entity that represents a single legend item.
 */
public interface LegendEntity
		extends ChartEntity, AccessibleChartElement, Hyperlinkable {

	/**
	 * Identifier that can be used for comparison to see if entities are for the same ChartObject.
	 */
	Object getIdentifier();
}
