package vrts.reporter.body.chart;

import java.util.Hashtable;

/**
 * The methods that can be used to annotate the Axes.
 **/
public class AxisAnnotationMethod {
	/**
	 * This must be declared before the constants. Statics run in textual order, and each
	 * constructor stores itself here, so a null table would fail class initialization.
	 */
	private static Hashtable table = new Hashtable();
	public static final AxisAnnotationMethod VALUE = new AxisAnnotationMethod("Value");
	public static final AxisAnnotationMethod TIME_LABELS =new AxisAnnotationMethod("TimeLabels");
	public static final AxisAnnotationMethod POINT_LABELS =new AxisAnnotationMethod("PointLabels");
	public static final AxisAnnotationMethod VALUE_LABELS = new AxisAnnotationMethod("ValueLabels");
	public static final AxisAnnotationMethod DATE_LABELS = new AxisAnnotationMethod("DateLabels");
	private String name;
protected AxisAnnotationMethod(String name) {
	table.put(name.toLowerCase(), this);
	this.name = name;
}
/**
 * Access the label types by the name of the label type.
 * @param type  The type of label to return
 * @return vrts.reporter.body.chart.AxisAnnotationMethod the desired label type
 */
public static AxisAnnotationMethod decode(String type) {
	// The lookup ignores case, so "timelabels" and "TIMELABELS" both give TIME_LABELS. A null type
	// throws NullPointerException.
	AxisAnnotationMethod elt=(AxisAnnotationMethod) table.get(type.toLowerCase());
	if (elt == null) {
		throw new IllegalArgumentException(type+" is not not a recognized axis label type");
	}
	return elt;
}
/**
 * Return the label type name.
 * @return The name of the label type.
 */
public String toString() {
	return name;
}
}
