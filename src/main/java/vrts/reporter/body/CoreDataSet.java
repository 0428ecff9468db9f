package vrts.reporter.body;

/**
 * This interface represents a very simple set of data. This set is primarily
 * meant to be an adaptor for TableModel instances that should be used to
 * generate charts.
 */
public interface CoreDataSet {

	/**
	 * Returns the rowCount attribute of the CoreDataSet object
	 * 
	 * @return The rowCount value
	 */
	public int getRowCount();

	/**
	 * Returns the columnCount attribute of the CoreDataSet object
	 * 
	 * @return The columnCount value
	 */
	public int getColumnCount();

	/**
	 * Returns the valueAt attribute of the CoreDataSet object
	 * 
	 * @param rowIndex
	 *            Description of Parameter
	 * @param columnIndex
	 *            Description of Parameter
	 * @return The valueAt value
	 */
	public Object getValueAt(int rowIndex, int columnIndex);
}
