package vrts.reporter.body.chart;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Wrapper class for an axis value, either numeric or date.  No setter methods needed
 * since values are immutable.
 */
public class AxisValue {
	
	// the value
	private double m_value;
	private static final SimpleDateFormat FORMATER = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	static {
		// Lenient parsing lets out-of-range fields roll over, so month 13 becomes January of the
		// following year.
		FORMATER.setLenient(true);
	}
/**
 * AxisValue constructor.
 * @param date java.util.Date
 */
public AxisValue(Date date) {
	// A date is kept as epoch milliseconds in the double. A date and a number with the same value
	// are therefore equal.
	m_value = date.getTime();
}
/**
 * AxisValue constructor.
 * @param value java.lang.Double
 */
public AxisValue(Double value) {
	this(value.doubleValue());
}
/**
 * AxisValue constructor.
 * @param value double
 */
public AxisValue(double value) {
	m_value = value;
}
/**
 * AxisValue constructor
 * @param value String, either a date or a number
 */
public AxisValue(String value) {
	Date date = null;
	try {
		// The string is tried as a date first. "12.5" fails at the first '-', throws
		// ParseException and is parsed as the number 12.5 below.
		synchronized (FORMATER) {
			date = FORMATER.parse(value);
		}
	} catch (ParseException e) {
		// not a date, parsed as a number below
	}
	if (date != null) {
		m_value = date.getTime();
	} else {
		// A string that is neither a date nor a number throws NumberFormatException from here.
		m_value = (new Double(value)).doubleValue();
	}
}
/**
 * Creates an AxisValue from a date or number string.
 * @return an AxisValue class
 * @param value String
 */
public static AxisValue decode(String value) {
	return new AxisValue(value);
}
/**
 * Returns the value as a string
 * @return the string form of the double value
 */
public String toString() {
	return String.valueOf(getValue());
}
/**
 * Compare two axis value, returns true if equal. Needed for Composite
 * @param o java.lang.Object  The object to compare.
 * @return boolean - returns true of this and the parm object are equal
 */
public boolean equals(Object o) {
	if (o==this) return true;
	
	if (o instanceof AxisValue) {
		// The raw doubles are compared with ==, so 0.0 equals -0.0 and two separate NaN values are
		// never equal.
		return (((AxisValue)o).getValue() == getValue());
	}
	
	return false;
}
/**
 * Returns a hash code consistent with equals.
 * @return int hash code of the axis value
 */
public int hashCode() {
	double v = getValue();
	if (v == 0.0) v = 0.0;
	long bits = Double.doubleToLongBits(v);
	return (int)(bits ^ (bits >>> 32));
}
/**
 * Return the axis value represented as a double or as it's millisecond value.
 * This method always returns a value regardless
 * if the value was created as a Double or a Date.
 * @return a double value of the axis value.
 */
public double getValue() {
	return m_value;
}
/**
 * Return the axis value represented as a double or as it's millisecond value.
 * This method always returns a value regardless
 * if the value was created as a Double or a Date.
 * @return a double value of the axis value.
 */
public double doubleValue() {
	return m_value;
}
/**
 * Return the axis value represented as a long or as it's millisecond value.
 * This method always returns a value regardless
 * if the value was created as a Double or a Date.
 * @return a long value of the axis value.
 */
public long longValue() {
	// The cast truncates toward zero, so 12.9 becomes 12. dateValue uses this, which drops any
	// fraction of a millisecond.
	return (long)m_value;
}
/**
 * Return the axis value represented in it's Date format.
 * @return the date of the AxisValue
 */
public Date dateValue() {
	return new Date(longValue());
}
}
