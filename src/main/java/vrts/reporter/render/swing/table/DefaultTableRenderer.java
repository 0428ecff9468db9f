package vrts.reporter.render.swing.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.MissingResourceException;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import vrts.reporter.ThreadResources;
import vrts.reporter.body.DataCoordinates;
import vrts.reporter.body.DataPick;
import vrts.reporter.body.table.ColumnProperties;
import vrts.reporter.body.table.HideShowTableColumnModel;
import vrts.reporter.body.table.ReorderTableColumnModel;
import vrts.reporter.body.table.TableProperties;
import vrts.reporter.body.table.TabularModel;
import vrts.reporter.body.table.TipMarkerProperties;
import vrts.reporter.event.ReportHyperlinkListener;
import vrts.reporter.render.swing.CellRendererFactory;
import vrts.reporter.render.swing.DefaultDataCellRenderer;
import vrts.reporter.render.swing.DefaultHyperlinkActivator;
import vrts.reporter.render.swing.KeyActionManager;
import vrts.reporter.type.RowHeight;

/**
 * JTable bound to a TabularModel whose properties drive column order, visibility, sorting, row
 * height, grid and tip markers. A non-interactive instance never gets a hyperlink manager, key
 * manager, sort listener or UI monitor.
 */
public class DefaultTableRenderer extends JTable {
    protected TabularModel m_tableModel;

    protected TableProperties m_properties = null;
    protected TableProperties m_defaultProperties = null;

    private static final String ASCEND_ICON_KEY = "table.button.ascending.icon";
    private static final String DECEND_ICON_KEY = "table.button.decending.icon";

    private SortListener sortListener;
    private boolean sortingEnabled = false;
    private DefaultHyperlinkActivator hyperlinkManager;
    private TableUIChangeMonitor myUIMonitor = null;
    private Hashtable m_truncatedCellTable = new Hashtable(100);
    private KeyActionManager m_keyActionManager;
    private boolean m_tipMarkersEnabled = true;
    private Color m_tipMarkerColor = null;
    private int m_tipMarkerSize = 0;
    private boolean m_isInteractive = true;
    private TableColumnModel m_baseColumnModel;
    private int m_lineHeight;

    public DefaultTableRenderer() {
        this(true);
    }

    public DefaultTableRenderer(boolean isInteractive) {
        // JTable swaps null for its own default model and passes it to setModel while the
        // superclass part is still being built. The override returns early for any
        // non-TabularModel, so it never reaches this class's fields before they are set.
        super(null); //will call setModel later

        m_isInteractive = isInteractive;
        // The height of one line, which a row height given in lines multiplies.
        m_lineHeight = super.getRowHeight();
        getTableHeader().setDefaultRenderer(new TableHeaderCellRenderer(this));

        setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

        // hyperlinkManager stays null for non-interactive tables, which is why the hyperlink
        // listener methods test isInteractive first.
        if (m_isInteractive) {
            hyperlinkManager = new DefaultHyperlinkActivator(this);
            m_keyActionManager = new TableKeyActionManager(this, hyperlinkManager);
            getTableHeader().addMouseListener(new PopupMenuListener(this, getTableHeader()));
        }
    }


    //-----------------------------------------------------------------------------
    public boolean isFocusCycleRoot() {
	return false;
    }

//-----------------------------------------------------------------------------
    public TipMarkerProperties getTipMarkerProperties() {
	// Requires a TabularModel to be set. m_properties is null before that and after dispose.
	return m_properties.getTipMarkerProperties();
    }
    
//-----------------------------------------------------------------------------
    public boolean isTipMarkerDrawingEnabled() {
	return m_tipMarkersEnabled;
    }
    
//-----------------------------------------------------------------------------
    public Color getTipMarkerColor() {
	return m_tipMarkerColor;
    }

//-----------------------------------------------------------------------------
    public int getTipMarkerSize() {
	return m_tipMarkerSize;
    }

//-----------------------------------------------------------------------------
    public Hashtable getTruncatedCellTable() {
	return m_truncatedCellTable;
    }    
    
