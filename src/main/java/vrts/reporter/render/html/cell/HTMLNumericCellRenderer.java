package vrts.reporter.render.html.cell;

import vrts.reporter.render.html.core.Alignment;
import vrts.reporter.render.html.core.HTMLTableCell;

/**
 * A basic HTML renderer for numeric table cells.
 */
public class HTMLNumericCellRenderer extends AbstractHTMLCellRenderer
{
    /** Create an HTMLTableCell that contains a decorated String representation of a numeric cell
     * @return HTMLTableCell
     */
    public HTMLTableCell getTableCell() {
        final HTMLTableCell cell = super.getTableCell();
        // This is set after the base class builds the cell, so it overrides any DataCell
        // alignment. addTooltipMarker has already seen the earlier alignment.
        cell.setAlignment(Alignment.ALIGN_RIGHT);
        return cell;
    }
}
