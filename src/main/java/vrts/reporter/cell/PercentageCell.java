package vrts.reporter.cell;

import vrts.reporter.cell.format.PercentCellHandler;
import vrts.reporter.event.ReportHyperlinkEvent;

/**
 * Percentage Cell.<br><br>
 * holds the ratio value / total and displays it as a percentage.
 * @see vrts.reporter.cell.AbstractCell#AbstractCell(java.lang.Object)
 * @see vrts.reporter.cell.DataCell
 * @see vrts.reporter.cell.NumericCell
 * @see vrts.reporter.event.ReportHyperlinkEvent
 */
public class PercentageCell extends AbstractCell {
///////////////////////////////////////////////////////////////////////////////
//PRESENTATION
///////////////////////////////////////////////////////////////////////////////
    /** shows how to format percent values. */
    private static final PercentCellHandler FORMATTER   = new PercentCellHandler();
    /** number of decimal places to display. */
    private int myPrecision                             = 0;

    /**
     * create percentage cell.
     * @param value value to display.
     * @param total total value.
     * @param event interactive event.
     * @param alignment cell alignment value.
     * @see vrts.reporter.event.ReportHyperlinkEvent
     */
    public PercentageCell(double value, double total, ReportHyperlinkEvent event, int alignment) {
        // The stored value is value / total: value 25 of total 100 stores 0.25. This is double
        // division, so a total of 0 does not throw; it gives NaN when value is also 0 and an
        // infinity otherwise.
        super(new Double(value / total), event, alignment);

        setTypeHandler(FORMATTER);
    }

    /**
     * create percentage cell.
     * @param value value to display.
     * @param total total value.
     * @param event interactive event.
     * @see vrts.reporter.event.ReportHyperlinkEvent
     */
    public PercentageCell(double value, double total, ReportHyperlinkEvent event) {
        // Both shorter constructors pass alignment 4.
        this(value, total, event, 4);
    }

    /**
     * create percentage cell.
     * @param value value to display.
     * @param total total value.
     */
    public PercentageCell(double value, double total) {
        this(value, total, null, 4);
    }

    /**
     * setPrecision allows a new precision setting to be applied.
     * @param newPrecision new precision setting.
     */
    public void setPrecision (int newPrecision) {
        myPrecision     = newPrecision;
        // displayValue is dropped so the caption made at the old precision is not kept.
        displayValue    = null;
    }

    /**
     * create the percent display using the current precision.
     * @return percentage caption display.
     */
    public String createDisplayText(Object obj) {
        // This uses the cell's own precision, not the 0 that the handler's one-argument
        // createDisplayText applies.
        return(FORMATTER.createDisplayText(obj, myPrecision));
    }
}
