/*
 * Serves the table view by wrapping a SortedTable over the data set, optionally through an
 * InvertedTableModel when the table properties ask for inversion. setProperties rebuilds that
 * wrapping only on first use or when the invert flag changes. It keeps one listener on the current
 * properties, so any change to them fires a structure change. Column names come from each column's
 * "Heading" property, and column classes come from a per-index map before the wrapped model is
 * asked. Sorting calls go to the SortedTable, and getSourceRow and getSourceColumn map view cells
 * back to data-set coordinates.
 */
package vrts.reporter.body.table;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;

import javax.swing.table.TableModel;

import vrts.reporter.body.BaseDataSet;
import vrts.reporter.body.DefaultListenerManager;
import vrts.reporter.util.AbstractTableModelDecorator;

public class TabularModel 
    extends AbstractTableModelDecorator 
{
    /**
     * Set by the first setProperties call with non-null properties.
     */
    protected SortedTable m_tableDelegate;
    
    protected TableProperties m_curTableProps = null;
    protected TableProperties m_prevTableProps = null;
    protected DefaultListenerManager m_listenerManager = 
        new DefaultListenerManager();
    protected boolean m_tableIsEditable = false;
    protected TableModel m_eventSource = this;
    protected BaseDataSet m_dataSet;
    /**
     * Keyed by the decimal string of the column index, for example "2".
     */
    private HashMap m_columnClassMap = 
        new HashMap( 3 );
    
    public TabularModel( final BaseDataSet dataSet, final TableProperties tableProps   ) {
        super();
        m_dataSet = dataSet;
        setProperties( tableProps );
    }

    public BaseDataSet getDataSet() {
        return m_dataSet;
    }
    
    public TableProperties getProperties() {
        return m_curTableProps;
    }
    
    public void setProperties( final TableProperties tableProps ) {
        // Passing the same object again does nothing; changes inside it arrive through the
        // listener instead.
        if ( tableProps != m_curTableProps ) {
            TableModel tableModel = this.getDataSet();
            // On the first call the delegate is null, so the short-circuit keeps m_curTableProps,
            // still null, from being read. A new SortedTable replaces the old one, and any sort
            // held by the old one is no longer used.
            if ( m_tableDelegate == null ||
            ( m_curTableProps.getInvert() != tableProps.getInvert()    )  ) {
                if ( tableProps.getInvert() ) {
                    tableModel = new InvertedTableModel( tableModel );
                }
                m_tableDelegate = new SortedTable( tableModel );
                super.setModel( m_tableDelegate );
            }

            // Clearing first makes sure the earlier properties no longer trigger structure changes
            // once they are replaced.
            m_listenerManager.removeAllPropertyChangeListeners();
            m_listenerManager.addPropertyChangeListener( tableProps, 
                new PropertyChangeListener() {
                    public void propertyChange( final PropertyChangeEvent e ) {
                        fireTableStructureChanged();
                    }
                } );
            m_curTableProps = tableProps;
        }
    }
    
    /**
     * Only a mutable DataSet accepts columns. The new column lands at the current count n and its
     * properties are stored as "Column" plus n, so getColumnProperties(n) finds them; with 3
     * existing columns the key is "Column3".
     */
    public void addColumn( final TableColumnInfo column ) {
        final BaseDataSet dataSet = getDataSet();
        if ( dataSet instanceof vrts.reporter.body.DataSet ) {
            final vrts.reporter.body.DataSet ds =
                (vrts.reporter.body.DataSet)dataSet;

            final int newPos = ds.getColumnCount();
            ds.addColumn( column.getColumnData() );
            m_curTableProps.setProperty( "Column" + newPos, 
                column.getColumnProperties() );
            final Class colClass = column.getColumnClass();
            if ( colClass != null ) {
                setColumnClass( newPos, colClass );
            }
        } else {
            throw new IllegalStateException( "TabularModal DataSet is Immutable." );
        }
    }
    
    /**
     * Negative indexes are rejected; registering the same index again replaces the earlier class.
     */
    public void setColumnClass( final int column, final Class klass ) {
        if ( column > -1 ) {
            m_columnClassMap.put( "" + column, klass );
        } else {
            throw new IllegalArgumentException( "column must >= 0." );
        }
    }    
    /**
     * A null heading falls back to the wrapped model's name for that column.
     */
    public String getColumnName( final int columnIndex ) {
        String heading = 
            (String)m_curTableProps.getColumnProperties( columnIndex ).
            getProperty( "Heading" );
        if ( heading == null ) {
            heading = super.getColumnName( columnIndex );
        }
        return heading;
    }
    
    public boolean isCellEditable( final int row, final int column ) {
        // Cells are editable only when the flag is set and the wrapped model also allows it.
        if ( !m_tableIsEditable ) {
            return false;
        } else {
            return super.isCellEditable( row, column );
        }
    }

    public Class getColumnClass( final int column ) {
        // An explicit class registered through setColumnClass or addColumn wins over the wrapped
        // model's answer.
        Class retValue = (Class)m_columnClassMap.get( "" + column );
        if ( retValue == null ) {
            retValue = super.getColumnClass( column );
        }
        return retValue;
    }
    
    public void setIsEditiable( final boolean isEditable ) {
        m_tableIsEditable = isEditable;
    }

    /**
     * Sorting, and the sort queries below, work entirely on the SortedTable built by
     * setProperties.
     */
    public void sortByColumn( final int column, 
    final boolean ascending ) {
        m_tableDelegate.sortByColumn( column, ascending );
    }
    
    public boolean isSorted() {
        return m_tableDelegate.isSorted();
    }
    
    public boolean getIsSortAscending() {
        return m_tableDelegate.getIsSortAscending();
    }
    
    public int getSortColumn() {
        return m_tableDelegate.getSortColumn();
    }

    /**
     * Maps a cell of this model to the row of the data set that holds its value: the sort is
     * undone first, and when inverted the table column is the data-set row.
     */
    public int getSourceRow( final int row, final int column ) {
        // If view row 0 is SortedTable source row 4 and the model is not inverted, cell (0, 1)
        // maps to data-set row 4 and column 1; when inverted it maps to row 1 and column 4.
        final int sourceRow = m_tableDelegate.getSourceRow( row );
        return ( m_tableDelegate.getModel() instanceof InvertedTableModel ) ? column : sourceRow;
    }

    /**
     * Maps a cell of this model to the column of the data set that holds its value, as
     * getSourceRow does.
     */
    public int getSourceColumn( final int row, final int column ) {
        final int sourceRow = m_tableDelegate.getSourceRow( row );
        return ( m_tableDelegate.getModel() instanceof InvertedTableModel ) ? sourceRow : column;
    }
}
