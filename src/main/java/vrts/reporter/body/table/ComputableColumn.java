/*
 * Builds one table column of ComputableCell objects from a data range, with one cell per row of
 * that range. Each cell gets its own clone of the given evaluator, bound to its row. The
 * constructors check the range and evaluator, fall back to a DefaultCellHandler, and set the
 * heading on lazily created ColumnProperties. They then build every cell at once, so the column
 * holds the row count seen at construction. The column class and properties can be replaced
 * afterwards and are exposed through TableColumnInfo.
 */
package vrts.reporter.body.table;

import java.util.Vector;

import vrts.reporter.cell.ComputableCell;
import vrts.reporter.cell.format.CellTypeHandler;
import vrts.reporter.cell.format.DefaultCellHandler;
import vrts.reporter.eval.CompositeRangeEvaluator;
import vrts.reporter.eval.DataRange;
import vrts.reporter.eval.DataRangeEvaluator;

public class ComputableColumn 
  implements TableColumnInfo 
{
    private final DataRange m_data;
    private final DataRangeEvaluator m_evaluator;
    private final CellTypeHandler m_handler;

    private Vector m_column;
    private ColumnProperties m_properties; 
    private Class m_class = null;
    /**
     * Decided once in the constructor, so buildColumn does not repeat the instanceof test for each
     * row.
     */
    private boolean m_isComposite = false;
    
    public ComputableColumn( final DataRange data, final DataRangeEvaluator evaluator ) {
        this( data, evaluator, null );
    }
    
    public ComputableColumn( final DataRange data, final DataRangeEvaluator evaluator,
    final CellTypeHandler handler ) {
        this( null, data, evaluator, handler );
    }
    
    public ComputableColumn( final String title, final DataRange data, final DataRangeEvaluator evaluator,
    CellTypeHandler handler ) {
        if ( data != null ) {
            m_data = data;
        } else {
            throw new IllegalArgumentException( "data cannot be null." );
        }
        if ( evaluator != null ) {
            m_evaluator = evaluator;
            m_isComposite = (m_evaluator instanceof CompositeRangeEvaluator);
        } else {
            throw new IllegalArgumentException( "evaluator cannot be null." );
        }

        if ( handler == null ) {
            handler = new DefaultCellHandler();
        }
        m_handler = handler;
            
        // A null title becomes an empty heading, so a heading is always set on the column
        // properties.
        String columnTitle = title;
        if ( columnTitle == null ) {
            columnTitle = "";
        }
        
        // This creates the column properties on first use; a later setColumnProperties call
        // replaces them, and the heading set here goes with them.
        setColumnHeading( columnTitle );
        buildColumn();
    }
    
    private void buildColumn() {
        final int rowCount = m_data.getRowCount();
        m_column = new Vector( rowCount );

        for ( int r = 0; r < rowCount; r++ ) {
            final DataRange row = m_data.createRowRange( r, r );
            // Each cell needs its own evaluator, because setData changes the evaluator it is
            // called on; a shared instance would end up bound to the last row for every cell.
            final DataRangeEvaluator eval = (DataRangeEvaluator) m_evaluator.clone();
            if ( m_isComposite ) {
                final CompositeRangeEvaluator comp = (CompositeRangeEvaluator) eval;
                // A composite evaluator sees the single row first and the whole range second; for
                // row 2 of a 5-row range it gets that one row plus all 5 rows.
                comp.setData( new DataRange[] { row, m_data } );
            } else {
                eval.setData( row );
            }
            final ComputableCell cell = new ComputableCell( eval, m_handler );
            m_column.add( cell );
        }
    }
        
    public Vector getColumnData() {
        return m_column;
    }
    
    public void setColumnProperties( final ColumnProperties properties ) {
        m_properties = properties;
    }
    
    /**
     * Created on first request through the class from getColumnPropertyClass; if instantiation
     * fails for any reason, a plain ColumnProperties is used instead, and initialize runs in both
     * cases.
     */
    public ColumnProperties getColumnProperties() {
        if ( m_properties == null ) {
            try {
                m_properties = (ColumnProperties)getColumnPropertyClass().newInstance();
            } catch ( final Exception e ) {
                m_properties = new ColumnProperties();
            }
            m_properties.initialize();
        }
        return m_properties;
    }

    public void setColumnClass( final Class clazz ) {
        m_class = clazz;
    }
    
    public Class getColumnClass() {
        return m_class;
    }

    public void setColumnHeading( final String heading ) {
        if ( heading != null ) {
            getColumnProperties().setHeading( heading );
        }
    }
    
    static Class columnPropertiesClass;

    /**
     * Loads the class by name once and keeps it in a static field; a subclass can override this to
     * have getColumnProperties build a different ColumnProperties subclass.
     */
    protected Class getColumnPropertyClass()
        {
	    return 
	        ( columnPropertiesClass == null ) 
		?
		( columnPropertiesClass = loadClass( "vrts.reporter.body.table.ColumnProperties" ) )
		:
		columnPropertiesClass;
	}

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so the caching
     * expressions need no try block.
     */
    static Class loadClass( String className )
            {
	        Class result = null;
		try
		    {
		        result = Class.forName( className );
		    }
		catch( ClassNotFoundException e )
		    {
		        throw new java.lang.NoClassDefFoundError( e.getMessage() );
		    }
		return result;
	    }

}
