/*
 * Holds the property set for a table's tip marker: visibility, color and size. initialize sets the
 * defaults true, blue and 4. setRestrictions ties each key to its value class, loaded by name once
 * and cached in a static field. The getters convert the stored values through PropertyUtils.
 * TableProperties keeps an instance under its tipMarker key.
 */
package vrts.reporter.body.table;

import java.awt.Color;

import vrts.reporter.property.AbstractPropertySet;
import vrts.reporter.property.LinkedPropertySet;
import vrts.reporter.property.PropertyUtils;
import vrts.reporter.type.ReportColor;

/**
* this class maintains the properties of a table's tip marker.
*/
public class TipMarkerProperties
    extends LinkedPropertySet
{
    /**
     * Shared default objects used by initialize for every instance.
     */
    private static final ReportColor DEFAULT_COLOR = ReportColor.blue;
    private static final Integer DEFAULT_SIZE = new Integer( 4 );    

    /**
    * visibility of the tip marker. default value is true.
    */
    public final String VISIBLE = "visible";

    /**
    * color of the tip marker. default value is blue.
    */
    public final String COLOR = "color";

    /**
    * size of the tip marker. default value is 4.
    */
    public final String SIZE = "size";

    /**
     * This and the two class fields below are filled on the first setRestrictions call and reused
     * afterwards.
     */
    static Class booleanClass;

    static Class reportColorClass;

    static Class integerClass;

	public TipMarkerProperties() {
        super();
    }
    
    /**
     * Until this runs, no key has a value.
     */
    public void initialize() {
        setProperty( VISIBLE, Boolean.TRUE );
        setProperty( COLOR, DEFAULT_COLOR );
        setProperty( SIZE, DEFAULT_SIZE );
    }
    
    protected void setRestrictions() {
        setRestrictions( VISIBLE, ( booleanClass == null ) ? ( booleanClass = loadClass( "java.lang.Boolean" ) ) : booleanClass, 1 );
        setRestrictions( COLOR, ( reportColorClass == null ) ? ( reportColorClass = loadClass( "vrts.reporter.type.ReportColor" ) ) : reportColorClass, 1 );
        setRestrictions( SIZE, ( integerClass == null ) ? ( integerClass = loadClass( "java.lang.Integer" ) ) : integerClass, 1 );
    }
    
    /**
     * Returns a new TipMarkerProperties with nothing set.
     */
    protected AbstractPropertySet newInstance() {
        return new TipMarkerProperties();
    }
    
    /**
     * Reads the VISIBLE key as a boolean through PropertyUtils.
     */
    public boolean isEnabled() {
        return PropertyUtils.getAsBoolean( this, VISIBLE );
    }
    
    public Color getColor() {
        return PropertyUtils.getAsColor( this, COLOR );
    }
    
    public int getSize() {
        return PropertyUtils.getAsInt( this, SIZE );
    }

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

}