    //-----------------------------------------------------------------------------
    //Overriding methods

    public void setModel(TableModel model) {
        // Back to the plain column model, so the wrappers below are not stacked on earlier ones.
        if (m_baseColumnModel != null) {
            super.setColumnModel(m_baseColumnModel);
        }
        // The superclass rebuilds the columns from the new model first. The column model wrapped
        // below must already hold those columns.
        super.setModel(model);

        // A model that is not a TabularModel only clears m_tableModel. Properties, column model
        // and listeners keep their previous values.
        if (!(model instanceof TabularModel)) {
            m_tableModel = null;
            return;
        } else { 
            m_tableModel = (TabularModel)model;
        }

        //Set new properties
        setProperties(m_tableModel.getProperties());

        // Need to override the tableColumnModel for reordering
        m_baseColumnModel = getColumnModel();

        ReorderTableColumnModel reorderColModel =
            new ReorderTableColumnModel(getColumnModel(),
                                        getProperties());
        
        // Column order is applied first, then hiding and showing wraps the reordered model.
        super.setColumnModel(new HideShowTableColumnModel(reorderColModel,
                                                         getProperties()));
        setAutoResizeMode(getProperties().getAutoResizeMode());
        
        // Install the sort listener if sorting is allowed
        if (isInteractive()) {
            // The listener is added only while the field is null, so repeated setModel calls do
            // not stack header listeners. sortingEnabled alone decides whether sort icons are
            // drawn.
            if (getProperties().getAllowSorting()) {
                sortingEnabled = true;
                if (sortListener == null) {
                    sortListener = new SortListener(this);
                    getTableHeader().addMouseListener(sortListener);
                }
            } else {
                sortingEnabled = false;
                if (sortListener != null) {
                    getTableHeader().removeMouseListener (sortListener);
                    sortListener = null;
                }
            }
        } else {
            sortingEnabled = false;
        }

        // With units 1 this multiplies the height of one line. For example, a value of 2 over a
        // 16-pixel line gives 32.
        determineRowHeight();

        setShowGrid(getProperties().getShowGrid());

        // Must run after sortingEnabled is decided, because it resets sortListener only when
        // sorting is on.
        initializeColumnHeaders();
        
	if (isInteractive()) {
            // A fresh monitor is needed on each model so it watches the properties just installed.
            registerUIMonitor();
	}
        m_tableModel.setIsEditiable(true);

        setTipMarkerValues(getProperties().getTipMarkerProperties());
    }

    //-----------------------------------------------------------------------------
    void setTipMarkerValues(TipMarkerProperties tmp) {
	m_tipMarkerColor = tmp.getColor();
	m_tipMarkersEnabled = tmp.isEnabled();
	m_tipMarkerSize = tmp.getSize();
    }
    
    //-----------------------------------------------------------------------------
    /* a row height can be specified explicitly, as a multiple of the
     * current row height, or be taken from the default cell renderer
     */
    void determineRowHeight() {
        // Units 1 means a line count times the height of one line. Any other unit is taken as
        // pixels. Without a rowHeight property, the height of a rendered "X" is used.
        int rowHeight=0;
        if (getProperties().test("rowHeight")) {
            RowHeight propValue = getProperties().getRowHeight();
            int value = propValue.getHeight();
            // units 1: multiply the # of lines requested by the line height
            switch(propValue.getUnits()) {
                case RowHeight.LINES:
                    rowHeight = value * m_lineHeight;
                    break;
                default:
                    rowHeight = value;
                    break;
            }
        } else {
            rowHeight = getDefaultRowHeight();
        }
        super.setRowHeight(rowHeight);
    }
    /**
     * Stops the previous monitor first, so at most one monitor is active per table.
     */
    private void registerUIMonitor() {
        if (myUIMonitor != null) {
            myUIMonitor.stopMonitoring();
        }

        myUIMonitor = new TableUIChangeMonitor(this, m_properties);
        myUIMonitor.startMonitoring();
    }

