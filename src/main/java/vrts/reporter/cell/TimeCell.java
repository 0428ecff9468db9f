package vrts.reporter.cell;

import vrts.reporter.util.Util;

/**
 * This class displays a number of seconds as hh:mm:ss.
 * @see vrts.reporter.cell.AbstractCell#AbstractCell(java.lang.Object)
 * @see vrts.reporter.cell.DataCell
 * @see vrts.reporter.cell.NumericCell
 * @see vrts.reporter.event.ReportHyperlinkEvent
 */
public class TimeCell extends AbstractCell {
    /**
     * constructor to create a time cell.
     * @param secs number of seconds
     * @param alignment cell alignment value.
     */
    public TimeCell (int secs, int alignment) {
        super(new Integer(secs), null, alignment);

        // The caption is built eagerly here from the stored Integer.
        displayValue    = createDisplayText(getObject());
    }

    /**
     * default constructor.
     * @param secs number of seconds
     */
    public TimeCell (int secs) {
        // This form always uses alignment 0 and no hyperlink event.
        this (secs, 0);
    }

    /**
     * override parent method to provide caption text.
     * @param obj value to display.
     * @return string representation of passed value.
     */
    public String createDisplayText(Object obj) {
        String caption  = null;

        if (obj instanceof Number) {
            // Worked example: for 3725 seconds, hours = 3725 / 3600 = 1, minutes = (3725 - 3600) /
            // 60 = 2 and seconds = 3725 % 60 = 5, shown as 01:02:05. Non-integral Numbers are
            // first truncated by intValue.
            int seconds         = ((Number) obj).intValue();
            int hours           = seconds / 3600;
            int minutes         = (seconds - (hours * 3600)) / 60;
            seconds             = seconds % 60;
            caption             = new StringBuffer().append(Util.zeroFill(hours, 2)).append(":").append(Util.zeroFill(minutes, 2)).append(":").append(Util.zeroFill(seconds, 2)).toString();
        }

        // Anything other than a Number leaves caption null.
        return (caption);
    }

    /**
     * compare to...same value.
     * compare 0 implys we can combine two cells.
     * @param obj other data cell to compare.
     * @return zero if equals, positive value if greater, negative value otherwise.
     */
    public int compareTo (Object obj) {
        // Values are compared as doubles. Only a TimeCell or a Number is accepted; anything else
        // throws ClassCastException.
        Number me       = (Number) getObject();
        Number other    = null;
        if (obj instanceof TimeCell) {
            other           = (Number) ((TimeCell) obj).getObject();
        } else if (obj instanceof Number) {
            other           = (Number) obj;
        }

        if (other != null) {
            double dme      = me.doubleValue();
            double dother   = other.doubleValue();
            if (dme == dother) {
                return (0);
            } else if (dme > dother) {
                return (1);
            } else {
                return (-1);
            }
        } else {
            throw (new ClassCastException ("Cell object not TimeCell or Number"));
        }
    }
}
