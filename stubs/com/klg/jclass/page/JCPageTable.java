// Stand-in for the unavailable page-layout library com.klg.jclass.page (class JCPageTable): minimal working replacement written from this project's callers.
package com.klg.jclass.page;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A table to flow into a document: fixed column widths, rows created on demand, cells whose
 * frames grow with their content, and an optional header row repeated on each frame.
 */
public class JCPageTable {

    /** Space between a cell's edge and its content, in points. */
    static final double PADDING = 2;

    private final JCDocument document;
    final double[] widths;
    final JCTableStyle style;
    int alignment = 1;
    Color background;
    JCPageTable headers;
    final List rows = new ArrayList();

    public JCPageTable(JCDocument document, List columnWidths, JCTableStyle style) {
        this.document = document;
        this.style = style;
        widths = new double[columnWidths.size()];
        for (int i = 0; i < widths.length; i++) {
            widths[i] = ((JCUnit.Measure) columnWidths.get(i)).getAs(JCUnit.POINTS);
        }
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public void setBackgroundColor(Color background) {
        this.background = background;
    }

    public JCPageTable getHeaders() {
        return headers;
    }

    public JCPageTable createHeaders() {
        List measures = new ArrayList();
        for (int i = 0; i < widths.length; i++) {
            measures.add(new JCUnit.Measure(JCUnit.POINTS, widths[i]));
        }
        headers = new JCPageTable(document, measures, style);
        headers.background = style.getHeaderStyle().background;
        return headers;
    }

    public Cell getCell(int row, int column) {
        while (rows.size() <= row) {
            Cell[] cells = new Cell[widths.length];
            for (int c = 0; c < cells.length; c++) {
                cells[c] = new Cell(rows.size(), c);
            }
            rows.add(cells);
        }
        return ((Cell[]) rows.get(row))[column];
    }

    /** Scales the column widths so the table is as wide as the frame. */
    public void fitToFrame(JCFrame frame, JCTextStyle style) {
        double total = getWidth();
        if (total <= 0) {
            return;
        }
        double scale = frame.width / total;
        scale(scale);
        if (headers != null) {
            headers.scale(scale);
        }
    }

    private void scale(double scale) {
        for (int i = 0; i < widths.length; i++) {
            widths[i] = widths[i] * scale;
        }
        for (Iterator r = rows.iterator(); r.hasNext();) {
            Cell[] cells = (Cell[]) r.next();
            for (int c = 0; c < cells.length; c++) {
                cells[c].frame.relayout(widths[c] - 2 * PADDING);
            }
        }
    }

    double getWidth() {
        double total = 0;
        for (int i = 0; i < widths.length; i++) {
            total += widths[i];
        }
        return total;
    }

    double rowHeight(int row) {
        double h = JCFrame.metrics(JCTextStyle.NORMAL.getFont()).getHeight();
        Cell[] cells = (Cell[]) rows.get(row);
        for (int c = 0; c < cells.length; c++) {
            h = Math.max(h, cells[c].frame.contentHeight());
        }
        return h + 2 * PADDING;
    }

    /** Draws a row with its top left corner at x, y of the frame. */
    void drawRow(JCFrame into, int row, double x, double y) {
        double h = rowHeight(row);
        Cell[] cells = (Cell[]) rows.get(row);
        double cx = x;
        for (int c = 0; c < cells.length; c++) {
            Color bg = cells[c].background != null ? cells[c].background : background;
            if (bg != null) {
                into.add(new DrawOp(DrawOp.FILL, cx, y, widths[c], h, null, null, bg, 0, null));
            }
            for (Iterator i = cells[c].frame.ops.iterator(); i.hasNext();) {
                into.add(((DrawOp) i.next()).moved(cx + PADDING, y + PADDING));
            }
            if (style.gridLines) {
                into.add(new DrawOp(DrawOp.LINE, cx, y, widths[c], h, null, null, Color.black, 0, null));
            }
            cx += widths[c];
        }
    }

    /** One cell of a table. */
    public class Cell {
        private final int row;
        private final int column;
        final JCFrame frame;
        Color background;

        Cell(int row, int column) {
            this.row = row;
            this.column = column;
            frame = new JCFrame("cell", 0, 0, widths[column] - 2 * PADDING, 0, true);
        }

        public JCFrame getFrame() {
            return frame;
        }

        public void setBackgroundColor(Color background) {
            this.background = background;
        }

        public int getRowNumber() {
            return row;
        }

        public int getColumnNumber() {
            return column;
        }
    }
}