    /**
     * Detaches the monitor, model reference and header sort listener. Afterwards getProperties
     * falls back to the default properties.
     */
    public void dispose() {
        if (myUIMonitor != null) {
            myUIMonitor.stopMonitoring();
            myUIMonitor = null;
        }
        if (m_tableModel != null) {
            m_tableModel = null;
        }

        if (sortListener != null) {
            getTableHeader().removeMouseListener(sortListener);
            sortListener = null;
        }
        sortingEnabled = false;

        // The background is left as it is, because setBackgroundColor returns early on null.
        setProperties(null);
        m_defaultProperties = null;
    }

    /**
     * Initializes the column heads, since the order the columns should be displayed could be
     * diffrent than the order the cells are built.
     * The reorder allowed is include here in order to cut down on the number of property abstractions.
     * From the model we supply the ability to access a cell by column and row, from the properties we
     * supply the order of the columns.  Thus we come up with a unifying class to do the work.
     *
     * @see ReorderTableColumnModel
     */
    protected void initializeColumnHeaders() {
        getTableHeader().setReorderingAllowed(getProperties().getAllowReordering());
        // Aligns the listener with the model's existing sort column, so the header icon and the
        // next toggle match what the model already shows.
        if (sortingEnabled) {
            sortListener.reset();
        }
        //Setting initial column size.
        setInitialColumnSizes();
    }

    /**
     * JTable rebuilds the columns at its default width on each structure change of the model (a
     * change in the table properties, a sort); they take their sizes again.
     */
    public void createDefaultColumnsFromModel() {
        super.createDefaultColumnsFromModel();
        if (getModel() == m_tableModel) {
            setInitialColumnSizes();
        }
    }

    boolean columnAllowsSorting(int column) {
        return getProperties().getColumnProperties(column).getAllowSorting();
    }
    
    /**
     * Reuses the map JTable keeps, clearing earlier entries, so only the factory's renderers stay
     * installed. JTable calls this during construction.
     */
    protected void createDefaultRenderers()
    {
	if (defaultRenderersByColumnClass == null)
		defaultRenderersByColumnClass = new Hashtable();
	else
		defaultRenderersByColumnClass.clear();

	CellRendererFactory.installDefaultCellRenderers(this);
    }

    /**
     * Adds the hyperlink listener to this object.
     * Listeners will be able to distinguish between two types of
     * hyperlink events by making a condition branch like this:
     *<pre>
     * if (hle.getReportHyperlink() instanceof DataHyperlink)
     * {
     *   // Do Data hyperlinking
     * }
     * else if (hle.getReportHyperlink() instanceof URLHyperlink)
     * {
     *   // Do URL hyperlinking
     * }
     *</pre>
     */
    public void addReportHyperlinkListener (ReportHyperlinkListener listener) {
	if (isInteractive()){
	    hyperlinkManager.addReportHyperlinkListener(listener);
	}
    }

    private boolean isInteractive() {
        return m_isInteractive;
    }

    /**
     * Removes the hyperlink listener from this object.
     */
    public void removeReportHyperlinkListener(ReportHyperlinkListener listener) {
	if (isInteractive()) {
	    hyperlinkManager.removeReportHyperlinkListener(listener);
	}
    }

