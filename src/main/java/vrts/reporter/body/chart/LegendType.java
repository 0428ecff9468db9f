/*
 * Enumerated legend types kept as two singletons, registered by lower-cased name so decode maps
 * text back to the same object.
 */
package vrts.reporter.body.chart;

import java.util.Hashtable;

/**
 * LegendType enumerated type.  Predefined constants are available
 * for each legend type.
 *
 */

public class LegendType {

	/**
	 * Declared before the constants so the table already exists when their constructors register
	 * in it during class initialization.
	 */
	private static Hashtable table = new Hashtable();

	public static final LegendType SIMPLE_LEGEND =
		new LegendType("Simple");
	public static final LegendType TABLE_LEGEND =
		new LegendType("Table");

	private String name;

	private LegendType(String name) {
		table.put(name.toLowerCase(), this);
		this.name = name;
	}

	public static LegendType decode(String s) {
		LegendType t = (LegendType)table.get(s.toLowerCase());
		if (t == null)
			throw new
				IllegalArgumentException(s +
							 " is not not a recognized "
							 + "Legend type");
		return t;
	}

	public String toString() {
		return name;
	}

}
