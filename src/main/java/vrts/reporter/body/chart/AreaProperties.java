package vrts.reporter.body.chart;

import vrts.reporter.property.AbstractPropertySet;
import vrts.reporter.property.LinkedPropertySet;

/**
 * A LinkedPropertySet determining the look and feel of the area where the data is drawn.
 **/
public class AreaProperties extends LinkedPropertySet {
	public static final String XAXIS = "XAxis";
	public static final String YAXIS = "YAxis";
	public static final String DEPTH = "Depth";
	public static final String ELEVATION = "Elevation";
	public static final String ROTATION = "Rotation";
	/**
	 * Class objects for the restriction types, cached in statics the first time setRestrictions
	 * runs and then shared by every instance.
	 */
	static Class axisPropertiesClass;
	static Class integerClass;
public void initialize(){
	
}
/**
 * Set up the restrictions on the properties.  
 *
 */
public void setRestrictions(){
	//Composite items
	setRestrictions(XAXIS, (axisPropertiesClass != null ? axisPropertiesClass : (axisPropertiesClass= loadClass("vrts.reporter.body.chart.AxisProperties"))), 13);
	// Both axis keys are restricted to the same cached AxisProperties class, which is what lets
	// the axis getters below cast their results.
	setRestrictions(YAXIS, (axisPropertiesClass != null ? axisPropertiesClass : (axisPropertiesClass= loadClass("vrts.reporter.body.chart.AxisProperties"))), 13);
	//Values
	setRestrictions(DEPTH, (integerClass != null ? integerClass : (integerClass = loadClass("java.lang.Integer"))));
	setRestrictions(ELEVATION, (integerClass != null ? integerClass : (integerClass = loadClass("java.lang.Integer"))));
	setRestrictions(ROTATION, (integerClass != null ? integerClass : (integerClass = loadClass("java.lang.Integer"))));
}
/**
 * Creates a new Object of the same class as this one.
 * @return a new Object of the same class as this
 */
protected AbstractPropertySet newInstance() {
	return new AreaProperties();
}
/**
 * Get the AxisProperties of a single XAxis.
 * @param pos - The position of the desired axis
 * @return Object - the AxisProperties of the specified XAxis
 */
public AxisProperties getXAxisProperties(int pos){
	return (AxisProperties)getIndexedProperty(XAXIS, pos);
}
/**
 * Get the AxisProperties of all XAxis.
 * @return Object[] - the AxisProperties of the XAxis objects
 */
public AxisProperties[] getXAxesProperties(){
	// This cast works only if the returned array's runtime type is AxisProperties[]; an Object[]
	// holding AxisProperties would throw ClassCastException.
	return (AxisProperties[]) super.getIndexedPropertyArray(XAXIS);
}
/**
 * Get the AxisProperties of a single YAxis.
 * @param pos - The position of the desired axis
 * @return Object - the AxisProperties of the specified YAxis
 */
public AxisProperties getYAxisProperties(int pos){
	return (AxisProperties)getIndexedProperty(YAXIS, pos);
}
/**
 * Get the AxisProperties of all YAxis.
 * @return Object[] - the AxisProperties of the YAxis objects
 */
public AxisProperties[] getYAxesProperties(){
	return (AxisProperties[]) super.getIndexedPropertyArray(YAXIS);
}
/**
 * A missing class is rethrown as NoClassDefFoundError, an unchecked Error, so setRestrictions
 * declares no checked exception.
 */
static Class loadClass(String classname){
	try {
		return Class.forName(classname);
	} catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError (e.getMessage());
	}
}
}
