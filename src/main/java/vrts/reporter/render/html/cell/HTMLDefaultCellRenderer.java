package vrts.reporter.render.html.cell;

import vrts.reporter.render.html.core.HTMLProducer;

/**
 * A basic HTML renderer for default table cells.
 */
public class HTMLDefaultCellRenderer extends AbstractHTMLCellRenderer {
    /** Create an HTMLProducer for the table cell
     * @return HTMLProducer
     */
    public HTMLProducer getHTMLObject() {
        // Adds no behaviour and returns the cell built and cached by the base class.
        return super.getHTMLObject();
    }
}