    //-----------------------------------------------------------------------------
    public DataPick[] getDataPicks(MouseEvent e) {
        // Returns null without a tabular model or when the point lies outside any cell. The view
        // column is turned into the model column, and the cell is then mapped to source
        // coordinates through the model, so sorting and reordering do not shift the pick.
        if (m_tableModel == null) {
            return null;
        }

        Point p = e.getPoint();
        int scol = columnAtPoint(p);
        int srow = rowAtPoint(p);

        if ((scol == -1) || (srow == -1)) {
            return null;
        }

        int mcol = convertColumnIndexToModel(scol);
        int dataRow = m_tableModel.getSourceRow(srow, mcol);
        int dataCol = m_tableModel.getSourceColumn(srow, mcol);
        DataCoordinates dc = new DataCoordinates(
                                    m_tableModel.getDataSet(),
                                    dataRow,
                                    dataCol);

        DataPick[] dataPicks = new DataPick[1];
        dataPicks[0] = new DataPick(dc, 0);
        return dataPicks;
    }

    public String getToolTipText() {
        // With nothing selected, the row or column is -1 and no tip is returned.
        return getToolTipText(getSelectedColumn(), getSelectedRow());
    }

    public String getToolTipText(MouseEvent e) {
        Point p = e.getPoint();
        int column = columnAtPoint(p);
        int row = rowAtPoint(p);

        return getToolTipText(column, row);
    }

    /**
     * As a side effect, the table takes the cursor of the renderer for that cell. This lets
     * hyperlink cells change the pointer.
     */
    private String getToolTipText(int column, int row) {
        String tipText = null;

	if (column != -1 && row != -1) {
	    Component renderer =
		prepareRenderer(getCellRenderer(row, column), row, column);

            if (renderer instanceof JComponent) {
		tipText = ((JComponent) renderer).getToolTipText();
	    }

            setCursor(renderer.getCursor());
	}

	return tipText;
    }

    /** Sets the initial column sizes.  This method is called when a model
        is set. If the size is not in the 
        Properties then the column size is set to either the width of
        the longest member or the width of the header, which ever is larger;
        but the member width is not allowed to exceed 400 pixels.
    */
    private void setInitialColumnSizes()
    {
        // An empty model leaves all widths untouched, including preferred widths stored in the
        // properties.
        if (getModel().getRowCount() <= 0) {
            return;
        }

        Component comp = null;
        Object value = null;
        int width = 0;
        int maxWidth = 0;

        int colModelCount = getModel().getColumnCount();
       for (int i = 0; i < colModelCount; i++) {

           // i is a view position. Width limits are looked up by the column's model index, so they
           // follow a column when it moves.
           TableColumn column = getColumnModel().getColumn(i);
           if (column != null && column.getHeaderValue() != null) {

               int tableModelCol = column.getModelIndex();
               ColumnProperties cp = getProperties().getColumnProperties(tableModelCol);
               // -1 means no width was stored for this column.
               if(cp.getPreferredWidth() != -1) {
                   column.setPreferredWidth(cp.getPreferredWidth());
               } else {
                   TableCellRenderer renderer = column.getHeaderRenderer();
                   if (renderer == null) {
                       renderer = getTableHeader().getDefaultRenderer();
                   }
                   if(renderer != null) {
                       comp = renderer.getTableCellRendererComponent(this,
                                                  column.getHeaderValue(),
                                                  false, false,
                                                  0, i);

                       int titleWidth = comp.getPreferredSize().width;
                       int dataLen = calculatePreferredColumnWidth(i);

                       // Keep the data column length to be 400 at most to prevent column length to be too long
                       maxWidth = Math.max(titleWidth, Math.min(400, dataLen));
                       column.setPreferredWidth(maxWidth);
                       // Storing the measured width means later calls take the branch above and
                       // reuse it instead of measuring again. It is stored without an event, which
                       // would rebuild the columns.
                       cp.setProperty("preferredWidth", new Integer(maxWidth), true);
                   }
               }
               if(cp.getMinWidth() != -1)  {
                   column.setMinWidth(cp.getMinWidth());
               }
               if(cp.getMaxWidth() != -1)  {
                   column.setMaxWidth(cp.getMaxWidth());
               } 
            }
        }
    }

