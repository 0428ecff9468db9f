package vrts.reporter.render.swing.grid;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.StringTokenizer;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import vrts.reporter.ThreadResources;
import vrts.reporter.body.grid.GridModel;
import vrts.reporter.body.grid.GridProperties;
import vrts.reporter.cell.DataCell;
import vrts.reporter.event.ReportHyperlinkListener;
import vrts.reporter.render.swing.CellRendererFactory;
import vrts.reporter.render.swing.DefaultHyperlinkActivator;
import vrts.reporter.render.swing.KeyActionManager;
import vrts.reporter.render.swing.table.TableKeyActionManager;
import vrts.reporter.type.RowHeight;

/**
 * Table that shows a GridModel without grid lines or row selection. Columns are sized to their
 * content, and link cells are handled by the hyperlink activator.
 */
public class DefaultGridRenderer extends JTable {

	protected GridModel gModel;
	// This is the hyperlink manager object associated with this table cells.
	private DefaultHyperlinkActivator hyperlinkManager;
	private KeyActionManager m_keyActionManager;
	private FontMetrics fontMetrics;
	// The height of one line, which a row height given in lines multiplies.
	private int lineHeight;

	/**
	 * Constructor for the DefaultGridRenderer object
	 */
	public DefaultGridRenderer() {
		// Font metrics are taken once, from the font at construction. Later font changes do not
		// affect column-width estimates. The key manager needs the hyperlink manager, so it is
		// created last.
		setDefaultProperties();
		lineHeight = super.getRowHeight();
		hyperlinkManager = new DefaultHyperlinkActivator(this);
		fontMetrics = this.getFontMetrics(getFont());
		m_keyActionManager = new TableKeyActionManager(this, hyperlinkManager);
	}


	/**
	 *  Sets the model attribute of the DefaultGridRenderer object
	 *
	 *@param  gModel  The new model value
	 */
	public void setModel(final GridModel gModel) {
		// The parent handles the model first; grid-specific sizing and colours are then taken from
		// the model's properties.
		super.setModel(gModel);
		if (!(gModel instanceof GridModel)) {
			this.gModel = null;
			return;
		}

		this.gModel = gModel;
		this.gModel.setIsEditable(true);

		// properties specific to a grid drawing
		determineRowHeight();
		setForeground(this.gModel.getProperties().getForeground());
		setBackgroundColor();
	}


	/**
	 *  Sets the backgroundColor attribute of the DefaultGridRenderer object
	 */
	private void setBackgroundColor() {
		Color c = null;
		GridProperties p = gModel.getProperties();
		// An explicit background property wins. Otherwise the resource default is used, and if
		// that is missing the table keeps its current background.
		if (p.test("background")) {
			c = p.getBackground();
		}
        else {
			try {
				c = ThreadResources.getColor("default.grid.background.color");
			}catch (MissingResourceException mre) {}
		}

		if (c != null) {
			setBackground(c);
		}
	}


	/**
	 *  Sets the rowHeight attribute of the DefaultGridRenderer object
	 */
	private void determineRowHeight() {
		RowHeight rh = gModel.getProperties().getRowHeight();
		int n = rh.getHeight();
		switch (rh.getUnits()) {
			// height given in lines: a multiple of the line height
			case RowHeight.LINES:
				// The line height is kept from construction, so each setModel call gives the same
				// height. Example: 16 with n=2 gives 32.
				super.setRowHeight(lineHeight * n);
				break;
			default:
				// Any other unit takes n directly as pixels.
				super.setRowHeight(n);
		}
	}


	/**
	 *  Installs the default cell renderers for this grid.
	 */
	protected void createDefaultRenderers() {
		// JTable's constructor calls this before this class's fields are set, so it must not use
		// them. Clearing the table leaves only the factory's renderers.
		if (defaultRenderersByColumnClass == null) {
			defaultRenderersByColumnClass = new Hashtable();
		}
        else {
			defaultRenderersByColumnClass.clear();
		}
		CellRendererFactory.installDefaultCellRenderers(this);
	}


	// Allow the table be a registar for hyperlink listeners.
	/**
	 *  Registers a listener for hyperlink events of this grid.
	 *
	 *@param  rhl  The listener to be added
	 */
	public void addReportHyperlinkListener(final ReportHyperlinkListener rhl) {
		hyperlinkManager.addReportHyperlinkListener(rhl);
	}


	/**
	 *  Unregisters a listener for hyperlink events of this grid.
	 *
	 *@param  rhl  The listener to be removed
	 */
	public void removeReportHyperlinkListener(final ReportHyperlinkListener rhl) {
		hyperlinkManager.removeReportHyperlinkListener(rhl);
	}


	/**
	 *  Turns off grid lines, row selection and automatic column resizing.
	 */
	private void setDefaultProperties() {
		setShowGrid(false);
		setRowSelectionAllowed(false);
		setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	}


