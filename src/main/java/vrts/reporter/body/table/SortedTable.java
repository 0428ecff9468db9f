package vrts.reporter.body.table;

import java.util.Arrays;
import java.util.Comparator;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import vrts.reporter.cell.Collatable;
import vrts.reporter.cell.DataCell;

/**
 * Row-sorted view of a table model. Until sortByColumn is called the rows keep the wrapped
 * model's order. After it, the rows are ordered by the values of one column: cells whose
 * collation values differ are ordered by those, then by the cell's own compareTo; plain numbers
 * are compared as numbers. Null and hole values come first in ascending order. Equal values keep
 * the wrapped model's order.
 */
public class SortedTable 
    extends AbstractTableModel 
    implements TableModelListener
{
    private final TableModel m_model;
    /**
     * View row to wrapped-model row. null while unsorted.
     */
    private int[] m_rowMap = null;
    private int m_sortColumn = -1;
    private boolean m_ascending = true;

    public SortedTable( final TableModel model ) {
        m_model = model;
        m_model.addTableModelListener( this );
    }

    public TableModel getModel() {
        return m_model;
    }

    public void sortByColumn( final int column, final boolean ascending ) {
        m_sortColumn = column;
        m_ascending = ascending;
        sort();
        fireTableDataChanged();
    }

    public boolean isSorted() {
        return m_sortColumn != -1;
    }

    public boolean getIsSortAscending() {
        return m_ascending;
    }

    /**
     * A column index of the wrapped model, or -1 while unsorted.
     */
    public int getSortColumn() {
        return m_sortColumn;
    }

    /**
     * Maps a row of this view to the row of the wrapped model. A model that changed size without
     * an event (e.g. a data set in batch mode) is sorted again first.
     */
    public int getSourceRow( final int row ) {
        if ( m_rowMap != null && m_rowMap.length != m_model.getRowCount() ) {
            sort();
        }
        return ( m_rowMap == null ) ? row : m_rowMap[ row ];
    }

    private void sort() {
        final int rowCount = m_model.getRowCount();
        final Integer[] rows = new Integer[ rowCount ];
        for ( int i = 0; i < rowCount; i++ ) {
            rows[ i ] = new Integer( i );
        }
        // Arrays.sort on objects is stable, so equal values keep the model order.
        Arrays.sort( rows, new Comparator() {
            public int compare( final Object o1, final Object o2 ) {
                final int cmp = compareValues( 
                    m_model.getValueAt( ((Integer)o1).intValue(), m_sortColumn ),
                    m_model.getValueAt( ((Integer)o2).intValue(), m_sortColumn ) );
                return m_ascending ? cmp : -cmp;
            }
        } );
        m_rowMap = new int[ rowCount ];
        for ( int i = 0; i < rowCount; i++ ) {
            m_rowMap[ i ] = rows[ i ].intValue();
        }
    }

    private static int compareValues( final Object v1, final Object v2 ) {
        final boolean missing1 = ( v1 == null || v1 == DataCell.HOLE );
        final boolean missing2 = ( v2 == null || v2 == DataCell.HOLE );
        if ( missing1 || missing2 ) {
            return ( missing1 == missing2 ) ? 0 : ( missing1 ? -1 : 1 );
        }
        if ( v1 instanceof Collatable && v2 instanceof Collatable ) {
            final int c1 = ((Collatable)v1).getCollationValue();
            final int c2 = ((Collatable)v2).getCollationValue();
            if ( c1 != c2 ) {
                return ( c1 < c2 ) ? -1 : 1;
            }
        }
        if ( v1 instanceof vrts.reporter.util.Comparable ) {
            return ((vrts.reporter.util.Comparable)v1).compareTo( v2 );
        }
        if ( v1 instanceof Number && v2 instanceof Number ) {
            return Double.compare( ((Number)v1).doubleValue(), ((Number)v2).doubleValue() );
        }
        if ( v1 instanceof Comparable && v1.getClass() == v2.getClass() ) {
            return ((Comparable)v1).compareTo( v2 );
        }
        return v1.toString().compareTo( v2.toString() );
    }

    public int getRowCount() {
        return m_model.getRowCount();
    }

    public int getColumnCount() {
        return m_model.getColumnCount();
    }

    public String getColumnName( final int column ) {
        return m_model.getColumnName( column );
    }

    public Class getColumnClass( final int column ) {
        return m_model.getColumnClass( column );
    }

    public Object getValueAt( final int row, final int column ) {
        return m_model.getValueAt( getSourceRow( row ), column );
    }

    public boolean isCellEditable( final int row, final int column ) {
        return m_model.isCellEditable( getSourceRow( row ), column );
    }

    public void setValueAt( final Object value, final int row, final int column ) {
        m_model.setValueAt( value, getSourceRow( row ), column );
    }

    /**
     * While sorted, any change re-sorts, and the rows are reported changed as a whole because
     * their positions may have moved. Unsorted, the event is passed on as is.
     */
    public void tableChanged( final TableModelEvent e ) {
        if ( isSorted() ) {
            sort();
        }
        if ( e.getFirstRow() == TableModelEvent.HEADER_ROW ) {
            fireTableStructureChanged();
        } else if ( isSorted() ) {
            fireTableDataChanged();
        } else {
            fireTableChanged( new TableModelEvent( this, e.getFirstRow(), e.getLastRow(), 
                e.getColumn(), e.getType() ) );
        }
    }
}
