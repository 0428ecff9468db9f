package vrts.reporter.render.html.core;

/**
 * Type-safe values of the FRAME "scrolling" attribute.
 */
public final class HTMLFrameConstants {

    public static final HTMLFrameConstants SCROLL_AUTO = new HTMLFrameConstants("auto");

    public static final HTMLFrameConstants SCROLL_YES = new HTMLFrameConstants("yes");

    public static final HTMLFrameConstants SCROLL_NO = new HTMLFrameConstants("no");

    private final String m_value;

    private HTMLFrameConstants(String value) {
        m_value = value;
    }

    /**
     * @return the attribute value, e.g. "auto".
     */
    public String toString() {
        return m_value;
    }
}
