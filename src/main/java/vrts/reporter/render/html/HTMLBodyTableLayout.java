package vrts.reporter.render.html;

import vrts.reporter.layout.TableLayoutItemProperties;
import vrts.reporter.layout.TableLayoutProperties;
import vrts.reporter.render.html.core.Alignment;
import vrts.reporter.render.html.core.HTMLObject;
import vrts.reporter.render.html.core.HTMLProducer;
import vrts.reporter.render.html.core.HTMLString;
import vrts.reporter.render.html.core.HTMLTable;
import vrts.reporter.render.html.core.HTMLTableCell;
import vrts.reporter.render.html.core.HTMLTableRow;
import vrts.reporter.type.GridGeometry;
import vrts.reporter.type.HorizontalAlignment;
import vrts.reporter.type.VerticalAlignment;

/**
 * Lays out the body renderers in an HTML table whose rows and columns come from the table layout
 * properties. Each item is placed at its grid position and may span several cells.
 */
public class HTMLBodyTableLayout extends AbstractHTMLLayoutManager
{
    private HTMLTable m_mainTable = null;

    public HTMLProducer getHTMLProducer()
    {
        // The table is built once and cached. Later calls return the same table until reset()
        // clears it.
        if (m_mainTable == null)
        {
            m_mainTable = new HTMLTable();
            m_mainTable.addCommentln("*** Main Body Table Layout Table ***");

            // Get the layout properties for this table.
            HTMLLayoutProperties lprops = (HTMLLayoutProperties)getReportProperties().getProperty("layout");
            TableLayoutProperties base_layout = lprops.getTableLayoutProperties();
            TableLayoutItemProperties[] items = base_layout.getRendererProperties();
            GridGeometry dims = base_layout.getDimensions();

            int rows = dims.getRows();
            int cols = dims.getColumns();

            // In the matrix, null marks an empty spot, SPANNED_CELL marks a spot covered by
            // another item's span, and any other entry holds a renderer plus its item properties.
            LayoutCellEntry[][] grid = buildRendererMatrix(rows, cols, items);

            for (int rowIdx = 0; rowIdx < rows; rowIdx++)
            {
                HTMLTableRow row = new HTMLTableRow();

                for (int colIdx = 0; colIdx < cols; colIdx++)
                {
                    LayoutCellEntry entry = grid[rowIdx][colIdx];
                    HTMLTableCell cell = null;

                    int colspan = 1;
                    int rowspan = 1;

                    // A SPANNED_CELL entry has no renderer, so cell stays null and no cell is
                    // emitted. The colspan/rowspan of the item that owns the span already covers
                    // that spot.
                    if (entry != null)
                    {
                        if (entry.hasRenderer())
                        {
                            HTMLRenderer renderer = entry.getRenderer();
                            GridGeometry cellspan = entry.getSpan();
                            
                            if (cellspan != null)
                            {
                                colspan = cellspan.getColumns();
                                rowspan = cellspan.getRows();
                            }

                            cell = new HTMLTableCell();
                            cell.setAlignment(entry.getHAlign());
                            cell.setVerticalAlign(entry.getVAlign());
                                
                            HTMLProducer hobj = renderer.getHTMLObject();
                            // Only HTMLObject exposes setWidth. Other producers are added at their
                            // own width instead of being stretched to the cell.
                            if (hobj instanceof HTMLObject)
                            {
                                ((HTMLObject)hobj).setWidth("100%");
                            }
                            cell.addObject(hobj);
                        }
                    }
                    else
                    {
                        // this is an empty spot in the table layout.
                        // put a non-breaking space in here so that the
                        // cell still takes up some space.
                        cell = new HTMLTableCell();
                        cell.addObject(new HTMLString("&nbsp;"));
                    }

                    if (cell != null)
                    {
                        cell.setColspan(colspan);
                        cell.setRowspan(rowspan);

                        // Each column is given the truncated percent 100 / cols and the last
                        // column whatever is left, so a column has the same width in every row
                        // (cells spanning down from a row above included) and each row adds up
                        // to 100. With 3 columns of colspan 1 this gives 33, 33 and 34.
                        int step = 100 / cols;
                        int end = Math.min(colIdx + colspan, cols);
                        int percent = (end == cols ? 100 : end * step) - colIdx * step;

                        cell.setWidth(percent + "%");
                        row.setVerticalAlign(Alignment.VALIGN_TOP);
                        row.addObject(cell);
                    }
                }

                m_mainTable.addObject(row);
            }
        }

        return m_mainTable;
    }

