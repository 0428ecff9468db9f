package vrts.reporter.body.chart;

import java.awt.Font;

import vrts.reporter.property.AbstractPropertySet;
import vrts.reporter.property.LinkedPropertySet;

/**
 * The caption of an axis: its label, rotation, accessible label and font. AxisProperties keeps
 * one under its "title" key and maps its caption keys onto this set's keys.
 */
public class AxisTitleProperties extends LinkedPropertySet {
	public static final String LABEL = "label";
	public static final String ROTATION = "rotation";
	public static final String ACCESSIBLE_LABEL = "accessibleLabel";
	public static final String FONT = "font";

	static Class stringClass;
	static Class chartTextRotationClass;
	static Class fontClass;

	public AxisTitleProperties() {
		super();
	}

	/**
	 * No defaults: the axis director picks the rotation from the axis orientation when none is set.
	 */
	public void initialize() {
	}

	public void setRestrictions() {
		setRestrictions(LABEL, (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))));
		setRestrictions(ROTATION, (chartTextRotationClass != null ? chartTextRotationClass : (chartTextRotationClass = loadClass("vrts.reporter.body.chart.ChartTextRotation"))));
		setRestrictions(ACCESSIBLE_LABEL, (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))));
		setRestrictions(FONT, (fontClass != null ? fontClass : (fontClass = loadClass("java.awt.Font"))));
	}

	public AbstractPropertySet newInstance() {
		return new AxisTitleProperties();
	}

	public String getLabel() {
		return (String)getProperty(LABEL);
	}

	public ChartTextRotation getRotation() {
		return (ChartTextRotation)getProperty(ROTATION);
	}

	public String getAccessibleLabel() {
		return (String)getProperty(ACCESSIBLE_LABEL);
	}

	public Font getFont() {
		return (Font)getProperty(FONT);
	}

	static Class loadClass(String classname) {
		try {
			return Class.forName(classname);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
