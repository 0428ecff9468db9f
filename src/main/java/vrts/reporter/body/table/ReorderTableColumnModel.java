/*
 * Wraps a Swing TableColumnModel so that its columns are presented in the order given by the
 * table's columnOrder property. A lazily built permutation maps each presented position to a
 * delegate position. The permutation is dropped on column add or remove and on each columnOrder
 * change, and each drop fires a margin change. Delegate positions missing from the order property
 * follow the listed ones in ascending order, so each delegate column appears exactly once.
 */
package vrts.reporter.body.table;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.event.TableColumnModelEvent;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import vrts.reporter.util.AbstractTableColumnModelDecorator;

/**
* this class is responsible for reordering column indexes according to
* the table's column order property.
*/
public class ReorderTableColumnModel	
    extends AbstractTableColumnModelDecorator 
    implements PropertyChangeListener 
{
    private TableProperties m_tableProps;
    /**
     * Presented position to delegate position; null means it must be rebuilt before use.
     */
    private int[] m_columnList = null;
    
    public ReorderTableColumnModel( final TableColumnModel delegate, 
        final TableProperties tableProps ) 
    {
        super( delegate );
        setTableProperties( tableProps );
    }
    
    private void setTableProperties( final TableProperties tableProps ) {
        if ( tableProps != null ) {
            // Detaches from earlier properties so that their order changes no longer reach this
            // model; the constructor's call finds none.
            if ( m_tableProps != null ) {
                m_tableProps.removePropertyChangeListener(
                    TableProperties.COLUMN_ORDER, this );
            }
            m_tableProps = tableProps;
            m_tableProps.addPropertyChangeListener( 
                TableProperties.COLUMN_ORDER, this );
            invalidateColumnCache();
        } else {
            throw new IllegalArgumentException( 
                "tableProps cannot be null." );
        }
    }
        
    private void invalidateColumnCache() {
        m_columnList = null;
        fireColumnMarginChanged();
    }
            
    /**
     * Invalid and repeated entries in the order property are skipped, and unlisted columns are
     * appended. With 4 columns and order {2, 7, 2, 0}, 7 is out of range and the second 2 is a
     * repeat, giving [2, 0]; columns 1 and 3 then follow, for [2, 0, 1, 3].
     */
    private void recalcColumnList() 
    {
        int[] colOrder = new int[0];
        // Without a columnOrder property, the loop below adds nothing and the delegate order is
        // kept.
        if ( m_tableProps.test( TableProperties.COLUMN_ORDER ) ) {
            colOrder = m_tableProps.getColumnOrder();
        }
        final int columnCount = super.getColumnCount();

        m_columnList = new int[ columnCount ];
        final boolean[] visited = new boolean[ columnCount ];
        
        for ( int i = 0; i < columnCount; i++ ) {
            visited[ i ] = false;
        }
            
        int newIndex = 0;
        for ( int oldIndex = 0; 
        oldIndex < colOrder.length && newIndex < m_columnList.length; 
        oldIndex++ ) {
            if ( colOrder[ oldIndex ] >= 0 && colOrder[ oldIndex ] < columnCount && 
            !visited[ colOrder[ oldIndex ] ] ) {
                m_columnList[ newIndex++ ] = colOrder[ oldIndex ];
                visited[ colOrder[ oldIndex ] ] = true;
            }
        }
        
        // Because every accepted entry marks its column visited, this pass fills exactly the
        // remaining slots.
        for ( int i = 0; i < columnCount; i++ ) {
            if ( !visited[ i ] ) {
                m_columnList[ newIndex++ ] = i;
            }
        }
    }

    public void addColumn( final TableColumn column ) {
        super.addColumn( column );
        invalidateColumnCache();
    }

    public void removeColumn( final TableColumn column ) {
        super.removeColumn( column );
        invalidateColumnCache();
    }
    
    public Enumeration getColumns() {
        if ( m_columnList == null ) {
            recalcColumnList();
        }

        // Builds a fresh Vector, so callers get a snapshot in presented order.
        final Vector retValue = new Vector();
        for ( int i = 0; i < m_columnList.length; i++ ) {
            retValue.add( super.getColumn( m_columnList[ i ] ) );
        }
        return retValue.elements();
    }

    public TableColumn getColumn( final int columnIndex ) {
        if ( m_columnList == null ) {
            recalcColumnList();
        }
        
        TableColumn retValue = null;
        
        // An index at or beyond getColumnCount yields null rather than an exception.
        if ( columnIndex < getColumnCount() ) { 
            retValue = super.getColumn( m_columnList[ columnIndex ] );
        }
        return retValue;
    }
    
    /**
     * The move is forwarded to the delegate and a margin change is fired; the permutation itself
     * is not rebuilt here.
     */
    public void columnMoved( final TableColumnModelEvent e ) {
        super.columnMoved( e );
        fireColumnMarginChanged();
    }    
    
    /**
     * Only COLUMN_ORDER events are registered, so every event here means the order must be
     * recomputed.
     */
    public void propertyChange( final PropertyChangeEvent e ) {
        invalidateColumnCache();
    }
}
