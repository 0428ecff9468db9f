package vrts.reporter.body.chart;

import java.util.Hashtable;

/**
 * The rotation of the AxisAnnotationLabels.  In addition to the predefined types, the user can 
 * set the rotation to any angle via a double.
 **/
public class AxisAnnotationRotation {
	
	// the table of pre-defined rotations
	private static Hashtable table = new Hashtable();
	
	// pre-defined rotations
	public static final AxisAnnotationRotation ROTATE_NONE = new AxisAnnotationRotation("ROTATE_NONE", 0.0);
	/**
	 * These constants must stay below the table declaration, because each constructor registers
	 * itself in the table.
	 */
	public static final AxisAnnotationRotation ROTATE_90 = new AxisAnnotationRotation("ROTATE_90", 90.0);
	public static final AxisAnnotationRotation ROTATE_180 = new AxisAnnotationRotation("ROTATE_180", 180.0);
	public static final AxisAnnotationRotation ROTATE_270 = new AxisAnnotationRotation("ROTATE_270", 270.0);
	
	private String m_name;
	private double m_degrees;
	
/**
 * Every instance is stored under its lower-cased name, including instances that decode creates. A
 * later decode of the same value reuses it, and an equal name replaces the earlier entry.
 */
protected AxisAnnotationRotation(String name, double degreesRotation) {
	
	//  save the rotation 
	table.put(name.toLowerCase(), this);
	m_name = name;
	m_degrees = degreesRotation;
}
/**
 * decode a rotation in degrees
 * @param rotation  The type of label rotation degree to return
 * @return vrts.reporter.body.chart.AxisAnnotationRotation the desired label rotation
 */
public static AxisAnnotationRotation decode(String rotation) {
	
	//  try loading a predefined rotation
	AxisAnnotationRotation elt = lookupRotation(rotation);
	
	//  if not found, check to see if we can create one from a double
	if (elt == null) {
		// Input that is neither a predefined name nor a number throws NumberFormatException here.
		double degreesRotation = Double.valueOf(rotation).doubleValue();
		// The name comes from the double, so "45" and "45.0" both become "ROTATE_45.0" and share
		// one instance. "90" becomes "ROTATE_90.0", which is a new instance separate from
		// ROTATE_90.
		String name = "ROTATE_" + degreesRotation;
		
		//  maybe we've created this rotation before, look for it
		elt = lookupRotation(name);
		
		//  still haven't been created, so create it...
		if (elt == null) {
			elt = new AxisAnnotationRotation(name, degreesRotation);
		}
	}
	
	return elt;
}
/**
 * Lookup a predefined rotation, return null if not found
 */
private static AxisAnnotationRotation lookupRotation(String rotation) {
	
	return (AxisAnnotationRotation) table.get(rotation.toLowerCase());
}
/**
 * Return the label rotation name or degree.
 * @return The name of the label type.
 */
public String toString() {
	return m_name;
}	
/**
 * Rotation in degrees
 * @return rotation in degrees
 */
public double toDegrees() {
	return m_degrees;
}
/**
 * Rotation in radians
 * @return rotation in radians
 */
public double toRadians() {
	return convertDegreesToRadians(m_degrees);
}
/**
 * Converts a rotation in degrees to radians
 * @return rotation in radians
 */
public static double convertDegreesToRadians(double degrees) {
	// For example, 90 degrees gives PI/2, about 1.5708.
	return (degrees * Math.PI / 180);
}
}