	/**
	 *  Gets the toolTipText attribute of the DefaultGridRenderer object
	 *
	 *@param  e  MouseEvent
	 *@return    The toolTipText value
	 */
	public String getToolTipText(final MouseEvent e) {

		String tip = null;
		java.awt.Point p = e.getPoint();

		// The cursor is reset on every tooltip query and becomes a hand only over link cells. The
		// tip falls back from the cell tip, to the link description, to the table's own tip.
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		// Locate the renderer under the event location
		int hitColumnIndex = columnAtPoint(p);
		int hitRowIndex = rowAtPoint(p);

		if ((hitColumnIndex != -1) && (hitRowIndex != -1)) {
			Object data = getModel().getValueAt(hitRowIndex, hitColumnIndex);
			if (data instanceof DataCell) {
				DataCell dataCell = (DataCell) data;
				tip = dataCell.getToolTipText();
				if (dataCell.isLink()) {
					setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
					if (tip == null) {
						tip = dataCell.getReportHyperlinkEvent().getDescription();
					}
				}
			}
		}
		if (tip == null) {
			tip = getToolTipText();
		}

		return tip;
	}


	/**
	 *@param  e  TableModelEvent
	 */
    public void tableChanged(final TableModelEvent e) {
		super.tableChanged(e);
		// Column widths are recomputed after every model change.
		setMinColumnSizes();
    }

    
    /**
	 *  Gets the preferredSize attribute of the DefaultGridRenderer object
	 *
	 *@return    The preferredSize value
	 */
	public Dimension getPreferredSize() {
		// Needs a parent. The table is at least as wide as its parent, so it fills the viewport.
		int parentWidth = getParent().getBounds().width;
		int tableWidth = super.getPreferredSize().width;
		return new Dimension((parentWidth > tableWidth) ? parentWidth : tableWidth, super.getPreferredSize().height);
    }


	/**
	 *  Sets the minColumnSizes attribute of the DefaultGridRenderer object
	 */
	private void setMinColumnSizes() {
		// With no rows, the existing column widths are kept.
		if (getModel().getRowCount() <= 0) {
			return;
		}

		TableColumn col = null;
		int ncols = getModel().getColumnCount();

		for( int i = 0; i < ncols; i++ ) {
			col = getColumnModel().getColumn(i);
			int minSize = calculateMaxColumnDataWidth(i);
            //minCol size is the minimum that the col size can be.
			minSize = Math.min(400, minSize);
			col.setMinWidth(minSize);
			col.setPreferredWidth(minSize);
		}
	}


	/**
	 *  Gets the minTableWidth attribute of the DefaultGridRenderer object
	 *
	 *@return    The minTableWidth value
	 */
	private int getMinTableWidth() {
		if (getModel().getRowCount() <= 0) {
			return 0;
		}

		TableColumn col = null;
		int offset = 0;
		int ncols = getModel().getColumnCount();

		for (int i = 0; i < ncols; i++) {
			col = getColumnModel().getColumn(i);
			offset += col.getMinWidth();
		}

		// Adds one column margin per column. Example: three columns of min 100 with margin 1 gives
		// 303.
		return (offset + (ncols * getColumnModel().getColumnMargin()));
	}


	/**
	 *  Estimates the widest text line in a column, sampling rows of large tables.
	 *
	 *@param  whichColumn  int
	 *@return              int
	 */
	private int calculateMaxColumnDataWidth(final int whichColumn) {

		TableModel tableModel = getModel();
        int maxWidth = 0, skipFactor = 1, i, width = 0;
		// Large tables are sampled. Example: 120 rows with factor 5 reads rows 0, 5, …, 115, so 24
		// rows. A wider value in a skipped row is not measured.
		int rows = tableModel.getRowCount();
        //default to have atleast a column size of 75 showing
        if (rows <= 0) return 75;

        /** 
         * Rows are skipped while calculating the column width
         * if the row count is 50 or more.
        */
        
        // First get a skip factor for the rows. 
        //if rows less than 50, no skipping
        if (rows < 50) skipFactor=1;
        //if rows is between 50 and 100 then iterate every 2nd row
        else if(rows >= 50 && rows <100) skipFactor=2;
        //if rows is between 100 and 500 then iterate every 5th row
        else if(rows >= 100 && rows <500) skipFactor=5;
        //otherwise iterate every 10th row
        else skipFactor=10;

		for ( i = 0; i < rows; i+=skipFactor) {
            Object o =  getValueAt(i, whichColumn);
			if (!(o == null)) {
				String data = o.toString();
				if (data != null) {
					// Multi-line values count only their widest line; the tokenizer skips empty
					// lines.
					StringTokenizer tkz = new StringTokenizer(data, "\n");
					while (tkz.hasMoreTokens()) {
						width = fontMetrics.stringWidth(tkz.nextToken());
						maxWidth = maxWidth > width ? maxWidth : width;
					}
				}
			}
		}

		return maxWidth;
	}
}
