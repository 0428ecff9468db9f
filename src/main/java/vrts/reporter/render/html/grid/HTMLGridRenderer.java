package vrts.reporter.render.html.grid;

import java.awt.Color;
import java.util.Hashtable;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import vrts.reporter.ThreadResources;
import vrts.reporter.body.grid.Caption;
import vrts.reporter.body.grid.CaptionProperties;
import vrts.reporter.body.grid.GridModel;
import vrts.reporter.body.grid.GridProperties;
import vrts.reporter.body.table.TableProperties;
import vrts.reporter.render.html.AbstractHTMLRenderer;
import vrts.reporter.render.html.cell.AbstractHTMLCellRenderer;
import vrts.reporter.render.html.core.HTMLFont;
import vrts.reporter.render.html.core.HTMLObject;
import vrts.reporter.render.html.core.HTMLProducer;
import vrts.reporter.render.html.core.HTMLString;
import vrts.reporter.render.html.core.HTMLTable;
import vrts.reporter.render.html.core.HTMLTableCell;
import vrts.reporter.render.html.core.HTMLTableRow;
import vrts.reporter.render.html.table.HTMLTableCellRenderer;
import vrts.reporter.type.ReportColor;
import vrts.reporter.type.VerticalAlignment;

/**
 * This class provides the basic component for
 * rendering any grid-like object and the facility for rendering cells.
 * This is based on the <code>AbstractHTMLRenderer</code> but in addition to
 * providing the abstract methods required by it
 * extends the notion of rendering a cell so that
 * header/column/column group/row header/cell renderes can
 * be provided and used.
 *
 */
