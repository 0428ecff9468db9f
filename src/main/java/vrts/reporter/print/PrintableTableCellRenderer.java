/*
 * Adds to Swing's TableCellRenderer a second component lookup for printing a table cell.
 */
package vrts.reporter.print;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * A table cell renderer that gives a component meant for printing a cell.
 */
public interface PrintableTableCellRenderer extends TableCellRenderer
{
	/**
	 * Takes the arguments of getTableCellRendererComponent plus isSwingComponent, the name of
	 * CellPrinter.print's on-screen (WYSIWYG) flag, so one renderer can serve both screen and
	 * print.
	 */
	public Component getPrintableTableCellRendererComponent(JTable table,
	                                                        Object value,
	                                                        boolean isSelected,
	                                                        boolean hasFocus,
	                                                        int row,
	                                                        int column,
	                                                        boolean isSwingComponent);
} //PrintableTableCellRenderer
