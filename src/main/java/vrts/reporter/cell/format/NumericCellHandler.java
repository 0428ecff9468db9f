package vrts.reporter.cell.format;

import javax.swing.SwingConstants;

import vrts.reporter.ReportContext;
import vrts.reporter.cell.AbstractCell;
import vrts.reporter.cell.DataCell;

/**
 * Provide default implementation for Numeric cells
 *
 * @see CellTypeHandler
 */
public class NumericCellHandler
	extends DefaultCellHandler {

	/**
	 * set display value
	 *
	 * @param	obj cell object to use
	 * @return	String value of object for display
	 */
    public synchronized String createDisplayText(Object obj) {
    	if (obj instanceof Number) {
    		// Formatting follows the resources of the calling thread, so the same Number can
    		// render differently on threads with different resources.
    		return ReportContext.getCurrentThreadsResources().formatNumber((Number)obj);
    	} else
    		return super.createDisplayText(obj);
    }

	/**
	 * setup cell before using it. you are allowed to set the
	 * renderer using cell.setRenderer(TableCellRenderer) if using
	 * text is not adequate
	 *
	 * @param	cell cell to format
	 */
	public synchronized void format( AbstractCell cell){
		// Every cell this handler formats is right-aligned, whatever alignment it was built with.
		cell.setHorizontalAlignment(SwingConstants.RIGHT);
	}


	/**
	 * compare two objects
	 *
	 * @param	lhs cell to compare
	 * @param	rhs cell or a Number object to compare to
	 * @return	int -1 if lhs is less than rhs, 1 if lhs is greater than rhs, 0 otherwise
	 */
	public synchronized int compare( DataCell lhs, Object rhs) {
		// Either side may be a DataCell or a bare value, and both are unwrapped first. A side that
		// is not a Number throws ClassCastException; a NaN on either side returns -1.
		Number me =  getValueAsNumber( lhs);
		Number other = getValueAsNumber( rhs);

		if (me == null || other == null) {
            throw new ClassCastException ("Cell object not NumericCell or Number");
		}

		double dme		= me.doubleValue();
		double dother	= other.doubleValue();
		if (dme == dother) {
			return (0);
		} else if (dme > dother) {
			return (1);
		} else {
			return (-1);
		}
	}


	/**
	 * return the underlining value as a Number
	 *
	 * result could be null
	 */
	protected Number getValueAsNumber( Object obj) {
		// This unwraps one level only and returns null for null or non-Number input.
		Number result = null;
		if (obj instanceof DataCell) {
			obj = ((DataCell)obj).getObject();
		}
		if (obj instanceof Number) {
			result = (Number)obj;
		}
		return result;
	}
}
