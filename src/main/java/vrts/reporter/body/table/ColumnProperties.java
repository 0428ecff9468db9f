package vrts.reporter.body.table;

import vrts.reporter.property.AbstractPropertySet;
import vrts.reporter.property.LinkedPropertySet;

/**
 * Property set for one table column, kept by TableProperties as the indexed COLUMN entry
 * "Column" plus the model index. Auto-created column sets are not initialized, so every getter
 * falls back to its default when the value is unset.
 */
public class ColumnProperties
    extends LinkedPropertySet
{
    /**
     * Column heading. Unset means the table model's own column name.
     */
    public static final String HEADING = "Heading";
    /**
     * Tooltip text of the column header.
     */
    public static final String HOVERTIP = "Hovertip";
    /**
     * Whether the column is shown. Default true.
     */
    public static final String VISIBLE = "visible";
    /**
     * Whether clicking the header sorts by this column. Default true.
     */
    public static final String ALLOW_SORTING = "allowSorting";
    /**
     * Widths in pixels; -1 (or unset) means none.
     */
    public static final String PREFERRED_WIDTH = "preferredWidth";
    public static final String MIN_WIDTH = "minWidth";
    public static final String MAX_WIDTH = "maxWidth";

    static Class stringClass;
    static Class booleanClass;
    static Class integerClass;

    public ColumnProperties() {
        super();
    }

    /**
     * A freshly initialized column is visible and sortable, with no heading and no widths.
     */
    public void initialize() {
        setProperty( VISIBLE, Boolean.TRUE );
        setProperty( ALLOW_SORTING, Boolean.TRUE );
    }

    protected void setRestrictions() {
        setRestrictions( HEADING, ( stringClass == null ) ? ( stringClass = loadClass( "java.lang.String" ) ) : stringClass );
        setRestrictions( HOVERTIP, ( stringClass == null ) ? ( stringClass = loadClass( "java.lang.String" ) ) : stringClass );
        setRestrictions( VISIBLE, ( booleanClass == null ) ? ( booleanClass = loadClass( "java.lang.Boolean" ) ) : booleanClass );
        setRestrictions( ALLOW_SORTING, ( booleanClass == null ) ? ( booleanClass = loadClass( "java.lang.Boolean" ) ) : booleanClass );
        setRestrictions( PREFERRED_WIDTH, ( integerClass == null ) ? ( integerClass = loadClass( "java.lang.Integer" ) ) : integerClass );
        setRestrictions( MIN_WIDTH, ( integerClass == null ) ? ( integerClass = loadClass( "java.lang.Integer" ) ) : integerClass );
        setRestrictions( MAX_WIDTH, ( integerClass == null ) ? ( integerClass = loadClass( "java.lang.Integer" ) ) : integerClass );
    }

    protected AbstractPropertySet newInstance() {
        return new ColumnProperties();
    }

    /**
     * null when no heading is set.
     */
    public String getHeading() {
        return (String)getProperty( HEADING );
    }

    public void setHeading( final String heading ) {
        setProperty( HEADING, heading );
    }

    public boolean getIsVisible() {
        return getAsBoolean( VISIBLE, true );
    }

    public boolean getAllowSorting() {
        return getAsBoolean( ALLOW_SORTING, true );
    }

    public int getPreferredWidth() {
        return getAsWidth( PREFERRED_WIDTH );
    }

    public int getMinWidth() {
        return getAsWidth( MIN_WIDTH );
    }

    public int getMaxWidth() {
        return getAsWidth( MAX_WIDTH );
    }

    private boolean getAsBoolean( final String key, final boolean unset ) {
        final Boolean value = (Boolean)getProperty( key );
        return ( value == null ) ? unset : value.booleanValue();
    }

    private int getAsWidth( final String key ) {
        final Integer value = (Integer)getProperty( key );
        return ( value == null ) ? -1 : value.intValue();
    }

    /**
     * A missing class raises NoClassDefFoundError rather than a checked exception.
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
