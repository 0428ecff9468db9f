/*
 * Keyed line-style settings (color, pattern and width) on a LinkedPropertySet, with value classes
 * resolved once by name and cached in static fields. Width defaults to 2, and color is stored as a
 * ReportColor but read back as a java.awt.Color.
 */
package vrts.reporter.body.chart;

import java.awt.Color;

import vrts.reporter.property.AbstractPropertySet;
import vrts.reporter.property.LinkedPropertySet;
import vrts.reporter.type.ReportColor;

public class LineStyleProperties extends LinkedPropertySet {

	private static final Integer DEFAULT_WIDTH = new Integer(2);

	public static final String COLOR = "color";
	public static final String PATTERN = "pattern";
	public static final String WIDTH = "width";

	static Class reportColorClass;
	static Class linePatternClass;
	static Class integerClass;
	
	/**
	 * Only WIDTH gets a default, which is what lets getWidth unbox directly; COLOR and PATTERN
	 * start unset.
	 */
	public void initialize() {
		setProperty(WIDTH, DEFAULT_WIDTH);
	}

	protected void setRestrictions() {
		setRestrictions(COLOR, reportColorClass == null
										? (reportColorClass = classForName("vrts.reporter.type.ReportColor")) 
										: reportColorClass);
		setRestrictions(PATTERN, linePatternClass == null
										? (linePatternClass = classForName("vrts.reporter.body.chart.LinePattern")) 
										: linePatternClass);
		setRestrictions(WIDTH, integerClass == null
										? (integerClass = classForName("java.lang.Integer")) 
										: integerClass,
										1);
	}

	public LinePattern getPattern() {
		return (LinePattern) getProperty(PATTERN);
	}

	/**
	 * Converts the stored ReportColor through toColor; with no color set the result is null rather
	 * than a default color.
	 */
	public Color getColor() {
		Color color = null;
		Object obj = getProperty(COLOR);
		if (obj != null) { // may be null
			ReportColor c = (ReportColor) obj;
			color = c.toColor();
		}
		return color;
	}

	public int getWidth() {
		return ((Integer) getProperty(WIDTH)).intValue();
	}

	protected AbstractPropertySet newInstance() {
		return new LineStyleProperties();
	}

	
	/**
	 * A null argument is ignored rather than clearing COLOR, so neither overload can reset the
	 * color once it is set; a non-null Color is wrapped in a ReportColor and routed through the
	 * other overload.
	 */
	public void setColor(final Color color) {
		if (color != null) {
			setColor(new ReportColor(color));
		}
	}

	public void setColor(final ReportColor color) {
		if (color != null) {
			setProperty(COLOR, color);
		}
	}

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