    /** Returns the preferred height of the default data cell renderer.
     */
    private int getDefaultRowHeight() {
        DefaultDataCellRenderer cell = new DefaultDataCellRenderer();
        Component c = cell.getTableCellRendererComponent(this, "X", false, false, 0, 0);
        return c.getPreferredSize().height;
    }

    /** Sweeps through the rows and gets the preferred width
     */
    private int calculatePreferredColumnWidth(int colIndex) {
        TableModel model = getModel();
        int preferredWidth = 0;
        int numRows = model.getRowCount();

        // 75 is the fallback width when there are no rows to measure.
        if (numRows <= 0) {
            return 75;
        }

        //limit the number of actual rows to sweep...
        int skipFactor;
        // Limits how many rows are measured: 30 rows measures all of them, 80 rows every 2nd, 300
        // rows every 5th, and 1000 rows every 10th (100 samples).
        if (numRows < 50) {
            skipFactor = 1;
        } else if (numRows < 100) {
            skipFactor = 2;
        } else if (numRows < 500) {
            skipFactor = 5;
        } else {
            skipFactor = 10;
        }
        TableCellRenderer renderer;
        Component comp;
        int rowWidth;
        // Only sampled rows count, so a wider row that is skipped does not widen the column.
        for (int row = 0; row < numRows; row += skipFactor) {
            renderer = getCellRenderer(row, colIndex);
            comp = prepareRenderer(renderer, row, colIndex);
            rowWidth = comp.getPreferredSize().width;
            preferredWidth = rowWidth > preferredWidth ? rowWidth : preferredWidth;
        }

        //add space for the intercellSpacing...(this is an approximation)
        preferredWidth = preferredWidth + getIntercellSpacing().width;
        return preferredWidth;
    }


    protected void setProperties(TableProperties props) {
        m_properties = props;
        setBackgroundColor();
    }

    /**
     * An explicit background property wins over the resource default. If the resource is missing,
     * the current background stays.
     */
    private void setBackgroundColor() {
        Color c = null;

        if (m_properties == null) {
            return;
        }

        if (m_properties.test("background")){
            c = m_properties.getBackground();
        } else {
            try {
                c = ThreadResources.getColor("default.table.background.color");
            } catch (MissingResourceException exc) {
                //accept defaults
            }
        }
        if (c != null) {
            setBackground(c);
        }
    }

    /**
     * Never returns null. Without properties, a lazily created default set with sorting disabled
     * is used.
     */
    protected TableProperties  getProperties() {
        if (m_properties == null) {
            if (m_defaultProperties == null) {
                // This wont need to set column headings since the model has not
                // been set.  At that point the headings will be set.
                m_defaultProperties = new DefaultProperties();
            }
            return m_defaultProperties;
        } else {
            return m_properties;
        }
    }

    protected static class DefaultProperties extends TableProperties {
        public DefaultProperties ()  {
            // Don't allow sorting if we are using Default Properties
	    setProperty("allowSorting", new Boolean(false));
	}
    }

    /**
     * One instance paints every header cell. The column field holds the model index of the cell
     * painted last, and getToolTipText reads it.
     */
    private static class TableHeaderCellRenderer extends DefaultDataCellRenderer {
        final String clickToSort;
        int column;
        private final DefaultTableRenderer renderer;

        public TableHeaderCellRenderer(DefaultTableRenderer renderer) {
            this.renderer = renderer;

            clickToSort = ThreadResources.getString("ClickToSort");
            setBorder(UIManager.getBorder("TableHeader.cellBorder"));
        }

        /**
         * Copy used for printing, with white background and black text.
         */
        protected DefaultDataCellRenderer createPrintingVariant() {
            TableHeaderCellRenderer rend = new TableHeaderCellRenderer(renderer);
            rend.setDefaultBackground(Color.white);
            rend.setDefaultForeground(Color.black);
            return rend;
        }

