package vrts.reporter.body.chart;

import vrts.reporter.property.AbstractPropertySet;
import vrts.reporter.property.LinkedPropertySet;

/**
 * Settings of the CANDLE and CANDLE_COMPLEX chart types: the maximum width of a candle.
 */
public class CandleChartProperties extends LinkedPropertySet {

	public static final String MAX_WIDTH = "maxWidth";

	/**
	 * MAX_WIDTH gets no default, so getMaxWidth returns -1 (unset) until a value is set.
	 */
	public void initialize() {}

	static Class integerClass;

	public void setRestrictions() {
		setRestrictions(MAX_WIDTH,
						integerClass == null
										? (integerClass = classForName("java.lang.Integer"))
										: integerClass);
	}

	/**
	 * @return the maximum candle width, or -1 when none is set
	 */
	public int getMaxWidth() {
		Integer width = (Integer) getProperty(MAX_WIDTH);
		return (width == null) ? -1 : width.intValue();
	}

	public AbstractPropertySet newInstance() {
		return new CandleChartProperties();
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
