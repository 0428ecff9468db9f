package vrts.reporter.body.chart;

import java.util.Hashtable;

/**
 * The rotation of the a chart text item.  The rotations are limited to 0,90,180 and 270 degrees.
 **/
public class ChartTextRotation {

	// the table of pre-defined rotations
	private static Hashtable table = new Hashtable();

	// pre-defined rotations
	public static final ChartTextRotation ROTATE_NONE = new ChartTextRotation("ROTATE_0", 0);
	/**
	 * These constants must stay below the table declaration, because each constructor registers
	 * itself in the table.
	 */
	public static final ChartTextRotation ROTATE_90 = new ChartTextRotation("ROTATE_90", 90);
	public static final ChartTextRotation ROTATE_180 = new ChartTextRotation("ROTATE_180", 180);
	public static final ChartTextRotation ROTATE_270 = new ChartTextRotation("ROTATE_270", 270);
	private String name;
	private int value;
	
	
/**
 * The key is the lower-cased name, so ROTATE_NONE is found as "rotate_0" and not as "rotate_none".
 */
protected ChartTextRotation(String name, int value) {
	
	//  save the rotation
	table.put(name.toLowerCase(), this);
	this.name = name;
	this.value = value;
}
/**
 * Return an appropriate ChartTextRotation class defined by the rotation parameter. 
 * @param rotation  The type of label rotation degree to return
 * @return vrts.reporter.body.chart.ChartTextRotation the desired label rotation
 */
public static ChartTextRotation decode(String rotation) {
	
	//  try loading a predefined rotation
	ChartTextRotation elt = (ChartTextRotation) table.get(rotation.toLowerCase());
	
	//  only predefined rotations are allowed
	if (elt == null) {
		// Only the four predefined names are accepted, in any case. A plain number such as "90" is
		// rejected, while AxisAnnotationRotation would accept it.
		throw new IllegalArgumentException(rotation+" is not a recognized chart text rotation type");
	}
	
	return elt;
}
/**
 * Return the label rotation name.
 * @return The name of the rotation.
 */
public String toString() {
	return name;
}
public int getDegrees(){
	return value;
}	
}
