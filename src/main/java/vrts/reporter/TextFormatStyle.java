package vrts.reporter;

/**
 * Type-safe styles of inline text formatting: HTML markup in texts is
 * interpreted, or texts are shown as they are (NONE).
 */
public class TextFormatStyle {

    public static final TextFormatStyle HTML = new TextFormatStyle("HTML");
    public static final TextFormatStyle NONE = new TextFormatStyle("NONE");

    private final String name;

    private TextFormatStyle(String name) {
        this.name = name;
    }

    /**
     * @return the style of that name (case-insensitive), or null if unknown
     */
    public static TextFormatStyle decode(String s) {
        if (HTML.name.equalsIgnoreCase(s.trim()))
            return HTML;
        if (NONE.name.equalsIgnoreCase(s.trim()))
            return NONE;
        return null;
    }

    public String toString() {
        return name;
    }
}
