package vrts.reporter.cell.format;

import vrts.reporter.cell.AbstractCell;
import vrts.reporter.cell.DataCell;

/**
 * Base interface for all cell type handlers
 *
 * This interface should be only used by cell themselves. the same object can be
 * shared as a singleton by all cell classes of the same type.
 */
public interface CellTypeHandler {
	/**
	 * set display value
	 *
	 * @param	obj cell object to use
	 * @return	String value of object for display
	 */
	public String createDisplayText(Object obj);

	/**
	 * setup cell before using it. you are allowed to set the
	 * renderer using cell.setRenderer(TableCellRenderer) if using
	 * text is not adequate
	 *
	 * @param	cell cell to format
	 */
	public void format( AbstractCell cell);

    /**
     * compare two objects
     * @param cell DataCell other cell, could be the same class of just a value
     * @param obj object to compare
     * @return int 0 == 0, 1 == greater, -1 == less
     */
	public int compare( DataCell cell, Object obj);
}