        protected Component
        getTableCellRendererComponent(JTable table, Object value,
                                      boolean isSelected, boolean hasFocus,
                                      int row, int tableViewCol,
                                      boolean allowedFormat,
                                      boolean allowedMarkup)
        {
            Component tableCellRendererComponent = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, tableViewCol, allowedFormat, allowedMarkup);
            // Casting below depends on the superclass returning itself. Any other component stops
            // painting with an Error.
            if (!(tableCellRendererComponent instanceof DefaultDataCellRenderer)) {
                throw new Error("expected instanceof DefaultDataCellRenderer");
            }
            DefaultDataCellRenderer comp = (DefaultDataCellRenderer) tableCellRendererComponent;

            // Converted to a model index so it can be compared with the sort listener's column,
            // which is also a model index.
            column = table.convertColumnIndexToModel(tableViewCol);

            // sortListener is never null here, because sortingEnabled only becomes true once a
            // listener exists.
            if (renderer.sortingEnabled &&
                column == renderer.sortListener.getColumn())
            {
                if (renderer.sortListener.getAscending()) {
                    comp.setIcon(
                        ThreadResources.getIcon(ASCEND_ICON_KEY));
                } else {
                    comp.setIcon(
                        ThreadResources.getIcon(DECEND_ICON_KEY));
                }
            } else {
                comp.setIcon(null);
            }

            return comp;
        }
        
        public int getHorizontalAlignment() {
            return  SwingConstants.CENTER;
        }

