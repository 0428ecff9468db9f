package vrts.reporter.eval;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
 * CompositeTableModel appends two table models to appear as one model
 * <p>
 */
public class CompositeTableModel implements TableModel {

	/**
	 * By default simply append the content of the second range in the first
	 */
	public static final int APPEND_AS_ROWS = 0;

	/**
	 * Append the two ranges side by side
	 */
	public static final int APPEND_AS_COLUMNS = 1;

	private TableModel m_modelA = null;
	private TableModel m_modelB = null;

	/**
	 * isRowMode treats any value other than APPEND_AS_ROWS as column mode.
	 */
	private int m_mode = 0;

	/**
	 * Contructor
	 * <p>
	 *
	 * @param	modelA	the first table model
	 * @param	modelB	the second table model
	 * @param	mode	flag to indicate how both models should be "appended" see APPEND_... above
	 */
	public CompositeTableModel(TableModel modelA, TableModel modelB, int mode) {
		if (modelA == null || modelB == null) {
			throw new IllegalArgumentException( "modelA or modelB cannot be null.");
		}

		// Side by side needs equal row counts, and stacking needs equal column counts. A mode
		// other than 0 or 1 skips the row check yet is handled as column mode. Counts are checked
		// only here; later changes to either model are not rechecked.
		if (mode == APPEND_AS_COLUMNS && modelA.getRowCount() != modelB.getRowCount()) {
			throw new IllegalArgumentException( "modelA and modelB must have same number of Rows.");
		}

		if (mode == APPEND_AS_ROWS && modelA.getColumnCount() != modelB.getColumnCount()) {
			throw new IllegalArgumentException( "modelA and modelB must have same number of Columns.");
		}

		m_modelA = modelA;
		m_modelB = modelB;
		m_mode = mode;
	}

	/**
	 * Return the number of rows in the model. A <B>TableView</B> uses this
	 * method to determine how many rows it should display.  This method
	 * should be quick, as it is called frequently during rendering.
	 * <p>
	 *
	 * @return	the number of rows in the model
	 * @see TableModel#getRowCount
	 * @see #getColumnCount
	 */
	public int getRowCount() {
		int result = m_modelA.getRowCount();

		if (isRowMode()) {
			// Row mode stacks B under A. In column mode the row count is A's alone, which equalled
			// B's at construction.
			result += m_modelB.getRowCount();
		}

		return result;
	}

	/**
	 * return true id both model sare appended as rows (one on top of the other)
	 * <p>
	 *
	 * @return	true id both model sare appended as rows (one on top of the other)
	 */
	private boolean isRowMode() {
		return m_mode == APPEND_AS_ROWS;
	}

	/**
	 * Return the number of columns in the model. A <B>TableView</B> uses this
	 * method to determine how many columns it should create and display
	 * by default.
	 * <p>
	 *
	 * @return	the number of columns in the model
	 * @see TableModel#getColumnCount
	 * @see #getRowCount
	 */
	public int getColumnCount() {
		int result = m_modelA.getColumnCount();

		if (!isRowMode()) {
			// In row mode the column count is A's alone.
			result += m_modelB.getColumnCount();
		}

		return result;
	}

	/**
	 * returns the name of the column at <i>columnIndex</i>.
	 * <p>
	 *
	 * @param	columnIndex	the index of the column
	 * @return	the name of the column
	 * @see TableModel#getColumnName
	 */
	public String getColumnName(int columnIndex) {
		// Row 0 decides the source model. In column mode, columns past A's width are named by B.
		// In row mode A names every column, unless A has no rows, in which case B does.
		return getModelLocation( 0, columnIndex).getColumnName();
	}

	/**
	 * Return the most specific superclass for all the cell values
	 * in the column.
	 * This is used by the <B>TableView</B> to set up a
	 * default renderer and editor for the column.
	 * <p>
	 *
	 * @param	columnIndex	the index of the column
	 * @return	the common ancestor class of the object values in the model.
	 * @see TableModel#getColumnClass
	 */
	public Class getColumnClass(int columnIndex) {
		return getModelLocation( 0, columnIndex).getColumnClass();
	}

