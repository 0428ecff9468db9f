/*
 * Extends the segment label settings with a content type and a numeric precision, layering its
 * restrictions and defaults on top of those of SegmentLabelsProperties.
 */
package vrts.reporter.body.chart;

import vrts.reporter.property.AbstractPropertySet;
import vrts.reporter.property.PropertyUtils;

public class PieLabelProperties extends SegmentLabelsProperties {

	public static final String TYPE = "type";
	public static final String PRECISION = "precision";

	static Class pieLabelTypeClass;
	static Class integerClass;
	public void setRestrictions() {
		// Calling the parent first keeps its MODE, POSITION and FONT restrictions before TYPE and
		// PRECISION are added.
		super.setRestrictions();
		setRestrictions(TYPE,
						pieLabelTypeClass == null
										?
										(pieLabelTypeClass =
										classForName("vrts.reporter.body.chart."
														+ "PieLabelType"))
										: pieLabelTypeClass);
		setRestrictions(PRECISION,
						integerClass == null
											?
											(integerClass =
											classForName("java.lang.Integer"))
											: integerClass);
	}

	public void initialize() {
		super.initialize();
		setProperty(TYPE, PieLabelType.PERCENT);
		setProperty(PRECISION, new Integer(0));
		// Must follow super.initialize, which sets POSITION to OUTSIDE; reversing the order would
		// leave pie labels at OUTSIDE instead of HIDDEN by default.
		setProperty(POSITION, SegmentLabelPosition.HIDDEN);
	}

	public PieLabelType getType() {
		return (PieLabelType) getProperty(TYPE);
	}

	public int getPrecision() {
		return PropertyUtils.getAsInt(this, PRECISION);
	}

	public AbstractPropertySet newInstance() {
		return new PieLabelProperties();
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
