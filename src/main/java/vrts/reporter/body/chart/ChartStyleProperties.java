package vrts.reporter.body.chart;

import java.awt.Color;

import vrts.reporter.property.AbstractPropertySet;
import vrts.reporter.property.LinkedPropertySet;
import vrts.reporter.property.PropertyUtils;
import vrts.reporter.type.ReportColor;

/**
 * A LinkedPropertySet determining the look and feel of the data items.
 **/
public class ChartStyleProperties extends LinkedPropertySet {

	public static final String FILL_COLOR = "fillColor";
	public static final String OUTLINE_COLOR = "outlineColor";
	public static final String SYMBOL = "symbol";
	public static final String LINE = "line";
	public static final String TRANSPARENCY = "transparency";
	/**
	 * Class objects for the restriction types, cached in statics the first time setRestrictions
	 * runs and then shared by every instance.
	 */
	static Class reportColorClass;
	static Class floatClass;
	static Class symbolStylePropertiesClass;
	static Class lineStylePropertiesClass;
public void initialize() {
	
}
/**
 * Both colors are restricted to ReportColor. That is why the color getters convert through
 * PropertyUtils and setFillColor wraps a plain Color in a ReportColor.
 */
protected void setRestrictions() {
	//Typical
	setRestrictions(FILL_COLOR,(reportColorClass != null ? reportColorClass : (reportColorClass= loadClass("vrts.reporter.type.ReportColor"))));
	setRestrictions(OUTLINE_COLOR,(reportColorClass != null ? reportColorClass : (reportColorClass= loadClass("vrts.reporter.type.ReportColor"))));

	// TRANSPARENCY is stored as a Float, and getTransparency converts it to a primitive float
	// through PropertyUtils.
	setRestrictions(TRANSPARENCY,(floatClass != null ? floatClass : (floatClass= loadClass("java.lang.Float"))));
	//Composite
	setRestrictions(SYMBOL,
		(symbolStylePropertiesClass != null
			? symbolStylePropertiesClass
			: (symbolStylePropertiesClass = loadClass("vrts.reporter.body.chart.SymbolStyleProperties"))),
		8);
	// SYMBOL and LINE hold nested property sets. getSymbolStyle and getLineStyle cast to
	// SymbolStyleProperties and LineStyleProperties and depend on these restrictions.
	setRestrictions(LINE,
		(lineStylePropertiesClass != null
			? lineStylePropertiesClass
			: (lineStylePropertiesClass = loadClass("vrts.reporter.body.chart.LineStyleProperties"))),
		8);	
}
/**
 * Return the fill color
 *
 * @return Color the fill color
 */
public Color getFillColor() {
	// This converts the stored ReportColor into a java.awt.Color, because a direct cast to Color
	// would not match the restricted type.
	return PropertyUtils.getAsColor(this, FILL_COLOR); 
}
/**
 * Return the outline color to enhance contrast
 *
 * @return Color the outline color
 */
public Color getOutlineColor() {
	return PropertyUtils.getAsColor(this, OUTLINE_COLOR); 
}
/**
 * Return the transparency
 *
 * @return float the transparency
 */
public float getTransparency() {
	return PropertyUtils.getAsFloat(this, TRANSPARENCY);
}
/**
 * Return the symbol style used to represent a data item
 * @return SymbolStyleProperties the symbol style
 */
public SymbolStyleProperties getSymbolStyle() {
	// The cast depends on SYMBOL being restricted to SymbolStyleProperties.
	return (SymbolStyleProperties)getProperty(SYMBOL);
}
/**
 * Return the line representing an item
 */
public LineStyleProperties getLineStyle() {
	return (LineStyleProperties)getProperty(LINE);
}
protected AbstractPropertySet newInstance() {
	return new ChartStyleProperties();
}
/**
 * A convenience method to set the fillColor property.
 * @param fillColor A Color whose RGB components will be used to
 * set the fill color 
 */
public void setFillColor(Color fillColor) {
	//  no null colors allowed.
	if (fillColor != null) {
		//  allows null color but leaves color unchanged
		setFillColor(new ReportColor(fillColor));	
	}	
}
/**
 * A convenience method to set the fillColor property.
 * @param reportColor A ReportColor whose RGB components will be used to
 * set the fill color 
 */
public void setFillColor(ReportColor reportColor) {
	//  no null colors allowed.
	if (reportColor != null) {
		//  allows null color but leaves color unchanged
		setProperty(FILL_COLOR, reportColor);
	}	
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
