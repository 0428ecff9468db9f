package vrts.reporter.body.chart;

/**
 * The chart view of a body model: one chart data source per data set of the body.
 */
public interface ChartableModel {

	/**
	 * @return the number of chart data sources, one per data set
	 */
	public int getNumChartDataSources();

	/**
	 * @param index index of the data set
	 * @return the chart data source over that data set
	 */
	public ChartableDataSource getDataSource(int index);
}
