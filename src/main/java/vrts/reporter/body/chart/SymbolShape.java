package vrts.reporter.body.chart;

import java.util.Hashtable;

/**
 * Symbol shape enumerated type. Predefined constants are available for each
 * shape.
 */
public class SymbolShape {

	// Static constants
	static public final int VAL_NONE = 0;
	static public final int VAL_DOT = 1;
	static public final int VAL_BOX = 2;
	static public final int VAL_TRIANGLE = 3;
	static public final int VAL_DIAMOND = 4;
	static public final int VAL_STAR = 5;
	static public final int VAL_VLINE = 6;
	static public final int VAL_HLINE = 7;
	static public final int VAL_CROSS = 8;
	static public final int VAL_CIRCLE = 9;
	static public final int VAL_SQUARE = 10;

	/**
	 * A table of all the symbol shapes, keyed by lower-case name.
	 */
	private static Hashtable table = new Hashtable(11);

	/** The integer value this object represents. */
	int shape;

	/** The string value this object represents. */
	String string;

	/**
	 * The predefined symbol shapes.
	 */
	public static SymbolShape BOX = new SymbolShape("Box", VAL_BOX);

	/**
	 * Like BOX above, these constants are not final; reassigning one leaves the old object
	 * registered under its name.
	 */
	public static SymbolShape CIRCLE = new SymbolShape("Circle", VAL_CIRCLE);

	public static SymbolShape CROSS = new SymbolShape("Cross", VAL_CROSS);

	public static SymbolShape DIAMOND = new SymbolShape("Diamond", VAL_DIAMOND);

	public static SymbolShape DOT = new SymbolShape("Dot", VAL_DOT);

	public static SymbolShape HLINE = new SymbolShape("HLine", VAL_HLINE);

	public static SymbolShape NONE = new SymbolShape("None", VAL_NONE);

	public static SymbolShape SQUARE = new SymbolShape("Square", VAL_SQUARE);

	public static SymbolShape STAR = new SymbolShape("Star", VAL_STAR);

	public static SymbolShape TRIANGLE = new SymbolShape("Triangle", VAL_TRIANGLE);

	public static SymbolShape VLINE = new SymbolShape("VLine", VAL_VLINE);

	/**
	 * Protected so subclasses can add shapes; a duplicate lower-cased name replaces the earlier
	 * entry.
	 */
	protected SymbolShape(String string, int shape) {
		this.shape = shape;
		this.string = string;
		table.put(string.toLowerCase(), this);
	}

	/**
	 * Unknown names return null rather than throwing, unlike LegendType; lookup ignores case and a
	 * null name throws NullPointerException.
	 */
	public static SymbolShape decode(String s) {
		return (SymbolShape) table.get(s.toLowerCase());
	}

	/**
	 * The VAL_ code for this shape, from 0 for NONE to 10 for SQUARE; STAR gives 5.
	 */
	public int getShapeValue() {
		return shape;
	}

	public SymbolShape getCanonical() {
		return this;
	}

	public String toString() {
		return string;
	}

}
