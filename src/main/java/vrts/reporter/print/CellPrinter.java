package vrts.reporter.print;

import com.klg.jclass.page.JCPageTable;

import javax.swing.CellRendererPane;
import javax.swing.JTable;

/**
 * A table cell renderer that prints a cell's value straight into a printed table cell.
 */
public interface CellPrinter
{
	/**
	 * Prints the value into the cell's frame and sets the cell background. The flag is set when
	 * the renderer components are used as on screen (WYSIWYG).
	 */
	public void print(JCPageTable.Cell cell,
	                  CellRendererPane pane,
	                  JTable table,
	                  Object value,
	                  boolean isSwingComponent);
} //CellPrinter
