package vrts.reporter.render.swing.chart;

import lt.monarch.chart.AxisMapper;

/**
 * HLOC SeriesRenderer
 * This sets the chart to be HLOC, instead of Candle.
 */
public class HLOCSeriesRenderer
		extends CandleSeriesRenderer {

	/**
	 * HLOCSeriesRenderer constructor.
	 */
	public HLOCSeriesRenderer(MChartChartableModel.DataSource chartableModel, AxisMapper xAxis, AxisMapper yAxis) {
		// Draw mode is set after the superclass constructor, so it overrides whatever mode that
		// constructor applies.
		super(chartableModel, xAxis, yAxis);
		// draw mode 0 is the HLOC style
		setDrawMode(0);
	}
}
