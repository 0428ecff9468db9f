package vrts.reporter.render.html.table;

import java.awt.Color;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import vrts.reporter.ThreadResources;
import vrts.reporter.body.table.HideShowTableColumnModel;
import vrts.reporter.body.table.ReorderTableColumnModel;
import vrts.reporter.body.table.TableProperties;
import vrts.reporter.body.table.TabularModel;
import vrts.reporter.body.table.TipMarkerProperties;
import vrts.reporter.render.html.AbstractHTMLRenderer;
import vrts.reporter.render.html.HTMLRenderer;
import vrts.reporter.render.html.cell.AbstractHTMLCellRenderer;
import vrts.reporter.render.html.core.HTMLDependencyManager;
import vrts.reporter.render.html.core.HTMLProducer;
import vrts.reporter.render.html.core.HTMLStyleElement;
import vrts.reporter.render.html.core.HTMLTable;
import vrts.reporter.render.html.core.HTMLTableCell;
import vrts.reporter.render.html.core.HTMLTableRow;
import vrts.reporter.render.html.core.HTMLText;
import vrts.reporter.type.AutoResizeMode;
import vrts.reporter.type.HorizontalAlignment;

/**
 * HTMLTableRenderer this renders a TabularModel as a full table
 *
 */

public class HTMLTableRenderer extends AbstractHTMLRenderer implements
		HTMLRenderer {
	protected TabularModel m_Model;
	protected String m_bgColor = null;
	protected TableColumnModel m_columnModel = new DefaultTableColumnModel();
	protected TableProperties m_properties = null;
	/**
	 * Header cell ids are this prefix plus the displayed column index, e.g. C0, C1, C2. Body cells
	 * point at them through their headers attribute.
	 */
	private final String HEADER_PREFIX = "C";
	/**
	 * Keyed by style class name, so a class reported by many cells is stored once, the last one
	 * winning. Entries persist across renders.
	 */
	private Hashtable m_depStyles = new Hashtable(3);

	/*************************************************************************
	 * Sets the model to be rendered as HTML.
	 */
	public void setModel(TabularModel newModel) {
		m_Model = newModel;
		m_properties = m_Model.getProperties();

		m_Model.setIsEditiable(true);

		// create the column model from the model
		m_columnModel = createColumnModel();
	}

	/**
	 * Create column model from the model, matching any column order and
	 * visibility specified in the properties.
	 */
	private TableColumnModel createColumnModel() {
		TableColumnModel theColumnModel = new DefaultTableColumnModel();
		int nColumns = m_Model.getColumnCount();
		for (int col = 0; col < nColumns; col++) {
			// get the column properties header name, width
			int columnWidth = m_properties.getColumnProperties(col)
					.getPreferredWidth();
			// The model index is kept so a column can still be mapped back to its data after
			// reordering or hiding.
			TableColumn theColumn = new TableColumn(col, columnWidth);
			theColumn.setHeaderValue(m_Model.getColumnName(col));
			theColumnModel.addColumn(theColumn);
		}
		// reorder the columns if user reordered them
		ReorderTableColumnModel newColumnModel = new ReorderTableColumnModel(
				theColumnModel, m_properties);
		// support hiding columns that are set NOT shown in the column
		// properties
		return new HideShowTableColumnModel(newColumnModel, m_properties);

	}

	/**
	 * Sets background color for the table body.
	 */
	public void setBackgroundColor(String bgColor) {
		if (bgColor != null) {
			m_bgColor = bgColor;
		}
	}

	/**
	 * Gets background color for the table body. null = not set
	 */
	public String getBackgroundColor() {
		return m_bgColor;
	}

	/**
	 * Returns the table data
	 */
	public java.lang.Object getValueAt(int rowIndex, int columnIndex) {
		return m_Model.getValueAt(rowIndex, columnIndex);
	}

	/**
	 * Builds the HTML table: a header row followed by one row per model row.
	 */
	public HTMLProducer getHTMLObject() {
		// reference the column model
		TableColumnModel columnModel = m_columnModel;
		// Counts displayed columns only, which may be fewer than the model's columns once hidden
		// ones are removed.
		int nColumns = columnModel.getColumnCount();
		int nRows = m_Model.getRowCount();

		// create the table
		HTMLTable table = new HTMLTable();

		// tooltip marker settings
		TipMarkerProperties tipProp = m_properties.getTipMarkerProperties();
		boolean gridEnabled = tipProp.isEnabled();
		int gridSize = tipProp.getSize();
		Color gridColor = tipProp.getColor();

		// Set when the resize mode is present and not OFF, or when any displayed column has no
		// positive width. The table then spans 100%.
		boolean bAutoResize = false;

		// show or hide the table gridlines
		TableProperties properties = m_Model.getProperties();
		if (properties.getShowGrid()) {
			table.setBorder(1);
		}

		// test() guards the read so a missing autoResizeMode leaves auto resize off.
		if (properties
				.test("autoResizeMode")
				&& properties.getAutoResizeMode() != AutoResizeMode.OFF
						.getResizeMode()) {
			bAutoResize = true;
		}
		// make sure padding and spacing is minimize so columns
		// are directly adjacent to each other
		table.setCellPadding(0);
		table.setCellSpacing(0);

		if (getTooltipScript() != null) {
			table.setKeyPressEventHandler(getTooltipScript().getKeyEventHandler());
		}

		// set style
		table.setStyleClass(m_Style);

		// need an array of column headers names to support proper markup of the
		// headers attribute within a cell
		String[][] headers = new String[nColumns][1];
		// construct the table header row
		HTMLTableRow row = new HTMLTableRow();
		for (int nColumn = 0; nColumn < nColumns; nColumn++) {
			HTMLTableCell htmlCell = new HTMLTableCell(6);
			TableColumn column = columnModel.getColumn(nColumn);
			// if no width specified then table should auto scale as whole
			int columnWidth = getColumnWidth(column);
			// A width of zero or less emits no width attribute and forces auto resize instead.
			if (columnWidth > 0) {
				htmlCell.setWidth(columnWidth);
			} else {
				bAutoResize = true;
			}

			HTMLText colName = new HTMLText(column.getHeaderValue()
					.toString());
			htmlCell.addObject(colName);
			// set the headers id
			if (isAccessible()) {
				String tempID = HEADER_PREFIX + nColumn;
				htmlCell.setID(tempID);
				String[] headerIds = new String[] { tempID };
				headers[nColumn] = headerIds;
			}
			// add the table cell to the row
			row.addObject(htmlCell);
		}
		// add the header row to the table
		table.addObject(row);

		// cache of cell renderers keyed by value class
		Hashtable rendCache = new Hashtable(4);

		// create a row for each row in the model
		for (int nRow = 0; nRow < nRows; nRow++) {
			row = new HTMLTableRow();
			for (int nColumn = 0; nColumn < nColumns; nColumn++) {
				TableColumn column = columnModel.getColumn(nColumn);
				// Data is read by model index, while the loop runs over displayed positions.
				Object value = m_Model.getValueAt(nRow, column.getModelIndex());
				HTMLProducer htmlCell = null;
				AbstractHTMLCellRenderer r = getCachedCellRenderer(rendCache,
						value);
				if (r != null) {
					r.setMinimumBrowserLevel(getMinimumBrowserLevel());
					r.setCellValue(value);
					r.setTooltipScript(getTooltipScript());
					// set cell to show tooltip markers or not
					r.setShowTooltipMarkers(gridEnabled);
					if (gridEnabled)
						r.setTooltipMarkerInfo(gridSize, gridColor);
					// set all information needed for cell to ID itself to
					// tooltip
					// script
					r.setHTMLTableLocation(this, nRow, nColumn);
					// use the column width for the cell if one is set
					int columnWidth = getColumnWidth(column);
					if (columnWidth > 0) {
						r.setWidth(columnWidth);
					}
					// set headers
					if (isAccessible()) {
						r.setHeaders(headers[nColumn]);
					}

					htmlCell = r.getHTMLObject();
					recordCellRendererStyles(r);

				} else {
					// A cell with no renderer at all becomes the localized "null" text instead of
					// aborting the table.
					System.err
							.println("ERROR: Could NOT find a registered HTML default cell renderer.");
					String sNullText = ThreadResources.getString("null");
					htmlCell = new HTMLText(sNullText);
				}

				row.addObject(htmlCell);
			}
			table.addObject(row);
		}
		if (m_bgColor != null) {
			table.setBackgroundColor(m_bgColor);
		}
		// auto resize
		if (bAutoResize) {
			table.setWidth("100%");
		}
		// allow for alignment
		HorizontalAlignment alignment = (HorizontalAlignment) m_properties
				.getProperty(HTMLTableProperties.ALIGNMENT);
		if (alignment != null) {
			table.setAlignment(convertAlignmentPropsToHTML(alignment));
		}

		// now add any dependent styles collected from cellrenderes to the
		// document head
		Collection c = m_depStyles.values();
		for (Iterator iter = c.iterator(); iter.hasNext();) {
			HTMLStyleElement sdep = (HTMLStyleElement) iter.next();
			HTMLDependencyManager.addHTMLHeadDependency(this, sdep);
		}

		return table;
	}

	/**
	 * get appropriate column width use getWidth first, then preferredWidth next
	 * when the real width is not set
	 */
	private int getColumnWidth(TableColumn column) {
		// Width comes first. The preferred width is used only when width is zero or less.
		int width = column.getWidth();
		// use the preferred size if the real column is not set yet
		if (width <= 0) {
			width = column.getPreferredWidth();
		}
		return width;
	}

	/**
	 * Gets the cached renderer for the value's class, creating and caching one
	 * if needed
	 */
	private AbstractHTMLCellRenderer getCachedCellRenderer(Hashtable cache,
			Object value) {
		Class valClass;
		// All null values share the Object key and one renderer. The null itself is still passed
		// to getCellRenderer.
		if (value == null) {
			valClass = (objectClass == null ? objectClass = loadClass("java.lang.Object")
					: objectClass);
		} else {
			valClass = value.getClass();
		}
		AbstractHTMLCellRenderer r = (AbstractHTMLCellRenderer) cache
				.get(valClass);
		if (r == null) {
			// get and cache a new cell renderer
			try {
				// An exception here is printed and the null-value default renderer is tried
				// instead. If that also yields null, nothing is cached.
				r = getCellRenderer(value);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			if (r == null) {
				r = getCellRenderer(null);
			}
			if (r != null) {
				cache.put(valClass, r);
			}
		} else {
			// A cached renderer is recycled before being reconfigured for the next cell.
			r.recycle();
		}
		return r;
	}

	// collect renderer styles
	private void recordCellRendererStyles(AbstractHTMLCellRenderer r) {
		HTMLStyleElement s[] = r.getHTMLStyleClasses();
		if (s == null) {
			return;
		}
		for (int i = 0; i < s.length; i++) {
			HTMLStyleElement sdep = s[i];
			m_depStyles.put(sdep.getClassName(), sdep);
		}
	}

	/**
	 * Converts the display to an HTML String instance.
	 * 
	 */
	public String toHTML() {
		// Renderer references are freed only on this path. Calling getHTMLObject directly does not
		// free them.
		String sHTML = getHTMLObject().toHTML();
		// free the references in the renderer
		freeRenderers();
		return sHTML;
	}

	/*
	 * Creates the HTML cell renderer for the given cell value.
	 */
	protected AbstractHTMLCellRenderer getCellRenderer(Object cellValue) {
		return (AbstractHTMLCellRenderer) createCellRenderer(cellValue);
	}

	public HTMLStyleElement[] getDependentStyleElements() {
		// Element order follows Hashtable iteration, not the order the styles were recorded.
		HTMLStyleElement[] a = new HTMLStyleElement[m_depStyles.size()];
		m_depStyles.values().toArray(a);
		return a;
	}
	// reflective types to set the restrictions (as Class objects)
	static Class objectClass = null;

	// load the required classes
	static Class loadClass(String className) {
		Class c;
		try {
			c = Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
		return c;

	}
}