public class HTMLGridRenderer
    extends AbstractHTMLRenderer
{
    protected GridModel m_Model;
    private Hashtable m_DefaultRenderersByColumnClass = new Hashtable();
    private String m_bgColor = null;

    /**
     * The column model associated with this renderer.  The column model
     * contains a <code>TableColumnsObjects</code> object for each
     * column.  These objects control the rendering characteristics of
     * the columns. By default, <code>HTMLGridRenderer</code> creates an
     * instance of a <code>DefaultTableColumnModel</code>.
     * This model is used at by the <code>getTableCell</code> method.
     */
    protected TableColumnModel m_ColumnModel = null;

    public HTMLGridRenderer () {
        m_ColumnModel = new DefaultTableColumnModel();
    }

    public void setModel (GridModel gridModel) {
        m_Model = gridModel;
        // The model is switched to non-editable, which is visible to anyone else holding it. A
        // null gridModel throws NullPointerException here.
        m_Model.setIsEditable(false);
    }

    /**
     * This is required for table rendering
     */
    public void setColumnModel (TableColumnModel columnModel) {
        // Null is ignored, so m_ColumnModel is never null and falls back to the
        // DefaultTableColumnModel from the constructor.
        if (columnModel != null)
            m_ColumnModel = columnModel;
    }

    public void addColumn(TableColumn aColumn) {
         m_ColumnModel.addColumn(aColumn);
    }


    /**
     * set the background color
     */
    public void setBackgroundColor (String bg) {
        // Null is ignored, so once a background is set it cannot be cleared through this method.
        if (bg != null)
            m_bgColor = bg;
    }

    /**
     * get the background color
     */
    public String getBackgroundColor () {
        return m_bgColor;
    }

    /**
     * Sets the default renderer to use for this columnClass.
     * @param columnClass set the default cell renderer to be the
     * given rendering class for all cells in a column of <i>columnClass</i>
     * @param  renderer the cell renderer
     */
    public void setDefaultRenderer(Class columnClass,
                                   HTMLTableCellRenderer renderer) {
          // Hashtable rejects null keys and values with NullPointerException. A second call for
          // the same class replaces the earlier renderer.
          m_DefaultRenderersByColumnClass.put(columnClass, renderer);
    }


    private AbstractHTMLCellRenderer getCellRenderer(Object cellValue) {
        // If createCellRenderer returns another type, the cast throws ClassCastException.
        // getMainTable catches that and falls back to the default renderer.
        return (AbstractHTMLCellRenderer) createCellRenderer(cellValue);
    }

    public Object getValueAt(int row, int column) {
        return m_Model.getValueAt(row, column);
    }

    protected HTMLCaptionRenderer getCaptionRenderer() {
        return new HTMLCaptionRenderer();
    }

    /**
     * returns the main table body without caption or any other
     * adornments.
     **/
    private HTMLTable getMainTable() {
        HTMLTable mainTable = new HTMLTable();
        int colCount = m_Model.getColumnCount();
        int rowCount = m_Model.getRowCount();
        Color foreground = m_Model.getProperties().getForeground();

        HTMLTableRow row = null;

        HTMLObject cellObject = null;
        Object cellValue = null;

        //
        // Main body of the table
        //
        mainTable.addCommentln("Main Grid Body");
        // Counts are read once before the loops. An empty model yields a table holding only the
        // comment.
        for (int row_i = 0; row_i < rowCount; row_i++) {

            // Table rows --> <TR>
            row = new HTMLTableRow();

            // Table cell(s) for column(s) --> <TD>
            for (int col_i = 0; col_i < colCount; col_i++) {
                HTMLFont theFontCell = null;
                cellValue = m_Model.getValueAt(row_i, col_i);

                AbstractHTMLCellRenderer cellRenderer = null;
                try {
                    // A failing lookup is printed and treated as "no renderer", so one bad cell
                    // does not abort the whole table.
                    cellRenderer = getCellRenderer(cellValue);
                }
                catch (Exception e ) {
                    e.printStackTrace();
                }

                if (cellRenderer == null) {
                    // fall back to the default renderer
                    cellRenderer = getCellRenderer("DEFAULT");
                }

                if (cellRenderer != null) {
                    cellRenderer.setMinimumBrowserLevel(getMinimumBrowserLevel());
                    cellRenderer.setTooltipScript(getTooltipScript());
                    // Tooltip markers are forced off for every grid cell, whatever the renderer
                    // would otherwise do.
                    cellRenderer.setShowTooltipMarkers(false);
                    cellRenderer.setCellValue(cellValue);

                    cellObject = cellRenderer.getTableCell();

                    // find out if a HTMLFont table cell was returned or not
                    HTMLProducer cellObject_0 = cellObject.getObjectAt(0);
                    // The grid foreground can only be applied when the cell's first child is an
                    // HTMLFont.
                    if (cellObject_0 instanceof HTMLFont) {
                        theFontCell = (HTMLFont) cellObject_0;
                    }
                }
                else {
                    // Paranoia check -- something's gone terribly wrong
                    // when this happens.
                    System.err.println(
                        "ERROR: Could NOT find a registered HTML default cell renderer.");
                    HTMLFont aCell = new HTMLFont();
                    cellObject = aCell;
                    String nullText = ThreadResources.getString("null");
                    aCell.addObject(new HTMLString(nullText));
                    theFontCell = (HTMLFont) cellObject;
                }

                // Set the font color for this cell based on the
                // grid's "foreground" property value.
                //
                if (foreground != null) {
                    if (theFontCell != null) {
                        // The grid foreground only fills a color the cell renderer left unset, so
                        // a renderer's own color wins.
                        if (theFontCell.getColor() == null) {
                            theFontCell.setColor(
                                ReportColor.colorToRGBString(foreground));
                        }
                    }
                }

                row.addObject(cellObject);

            } // end inner for

            mainTable.addObject(row);

        } // end outer for

        mainTable.setWidth("100%");

        return mainTable;
    }

    private HTMLTable getCaptionedTable (HTMLTable mainTable) {
        // Add table caption
        CaptionProperties props =
            m_Model.getProperties().getCaptionProperties();
        HTMLTable captionedTable = new HTMLTable();
        captionedTable.addCommentln("Captioned Table");
        // A null props or empty caption text gives a plain wrapper with no caption row. If props
        // is set, getText must not return null.
        if (props == null || props.getText().length() <= 0) {

            //no caption
            // create the container table which
            // enables aligning the various parts
            HTMLTableCell td = new HTMLTableCell();;
            HTMLTableRow tr = new HTMLTableRow();

            td.addObject(mainTable);
            tr.addObject(td);
            captionedTable.addObject(tr);

        }
        else {

            // has a caption
            Caption cap = m_Model.getCaption();
            HTMLCaptionRenderer hcr = getCaptionRenderer();
            HTMLTableRow headerRow = new HTMLTableRow();
            HTMLTableCell mainRow = new HTMLTableCell();;
            HTMLTableRow captionRow = new HTMLTableRow();
            hcr.setCaption(cap);
            HTMLTableCell headerCell = hcr.getTableCell();
            // With m_Style "body0" this gives "body0caption", the same form getStyleFromProperties
            // builds for body style 0.
            headerCell.setStyleClass(
                m_Style + "caption");
            headerRow.addObject(headerCell);
            // add the main table
            mainRow.addObject(mainTable);

            captionRow.addObject(mainRow);

            // place the caption above or below the main table
            if (cap.getVAlignment() == VerticalAlignment.TOP) {
               captionedTable.addObject(headerRow);
               captionedTable.addObject(captionRow);
            }
            else {
               captionedTable.addObject(captionRow);
               captionedTable.addObject(headerRow);
            }

        } // end if caption

        captionedTable.setWidth("100%");

        return captionedTable;
    }

    /**
     * generates an HTML object which represents the grid.
     * Subclasses can override this routine to introduce other tags, setups
     * and styles.
     */
    public HTMLProducer getHTMLObject() {
        GridProperties props = m_Model.getProperties();
        HTMLTable captionedTable = null;

        // The main table is built first and nested in the wrapper's single cell, with the caption
        // row above or below it.
        captionedTable = getCaptionedTable(getMainTable());

        captionedTable.setStyleClass(m_Style);

        captionedTable.setWidth("100%");
        captionedTable.setHeight("100%");
        captionedTable.setBorder(props.getBorderSize());

        if (props.test("background")) {
            captionedTable.setBackgroundColor(
                ReportColor.colorToRGBString(props.getBackground()));
        }

        return captionedTable;
    } // end getHTMLObject()

    public String toHTML () {
        String output = getHTMLObject().toHTML();
        // Renderers are freed only here. Callers of getHTMLObject alone do not release them.
        freeRenderers();
        return output;
    }

    /**
     * default table properties with sorting disabled.
     */
    protected static class DefaultProperties extends TableProperties {
        public DefaultProperties() {
            super();
            // Sorting is off unless a caller sets allowSorting again.
            setProperty("allowSorting", new Boolean(false));
        }
    }


}
