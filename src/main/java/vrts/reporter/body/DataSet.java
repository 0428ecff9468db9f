package vrts.reporter.body;

import java.util.Calendar;
import java.util.Vector;

import javax.swing.table.TableModel;

/**
 * This interface extends the <CODE>TableModel</CODE> and
 * <CODE>BaseDataSet</CODE> interfaces to provide additional utility for the
 * sub-components of the body package.
 */
public interface DataSet extends BaseDataSet, TableModel {

	/**
	 * Clears all data from the model.
	 */
	public void clear();

	/**
	 * Adds a row at the end of the table.
	 */
	public void addRow(Vector v);

	/**
	 * Adds a column at the rightmost end of the table.
	 */
	public void addColumn(Vector v);

	/**
	 * Replaces the set of x values with the specified (row 0).
	 */
	public void setXSeries(Vector v);

	/**
	 * Replaces the values of a specific Y series (row) with the specified.
	 */
	public void setYSeries(int seriesIndex, Vector v);

	/**
	 * Adds a row to the end of the table.
	 */
	public void addYSeries(Vector v);

	/**
	 * Appends additional values to the existing Y series.
	 */
	public void append(Vector v);

	/**
	 * Sets the value to use when a Y value is "felt out of" a make is match the
	 * number of values as the corresponding X value. This is used for
	 * gracefully handling sets of unequal size.
	 */
	public void setHoleValue(double holeValue);

	/**
	 * Sets the column index of the first x-series data value.
	 */
	public void setXOriginIndex(int xOriginIndex);

	/**
	 * Rolls the x-origin index by the given amount.
	 * 
	 * @param amount
	 */
	public void rollXOriginIndex(int amount);

	/**
	 * Sets the date on the x-axis that corresponds to the origin of the graph.
	 * 
	 * @param calendar
	 */
	public void setBaseDate(Calendar calendar);

	/**
	 * Sets the batchUpdate attribute of the DataSet object
	 * 
	 * @param batchUpdate
	 *            The new batchUpdate value
	 */
	public void setBatchUpdate(boolean batchUpdate);

	/**
	 * Gets the batchUpdate attribute of the DataSet object
	 * 
	 * @return The batchUpdate value
	 */
	public boolean getBatchUpdate();

	/**
	 * Sets the pointLabels attribute of the DataSet object
	 * 
	 * @param pointLabels
	 *            The new pointLabels value
	 */
	public void setPointLabels(Vector pointLabels);

	/**
	 * Returns a Vector of x-axis values.
	 */
	public Vector getXSeries();

	/**
	 * Returns a Vector of y values for the indicated series.
	 */
	public Vector getYSeries(int seriesIndex);

	/**
	 * Returns the number of y-series (number of rows in data not counting x
	 * series row).
	 */
	public int getNumSeries();

}
