package vrts.reporter.render.swing.chart;

import lt.monarch.chart.AxisMapper;
import lt.monarch.chart.PlaneMapper;

import vrts.reporter.body.chart.ChartType;

/**
 * Area Series Renderer
 */
public class AreaSeriesRenderer extends StackAreaSeriesRenderer {
	
	/**
	 * Creates a new <code>AreaSeriesRenderer</code> instance.
	 *
	 * @param seriesSource a <code>SeriesSource</code> value
	 * @param plane a <code>PlaneMapper</code> value
	 * @param xAxis an <code>AxisMapper</code> value
	 * @param yAxis an <code>AxisMapper</code> value
	 */
	public AreaSeriesRenderer(MChartChartableModel.SeriesSource seriesSource,
		PlaneMapper plane, AxisMapper xAxis, AxisMapper yAxis) {
		
		super(seriesSource, plane, xAxis, yAxis);
		
	}
	
	/**
	 * Ignored, so this renderer never keeps a stack base series.
	 */
	public void setStackBaseSeries(SeriesRenderer stackBaseSeries) {
		
		// Setting of the stack base series is ignored for a simple
		// area series.
	}
	
	// 
	// Accessible interface
	// 
	
	public String getAccessibleResourceKey() {
		
		// The key is built for the area chart type.
		return SeriesRendererUtil
			.genMultiSeriesResourceKey(this, ChartType.AREA_CHART);
		
	}
	
}
