package vrts.reporter.render.html.core;

/**
 * Non-empty P element, so an end tag is always written.
 */
public class HTMLParagraph extends HTMLObject{

    /**
     * Constructs and initializes a new <code>HTMLParagraph</code>.
     */
    public HTMLParagraph()
    {
        super("P");
    }

}
