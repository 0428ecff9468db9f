package vrts.reporter.body;

/**
 * This class encapsulates a row/column (x,y) coordiante within a dataset. This
 * class is typically used by the controller for reseting as well as editing
 * properties of a series of data. The coordinates could also be used as
 * controller handle on a data view.
 */
public class DataCoordinates {

	/**
	 * Data value row index of this object
	 */
	protected int row;

	/**
	 * Data value column index of this object
	 */
	protected int column;

	/**
	 * Dataset instance containing this coordinate
	 */
	protected BaseDataSet dataSet;

	/**
	 * No index is range-checked and the data set may be null. The values are stored as given and
	 * are checked only by whoever uses them.
	 */
	public DataCoordinates(BaseDataSet set, int row, int column) {
		setRow(row);
		setColumn(column);
		setDataSet(set);
	}

	/**
	 * The copy refers to the same data set object; only the two indexes are copied.
	 */
	public DataCoordinates(DataCoordinates coords) {
		this(coords.getDataSet(), coords.getRow(), coords.getColumn());
	}

	/**
	 * Row 0 holds the x series, so y series n lives in row n + 1. For example, series 2 is row 3.
	 * getSeriesIndex reverses this, and row 0 gives -1.
	 */
	public static int seriesIndexToRow(int seriesIndex) {
		return seriesIndex + 1;
	}

	/**
	 * Columns map one to one to points within a series.
	 */
	public static int seriesPointToColumn(int seriesPoint) {
		return seriesPoint;
	}

	/**
	 * Sets the row index of this object.
	 */
	public void setRow(int row) {
		this.row = row;
	}

	/**
	 * Gets the row index of this object.
	 */
	public int getRow() {
		return this.row;
	}

	/**
	 * Sets the column index of this object.
	 */
	public void setColumn(int column) {
		this.column = column;
	}

	/**
	 * Gets the column index of this object.
	 */
	public int getColumn() {
		return this.column;
	}

	/**
	 * Sets the dataset containing this object.
	 */
	public void setDataSet(BaseDataSet set) {
		this.dataSet = set;
	}

	/**
	 * Gets the dataset containing this object.
	 */
	public BaseDataSet getDataSet() {
		return this.dataSet;
	}

	/**
	 * Returns the series associated with the row index of this object.
	 */
	public int getSeriesIndex() {
		return getRow() - 1;
	}

	/**
	 * Returns the point associated with the column idnex of this object.
	 */
	public int getSeriesPoint() {
		return getColumn();
	}
}
