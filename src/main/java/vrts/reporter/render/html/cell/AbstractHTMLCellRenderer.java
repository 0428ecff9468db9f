package vrts.reporter.render.html.cell;

import java.awt.Color;
import java.awt.Font;

import javax.swing.SwingConstants;

import vrts.reporter.ThreadResources;
import vrts.reporter.cell.DataCell;
import vrts.reporter.cell.TextCell;
import vrts.reporter.event.ReportHyperlinkEvent;
import vrts.reporter.render.html.AbstractHTMLRenderer;
import vrts.reporter.render.html.core.Alignment;
import vrts.reporter.render.html.core.HTMLFont;
import vrts.reporter.render.html.core.HTMLLink;
import vrts.reporter.render.html.core.HTMLObject;
import vrts.reporter.render.html.core.HTMLProducer;
import vrts.reporter.render.html.core.HTMLScriptMouseEventHandler;
import vrts.reporter.render.html.core.HTMLString;
import vrts.reporter.render.html.core.HTMLStyleElement;
import vrts.reporter.render.html.core.HTMLTable;
import vrts.reporter.render.html.core.HTMLTableCell;
import vrts.reporter.render.html.core.HTMLTableRow;
import vrts.reporter.render.html.core.HTMLText;
import vrts.reporter.render.html.core.HTMLTooltipScript;
import vrts.reporter.render.html.table.HTMLTableCellRenderer;
import vrts.reporter.render.html.table.HTMLTableRenderer;
import vrts.reporter.type.ReportColor;
import vrts.reporter.util.Reusable;
import vrts.reporter.util.Util;

/**
 * A basic HTML renderer for table cells.
 */
