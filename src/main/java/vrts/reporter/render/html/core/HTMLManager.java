/*
 * Lets a type hand out the HTMLProducer that renders it.
 */
package vrts.reporter.render.html.core;

public abstract interface HTMLManager
{
    public HTMLProducer getHTMLObject();
}
