package vrts.reporter.render.html.core;

/**
 * Anything that can write itself as HTML mark-up: tags, text, comments, style rules, renderers and
 * whole documents.
 */
public interface HTMLProducer {

    /**
     * Returns the HTML mark-up of this object.
     *
     * @return the HTML text.
     */
    public String toHTML();

    /**
     * Sets whether the mark-up should carry accessibility information. Producers for which this has
     * no meaning ignore it.
     *
     * @param isAccessible true to produce accessible mark-up.
     */
    public void setIsAccessible(boolean isAccessible);
}
