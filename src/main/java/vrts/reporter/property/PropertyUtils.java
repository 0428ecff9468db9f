/*
 * Static helpers that read one key from any PropertySet and turn the stored Object into a
 * primitive or Color. A missing value or one of another type gives the fixed default. Each helper
 * calls getProperty once, so a RestrictedPropertySet may auto-create the value during the read.
 */
package vrts.reporter.property;

import java.awt.Color;

import vrts.reporter.type.ReportColor;

/**
 * Typed reads of property set values. Unset numbers give -1, unset booleans
 * false and unset colours null.
 */
public final class PropertyUtils {

	public static final String BACKGROUND = "background";
	public static final String FOREGROUND = "foreground";

	private PropertyUtils() {
	}

	public static Color getBackground(PropertySet ps) {
		return getAsColor(ps, BACKGROUND);
	}

	public static Color getForeground(PropertySet ps) {
		return getAsColor(ps, FOREGROUND);
	}

	/**
	 * A stored ReportColor is converted with toColor().
	 */
	public static Color getAsColor(PropertySet ps, String key) {
		Object o = ps.getProperty(key);
		if (o instanceof ReportColor)
			return ((ReportColor) o).toColor();
		if (o instanceof Color)
			return (Color) o;
		return null;
	}

	public static int getAsInt(PropertySet ps, String key) {
		Object o = ps.getProperty(key);
		// Any Number counts and is narrowed by its own conversion: a Double 2.9 gives 2, and a
		// Long beyond int range wraps.
		if (o instanceof Number)
			return ((Number) o).intValue();
		return -1;
	}

	public static float getAsFloat(PropertySet ps, String key) {
		Object o = ps.getProperty(key);
		if (o instanceof Number)
			return ((Number) o).floatValue();
		return -1;
	}

	public static double getAsDouble(PropertySet ps, String key) {
		Object o = ps.getProperty(key);
		if (o instanceof Number)
			return ((Number) o).doubleValue();
		return -1;
	}

	public static boolean getAsBoolean(PropertySet ps, String key) {
		Object o = ps.getProperty(key);
		// Only a Boolean instance is read, so a String "true" also gives false.
		if (o instanceof Boolean)
			return ((Boolean) o).booleanValue();
		return false;
	}
}