    private LayoutCellEntry[][] buildRendererMatrix(int rows, int cols, TableLayoutItemProperties[] items)
    {
        LayoutCellEntry[][] grid = new LayoutCellEntry[rows][cols];

        for (int i = 0; i < items.length; i++)
        {
            TableLayoutItemProperties item = items[i];
            GridGeometry position = item.getPosition();
            GridGeometry span = item.getSpan();

            int posRow = 0;
            int posCol = 0;

            if (position != null)
            {
                // Recall, a null position defaults to zero (0, 0)
                posRow = position.getRows();
                posCol = position.getColumns();
            }

            if (posRow < 0 || posRow >= rows || posCol < 0 || posCol >= cols)
            {
                // Items positioned outside the grid are silently ignored.
                continue;
            }

            // A negative body index means none was set, so the item's position in the array picks
            // the renderer.
            int bodyIndex = item.getBodyIndex();
            if (bodyIndex < 0)
            {
                // If it never set, then the item index is also the body
                // index.
                bodyIndex = i;
            }

            // Only body indexes below the renderer count get an entry. Other items leave their
            // spot empty, although their span is still marked out below.
            if ((bodyIndex < getRendererCount()))
            {
                // Items are processed in array order, so a later item at the same position
                // replaces an earlier one.
                grid[posRow][posCol] = new  LayoutCellEntry(getRenderer(bodyIndex), item);
            }

            if (span != null)
            {
                // Mark out space for fields that span more than one cell.
                // A field with a spanning dimension greater than 1 actually
                // occupies that space, even though there is only one actual
                // renderer for it. So we mark it out in the matrix so that 
                // nothing else is allowed to overlap with this.

                int spanRows = Math.min((rows - posRow), span.getRows());
                int spanCols = Math.min((cols - posCol), span.getColumns());

                for (int r = posRow; r < posRow + spanRows; r++)
                {
                    for (int c = posCol; c < posCol + spanCols; c++)
                    {
                        // Spanned marks also overwrite any entry a previous item left in those
                        // spots.
                        if (r != posRow || c != posCol)
                        {
                            // All spanned cell entries besides the original one.
                            // the original one gets a regular entry.
                            grid[r][c] = LayoutCellEntry.SPANNED_CELL;
                        }
                    }
                }
            }
        }


        return grid;
    }

    /**
     * Force this layout to rebuild itself upon the next request for html.
     */
    protected void reset()
    {
        // Dropping the table makes the next getHTMLProducer call rebuild it from the current
        // properties and renderers.
        m_mainTable = null;
    }

    /**
     * Simple class that holds individual renderer entries in a matrix form.
     * <p>
     * In most cases, it effecively just associates a renderer with a position
     * in the matrix. One additional assumption is that a cell that has a 
     * spanning dimension greater than 1 actually occupies those cells, even
     * though there is only one renderer for it.
     * <p>
     * Cells covered by a spanned object, other than its 'master' cell, are
     * marked with the shared SPANNED_CELL entry, which has no renderer.
     */
    static class LayoutCellEntry
    {
        private final HTMLRenderer m_renderer;
        private final TableLayoutItemProperties m_properties;
        /**
         * The shared marker has null properties. Callers must check hasRenderer() before calling
         * getSpan, getHAlign or getVAlign on an entry.
         */
        public static final LayoutCellEntry SPANNED_CELL = new LayoutCellEntry();

        private LayoutCellEntry()
        {
            this(null, null);
        }

        public LayoutCellEntry(HTMLRenderer renderer, TableLayoutItemProperties props)
        {
            m_renderer = renderer;
            m_properties = props;
        }

        public GridGeometry getSpan()
        {
            return m_properties.getSpan();
        }

        public HTMLRenderer getRenderer()
        {
            return m_renderer;
        }

        /**
         * return true if this cell has a renderer, false otherwise.
         * <p>
         * Take for example the "negative space" of a cell in a field that
         * spans multiple rows and/or columns, which has no renderer.
         */
        public boolean hasRenderer()
        {
            return getRenderer() != null;
        }

        public Alignment getHAlign()
        {
            // Centered is the default. Anything other than LEFT or RIGHT, including no setting,
            // stays centered.
            Alignment retval = Alignment.ALIGN_CENTER;
            HorizontalAlignment valign = m_properties.getHorizontalAlignment();

            if (valign != null)
            {
                if (valign == HorizontalAlignment.LEFT)
                {
                    retval = Alignment.ALIGN_LEFT;
                }
                else if (valign == HorizontalAlignment.RIGHT)
                {
                    retval = Alignment.ALIGN_RIGHT;
                }
            }

            return retval;
        }

        public Alignment getVAlign()
        {
            // Middle is the default. Anything other than TOP or BOTTOM, including no setting,
            // stays middle.
            Alignment retval = Alignment.VALIGN_MIDDLE;
            VerticalAlignment valign = m_properties.getVerticalAlignment();

            if (valign != null)
            {
                if (valign == VerticalAlignment.TOP)
                {
                    retval = Alignment.VALIGN_TOP;
                }
                else if (valign == VerticalAlignment.BOTTOM)
                {
                    retval = Alignment.VALIGN_BOTTOM;
                }
            }

            return retval;
        }
    }
}
