package vrts.reporter.eval;

import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * The DataRange is a composite TableModel.  It allows the use to segment
 * data into isolated "data ranges" for evaluation purposes.
 * The DataRange object is similar to the {@link javax.swing.table.DefaultTableModel}
 * in that they both wrap a 2 dimensional array of objects to create a tableized model
 * for other parts of the system to use.  This DataRange though has added fuctionality
 * that allows the client to specify other TableModels as contributors of its data.
 */
public class DataRange implements TableModel {
    /**
     * With -1 ends the bounds follow the wrapped model, so this range reports 0 rows and 0 columns
     * whenever that model has none.
     */
    public static final DataRange EMPTY_RANGE = new DataRange
        ((Object [][]) null, 0, -1, 0, -1);

    private TableModel m_data;
    private int m_startRow, m_endRow;
    private int m_startCol, m_endCol;

    /**
     * Creates a DataRange over the specified data, limited to the given rows
     * and columns.  A negative end index extends the range to the last row or
     * column.<p>
     *
     * @param data The source data for the DataRange
     */
    public DataRange(Object [][] data, int startRow, int endRow,
    int startCol, int endCol) {
        // The table model takes its column count from the column names, so one unnamed column
        // is given per value of the first row.
        this(new DefaultTableModel(data, (data == null || data.length == 0) ? null
            : new Object[data[0].length]), startRow, endRow, startCol, endCol);
    }

    public DataRange(TableModel model) {
        this(model, 0, -1, 0, -1);
    }

    public DataRange(TableModel model, int startRow, int endRow,
    int startCol, int endCol) {
        if (model != null) {
            m_data = model;

            // && binds tighter than ||, so startRow is compared with endRow only when endRow is
            // non-negative. A negative endRow means "to the last row" and is never checked against
            // the row count.
            if (endRow >= 0 && startRow > endRow || startRow < 0
            || endRow >= model.getRowCount()) {
                throw new IllegalArgumentException(
                "startRow and/or endRow invalid for range.");
            }
            m_startRow = startRow;
            m_endRow = endRow;

            // Same rule as for rows: a negative endCol is open-ended and skips the
            // start-versus-end check.
            if (endCol >= 0 && startCol > endCol || startCol < 0
            || endCol >= model.getColumnCount()) {
                throw new IllegalArgumentException(
                "startCol and/or endCol invalid for range.");
            }
            m_startCol = startCol;
            m_endCol = endCol;
        }
        else {
            throw new IllegalArgumentException("data cannot be null.");
        }
    }

    /**
     * Gets the actual model used by the data range.
     * @return the model used by the object.
     */
    public TableModel getModel() {
        return m_data;
    }

    /**
     * Starts with reset() so an evaluator reused across ranges does not carry state over. Cells
     * are read from the wrapped model using its own indexes, not indexes relative to this range.
     * For rows 2..4 the evaluator receives row numbers 2, 3 and 4.
     */
    public void iterate(DataEvaluator eval) {
        int sRow = getStartRow();
        int eRow = getEndRow();
        int sCol = getStartColumn();
        int eCol = getEndColumn();

        eval.reset();
        for (int row = sRow; row <= eRow; row++) {
            for (int col = sCol; col <= eCol; col++) {
                eval.evaluate(row, col, getModel().getValueAt(row, col));
            }
        }
    }

    /**
     * Creates a sub DataRange while using the data from the parent.
     * @see #DataRange(Object[][], int, int, int, int)
     */
    public DataRange createSubRange(int startRow, int endRow, int startCol,
    int endCol) {
        // The new range wraps this one, so its indexes are relative to this range and are
        // validated against this range's size. Negative ends stay open and follow this range.
        return new DataRange(this, startRow, endRow, startCol, endCol);
    }

    public DataRange createRowRange(int startRow, int endRow) {
        return createSubRange(startRow, endRow, 0, -1);
    }

    public DataRange createColumnRange(int startCol, int endCol) {
        return createSubRange(0, -1, startCol, endCol);
    }

    /**
     * Replaces the wrapped model. Open-ended ranges grow with it; fixed ends do not. Listeners
     * added earlier stay on the previous model. The third argument is 1 here and 0 for rows.
     */
    public void appendModelAsColumns(TableModel model) {
        m_data = new CompositeTableModel(m_data, model, 1);
    }

    public void appendModelAsRows(TableModel model) {
        m_data = new CompositeTableModel(m_data, model, 0);
    }

    protected int getStartRow() {
        return m_startRow;
    }

    protected int getEndRow() {
        // Resolved on every call, so an open range follows later changes to the model's size.
        int eRow = m_endRow;
        if (eRow < 0) {
            eRow = m_data.getRowCount() - 1;
        }

        return eRow;
    }

    protected int getStartColumn() {
        return m_startCol;
    }

    protected int getEndColumn() {
        int eCol = m_endCol;
        if (eCol < 0) {
            eCol = m_data.getColumnCount() - 1;
        }

        return eCol;
    }

    /**
     * Gets the row count for the Range.
     */
    public int getRowCount() {
        // Example: rows 2..4 give 4 - 2 + 1 = 3.
        return getEndRow() - getStartRow() + 1;
    }

    /**
     * Gets the column count for the Range.
     */
    public int getColumnCount() {
        return getEndColumn() - getStartColumn() + 1;
    }

    public String getColumnName(int columnIndex) {
        // Column names and classes are shifted by the start column, the same way as values.
        return m_data.getColumnName(getStartColumn() + columnIndex);
    }

    public Class getColumnClass(int columnIndex) {
        return m_data.getColumnClass(getStartColumn() + columnIndex);
    }

    /**
     * Returns <code>false</code>.
     */
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // The range is read-only. setValueAt below ignores writes.
        return false;
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        return m_data.getValueAt(getStartRow() + rowIndex,
            getStartColumn() + columnIndex);
    }

    /**
     * Not implemented.
     */
    public void setValueAt(Object value, int rowIndex, int columnIndex) { }

    public void addTableModelListener(TableModelListener l) {
        m_data.addTableModelListener(l);
    }

    public void removeTableModelListener(TableModelListener l) {
        m_data.removeTableModelListener(l);
    }
}
