/*
 * Ties each chart property key to the class its value must have, then reads those values back with
 * typed getters. setRestrictions loads each class by name only when its static cache is still
 * null, so later calls reuse the cached Class. Data views are indexed properties, read one at a
 * time or all as an array. Colors are read through PropertyUtils, and the opaque flag reads as
 * false when unset.
 */
package vrts.reporter.body.chart;

import java.awt.Color;

import vrts.reporter.property.AbstractPropertySet;
import vrts.reporter.property.LinkedPropertySet;
import vrts.reporter.property.PropertyUtils;

/**
 * The chart properties.
 */
public class ChartProperties extends LinkedPropertySet {
	public static final String DATAVIEW = "dataView";
	public static final String AREA = "area";
	public static final String LEGEND = "legend";
	public static final String ZOOM_IS_ENABLED = "zoomIsEnabled";
	public static final String BACKGROUND = "background";
	public static final String FOREGROUND = "foreground";
	public static final String OPAQUE = "opaque";
	/**
	 * Class caches shared by all instances, null until setRestrictions first fills them.
	 */
	static Class dataViewPropertiesClass;
	static Class areaPropertiesClass;
	static Class booleanClass;
	static Class legendPropertiesClass;
	static Class reportColorClass;
public void initialize() {
	
}
/**
 * Sets the restriction on the properties of the ChartProperties object.
 *
 */
protected void setRestrictions() {
	//Composite
	setRestrictions(DATAVIEW, 
		(dataViewPropertiesClass != null ? dataViewPropertiesClass : (dataViewPropertiesClass = loadClass("vrts.reporter.body.chart.DataViewProperties"))),
		13);
	setRestrictions(AREA, 
		(areaPropertiesClass != null ? areaPropertiesClass : (areaPropertiesClass = loadClass("vrts.reporter.body.chart.AreaProperties"))),
		9);
	//Value
	setRestrictions(ZOOM_IS_ENABLED,
		(booleanClass != null ? booleanClass : (booleanClass = loadClass("java.lang.Boolean"))),
		9);
	setRestrictions(LEGEND,
		(legendPropertiesClass != null ? legendPropertiesClass : (legendPropertiesClass = loadClass("vrts.reporter.body.chart.LegendProperties"))),
		9);
	//Typical
	setRestrictions(BACKGROUND,
		(reportColorClass != null ? reportColorClass : (reportColorClass = loadClass("vrts.reporter.type.ReportColor"))));
	// Reuses the ReportColor class cached while restricting BACKGROUND just above.
	setRestrictions(FOREGROUND,
		(reportColorClass != null ? reportColorClass : (reportColorClass = loadClass("vrts.reporter.type.ReportColor"))));
	// Reuses the Boolean class already cached for ZOOM_IS_ENABLED.
	setRestrictions(OPAQUE,
		(booleanClass != null ? booleanClass : (booleanClass = loadClass("java.lang.Boolean"))));

	
}
/**
 * Builds the indexed key for position which and looks it up through getProperty like any plain
 * property.
 */
public DataViewProperties getDataViewProperties(int which) {
	return (DataViewProperties)getProperty(getIndexedKey(DATAVIEW, which));
}
public DataViewProperties[] getDataViewProperties() {
	return (DataViewProperties[])super.getIndexedPropertyArray(DATAVIEW);
}
protected AbstractPropertySet newInstance() {
	return new ChartProperties();
}
/**
 * Return the background color
 *
 * @return Color the background color
 */
public Color getBackground() {
	return PropertyUtils.getBackground(this);
}
/**
 * Return the foreground color
 *
 * @return Color the foreground color
 */
public Color getForeground() {
	return PropertyUtils.getForeground(this);
}
/**
 * Return whether the chart is opaque
 *
 * @return boolean true if opaque
 */
public boolean getOpaque() {
	// Starts at false so an unset OPAQUE property reads as not opaque instead of failing when a
	// null Boolean is unboxed.
	boolean opaque = false;
	Boolean property = ((Boolean)getProperty(OPAQUE));
	if (property != null) {
		opaque = property.booleanValue();
	}
	return opaque;
}
/**
 * Turns the checked ClassNotFoundException into an unchecked error, so the inline ternaries in
 * setRestrictions need no try block.
 */
static Class loadClass(String classname){
	try {
		return Class.forName(classname);
	} catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError (e.getMessage());
	}
}
}
