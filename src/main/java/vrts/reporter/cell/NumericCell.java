package vrts.reporter.cell;

import vrts.reporter.cell.format.CellTypeHandler;
import vrts.reporter.cell.format.NumericCellHandler;
import vrts.reporter.event.ReportHyperlinkEvent;

/**
 * Numeric cell.  contains logic to differentiate the different number types.
 * @see vrts.reporter.cell.AbstractCell#AbstractCell(java.lang.Object)
 * @see vrts.reporter.cell.DataCell
 * @see vrts.reporter.event.ReportHyperlinkEvent
 */
public class NumericCell extends AbstractCell {
///////////////////////////////////////////////////////////////////////////////
//CLASS VARIABLES
///////////////////////////////////////////////////////////////////////////////
    /** always provide same display text. */
    private static final CellTypeHandler FORMATTER      = new NumericCellHandler();

/**
 * creates a numeric cell
 * @param obj number object.
 * @param event interactive event.
 * @param alignment cell alignment value.
 * @see vrts.reporter.event.ReportHyperlinkEvent
 */
    public NumericCell(Number obj, ReportHyperlinkEvent event, int alignment) {
        super(obj, event, alignment);

        // FORMATTER is one NumericCellHandler shared by every NumericCell. Its methods are
        // synchronized, so cells formatting or comparing on several threads take turns on that
        // single object.
        setTypeHandler(FORMATTER);
    }

    /**
     * creates a numeric cell
     * @param obj number object.
     * @param event interactive event.
     * @see vrts.reporter.event.ReportHyperlinkEvent
     */
    public NumericCell(Number obj, ReportHyperlinkEvent event) {
        // The shorter constructors all pass alignment 4.
        this (obj, event, 4);
    }

    /**
     * creates a numeric cell
     * @param obj number object.
     */
    public NumericCell(Number obj) {
        this(obj, null, 4);
    }

    /**
     * creates a numeric cell
     * @param val numeric value.
     * @param event interactive event.
     * @param alignment cell alignment value.
     * @see vrts.reporter.event.ReportHyperlinkEvent
     */
    public NumericCell(int val, ReportHyperlinkEvent event, int alignment) {
        // Primitives are boxed by their own type (Integer, Long, Double), so the type getObject
        // returns follows the constructor that was used.
        this(new Integer(val), event, alignment);
    }

    /**
     * creates a numeric cell
     * @param val numeric value.
     * @param event interactive event.
     * @see vrts.reporter.event.ReportHyperlinkEvent
     */
    public NumericCell(int val, ReportHyperlinkEvent event) {
        this(val, event, 4);
    }

    /**
     * creates a numeric cell
     * @param val numeric value.
     */
    public NumericCell(int val) {
        this(val, null, 4);
    }

    /**
     * creates a numeric cell
     * @param val numeric value.
     * @param event interactive event.
     * @param alignment cell alignment value.
     * @see vrts.reporter.event.ReportHyperlinkEvent
     */
    public NumericCell(long val, ReportHyperlinkEvent event, int alignment) {
        this(new Long(val), event, alignment);
    }

    /**
     * creates a numeric cell
     * @param val numeric value.
     * @param event interactive event.
     * @see vrts.reporter.event.ReportHyperlinkEvent
     */
    public NumericCell(long val, ReportHyperlinkEvent event) {
        this(val, event, 4);
    }

    /**
     * creates a numeric cell
     * @param val numeric value.
     */
    public NumericCell(long val) {
        this(val, null, 4);
    }

    /**
     * creates a numeric cell
     * @param val numeric value.
     * @param event interactive event.
     * @param alignment cell alignment value.
     * @see vrts.reporter.event.ReportHyperlinkEvent
     */
    public NumericCell(double val, ReportHyperlinkEvent event, int alignment) {
        this(new Double(val), event, alignment);
    }

    /**
     * creates a numeric cell
     * @param val numeric value.
     * @param event interactive event.
     * @see vrts.reporter.event.ReportHyperlinkEvent
     */
    public NumericCell(double val, ReportHyperlinkEvent event) {
        this(val, event, 4);
    }

    /**
     * creates a numeric cell
     * @param val numeric value.
     */
    public NumericCell(double val) {
        this(val, null, 4);
    }

	/**
	 * compareTo
	 *
	 * @param	obj - NumericCell or Number object to compare to
	 * @return	int - returns -1 for <, 0 for =, 1 for >
	 */
	public int compareTo (Object obj) {
		// Both sides go through doubleValue, so Integer 5 and Double 5.0 compare equal, but longs
		// beyond 2^53 can collide: 9007199254740992 and 9007199254740993 compare as 0. A NaN on
		// either side returns -1. Only a NumericCell or a Number is accepted; other cells,
		// LevelCell included, throw ClassCastException.
		Number me		= (Number) getObject();
		Number other	= null;
		if (obj instanceof NumericCell) {
			other			= (Number) ((NumericCell) obj).getObject();
		} else if (obj instanceof Number) {
			other			= (Number) obj;
		}

		if (other != null) {
			double dme		= me.doubleValue();
			double dother	= other.doubleValue();
			if (dme == dother) {
				return (0);
			} else if (dme > dother) {
				return (1);
			} else {
				return (-1);
			}
		} else {
			throw (new ClassCastException ("Cell object not NumericCell or Number"));
		}
	}

    /**
     * return standard text
     * @return accessible name
     */
    public String getAccessibleName() {
        // The superclass name is kept whole, and only the leading "Value is " is added.
        StringBuffer sb = new StringBuffer();
        sb.append("Value is ");
        sb.append(super.getAccessibleName());

        return (sb.toString());
    }

}