public abstract class AbstractHTMLCellRenderer extends AbstractHTMLRenderer
        implements Reusable, HTMLTableCellRenderer {
    /**
     * a default 'empty' cell value
     */
    private final static DataCell DEFAULT_CELL = new TextCell("");

    /**
     * the cell value
     */
    protected Object m_CellObject = DEFAULT_CELL;

    /**
     * the cached table cell for this render
     */
    private HTMLTableCell m_tableCell = null;

    /**
     * the tooltip event handler for this cell
     */
    private HTMLTooltipScript m_tooltipScript;

    /**
     * stores the width to apply to this cell
     */
    private int m_cellWidth = -1;

    /**
     * Identifies a cell's row or column headers.
     */
    private String[] m_headers = null;

    /**
     * Indicates whether a tooltip marker should appear for a cell with a description.
     */
    private boolean m_showTipMarkers = true;

    /**
     * Style used for tooltip markers.
     */
    private HTMLStyleElement[] m_styles = null;

    /**
     * Name of HTMLStyleElement for tooltip markers.
     */
    private static final String TIP_MARKER_CLASS = "tipMarker";

    /**
     * Name of HTMLStyleElement for tooltip anchors.
     */
    private static final String ANCHOR_TIP_CLASS = "tip";

    /**
     * The color of the tooltip marker
     */
    private Color m_markerColor;

    /**
     * The size of the tooltip marker
     */
    private int m_markerSize;

    /**
     * A reference to the table that this cell renderer is drawing
     */
    private HTMLTableRenderer m_table = null;

    /**
     * Sets the cell object for this renderer.
     */
    public void setCellValue(Object obj) {
        // Does not clear the cached table cell; call resetTableCell for a new value to be
        // rendered.
        m_CellObject = obj;
    }

    /**
     * Returns the cell object for this renderer.
     */
    public Object getCellValue() {
        return m_CellObject;
    }

    /**
     * Get the root HTML object for this renderer
     */
    public HTMLProducer getHTMLObject() {
        return getTableCell();
    }

    /**
     * Reset the cached htmlcell.
     */
    public void resetTableCell() {
        m_tableCell = null;
    }

    /**
     * Return the text that will be wrapped in this cell.
     *
     * @param  obj  The object value to be used in constructing the cell.
     */
    public String getCellText(Object obj) {
        // Empty text becomes a non-breaking space so the cell is not empty. A null value shows the
        // localized "null" string instead.
        String str = "&nbsp;";

        if (obj != null) {
            String objText = obj.toString();
            if (objText.length() > 0) {
                str = objText;
            }
        } else {
            str = ThreadResources.getString("null");
        }

        return str;
    }

    /**
     * Assign an event handler to this cell
     */
    public void setTooltipScript(HTMLTooltipScript script) {
        // Takes effect at the next build of the table cell. Recycle does not clear it, so it
        // survives reuse.
        m_tooltipScript = script;
    }

    /**
     * set the cell width
     */
    public void setWidth(int i) {
        // Negative values leave the width unset. Recycle keeps this value.
        m_cellWidth = i;
    }

    /**
     * Set the headers.
     */
    public void setHeaders(String[] str) {
        m_headers = str;
    }

    /**
     * Sets whether or not a tooltip marker should appear.
     */
    public void setShowTooltipMarkers(boolean showMarkers) {
        m_showTipMarkers = showMarkers;
    }

    /**
     * Returns whether or not a tooltip marker should appear.
     */
    public boolean isShowingTooltipMarkers() {
        // Markers are only shown when enabled and the minimum browser level is at least 5.0.
        // Otherwise the plain mouse handlers below are used.
        return m_showTipMarkers && (getMinimumBrowserLevel() >= 5.0);
    }

    /**
     * Allows subclasses to set attributes of the HTMLTableCell used to render this cell and select the text string to be rendered.
     *
     * @return HTMLTableCell
     */
    public HTMLTableCell getTableCell() {
        // create the table cell
        if (m_tableCell == null) {
            // Built once and cached. Later setter calls have no effect on the output until
            // resetTableCell or recycle clears the cache.
            m_tableCell = new HTMLTableCell();
            HTMLFont htmlFont = null;
            Object obj = getCellValue();

            HTMLString cellString = new HTMLString(getCellText(obj));
            HTMLProducer cellProducer = cellString;
            HTMLLink cellLink = null;
            Font font = null;
            Color bgCol = null;
            Color fgCol = null;
            int align = -1;
            String tooltip = null;

            // if this as a DataCell, then do more work
            if (obj instanceof DataCell) {
                DataCell cell = (DataCell) obj;
                tooltip = cell.getToolTipText();
                ReportHyperlinkEvent hyperlink = cell.getReportHyperlinkEvent();

                if (hyperlink != null) {
                    // create a link
                    cellLink = new HTMLLink(hyperlink.getURL().toString(), cellString);
                }

                if (supporting4xBrowsers() && tooltip != null) {
                    // HACK: link required for 4.x browsers for styles to work
                    if (cellLink == null) {
                        cellLink = new HTMLLink("#", cellString);
                    }
                }

                if (cellLink != null) {
                    cellProducer = cellLink;
                }

                // get the cell font
                font = cell.getFont();

                // get the cell backgrounds
                bgCol = cell.getBackground();

                // get the cell foreground
                fgCol = cell.getForeground();

                // get the cell alignment
                align = cell.getHorizontalAlignment();
            }

            // set the font if required
            if (font != null) {
                htmlFont = new HTMLFont(font);
            }

            // set the background
            if (bgCol != null) {
                // The background goes on the cell itself; addTooltipMarker may later move it to
                // the outer cell.
                m_tableCell.setBackgroundColor(ReportColor.colorToRGBString(bgCol));
            }

            // set the foreground
            if (fgCol != null) {
                if (htmlFont == null) {
                    htmlFont = new HTMLFont();
                }
                htmlFont.setColor(ReportColor.colorToRGBString(fgCol));
            }

            // set horizontal alignment
            if (align > -1) {
                // Only CENTER and RIGHT get their own alignment; LEFT, LEADING, TRAILING and any
                // other value fall back to left. -1 means the value was not a DataCell, so no
                // alignment is set.
                Alignment alignment = Alignment.ALIGN_LEFT;
                switch (align) {
                    case SwingConstants.CENTER:
                        alignment = Alignment.ALIGN_CENTER;
                        break;
                    case SwingConstants.RIGHT:
                        alignment = Alignment.ALIGN_RIGHT;
                        break;
                }
                m_tableCell.setHorizontalAlign(alignment);
            }

            // set cell's width
            if (m_cellWidth > -1) {
                // -1 means no width was given through setWidth.
                m_tableCell.setWidth(m_cellWidth);
            }

            HTMLProducer producer = cellProducer;

            // add the font decorations if required
            if (htmlFont != null) {
                // The font element encloses the link, if any, so the font also styles the link
                // text.
                htmlFont.addObject(cellProducer);
                producer = htmlFont;
            }

            // set the cell object
            m_tableCell.addObject(producer);

            // set headers and tooltips as required
            if (m_headers != null) {
                for (int i = 0; i < m_headers.length; i++) {
                    m_tableCell.addHeader(m_headers[i]);
                }
            }

            if (m_tooltipScript != null) {
                // Set even when tooltip is null, so the script does not carry text from an earlier
                // build.
                m_tooltipScript.setTooltipText(tooltip);
            }

            if (isShowingTooltipMarkers()) {
                // The cached cell may become a new outer cell wrapping the original, so callers
                // receive the wrapper from then on.
                m_tableCell = addTooltipMarker(m_tableCell, m_tooltipScript);
            } else {
                if (m_tooltipScript != null && tooltip != null) {
                    // register script mouse event
                    HTMLScriptMouseEventHandler eventHandler =
                            m_tooltipScript.getMouseEventHandler();
                    HTMLObject eventProducer = m_tableCell;

                    if (supporting4xBrowsers() && cellLink != null) {
                        // HACK: register mouse event handlers on HTMLLink for 4.x browsers
                        eventProducer = cellLink;
                    }

                    // register mouse handlers
                    eventProducer.setMouseOutEventHandler(eventHandler);
                    eventProducer.setMouseOverEventHandler(eventHandler);
                }
            }
        }

        return m_tableCell;
    }

    /**
     * Assign a tooltip marker to a cell that has a tooltip.
     */
    protected HTMLTableCell addTooltipMarker(HTMLTableCell cell, HTMLTooltipScript tooltipScript) {
        final String text = "&nbsp;";

        // This reads the text set on the script in getTableCell, so that assignment must happen
        // before this call.
        boolean bHasTooltip = tooltipScript != null && tooltipScript.getTooltipText() != null;

        if (m_table == null && !bHasTooltip) {
            // a cell outside a table with no tooltip needs no marker
            return cell;
        }

        // check the alignment of the tooltip cell
        Alignment align = cell.getAlignment();

        // without a tooltip, only right aligned cells get the marker layout so they line up
        if (!bHasTooltip && align != Alignment.ALIGN_RIGHT) {
            return cell;
        }

        HTMLTableCell parentCell = new HTMLTableCell();
        HTMLText enclosingText = new HTMLText(text);

        // move all existing attribs except javascript handlers from 'cell' to 'parentCell'
        parentCell.setHeadersAttribute(cell.getHeadersAttribute());
        parentCell.setBackgroundColor(cell.getBackgroundColor());
        parentCell.setWidth(cell.getWidth());
        parentCell.setAlignment(align);

        // Clearing these on the inner cell keeps background, width and headers from being applied
        // at both levels of the nested table.
        cell.setHeadersAttribute(null);
        cell.setBackgroundColor((String) null);
        cell.clearWidth();
        cell.setAlignment(null);

        // create a new root table
        HTMLTable table = new HTMLTable();
        // Zero padding and spacing keep the marker layout from adding space around the cell text.
        table.setCellPadding(0);
        table.setCellSpacing(0);

        // add table view to parent cell
        parentCell.addObject(table);

        // create a new table row
        HTMLTableRow row = new HTMLTableRow();
        table.addObject(row);

        // Centred cells also get a marker-width cell and spacer on the left, mirroring the right
        // side so the text stays centred.
        if (align == Alignment.ALIGN_CENTER) {
            // add a 'left corner' cell
            HTMLTableCell leftCornerCell = createMarkerCell();

            // enclose popup highlight within this cell
            leftCornerCell.addObject(enclosingText);

            row.addObject(leftCornerCell);

            // add a spacer
            addSpacerCell(row, 3);
        }

        // add the text cell
        row.addObject(cell);

        // add a spacer
        addSpacerCell(row, 3);

        // add a cell for the highlight on the right
        HTMLTableCell rightCornerCell = createMarkerCell();
        HTMLTable highlightTable = new HTMLTable();
        highlightTable.setCellPadding(0);
        highlightTable.setCellSpacing(0);

        // add an empty cell
        HTMLTableCell highlightCell = new HTMLTableCell();

        // add the cell
        highlightTable.addObject(highlightCell);

        // add this table into the right corner cell (enclosing table)
        rightCornerCell.addObject(highlightTable);

        // add the right corner cell to the row
        row.addObject(rightCornerCell);

        // Handlers go on the outer cell because it replaces the original cell in the output.
        if (bHasTooltip) {
            // set the mouse event handlers
            HTMLScriptMouseEventHandler handler = tooltipScript.getMouseEventHandler();
            parentCell.setMouseOutEventHandler(handler);
            parentCell.setMouseOverEventHandler(handler);

            // style the highlight cell
            highlightCell.setStyleClass(TIP_MARKER_CLASS);

            // add a link to this cell
            HTMLLink link = new HTMLLink("#", enclosingText);
            link.setStyleClass(ANCHOR_TIP_CLASS);
            // The title attribute holds plain text, so markup is stripped from the tooltip for it.
            link.setTitle(Util.removeHTML(tooltipScript.getTooltipText()));
            // One focus handler serves both gaining and losing focus, as the mouse handler does
            // for over and out.
            link.setFocusGainedEventHandler(tooltipScript.getFocusEventHandler());
            link.setFocusLostEventHandler(tooltipScript.getFocusEventHandler());

            // add the link to the cell
            highlightCell.addObject(link);
        } else {
            // Without a tooltip the marker column holds only a space, so no link or marker style
            // is applied.
            highlightCell.addObject(enclosingText);
        }

        return parentCell;
    }

    /**
     * Add a spacer cell to the row
     *
     * @param row the row to add to
     * @param size the size of the spacer in pixels
     */
    private void addSpacerCell(HTMLTableRow row, int size) {
        HTMLTableCell cell = new HTMLTableCell();
        cell.setWidth(size);
        row.addObject(cell);
    }

    /**
     * Create a marker cell
     */
    private HTMLTableCell createMarkerCell() {
        final HTMLTableCell cell = new HTMLTableCell();
        cell.setVerticalAlign(Alignment.VALIGN_TOP);
        // Zero width until setTooltipMarkerInfo is called.
        cell.setWidth(m_markerSize);
        return cell;
    }

    /**
     * Returns the style classes used for the tooltip markers, creating them if needed
     */
    public HTMLStyleElement[] getHTMLStyleClasses() {
        // Cached until recycle. setTooltipMarkerInfo does not clear it, so a new colour only
        // appears after recycle.
        if (m_styles == null) {
            m_styles = createTipMarkerStyles();
        }

        return m_styles;
    }

    /**
     * Create style elements for the tip marker
     */
    private HTMLStyleElement[] createTipMarkerStyles() {
        final String markerColor = ReportColor.colorToRGBString(m_markerColor);

        // create style for the tip marker highlight
        HTMLStyleElement tipStyle = new HTMLStyleElement(TIP_MARKER_CLASS);
        tipStyle.addProperty("padding", "0");
        tipStyle.addProperty("border-width", "0");
        tipStyle.addProperty("margin", "2");
        tipStyle.addProperty("text-align", "right");
        tipStyle.addProperty("background-color", markerColor);
        tipStyle.addProperty("foreground-color", markerColor);
        tipStyle.addProperty("font-size", "5pt");

        // create a style for the anchor
        HTMLStyleElement anchorStyle = new HTMLStyleElement(
                "a." + ANCHOR_TIP_CLASS, 0);
        anchorStyle.addProperty("color", markerColor);

        return new HTMLStyleElement[] {anchorStyle, tipStyle};
    }

    //==========================================================
    // Implementation of the Reusable interface

    /**
     * Recycle the object so that it can be reused.
     */
    public void recycle() {
        // reset the cell object to default
        setCellValue(DEFAULT_CELL);

        // reset the cached table cell
        m_tableCell = null;

        // this will wipe the header
        m_headers = null;

        // this will force new styles to be calculated
        m_styles = null;

        // this will wipe the parent table
        m_table = null;
    }

    /**
     * Verify that the object is in a reusable state.
     */
    public boolean verify() {
        // always considered reusable
        return true;
    }

    /**
     * Expire the object so that it cannot be reused.
     */
    public void expire() {
        // set the cell object to null
        setCellValue(null);
    }

    /**
     * Sets the table that this cell belongs to
     *
     * @param table the <code>HTMLTableRenderer</code> that this cell is contained within
     */
    public void setHTMLTableLocation(HTMLTableRenderer table, int row, int col) {
        // Row and column are ignored. The table is kept only to decide the marker layout in
        // addTooltipMarker.
        this.m_table = table;
    }

    /**
     * Sets the colour and size of the tip marker
     */
    public void setTooltipMarkerInfo(int size, Color color) {
        // Cached styles are not rebuilt here; see getHTMLStyleClasses.
        m_markerSize = size;
        m_markerColor = color;
    }
}
