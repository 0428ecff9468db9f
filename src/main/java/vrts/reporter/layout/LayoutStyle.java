/*
 * Fixed set of two layout styles; the constructor is private, so GRID and TABLE are the only
 * instances and may be compared by identity.
 */
package vrts.reporter.layout;

public final class LayoutStyle {
    private static final String GRID_NAME = "GRID";
    public static final LayoutStyle GRID = new LayoutStyle(GRID_NAME);

    private static final String TABLE_NAME = "TABLE";
    public static final LayoutStyle TABLE = new LayoutStyle(TABLE_NAME);

    private String m_name = null;

    private LayoutStyle(String name) {
        m_name = name;
    }

    public static LayoutStyle getDefault() {
        return GRID;
    }

    /**
     * Names match regardless of case, so "table" gives TABLE, while an unknown name such as "list"
     * gives null. A null argument throws NullPointerException.
     */
    public static LayoutStyle decode(String style) {
        LayoutStyle result = null;

        if (style.equalsIgnoreCase(GRID_NAME)) {
            result = GRID;
        }
        else if (style.equalsIgnoreCase(TABLE_NAME)) {
            result = TABLE;
        }

        return result;
    }

    public String toString() {
        return (m_name + " Layout");
    }
}