	/**
	 * return <code>false</code> since it is not meant to be edited directly
	 * Returns true if the cell at <I>rowIndex</I> and
	 * <I>columnIndex</I> is editable.  Otherwise, setValueAt() on the cell
	 * will not change the value of that cell.
	 * <p>
	 *
	 * @param	rowIndex	the row whose value is to be looked up
	 * @param	columnIndex 	the column whose value is to be looked up
	 * @return	true if the cell is editable.
	 * @see TableModel#isCellEditable
	 */
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		// This is always false, and setValueAt below ignores writes.
		return false;
	}

	/**
	 * Returns the value for the cell at <I>columnIndex</I> and
	 * <I>rowIndex</I>.
	 * <p>
	 *
	 * @param	rowIndex	the row whose value is to be looked up
	 * @param	columnIndex 	the column whose value is to be looked up
	 * @return	the value Object at the specified cell
	 * @see TableModel#getValueAt
	 */
	public Object getValueAt(int rowIndex, int columnIndex) {
		return getModelLocation(rowIndex, columnIndex).getValueAt();
	}

	/**
	 * Sets the object value for the cell at <I>columnIndex</I> and
	 * <I>rowIndex</I>.  <I>value</I> is the new value.  This method
	 * will only be called on cells for which the
	 * <B>isCellEditable()</B> method returns true.
	 * <p>
	 *
	 * @param	value		the new value; this can be null
	 * @param	rowIndex	the row whose value is to be changed
	 * @param	columnIndex 	the column whose value is to be changed
	 * @see TableModel#setValueAt
	 * @see #isCellEditable
	 */
	public void setValueAt(Object value, int rowIndex, int columnIndex) {
	}

	/**
	 * register for Data Changes on the composite model mirrors the given value
	 * <p>
	 *
	 * @param	l Listener to add
	 * @see TableModel#addTableModelListener
	 */
	public void addTableModelListener(TableModelListener l) {
		// The listener hears both underlying models through a CompositeListener, which restates
		// their events in composite rows and columns, with this model as their source.
		m_modelA.addTableModelListener( new CompositeListener( l, false));
		m_modelB.addTableModelListener( new CompositeListener( l, true));
	}

	/**
	 * unregister a previously registered listener
	 * <p>
	 *
	 * @param	l Listener to remove
	 * @see TableModel#addTableModelListener
	 */
	public void removeTableModelListener(TableModelListener l) {
		m_modelA.removeTableModelListener( new CompositeListener( l, false));
		m_modelB.removeTableModelListener( new CompositeListener( l, true));
	}

	/**
	 * Passes on the events of one of the two models. Two of these are equal when they pass the
	 * same model's events to the same listener, so removeTableModelListener finds the one added.
	 */
	class CompositeListener implements TableModelListener {
		private final TableModelListener m_listener;
		private final boolean m_fromModelB;

		public CompositeListener( TableModelListener listener, boolean fromModelB) {
			m_listener = listener;
			m_fromModelB = fromModelB;
		}

		public void tableChanged( TableModelEvent e) {
			int firstRow = e.getFirstRow();
			int lastRow = e.getLastRow();
			int column = e.getColumn();
			// B's rows follow A's in row mode, and B's columns follow A's in column mode. A header
			// row, an open last row and all columns keep their meaning.
			if (m_fromModelB && isRowMode()) {
				int breakAt = m_modelA.getRowCount();
				if (firstRow != TableModelEvent.HEADER_ROW)
					firstRow += breakAt;
				if (lastRow != TableModelEvent.HEADER_ROW && lastRow != Integer.MAX_VALUE)
					lastRow += breakAt;
			}
			else if (m_fromModelB && column != TableModelEvent.ALL_COLUMNS) {
				column += m_modelA.getColumnCount();
			}
			m_listener.tableChanged( new TableModelEvent( CompositeTableModel.this, firstRow, lastRow, column, e.getType()));
		}

		public boolean equals( Object o) {
			return o instanceof CompositeListener && ((CompositeListener) o).m_fromModelB == m_fromModelB
				&& ((CompositeListener) o).m_listener.equals( m_listener);
		}

		public int hashCode() {
			return m_listener.hashCode();
		}
	}


	/**
	 * return proper information on how to access the content of the table
	 * the "cooked" data of the composite and return which model is responsible for
	 * that data
	 * <p>
	 *
	 * @param	rowIndex	original row index into the composite
	 * @param	columnIndex original column index into the composite
	 * @return	an initialized ModelLocation object
	 */
	private ModelLocation getModelLocation(int rowIndex, int columnIndex) {
		TableModel model = m_modelA;
		int row = rowIndex;
		int col = columnIndex;
		// Worked example: in row mode with A of 3 rows, composite row 4 maps to B row 1. In column
		// mode with A of 2 columns, composite column 3 maps to B column 1. Indexes are not
		// range-checked, so an out-of-range index reaches the underlying model.
		int breakAt = m_modelA.getRowCount();

		if (rowIndex >= breakAt && isRowMode()) {
			row = rowIndex - breakAt;
			model = m_modelB;
		}

		// At most one of the two remaps applies, since each is gated on the opposite mode.
		breakAt = m_modelA.getColumnCount();
		if (columnIndex >= breakAt && !isRowMode()) {
			col = columnIndex - breakAt;
			model = m_modelB;
		}
		return new ModelLocation(model, row, col);
	}

	/**
	 * A simple class that point to the real model where a row/column
	 * is.
	 */
	class ModelLocation {
		private final TableModel m_model;
		private final int m_rowIndex;
		private final int m_columnIndex;

		public ModelLocation( TableModel model, int rowIndex, int columnIndex) {
			m_model = model;
			m_rowIndex = rowIndex;
			m_columnIndex = columnIndex;
		}
		/**
		 * @return the real model represented by the model location
		 */
		public TableModel getModel() {
			return m_model;
		}
		/**
		 * @return Adjusted rowIndex for the real model
		 */
		public int getRowIndex() {
			return m_rowIndex;
		}
		/**
		 * @return Adjusted columnIndex for the real model
		 */
		public int getColumnIndex() {
			return m_columnIndex;
		}
		/**
		 * @return the value at for the "model" displayed in the composite (cooked representation)
		 */
		public Object getValueAt() {
			return m_model.getValueAt( m_rowIndex, m_columnIndex);
		}
		/**
		 * return the column class of the encapsulated model by this ModelLocation
		 * column index
		 */
		public Class getColumnClass() {
			return m_model.getColumnClass( m_columnIndex);
		}
		/**
		 * return the column name of the encapsulated model by this ModelLocation
		 * column index
		 */
		public String getColumnName() {
			return m_model.getColumnName( m_columnIndex);
		}

	}
}