        /**
         * An explicit Hovertip wins. The click-to-sort hint appears only when both the table and
         * the column allow sorting.
         */
        public String getToolTipText(MouseEvent e) {
            String hover = (String) renderer.getProperties().getColumnProperties(column).getProperty("Hovertip");
            if (hover == null &&
                renderer.getProperties().getAllowSorting() &&
                renderer.getProperties().getColumnProperties(column).getAllowSorting()) {
                hover = clickToSort;
            }
            return hover;
        }
    }

    protected static class PopupMenuListener extends MouseAdapter {
        private final DefaultTableRenderer renderer;
        private JPopupMenu m_popup;
        private final Component m_invoker;
        private final SortAscending m_sortAscending = new SortAscending(this);
        private final SortDecending m_sortDecending = new SortDecending(this);
        /** Model index of the column the popup was opened over, or -1. */
        private int m_column = -1;

        public PopupMenuListener(DefaultTableRenderer renderer, Component comp) {
            this.renderer = renderer;
            m_popup = new JPopupMenu();
            m_invoker = comp;
            buildPopup();
        }

        private void buildPopup() {
            // The two sort items are enabled only over a column that may be sorted.
            m_popup.add(new JMenuItem(m_sortAscending));
            m_popup.add(new JMenuItem(m_sortDecending));
            m_popup.add(new JMenuItem(new ConfigureColumns(this)));

            m_popup.setInvoker(m_invoker);
        }

        static class SortAscending extends AbstractAction {
            private final PopupMenuListener listener;

            public SortAscending(PopupMenuListener listener) {
                super("Sort Ascending");
                this.listener = listener;
            }

            public void actionPerformed(ActionEvent event) {
                listener.sort(true);
            }
        }

        static class SortDecending extends AbstractAction {
            private final PopupMenuListener listener;

            public SortDecending(PopupMenuListener listener) {
                super("Sort Descending");
                this.listener = listener;
            }

            public void actionPerformed(ActionEvent event) {
                listener.sort(false);
            }
        }

        static class ConfigureColumns extends AbstractAction {
            private final PopupMenuListener listener;

            public ConfigureColumns(PopupMenuListener listener) {
                super("Columns...");
                this.listener = listener;
            }

            public void actionPerformed(ActionEvent event) {
                ColumnConfigureDialog ccd = new ColumnConfigureDialog(listener.renderer.getProperties());

                ccd.show();
            }

            public boolean isEnabled() {
                return true;
            }
        }

        /** Whether the column under the popup may be sorted now. */
        boolean canSort() {
            return renderer.sortingEnabled && m_column >= 0 && renderer.columnAllowsSorting(m_column);
        }

        void sort(boolean ascending) {
            if (canSort()) {
                renderer.sortListener.sortBy(m_column, ascending);
            }
        }

        public void mouseClicked(MouseEvent e) {
            // Opens on the platform popup trigger or on any click made without button 1.
            if (e.isPopupTrigger() || ((e.getModifiers() & InputEvent.BUTTON1_MASK) == 0)) {
                int viewColumn = renderer.getColumnModel().getColumnIndexAtX(e.getX());
                m_column = viewColumn < 0 ? -1 : renderer.convertColumnIndexToModel(viewColumn);
                m_sortAscending.setEnabled(canSort());
                m_sortDecending.setEnabled(canSort());
                m_popup.show(m_invoker, e.getX(), e.getY());
            }
        }
    }


    /** Sorts the members of the TableModel according to the selected column.
        This event manager listens to mouse clicks on the JTable's header component.

        Sorting is handled as follows:

              -When a TableColumn is clicked, this column is sorted ascending.
              -When the same TableColumn is clicked again, the sort order is
                 reversed.
              -When a TableColumn is clicked that is not the same as the one
                 that is currently sorted, the sort order is changed to ascending.


    */
    protected static class SortListener extends MouseAdapter {
        /**
         * previousColumn is a model index, or -1 when nothing is sorted. ascending is the
         * direction of the last sort.
         */
        int previousColumn;
        boolean ascending;  //ascending icon: up/down arrow
        private final DefaultTableRenderer renderer;

        protected SortListener(DefaultTableRenderer renderer) {
            super();
            this.renderer = renderer;
            previousColumn = -1;
        }

        /**
         * Requires a tabular model. The direction in ascending is left unchanged.
         */
        public void reset() {
            previousColumn = -1;
            if (renderer.m_tableModel.isSorted()) {
		previousColumn = renderer.m_tableModel.getSortColumn();
            }
        }

        public void mouseClicked(MouseEvent event) {
            // Only single clicks that include button 1 sort. Double clicks are ignored.
            if ((event.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
                TableColumnModel tcolModel = renderer.getColumnModel();
                int unSortedColumn, sortedColumn;

                //An index into the JTable.
                unSortedColumn = tcolModel.getColumnIndexAtX(event.getX());
                //An index into the TableModel.
                unSortedColumn = renderer.convertColumnIndexToModel(unSortedColumn);

                // Clicks beyond the last column give -1 and stay -1 after conversion.
                if (unSortedColumn < 0) {
                    return;
                }

                sortedColumn = renderer.columnAllowsSorting(unSortedColumn) ? unSortedColumn : -1;

                if (event.getClickCount() == 1 && sortedColumn != -1) {
                    // Toggle the order only when the same column is clicked again.
                    // Clicking the same column twice gives ascending then descending.
                    // Switching columns always restarts ascending.
                    sortBy(sortedColumn, sortedColumn == previousColumn ? !ascending : true);
                }

            }
        } //mouseClicked()

        /**
         * Sorts the model by a model column and records it for the header icon and the next
         * toggle.
         */
        void sortBy(int sortedColumn, boolean ascending) {
            this.ascending = ascending;

            //Call the sort method on the TableModel.
            renderer.m_tableModel.sortByColumn(sortedColumn, ascending);

            //Repaint the header.
            renderer.getTableHeader().invalidate();
            renderer.getTableHeader().repaint();
            // Recorded only after a sort, so a click on a column that does not allow
            // sorting leaves the toggle state alone.
            previousColumn = sortedColumn;
        }

        public int getColumn() {
            return previousColumn;
        }

        public boolean getAscending() {
            return ascending;
        }

    } //SortListener

}
