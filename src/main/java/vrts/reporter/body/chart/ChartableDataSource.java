package vrts.reporter.body.chart;

import java.util.Calendar;

import vrts.reporter.type.TimeUnit;

/**
 * The chart view of one data set: its Y series, hole value and time base.
 */
public interface ChartableDataSource {

	/**
	 * @return the value that marks a missing data point
	 */
	public double getHoleValue();

	/**
	 * @return the number of Y series
	 */
	public int getNumSeries();

	/**
	 * Sets the unit in which X values count from the base date.
	 */
	public void setTimeUnit(TimeUnit timeUnit);

	/**
	 * @return the date X values count from
	 */
	public Calendar getBaseDate();
}
