package vrts.reporter.body.chart;

import java.awt.Font;
import java.text.SimpleDateFormat;

import vrts.reporter.property.AbstractPropertySet;
import vrts.reporter.property.LinkedPropertySet;

/**
 * A LinkedPropertySet determining the look and feel of the Axis.
 **/
public class AxisProperties extends LinkedPropertySet {
	public static final String ANNOTATION_METHOD = "annotationMethod";
	public static final String ANNOTATION_ROTATION = "annotationRotation";
	public static final String PLACEMENT = "placement";
	public static final String TIME_UNIT = "timeUnit";
	public static final String NUM_SPACING = "numSpacing";
	public static final String TICK_SPACING = "tickSpacing";
	public static final String GRID_VISIBLE = "gridVisible";
	public static final String REVERSE = "reverse";
	public static final String TIME_FORMAT = "timeFormat";
	public static final String MIN = "min";
	public static final String MAX = "max";
	public static final String NAME = "name";
	public static final String FONT = "font";
	public static final String TITLE = "title";
	public static final String CAPTION = "caption";
	public static final String CAPTION_ROTATION = "captionRotation";
	public static final String ACCESSIBLE_CAPTION = "accessibleCaption";
	/**
	 * Class objects for the restriction types, cached in statics the first time setRestrictions
	 * runs and then shared by every instance.
	 */
	static Class axisAnnotationMethodClass;
	static Class axisAnnotationRotationClass;
	static Class axisPlacementClass;
	static Class timeUnitClass;
	static Class floatClass;
	static Class booleanClass;
	static Class stringClass;
	static Class chartTextRotationClass;
	static Class axisValueClass;
	static Class simpleDateFormatClass;
	static Class fontClass;
	static Class axisTitlePropertiesClass;
public void initialize(){
	
}
/**
 * The three caption keys are registered here too, although getProperty and setProperty send them
 * to the AxisTitleProperties under TITLE.
 */
public void setRestrictions(){
	//Enums
	setRestrictions(ANNOTATION_METHOD,(axisAnnotationMethodClass != null ? axisAnnotationMethodClass :(axisAnnotationMethodClass= loadClass("vrts.reporter.body.chart.AxisAnnotationMethod"))));
	setRestrictions(ANNOTATION_ROTATION,(axisAnnotationRotationClass != null ? axisAnnotationRotationClass :(axisAnnotationRotationClass= loadClass("vrts.reporter.body.chart.AxisAnnotationRotation"))));
	setRestrictions(PLACEMENT,(axisPlacementClass != null ? axisPlacementClass:(axisPlacementClass= loadClass("vrts.reporter.body.chart.AxisPlacement"))));
	setRestrictions(TIME_UNIT,(timeUnitClass != null ? timeUnitClass : (timeUnitClass= loadClass("vrts.reporter.type.TimeUnit"))));
	//Values
	setRestrictions(NUM_SPACING,(floatClass != null ? floatClass : (floatClass= loadClass("java.lang.Float"))));
	setRestrictions(TICK_SPACING,(floatClass != null ? floatClass : (floatClass= loadClass("java.lang.Float"))));
	setRestrictions(GRID_VISIBLE,(booleanClass != null ? booleanClass : (booleanClass= loadClass("java.lang.Boolean"))));
	setRestrictions(CAPTION,(stringClass != null ? stringClass : (stringClass= loadClass("java.lang.String"))));
	setRestrictions(CAPTION_ROTATION,(chartTextRotationClass != null ? chartTextRotationClass : (chartTextRotationClass= loadClass("vrts.reporter.body.chart.ChartTextRotation"))));
	setRestrictions(NAME, (stringClass != null ? stringClass : (stringClass= loadClass("java.lang.String"))), 9);
	setRestrictions(MIN, (axisValueClass != null ? axisValueClass : (axisValueClass= loadClass("vrts.reporter.body.chart.AxisValue"))));
	setRestrictions(MAX, (axisValueClass != null ? axisValueClass : (axisValueClass= loadClass("vrts.reporter.body.chart.AxisValue"))));
	setRestrictions(REVERSE, (booleanClass != null ? booleanClass : (booleanClass= loadClass("java.lang.Boolean"))), 8);
	//Format
	setRestrictions(TIME_FORMAT, (simpleDateFormatClass != null ? simpleDateFormatClass : (simpleDateFormatClass = loadClass("java.text.SimpleDateFormat"))));
	setRestrictions(ACCESSIBLE_CAPTION,(stringClass != null ? stringClass : (stringClass= loadClass("java.lang.String"))));

	//Typical 
	setRestrictions(FONT,(fontClass != null ? fontClass : (fontClass= loadClass("java.awt.Font"))));

	//Composite
	setRestrictions(TITLE,(axisTitlePropertiesClass != null ? axisTitlePropertiesClass : (axisTitlePropertiesClass= loadClass("vrts.reporter.body.chart.AxisTitleProperties"))), 9);
	
}
/**
 * Creates a new Object of the same class as this one.
 * @return a new Object of the same class as this
 */
public AbstractPropertySet newInstance() {
	return new AxisProperties();
}
/**
 * Convenience method to get the timeFormat pattern
 */
public String getTimeFormatPattern() {
    // The cast depends on TIME_FORMAT being restricted to SimpleDateFormat.
    SimpleDateFormat format = (SimpleDateFormat)getProperty(TIME_FORMAT);
    
    //  lazy format creation - if someone calls the getPattern method
    //  without having a format or pattern, we'll just return null
    String pattern = null;
    
    // When no format is stored, this returns null and builds no default pattern.
    if (format != null) {
		//  ensure local format pattern is returned
		pattern = format.toLocalizedPattern();
    }
    return pattern;
}
/**
 * Return axis Font
 */
public Font getFont() {
	return (Font)getProperty(FONT);
}
/**
 * Return Axis caption Title Properties
 */
public AxisTitleProperties getTitleProperties() {
	// Other methods reach this with the TITLE key, which takes the superclass path in getProperty,
	// so the call does not recurse.
	return (AxisTitleProperties)getProperty(TITLE);
}
/**
 * Get the value for the property defined by propertyValue.
 * @param propertyValue  The property name of the property value being retrieved.
 * @return Object the value of the requested property, or null if not found
 */
public Object getProperty(String propertyValue) {
	
	//  check for the special case of any caption properties, they are enclosed
	//  by the AxisTitleProperties
	Object value = null;
	
	// Caption keys are matched ignoring case and read from the title properties. These branches
	// need a TITLE value, because calling on a null title throws NullPointerException.
	if (propertyValue.equalsIgnoreCase(CAPTION)) {
		value = getTitleProperties().getLabel();	// returns the AxisTitleProperties' "label" property
	} else if (propertyValue.equalsIgnoreCase(CAPTION_ROTATION)) {
		value = getTitleProperties().getRotation();
	} else if (propertyValue.equalsIgnoreCase(ACCESSIBLE_CAPTION)) {
		value = getTitleProperties().getAccessibleLabel();
	} else {
		// Every other key, TITLE included, goes to the superclass.
		value = super.getProperty(propertyValue);
	}
	
	return value;
}
/**
 * Set the property in the underlying table. Creates a new Property if not there already.
 * Replaces the existing Property if there is a local one.
 * @param propertyValue  The property name of the property value being retrieved.
 * @param value The value to be assigned to the property
 * @return Object the value of the property that was replaced
 */
public Object setProperty(String propertyValue, Object value) {
	
	//  check for the special case of any caption properties, there enclosed
	//  by the AxisTitleProperties
	Object returnValue;
	
	// These writes mirror the reads above. Caption values are stored under the title's "label",
	// "rotation" and "accessibleLabel" keys and never in this set. The value returned is whatever
	// the title set returns.
	if (propertyValue.equalsIgnoreCase(CAPTION)) {
		returnValue = getTitleProperties().setProperty("label", value);	// set the "label" property of AxisTitleProperties
	} else if (propertyValue.equalsIgnoreCase(CAPTION_ROTATION)) {
		returnValue = getTitleProperties().setProperty("rotation", value);
	} else if (propertyValue.equalsIgnoreCase(ACCESSIBLE_CAPTION)) {
		returnValue = getTitleProperties().setProperty("accessibleLabel", value);
	} else {
		returnValue = super.setProperty(propertyValue, value);
	}
	
	return returnValue;
}

/**
 * A missing class is rethrown as NoClassDefFoundError, so setRestrictions declares no checked
 * exception.
 */
static Class loadClass(String classname){
	try {
		return Class.forName(classname);
	} catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError (e.getMessage());
	}
}
}
