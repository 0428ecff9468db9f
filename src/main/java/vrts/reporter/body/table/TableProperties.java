/*
 * Holds the property set of a table. It stores per-column ColumnProperties as indexed "Column"
 * entries, along with flags for reordering, sorting, inversion and grid, a column order, the
 * resize mode, row height, background and tip-marker settings. setRestrictions ties each key to
 * the class its value must have; each class is loaded by name once and cached in a static field.
 * The typed getters cast what is stored, and the Boolean getters unbox it directly.
 * getAutoResizeMode falls back to OFF when no value is set.
 */
package vrts.reporter.body.table;

import java.awt.Color;

import vrts.reporter.property.AbstractPropertySet;
import vrts.reporter.property.LinkedPropertySet;
import vrts.reporter.property.PropertyUtils;
import vrts.reporter.type.AutoResizeMode;
import vrts.reporter.type.IntegerArray;
import vrts.reporter.type.RowHeight;

public class TableProperties
    extends LinkedPropertySet
{
    /**
     * Prefix of the indexed column entries; TabularModel stores column n under "Column" followed
     * by n.
     */
    public static final String COLUMN = "Column";
    public static final String ALLOW_REORDERING = "allowReordering";
    public static final String ALLOW_SORTING = "allowSorting";
    public static final String INVERT = "invert";
    public static final String SHOW_GRID = "showGrid";
    public static final String COLUMN_ORDER = "columnOrder";
    public static final String AUTO_RESIZE = "autoResizeMode"; 
    public static final String ROW_HEIGHT = "rowHeight";
    public static final String BACKGROUND = "background";
    
    public static final String TIP_MARKER = "tipMarker";
    
    public TableProperties() {
        super();
    }
    
    /**
     * Only these three keys get defaults; reordering starts off, sorting on, and auto-resize off.
     */
    public void initialize() {
        setProperty( ALLOW_REORDERING, Boolean.FALSE );
        setProperty( ALLOW_SORTING, Boolean.TRUE );
        setProperty( AUTO_RESIZE, AutoResizeMode.OFF );
    }
    
    /**
     * Each key is tied to the class its value must have, with each class loaded by name on first
     * use and cached in the matching static field.
     */
    protected void setRestrictions() {
	setRestrictions( COLUMN, 
                         ( columnPropertiesClass == null ) ? ( columnPropertiesClass = loadClass( "vrts.reporter.body.table.ColumnProperties" ) ) : columnPropertiesClass,
			 13 );
	setRestrictions( ALLOW_REORDERING, ( booleanClass == null ) ? ( booleanClass = loadClass( "java.lang.Boolean" ) ) : booleanClass, 9 );
	setRestrictions( ALLOW_SORTING, ( booleanClass == null ) ? ( booleanClass = loadClass( "java.lang.Boolean" ) )  : booleanClass , 9 );
	setRestrictions( TIP_MARKER,
			 ( tipMarkerPropertiesClass == null ) ? ( tipMarkerPropertiesClass = loadClass( "vrts.reporter.body.table.TipMarkerProperties" ) ) : tipMarkerPropertiesClass,
			 25 );
	setRestrictions( INVERT, ( booleanClass == null ) ? ( booleanClass = loadClass( "java.lang.Boolean" ) ) : booleanClass, 9 );        
	setRestrictions( SHOW_GRID, ( booleanClass == null ) ? ( booleanClass = loadClass( "java.lang.Boolean" ) ) : booleanClass, 9 );
	setRestrictions( COLUMN_ORDER, ( integerArrayClass == null ) ? ( integerArrayClass = loadClass( "vrts.reporter.type.IntegerArray" ) ) : integerArrayClass, 8 );
        setRestrictions( AUTO_RESIZE, ( autoResizeModeClass == null ) ? ( autoResizeModeClass = loadClass( "vrts.reporter.type.AutoResizeMode" ) ) : autoResizeModeClass, 1 );
        setRestrictions( ROW_HEIGHT, ( rowHeightClass == null ) ? ( rowHeightClass = loadClass( "vrts.reporter.type.RowHeight" ) ) : rowHeightClass );
        setRestrictions( BACKGROUND, ( reportColorClass == null ) ? ( reportColorClass = loadClass( "vrts.reporter.type.ReportColor" ) ) : reportColorClass );
    }
    
    /**
     * Column models read visibility through this and TabularModel reads headings, both by model
     * index.
     */
    public ColumnProperties getColumnProperties( final int columnIndex ) {
        return (ColumnProperties)getIndexedProperty( COLUMN, columnIndex );
    }
    
    public ColumnProperties[] getColumnProperties() {
        return (ColumnProperties[])getIndexedPropertyArray( COLUMN );
    }
    
    public boolean getAllowReordering() {
        return ((Boolean)getProperty( ALLOW_REORDERING )).booleanValue();
    }

    public RowHeight getRowHeight() {
        return (RowHeight)getProperty( ROW_HEIGHT );
    }


    public boolean getAllowSorting() {
        return ((Boolean)getProperty( ALLOW_SORTING )).booleanValue();
    }
    
    public boolean getInvert() {
        return ((Boolean)getProperty( INVERT )).booleanValue();
    }
    
    /**
     * ReorderTableColumnModel tests for the property before calling this, since the IntegerArray
     * is cast and dereferenced directly.
     */
    public int[] getColumnOrder() {
        return ((IntegerArray)getProperty( COLUMN_ORDER )).getArray();
    }    

    public boolean getShowGrid() {
        return ((Boolean)getProperty( SHOW_GRID )).booleanValue();
    }
    
    /**
     * A missing value is treated as OFF, so this getter never fails for lack of a setting.
     */
    public int getAutoResizeMode() {
        AutoResizeMode arm = (AutoResizeMode)getProperty( AUTO_RESIZE );
        if ( arm == null ) {
            arm = AutoResizeMode.OFF;
        }
        return arm.getResizeMode();
    } 

    public Color getBackground() {
        return PropertyUtils.getBackground( this );
    }
    
    /**
     * Returns a new TableProperties with nothing set.
     */
    public AbstractPropertySet newInstance() {
        return new TableProperties();
    }
    
    public TipMarkerProperties getTipMarkerProperties() {    
        return (TipMarkerProperties)getProperty( TIP_MARKER );
    }

    static Class tipMarkerPropertiesClass;
    static Class columnPropertiesClass;

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so the caching
     * expressions in setRestrictions need no try block.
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

    /**
     * This and the class fields below are filled on the first setRestrictions call and reused
     * afterwards.
     */
    static Class booleanClass;

    static Class integerArrayClass;

    static Class autoResizeModeClass;

    static Class rowHeightClass;

    static Class reportColorClass;
}
