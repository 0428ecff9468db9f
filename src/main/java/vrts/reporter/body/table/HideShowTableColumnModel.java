/*
 * Wraps a Swing TableColumnModel so that columns whose ColumnProperties are not visible drop out
 * of the counts, positions and enumerations the table sees. It keeps two lazy caches: the delegate
 * positions of the visible columns, and their summed width. Both caches are dropped when a column
 * is added or removed, when any column's "visible" property changes, or when the table's Column
 * properties change. Dropping the position list also fires a margin change, so listeners re-read
 * the layout. Position 1 here can therefore be delegate column 3.
 */
package vrts.reporter.body.table;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import vrts.reporter.util.AbstractTableColumnModelDecorator;

/**
* this class is responsible for keeping track logically hidden columns,
* by adjusting column index's
*/
public class HideShowTableColumnModel	
    extends AbstractTableColumnModelDecorator 
    implements PropertyChangeListener 
{
    /**
     * Supplies each column's visibility, looked up by the column's model index.
     */
    private TableProperties m_tableProps;
    /**
     * Delegate positions of the visible columns, in delegate order; null means the list must be
     * rebuilt before use.
     */
    private Vector m_columnList = new Vector();
    /**
     * A value of -1 means the sum must be recomputed.
     */
    private int m_totalColumnWidth = 0;
    
    public HideShowTableColumnModel( final TableColumnModel delegate, 
    final TableProperties tableProps ) 
    {
        super( delegate );
        // Registers the listeners and clears the caches; the constructor rejects null properties
        // here.
        setTableProperties( tableProps );
    }
    
    private void setTableProperties( final TableProperties tableProps ) {
        if ( tableProps != null ) {
            m_tableProps = tableProps;
            m_tableProps.addPropertyChangeListener( TableProperties.COLUMN, this );
            addColumnListeners();
            invalidateColumnCache();
        } else {
            throw new IllegalArgumentException( 
                "tableProps cannot be null." );
        }
    }
        
    private void invalidateColumnCache() {
        m_columnList = null;
        invalidateWidthCache();
        // Fired so that views listening to this model re-query columns and widths after the
        // visible set changes.
        fireColumnMarginChanged();
    }
    
    private void addColumnListeners() {
        final ColumnProperties[] props = m_tableProps.getColumnProperties();
        for ( int i = 0; i < props.length; i++ ) {
            final ColumnProperties prop = props[ i ];
            // Removing first means this model is registered at most once on a properties object,
            // even though this method runs again after every Column change.
            prop.removePropertyChangeListener( 
                "visible", 
                this );
            prop.addPropertyChangeListener( 
                "visible", 
                this );
        }
    }
    
    /**
     * Visibility is looked up by model index, but the stored value is the delegate position,
     * because super.getColumn takes a position. For delegate columns with model indexes 0, 1 and
     * 2, where 1 is hidden, the list is [0, 2], and getColumn(1) returns delegate column 2.
     */
    private void recalcColumnList() {
        m_columnList = new Vector( super.getColumnCount() );
        
        final Enumeration enumeration = super.getColumns();
        
        int modelIndex = 0;
        while( enumeration.hasMoreElements() ) {
            final TableColumn column = 
                (TableColumn)enumeration.nextElement();
            final int realModelIndex = column.getModelIndex();
            
            if ( m_tableProps.getColumnProperties( realModelIndex ).getIsVisible() ) {
                m_columnList.add( new Integer( modelIndex ) );
            }
            modelIndex++;
        }
        // The width sum depends on which columns are visible, so it goes stale with the list.
        invalidateWidthCache();
    }
    
    public int getColumnCount() {
        if ( m_columnList == null ) {
            recalcColumnList();
        }
        return m_columnList.size();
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

        // Builds a fresh Vector on each call, so the returned enumeration is a snapshot of the
        // visible columns.
        final Vector retValue = new Vector();
        for ( int i = 0; i < m_columnList.size(); i++ ) {
            final int modelIndex = ((Integer)m_columnList.elementAt( i )).intValue();
            retValue.add( super.getColumn( modelIndex ) );
        }
        return retValue.elements();
    }

    public TableColumn getColumn( final int columnIndex ) {
        if ( m_columnList == null ) {
            recalcColumnList();
        }
        
        TableColumn retValue = null;
        
        // An index at or beyond the visible count yields null rather than an exception.
        if ( columnIndex < getColumnCount() ) {
            final Integer iobj = (Integer)m_columnList.get( columnIndex );
            retValue = super.getColumn( iobj.intValue() );
        }
        return retValue;
    }
    
    
    public int getTotalColumnWidth() {
        if ( m_totalColumnWidth == -1 ) {
            recalcWidthCache();
        }
        
        return m_totalColumnWidth;
    }
    
    
    /**
     * Sums widths through getColumns, so hidden columns never count toward the total.
     */
    protected void recalcWidthCache() {
        final Enumeration columns = getColumns();
        
        m_totalColumnWidth = 0;
        
        while( columns.hasMoreElements() ) {
            final TableColumn col = (TableColumn)columns.nextElement();
            m_totalColumnWidth += col.getWidth();
        }
    }
    
    private void invalidateWidthCache() {
        m_totalColumnWidth = -1;
    }
    
    /**
     * A margin event from the delegate can follow a width change, so the cached sum is dropped as
     * well.
     */
    public void columnMarginChanged( final ChangeEvent e ) {
        super.columnMarginChanged( e );
        invalidateWidthCache();
    }    
    
    /**
     * A Column change can bring new ColumnProperties objects, so the "visible" listeners are
     * attached again; every event, including a single "visible" change, invalidates the position
     * list.
     */
    public void propertyChange( final PropertyChangeEvent e ) {
        if ( TableProperties.COLUMN.equalsIgnoreCase( e.getPropertyName() ) ) {
            addColumnListeners();
        }
        invalidateColumnCache();
    }
}
