/*
 * Pie chart settings holding one key, LABELS, whose value is a PieLabelProperties set; initialize
 * gives no defaults, so getLabelProperties depends on a label set having been supplied.
 */
package vrts.reporter.body.chart;

import vrts.reporter.property.AbstractPropertySet;
import vrts.reporter.property.LinkedPropertySet;

public class PieChartProperties extends LinkedPropertySet {

	public static final String LABELS = "labels";

	public void initialize() {}

	/**
	 * Filled the first time setRestrictions runs and reused by every later instance.
	 */
	static Class pieLabelPropertiesClass;
	public void setRestrictions() {
		setRestrictions(LABELS,
						pieLabelPropertiesClass == null
										?
										(pieLabelPropertiesClass =
										classForName("vrts.reporter.body.chart."
														+ "PieLabelProperties"))
										: pieLabelPropertiesClass,
						8);
	}

	public PieLabelProperties getLabelProperties() {
		return (PieLabelProperties) getProperty(LABELS);
	}

	public AbstractPropertySet newInstance() {
		return new PieChartProperties();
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
