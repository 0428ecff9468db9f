package vrts.reporter.eval;

import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
 * CompositeDataRange appends two DataRange to appear as one model
 */
public class CompositeDataRange implements TableModel {
	/**
	 * By default simply append the content of the second range in the first 
	 */
	public static final int APPEND_AS_ROWS = 0;
	/**
	 * Append the two ranges side by side
	 */
	public static final int APPEND_AS_COLUMNS = 1;

	private DataRange	m_modelA = null;
	private DataRange	m_modelB = null;
	private int 		m_mode = 0;

	public CompositeDataRange(DataRange rangeA , DataRange rangeB , int mode) {

		// Both ranges are required, and a null throws before any count is read.
		if (rangeA == null || rangeB == null) {
			throw new IllegalArgumentException( "rangeA or rangeB cannot be null.");
		}
		// APPEND_AS_COLUMNS must pass this row check, and APPEND_AS_ROWS must pass the column
		// check below. Any other mode skips both checks.
		if (mode == APPEND_AS_COLUMNS && rangeA.getRowCount() != rangeB.getRowCount()) {
			throw new IllegalArgumentException( "rangeA and rangeB must have same number of Rows.");
		}
		if (mode == APPEND_AS_ROWS && rangeA.getColumnCount() != rangeB.getColumnCount()) {
			throw new IllegalArgumentException( "rangeA and rangeB must have same number of Columns.");
		}

		m_modelA = rangeA;
		m_modelB = rangeB;
		m_mode = mode;

	}

	/**
	 * Return the number of rows in the model. A <B>TableView</B> uses this
	 * method to determine how many rows it should display.  This method
	 * should be quick, as it is called frequently during rendering.
	 *
	 * @return the number of rows in the model
	 * @see #getColumnCount
	 */
	public int getRowCount() {
		return 0;
	}


	/**
	 * Return the number of columns in the model. A <B>TableView</B> uses this
	 * method to determine how many columns it should create and display
	 * by default.
	 *
	 * @return the number of columns in the model
	 * @see #getRowCount
	 */
	public int getColumnCount() {
		return 0;
	}

	/**
	 * Return the name of the column at <I>columnIndex</I>.  This is used
	 * to initialize the table's column header name.  Note: this name does
	 * not need to be unique; two columns in a table can have the same name.
	 *
	 * @param columnIndex	the index of the column
	 * @return the name of the column
	 */
	public String getColumnName(int columnIndex) {
		return null;
	}


	/**
	 * Return the most specific superclass for all the cell values
	 * in the column.
	 * This is used by the <B>TableView</B> to set up a
	 * default renderer and editor for the column.
	 *
	 * @param columnIndex	the index of the column
	 * @return the common ancestor class of the object values in the model.
	 */
	public Class getColumnClass(int columnIndex) {
		return null;
	}

	/**
	 * Returns true if the cell at <I>rowIndex</I> and
	 * <I>columnIndex</I> is editable.  Otherwise, setValueAt() on the cell
	 * will not change the value of that cell.
	 *
	 * @param rowIndex	the row whose value is to be looked up
	 * @param columnIndex 	the column whose value is to be looked up
	 * @return true if the cell is editable.
	 * @see #setValueAt
	 */
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}

	/**
	 * Returns the value for the cell at <I>columnIndex</I> and
	 * <I>rowIndex</I>.
	 *
	 * @param	rowIndex	the row whose value is to be looked up
	 * @param	columnIndex 	the column whose value is to be looked up
	 * @return	the value Object at the specified cell
	 */
	public Object getValueAt(int rowIndex, int columnIndex) {
		return null;
	}

	/**
	 * Sets the object value for the cell at <I>columnIndex</I> and
	 * <I>rowIndex</I>.  <I>value</I> is the new value.  This method
	 * will only be called on cells for which the
	 * <B>isCellEditable()</B> method returns true.
	 *
	 * @param	value		the new value; this can be null
	 * @param	rowIndex	the row whose value is to be changed
	 * @param	columnIndex 	the column whose value is to be changed
	 * @see #isCellEditable
	 */
	public void setValueAt(Object value, int rowIndex, int columnIndex) {
	}

	/**
	 * Adds a listener to the list that is notified each time the
	 * data model for the <B>TableModel</B> changes.
	 */
	public void addTableModelListener(TableModelListener l) {
	}

	/**
	 * Removes a listener from the list that is notified each time the
	 * data model for the <B>TableModel</B> changes.
	 */
	public void removeTableModelListener(TableModelListener l) {
	}
}
