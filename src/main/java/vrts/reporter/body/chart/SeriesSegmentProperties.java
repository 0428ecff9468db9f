/*
 * Properties of one chart series segment built on DataCellProperties. Adds a STYLE key for
 * ChartStyleProperties and treats "label" as an alias that reads and writes the inherited "text"
 * property.
 */
package vrts.reporter.body.chart;

import vrts.reporter.cell.DataCellProperties;
import vrts.reporter.property.AbstractPropertySet;

public class SeriesSegmentProperties extends DataCellProperties {

	public static final String STYLE = "style";
	public static final String LABEL = "label";

	public void setRestrictions() {
		// Calls the parent first so its restrictions stay in place before STYLE is added.
		super.setRestrictions();
		setRestrictions(STYLE,
						chartStylePropertiesClass == null
										?
										(chartStylePropertiesClass =
										classForName("vrts.reporter.body.chart."
														+ "ChartStyleProperties"))
										: chartStylePropertiesClass,
						8);
	}

	/**
	 * Only delegates to the base class; the label alias is applied in the getProperty override and
	 * the three-argument setProperty override.
	 */
	public Object setProperty(String key, Object value) {
		return super.setProperty(key, value);
	}

	public void initialize() {
		super.initialize();
	}

	public AbstractPropertySet newInstance() {
		return new SeriesSegmentProperties();
	}

	public String getLabel() {
		return getText();
	}

	public ChartStyleProperties getStyle() {
		return (ChartStyleProperties) getProperty(STYLE);
	}

	// The 'label' alias reads the underlying 'text' property
	static Class chartStylePropertiesClass;
	public Object getProperty(String key) {
		// The match ignores case, so "Label" or "LABEL" also read "text"; a null key throws
		// NullPointerException here.
		if (key.equalsIgnoreCase(SeriesSegmentProperties.LABEL)) {
			key = "text";
		}
		return super.getProperty(key);
	}

	// If the 'Label' alias is set, set the underlying 'Text' property instead

	public Object setProperty(String key, Object value,
							  boolean avoidRecursion) {
		if (key.equalsIgnoreCase(SeriesSegmentProperties.LABEL)) {
			key = "text";
		}
		return super.setProperty(key, value, avoidRecursion);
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
