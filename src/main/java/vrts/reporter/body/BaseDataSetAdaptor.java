package vrts.reporter.body;

import java.util.Calendar;
import java.util.Vector;

import javax.swing.event.TableModelListener;

/**
 * This class adapts instances of CoreDataSet to the BaseDataSet interface. This
 * is done to hide the <CODE>isEmpty</CODE> implementation as well as to provide
 * a locally cached Vector for row data.
 */
public class BaseDataSetAdaptor implements BaseDataSet {

	/**
	 * Reference to the actual dataset.
	 */
	private final CoreDataSet m_coreSet;

	/**
	 * Holds the labels set here; it stays null until a setter is called, and getPointLabels then
	 * returns null.
	 */
	private Vector m_pointLabels;

	/**
	 * Implementation note: This is used as a cached for rows returned by
	 * <CODE>getRow</CODE>. It is used since a <CODE>CoreDataSet</CODE> cannot
	 * supply a vector object. To remedy this, the data row is constructed by
	 * calling <CODE>getValueAt</CODE> for each column, then the objects are
	 * returned in a vector.
	 */
	private final Vector m_rowCache;

	// ////////////////////////////////////////////////////////////////////////
	// CONSTRUCTORS //////////////////////////////////////////////////////////
	// ////////////////////////////////////////////////////////////////////////

	/**
	 * Create a new instance of this class.
	 */
	public BaseDataSetAdaptor(CoreDataSet set) {
		// The cache is sized to the row count at construction, and setSize fills it with null
		// slots that getRow tests. Rows added to the core set later have no slot, so getRow must
		// only be called with indexes below this initial count.
		this.m_coreSet = set;
		int rows = set.getRowCount();
		this.m_rowCache = new Vector(rows);
		this.m_rowCache.setSize(rows);
	}

	// ////////////////////////////////////////////////////////////////////////
	// METHODS ///////////////////////////////////////////////////////////////
	// ////////////////////////////////////////////////////////////////////////

	/**
	 * Returns the value to use when a Y value is <i>felt out of</i> to make it
	 * match the number of values as the corresponding X value. This is used for
	 * gracefully handling sets of unequal size.
	 */
	public double getHoleValue() {
		// There is no setter, so the hole value is always the most negative finite double.
		return -Double.MAX_VALUE;
	}

	/**
	 * Returns the date on the x-axis that corresponds to the origin of the
	 * graph.
	 */
	public Calendar getBaseDate() {
		// Always null, so callers of getBaseDate must cope with no base date.
		return null;
	}

	/**
	 * Returns the column index of the first x-series data value. This is
	 * typically zero (0). However, by setting this to something other than zero,
	 * it can be used to restrict the size of the active data.
	 * 
	 * <p>
	 * For example: If there is a data set with twelve (12) columns and an
	 * x-origin index of eight (8), only the last four columns are considered
	 * valid. The most likely usae for this is to create a "sliding window" view
	 * of a fixed bandwidth of x-series data.
	 * </p>
	 */
	public int getXOriginIndex() {
		// Always zero, so every column of the core set is active data.
		return 0;
	}

	public Vector getPointLabels() {
		return this.m_pointLabels;
	}

	public void setPointLabels(Vector pointLabels) {
		this.m_pointLabels = pointLabels;
	}

	/**
	 * The array is copied into a new Vector, so later writes to the array do not change the
	 * labels. A null array clears the labels.
	 */
	public void setPointLabels(String[] labels) {
		Vector _labels = null;
		if (labels != null) {
			_labels = new Vector(labels.length);
			for (int i = 0; i < labels.length; i++) {
				_labels.add(labels[i]);
			}
		}

		setPointLabels(_labels);
	}

	/**
	 * Returns the boolean state of the data set by evaluating the following
	 * conditions:
	 * <ul>
	 * <li>If the number of columns < 1, return true.</li>
	 * <li>If the number rows < 2, return true.
	 * <li>Any condition not satified by the above returns false.
	 * </ul>
	 * 
	 * @return boolean - true==empty; false==is not
	 */
	public boolean isEmpty() {
		// One row with five columns still counts as empty, because row 0 is the x series and there
		// is no y series yet.
		return (getColumnCount() < 1 || getRowCount() < 2);
	}

	/**
	 * Returns the row specified by the indicated integer index.
	 * 
	 * @param int
	 *            row/series index
	 * @return Vector - one dimensional array of data values
	 */
	public Vector getRow(int row) {
		// The same Vector instance is returned for a row on every call and refilled here. A caller
		// keeping an earlier result will see its contents change. Values are always re-read from
		// the core set, so changes there show up.
		int columns = getColumnCount();
		Vector rowVec = (Vector) this.m_rowCache.get(row);
		if (rowVec == null) {
			rowVec = new Vector(columns);
			this.m_rowCache.set(row, rowVec);
		}

		// refill the cached vector with the current values
		rowVec.clear();
		for (int j = 0; j < columns; j++) {
			rowVec.add(getValueAt(row, j));
		}
		return rowVec;
	}

	// ////////////////////////////////////////////////////////////////////////
	// IMPLEMENTATION: TableModel ////////////////////////////////////////////
	// ////////////////////////////////////////////////////////////////////////

	/**
	 * Returns the rowCount attribute of the CoreDataSet object
	 * 
	 * @return The rowCount value
	 */
	public int getRowCount() {
		return this.m_coreSet.getRowCount();
	}

	/**
	 * Returns the columnCount attribute of the CoreDataSet object
	 * 
	 * @return The columnCount value
	 */
	public int getColumnCount() {
		return this.m_coreSet.getColumnCount();
	}

	/**
	 * Returns the columnName attribute of the CoreDataSet object
	 * 
	 * @param columnIndex
	 *            Description of Parameter
	 * @return The columnName value
	 */
	public String getColumnName(int columnIndex) {
		// Column names and classes are not supplied; TableModel users get null for both.
		return null;
	}

	/**
	 * Returns the columnClass attribute of the CoreDataSet object
	 * 
	 * @param columnIndex
	 *            Description of Parameter
	 * @return The columnClass value
	 */
	public Class getColumnClass(int columnIndex) {
		return null;
	}

	/**
	 * Returns the cellEditable attribute of the CoreDataSet object
	 * 
	 * @param rowIndex
	 *            Description of Parameter
	 * @param columnIndex
	 *            Description of Parameter
	 * @return The cellEditable value
	 */
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}

	/**
	 * Returns the valueAt attribute of the CoreDataSet object
	 * 
	 * @param rowIndex
	 *            Description of Parameter
	 * @param columnIndex
	 *            Description of Parameter
	 * @return The valueAt value
	 */
	public Object getValueAt(int rowIndex, int columnIndex) {
		return this.m_coreSet.getValueAt(rowIndex, columnIndex);
	}

	/**
	 * Not implemented.
	 * 
	 * @throws IllegalStateException
	 */
	public void setValueAt(Object value, int rowIndex, int columnIndex) {
		// The adaptor is read-only: every write throws, and nothing is passed on to the core set.
		throw new IllegalStateException("DataSet is immutable.");
	}

	/**
	 * Listeners are neither stored nor notified, because this adaptor never fires table events.
	 */
	public void addTableModelListener(TableModelListener l) {
	}

	public void removeTableModelListener(TableModelListener l) {
	}

}
