package vrts.reporter.render.swing.chart;

/**
 * ChartFocusListener objects get notified of objects within charts that have received focus.
 */
public interface ChartFocusListener {
	/**
	 * Called with the chart element that has just received focus.
	 */
	public void chartFocusChanged(AccessibleChartElement actve);
}
