package vrts.reporter.render.html.table;

import vrts.reporter.render.html.core.HTMLTableCell;

/**
 * A renderer that draws one cell of an HTML table.
 */
public interface HTMLTableCellRenderer {

    /**
     * @return the table cell showing the renderer's current value.
     */
    public HTMLTableCell getTableCell();
}
