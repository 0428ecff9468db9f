package vrts.reporter.render.html.core;

/**
 * A piece of ready-made HTML text (mark-up or entities), written verbatim.
 */
public class HTMLText extends HTMLString {

    public HTMLText(String text) {
        super(text);
    }
}
