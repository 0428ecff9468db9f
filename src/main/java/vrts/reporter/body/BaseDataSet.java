package vrts.reporter.body;

import java.util.Calendar;
import java.util.Vector;

import javax.swing.table.TableModel;

/**
 * This interface represents a set of data values.
 *
 * <p> A data set can contain a variable number of rows. The first row is
 * interpreted as the x-series values.  Each successive row is considered a
 * separate set of y-series data.  Each column is a separate data value within
 * the given row.</p>
 */
public interface BaseDataSet extends TableModel {

	/**
	 * Returns the value to use when a Y value is <i>felt out of</i> to make it
	 * match the number of values as the corresponding X value.  This is used for
	 * gracefully handling sets of unequal size.
	 */
	public double getHoleValue();

	/**
	 * Returns the date on the x-axis that corresponds to the origin of the graph.
	 */
	public Calendar getBaseDate();

	/**
	 * Returns the column index of the first x-series data value.  This is
	 * typically zero (0).  However, by setting this to something other than
	 * zero, it can be used to restrict the size of the active data.
	 *
	 * <p>For example: If there is a data set with twelve (12) columns and an
	 * x-origin index of eight (8), only the last four columns are considered
	 * valid.  The most likely usae for this is to create a "sliding window"
	 * view of a fixed bandwidth of x-series data.</p>
	 */
	public int getXOriginIndex();

	/**
	 * Returns a vector of Strings that are labels for each point in the
	 * series.
	 * @return java.util.Vector
	 */
	public Vector getPointLabels();

	/**
	 * Returns the boolean state of the data set by evaluating the following
	 * conditions:
	 * <ul>
	 * <li>If the number of columns < 1, return true.</li>
	 * <li>If the number rows < 2, return true.</li>
	 * <li>Any condition not satified by the above returns false.
	 * </ul>
	 * @return boolean - true==empty;  false==is not
	 */
	public boolean isEmpty();

	/**
	 * Returns the row specified by the indicated integer index.
	 * @param int row/series index
	 * @return Vector - one dimensional array of data values
	 */
	public Vector getRow(final int row);
}
