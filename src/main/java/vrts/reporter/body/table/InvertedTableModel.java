package vrts.reporter.body.table;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * Transposed view of a table model: row r, column c shows the wrapped model's row c, column r.
 * For a data set this gives one row per point and one column per series, the X series first.
 */
public class InvertedTableModel 
    extends AbstractTableModel 
    implements TableModelListener
{
    private final TableModel m_model;

    public InvertedTableModel( final TableModel model ) {
        m_model = model;
        m_model.addTableModelListener( this );
    }

    public int getRowCount() {
        return m_model.getColumnCount();
    }

    public int getColumnCount() {
        return m_model.getRowCount();
    }

    public Object getValueAt( final int row, final int column ) {
        return m_model.getValueAt( column, row );
    }

    public boolean isCellEditable( final int row, final int column ) {
        return m_model.isCellEditable( column, row );
    }

    public void setValueAt( final Object value, final int row, final int column ) {
        m_model.setValueAt( value, column, row );
    }

    /**
     * Rows of the wrapped model are columns here, so any change is passed on as a structure
     * change.
     */
    public void tableChanged( final TableModelEvent e ) {
        fireTableStructureChanged();
    }
}
