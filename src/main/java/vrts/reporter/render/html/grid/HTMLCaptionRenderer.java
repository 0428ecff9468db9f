package vrts.reporter.render.html.grid;

import vrts.reporter.body.grid.Caption;
import vrts.reporter.render.html.cell.HTMLDefaultCellRenderer;

/**
 * Renders the caption of a grid as a table cell, with the caption's text, font, colours,
 * alignment and hyperlink.
 */
public class HTMLCaptionRenderer extends HTMLDefaultCellRenderer {

    /**
     * Sets the caption to render; the next getTableCell() builds a new cell for it.
     */
    public void setCaption(Caption caption) {
        setCellValue(caption);
        resetTableCell();
    }
}
