package vrts.reporter.body.chart;

import java.util.Hashtable;

/**
 * Where an axis crosses the plot: at the minimum, the maximum or the origin of the other axis, or
 * chosen automatically. The constants are singletons and are compared with ==.
 */
public class AxisPlacement {

	private static Hashtable table = new Hashtable();

	/**
	 * Must stay below table: the constructor registers each constant in it during class
	 * initialization.
	 */
	public static final AxisPlacement AUTOMATIC = new AxisPlacement("Automatic");
	public static final AxisPlacement MIN = new AxisPlacement("Min");
	public static final AxisPlacement MAX = new AxisPlacement("Max");
	public static final AxisPlacement ORIGIN = new AxisPlacement("Origin");

	private String name;

	private AxisPlacement(String name) {
		table.put(name.toLowerCase(), this);
		this.name = name;
	}

	/**
	 * Ignores case; unknown names throw IllegalArgumentException.
	 */
	public static AxisPlacement decode(String s) {
		AxisPlacement p = (AxisPlacement)table.get(s.toLowerCase());
		if (p == null)
			throw new IllegalArgumentException(s + " is not a recognized axis placement");
		return p;
	}

	public String toString() {
		return name;
	}
}
