package vrts.reporter.cell.format;

import vrts.reporter.cell.AbstractCell;
import vrts.reporter.cell.DataCell;

/**
 * Provide default implementation for cell type handling.
 *
 * @see CellTypeHandler
 */
public class DefaultCellHandler
	implements	CellTypeHandler {

	/**
	 * set display value
	 *
	 * @param	obj cell object to use
	 * @return	String value of object for display
	 */
    public synchronized String createDisplayText(Object obj) {
		// A null object shows as an empty caption instead of throwing.
		return (obj == null?"":obj.toString());
    }

	/**
	 * setup cell before using it. you are allowed to set the
	 * renderer using cell.setRenderer(TableCellRenderer) if using
	 * text is not adequate
	 *
	 * @param	cell cell to format
	 */
	public void format( AbstractCell cell){
	}

	/**
	 * compareTo
	 *
	 * @param	obj - Object to compare to
	 * @return	int - returns a negative value for <, 0 for =, a positive value for >
	 */
	public synchronized int compare( DataCell myCell, Object obj){
		// This compares the text forms, so order is alphabetic, not numeric: "10" sorts before
		// "9". A null obj, or a null object inside either cell, throws NullPointerException.
		String s1 = myCell.getObject().toString(); //toString should return the same
		String	s2;
		if (obj instanceof DataCell) {
	    	s2 = ((DataCell)obj).getObject().toString();
		} else {
			s2 = obj.toString();
		}
		return s1.compareTo(s2);
	}
}
