package vrts.reporter.body.chart;

import java.util.Hashtable;

/**
 * Line pattern enumerated type. Predefined constants are available
 * for each pattern.
 */
public class LinePattern {

	static public final int VAL_NONE = 0;
	static public final int VAL_SOLID = 1;
	static public final int VAL_LONG_DASH = 2;
	static public final int VAL_SHORT_DASH = 3;
	static public final int VAL_LSL_DASH = 4;
	static public final int VAL_DASH_DOT = 5;

	/**
	 * A table of all the line patterns, keyed by lower-case name.
	 */
	private static Hashtable table = new Hashtable(11);

	/** The integer value this object represents. */
	int pattern;

	/** The string value this object represents. */
	String string;

	/**
	 * These constants are not final; reassigning one does not change what decode returns for its
	 * name.
	 */
	public static LinePattern DASH_DOT = new LinePattern("DashDot",
		VAL_DASH_DOT);

	public static LinePattern LONG_DASH =
			new LinePattern("LongDash", VAL_LONG_DASH);

	public static LinePattern LSL_DASH = new LinePattern("LSLDash", VAL_LSL_DASH);

	public static LinePattern NONE = new LinePattern("None", VAL_NONE);

	public static LinePattern SHORT_DASH =
			new LinePattern("ShortDash", VAL_SHORT_DASH);

	public static LinePattern SOLID = new LinePattern("Solid", VAL_SOLID);

	protected LinePattern(String string, int pattern) {
		this.pattern = pattern;
		this.string = string;
		table.put(string.toLowerCase(), this);
	}

	/**
	 * Unlike LegendType, an unknown name returns null instead of throwing; a null name throws
	 * NullPointerException.
	 */
	public static LinePattern decode(String s) {
		return (LinePattern) table.get(s.toLowerCase());
	}

	/**
	 * The VAL_ code for this pattern, for example 5 for DASH_DOT.
	 */
	public int getPatternValue() {
		return pattern;
	}

	public LinePattern getCanonical() {
		return this;
	}

	public String toString() {
		return string;
	}

}
