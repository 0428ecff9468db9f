/*
 * Holds a chart legend's settings as keyed properties on a LinkedPropertySet. The string constants
 * name the keys, and setRestrictions ties each key to the class its values must have. initialize
 * supplies defaults for visibility, grid geometry and legend type, and the typed getters cast what
 * getProperty returns. Class objects for the restrictions are looked up by name once and cached in
 * static fields shared by all instances.
 */
package vrts.reporter.body.chart;

import java.awt.Font;

import vrts.reporter.property.AbstractPropertySet;
import vrts.reporter.property.LinkedPropertySet;
import vrts.reporter.type.GridGeometry;

/**
 * The LegendProperties class defines all the settings
 * necessary for creating a chart legend.
 *
 */

public class LegendProperties extends LinkedPropertySet {

    /**
     * A single GridGeometry(0, 1) object is created here, and every instance's initialize stores
     * that same object as its default.
     */
    private final static GridGeometry DEFAULT_GRID_GEOMETRY = 
    	new GridGeometry(0, 1);

    public static final String TYPE               = "type";
    public static final String ANCHOR             = "anchor";
    public static final String VISIBLE            = "visible";	
	public static final String BACKGROUND		  = "background";
	public static final String FOREGROUND		  = "foreground";
	public static final String OPAQUE			  = "opaque";
    public static final String PREFERRED_WIDTH    = "preferredWidth";
    public static final String PREFERRED_HEIGHT   = "preferredHeight";
    public static final String GRID_GEOMETRY      = "gridGeometry";
    public static final String TABLE              = "table";
    public static final String FONT               = "font";

    /**
     * Only VISIBLE, GRID_GEOMETRY and TYPE get values here; the other keys are left unset, so
     * their getters return whatever getProperty gives for a key with no value.
     */
    public void initialize() {
        setProperty(VISIBLE, new Boolean(true));
        setProperty(GRID_GEOMETRY, DEFAULT_GRID_GEOMETRY);
        setProperty(TYPE, LegendType.SIMPLE_LEGEND);
    }
    
    protected AbstractPropertySet newInstance() {
        return new LegendProperties();
    }

    /**
     * Each of these starts null and is filled in the first time setRestrictions needs it; later
     * calls, on any instance, reuse the cached Class instead of calling Class.forName again.
     */
    static Class legendTypeClass;
    static Class compassHeadingClass;
    static Class booleanClass;
    static Class reportColorClass;
    static Class integerClass;
    static Class gridGeometryClass;
    static Class tableLegendPropertiesClass;
	static Class fontClass;

    protected void setRestrictions() {
        // TYPE, and further down VISIBLE, GRID_GEOMETRY and TABLE, pass a third numeric argument
        // to setRestrictions, while the other keys use the two-argument form.
        setRestrictions(TYPE,
        				legendTypeClass == null ?
            			(legendTypeClass = 
                 		classForName("vrts.reporter.body.chart."
                               		 + "LegendType")) 
            			: legendTypeClass,
                		1);
        setRestrictions(ANCHOR,
        				compassHeadingClass == null ?
            			(compassHeadingClass = 
                 		classForName("vrts.reporter.type.CompassHeading")) 
            			: compassHeadingClass);
        setRestrictions(VISIBLE, 
                        booleanClass == null ?
                        (booleanClass =
                         classForName("java.lang.Boolean")) :
                        booleanClass, 9);
        // FOREGROUND and BACKGROUND share the reportColorClass cache, so whichever runs first
        // resolves ReportColor and the second only reads the field; OPAQUE and PREFERRED_HEIGHT
        // reuse booleanClass and integerClass the same way.
        setRestrictions(FOREGROUND,
                		reportColorClass == null ?
                   		(reportColorClass = 
                        classForName("vrts.reporter.type.ReportColor")) :
                   		reportColorClass);
        setRestrictions(BACKGROUND,
                		reportColorClass == null ?
                   		(reportColorClass = 
                        classForName("vrts.reporter.type.ReportColor")) :
                   		reportColorClass);
        setRestrictions(OPAQUE, 
                        booleanClass == null ?
                        (booleanClass =
                         classForName("java.lang.Boolean")) :
                        booleanClass);		
        setRestrictions(PREFERRED_WIDTH, 
                        integerClass == null ?
                        (integerClass =
                         classForName("java.lang.Integer")) :
                        integerClass);
        setRestrictions(PREFERRED_HEIGHT, 
                        integerClass == null ?
                        (integerClass =
                         classForName("java.lang.Integer")) :
                        integerClass);		
        setRestrictions(GRID_GEOMETRY,
                		gridGeometryClass == null ?
                   		(gridGeometryClass = 
                    	classForName("vrts.reporter.type.GridGeometry")) :
                   		gridGeometryClass,
                		1);
        setRestrictions(TABLE,
                		tableLegendPropertiesClass == null ?
                   		(tableLegendPropertiesClass = 
                        classForName("vrts.reporter.body.chart."
                                     + "TableLegendProperties")) :
                   		tableLegendPropertiesClass,
                		24);
        setRestrictions(FONT,
        		fontClass == null ?
        				(fontClass = classForName("java.awt.Font")) :
        					fontClass);
    }
    

    
    /**
     * initialize sets no value for this key, so unless one has been set the result is what
     * getProperty yields for an unset key, which callers must handle before unboxing.
     */
    public Integer getPreferredWidth() {
        return (Integer) getProperty(PREFERRED_WIDTH);
    }
    
    public Integer getPreferredHeight() {
        return (Integer) getProperty(PREFERRED_HEIGHT);
    }
    
    public GridGeometry getGridGeometry() {
        return (GridGeometry) getProperty(GRID_GEOMETRY);
    }
    
    public TableLegendProperties getTableLegendProperties() {
        return (TableLegendProperties) getProperty(TABLE);
    }
    
    /**
     * The cast relies on TYPE being registered with the LegendType class in setRestrictions and
     * defaulting to SIMPLE_LEGEND in initialize.
     */
    public LegendType getLegendType() {
        return (LegendType) getProperty(TYPE);
    }

    public Font getFont() {
    	return (Font) getProperty(FONT);
    }

    /**
     * Wraps the checked ClassNotFoundException in a NoClassDefFoundError, an unchecked Error, so
     * the restriction setup needs no throws clause; only the original exception's message is
     * carried over.
     */
    static Class classForName(String name) {
        Class cl = null;
        try {
            cl = Class.forName(name);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
        return cl;
    }

}
