/*
 * Enumerates the three ways a chart's accessible description can be exposed: none, a longdesc
 * attribute, or a separate description link. Each constant registers itself under its lowercase
 * name, so decode can look it up by name regardless of case.
 */
package vrts.reporter.render.html.chart;

import java.util.Hashtable;

public class HTMLChartAccDescType {
	private static final Hashtable m_table;
	public static final HTMLChartAccDescType NONE;
	public static final HTMLChartAccDescType LONGDESC;
	public static final HTMLChartAccDescType DLINK;
	private final String m_name;

	static {
		// The table must exist before the constants below are built, because each constructor puts
		// itself into it.
		m_table = new Hashtable(3);
		NONE = new HTMLChartAccDescType("None");
		LONGDESC = new HTMLChartAccDescType("LongDesc");
		DLINK = new HTMLChartAccDescType("DLink");
	}

	private HTMLChartAccDescType(String name) {
		m_name = name;
		m_table.put(name.toLowerCase(), this);
	}

	/**
	 * Lookup ignores case, so "dlink" and "DLINK" both give DLINK. An unknown name gives null, and
	 * a null name throws NullPointerException from toLowerCase.
	 */
	public static HTMLChartAccDescType decode(String name) {
		HTMLChartAccDescType type = (HTMLChartAccDescType) m_table.get(name
				.toLowerCase());
		return type;
	}

	public static HTMLChartAccDescType getDefault() {
		return LONGDESC;
	}

	public String toString() {
		return m_name;
	}
}
