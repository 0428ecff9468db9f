/*
 * Wrapping JTextArea that paints table cells on screen and, as a CellPrinter, prints them into
 * JClass page frames. On screen, getTableCellRendererComponent restyles this single instance for
 * each value, taking colors, font and text from a DataCell or else using toString. It remembers
 * the DataCell so getToolTipText can supply its tooltip and a hand cursor for links. For printing,
 * print renders through a separate DefaultDataCellRenderer created once by createPrintingVariant,
 * copies its background, then embeds its icon, shrunk when the frame is too small, and prints its
 * text into the cell's frame.
 */
package vrts.reporter.render.swing;

import com.klg.jclass.page.EndOfFrameException;
import com.klg.jclass.page.JCFrame;
import com.klg.jclass.page.JCPageTable;
import com.klg.jclass.page.JCTextStyle;
import com.klg.jclass.page.JCUnit;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.CellRendererPane;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.table.TableCellRenderer;

import vrts.reporter.ThreadResources;
import vrts.reporter.cell.DataCell;
import vrts.reporter.print.CellPrinter;
import vrts.reporter.print.PrintUtil;

public class TextAreaCellRenderer extends javax.swing.JTextArea implements CellPrinter, TableCellRenderer {

    /**
     * Read once when the class loads; it is used whenever a DataCell supplies no font.
     */
    protected static Font defaultFont = ThreadResources.getFont("default.font");
    private DataCell dataCell = null;
    protected DefaultDataCellRenderer printer;
    private static Cursor handCursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
    private static Cursor defaultCursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
    protected JCTextStyle currentStyle;
    private Border m_noFocusBorder = new EmptyBorder(2, 5, 2, 5);
    /**
     * Insets match the no-focus border on every side, 1+1=2 top and bottom and 1+4=5 left and
     * right, so text stays in place when focus moves.
     */
    private static final Border m_focusBorder = new CompoundBorder(new LineBorder(Color.black, 1), new EmptyBorder(1, 4, 1, 4));

    /**
     * Line wrapping breaks at word boundaries, and opacity makes the background color fill the
     * cell; with no highlighter, no selection highlight is painted.
     */
    public TextAreaCellRenderer() {
        setLineWrap(true);
        setOpaque(true);
        setWrapStyleWord(true);
        setHighlighter(null);
        setBorder(javax.swing.UIManager.getBorder("Label.border"));
    }

    public java.awt.Component getTableCellRendererComponent(javax.swing.JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // Cleared first so a DataCell from an earlier cell cannot feed tooltips for this one.
        dataCell = null;
        if (value == null) {
            setText(ThreadResources.getString("null"));
        } else {

            if (hasFocus) {
                super.setBorder(m_focusBorder);
                // Focus colors apply only to editable cells; for a DataCell value they are
                // replaced by the cell's own colors below.
                if (table.isCellEditable(row, column)) {
                    super.setForeground(javax.swing.UIManager.getColor("Table.focusCellForeground"));
                    super.setBackground(javax.swing.UIManager.getColor("Table.focusCellBackground"));
                }
            } else {
                super.setBorder(m_noFocusBorder);
            }

            if (value instanceof DataCell) {
                // The cell is kept for getToolTipText. Any other value clears it.
                dataCell = (DataCell) value;
                setForeground(dataCell.getForeground());
                setBackground(dataCell.getBackground());

                Font font = dataCell.getFont();
                if (font == null) {
                    font = defaultFont;
                }
                // Compares by identity and skips the setFont call when the same Font object is
                // already set.
                if (getFont() != font) {
                    setFont(font);
                }

                setText(dataCell.getText());
                dataCell.getToolTipText();
            } else {
                setText(value.toString());
            }
        }

        return this;
    }

    /**
     * Example: d of 100x20 with insets 2,5,2,5 gives Rectangle(5, 2, 90, 16).
     */
    protected Rectangle getInsetArea(java.awt.Dimension d) {
        Insets in = getInsets();
        Rectangle res = new Rectangle(in.left, in.top,
                d.width - in.left - in.right,
                d.height - in.top - in.bottom);
        return res;
    }

    public void paint(Graphics g1) {
        super.paint(g1);
    }

    /**
     * Also sets the cursor on every call: the hand cursor over a link cell, the default cursor
     * otherwise.
     */
    public String getToolTipText(java.awt.event.MouseEvent event) {
        Cursor cursor = defaultCursor;

        String es = null;
        if (dataCell != null) {
            es = dataCell.getToolTipText();
            // A link with no tooltip of its own falls back to its hyperlink event's description.
            if (dataCell.isLink() && es == null) {
                es = dataCell.getReportHyperlinkEvent().getDescription();
            }
            if (dataCell.isLink()) cursor = handCursor;
        } else {
            // With no DataCell, the component's own tooltip text is used.
            es = super.getToolTipText();
        }
        setCursor(cursor);
        return es;
    }

    public void print(JCPageTable.Cell cell, CellRendererPane cellRendererPane, JTable table, Object value, boolean isSelected) {
        Component comp = getPrintableTableCellRendererComponent(table, value, false, false, cell.getRowNumber(), cell.getColumnNumber(), isSelected);
        // Guards the cast below, which needs the printing variant's type.
        if (!(comp instanceof DefaultDataCellRenderer)) {
            throw new Error("expected instanceof DataCellRenderer");
        }

        DefaultDataCellRenderer cellPrinter = (DefaultDataCellRenderer) comp;

        // The renderer is added to the pane only when it is not already its child, so it is not
        // re-added for every cell.
        if (comp.getParent() != cellRendererPane) {
            cellRendererPane.add(comp);
        }

        // A transparent renderer leaves the cell's own background untouched.
        if (cellPrinter.isOpaque()) {
            cell.setBackgroundColor(cellPrinter.getBackground());
        }
        // Kept in a field and used for both the icon and the text of this cell.
        currentStyle = cellPrinter.getFontAndAlignment();

        JCFrame frame = cell.getFrame();

        Icon icon = cellPrinter.getIcon();
        if (icon != null) {
            // Example: a 40x40 icon scaled to 20 points gives 21 < 40, so it is painted into an
            // ARGB image and smoothed to 20x20; a result of 39 gives 40 < 40, false, so the
            // original icon is kept.
            Dimension rectDim = new Dimension(icon.getIconWidth(), icon.getIconHeight());
            JCUnit.Dimension scaled = PrintUtil.scaleToFrame(rectDim, cell.getFrame(), false);
            int w = (int) scaled.getWidth().getAs(JCUnit.POINTS);
            int h = (int) scaled.getHeight().getAs(JCUnit.POINTS);
            // scaleToFrame takes a point off an icon that fits, so only a real shrink is applied
            if (w + 1 < rectDim.width) {
                BufferedImage img = new BufferedImage(rectDim.width, rectDim.height, BufferedImage.TYPE_INT_ARGB);
                Graphics g = img.getGraphics();
                icon.paintIcon(this, g, 0, 0);
                g.dispose();
                // Math.max keeps both sides at least 1, since getScaledInstance rejects a zero
                // width or height.
                icon = new ImageIcon(img.getScaledInstance(Math.max(1, w), Math.max(1, h), Image.SCALE_SMOOTH));
            }

            try {
                frame.embedIcon(currentStyle, icon);
            } catch (Exception ex) {
                /*
                EndOfFrameException is not an error: it signals that the icon
                does not fit on what is left of the current frame, so it is ignored.
                 */
                if (!(ex instanceof com.klg.jclass.page.EndOfFrameException)) {
                    System.err.println("Printing Error: " + ex.toString());
                }
            }
        }

        try {
            // Printed after any icon, in the same frame and style.
            frame.print(currentStyle, cellPrinter.getText());
        } catch (Exception ex) {
            /*
              EndOfFrameException is not an error: it signals that the text
              does not fit on what is left of the current frame, so it is ignored.
             */
            if (!(ex instanceof com.klg.jclass.page.EndOfFrameException)) {
                System.err.println("Printing Error: " + ex.toString());
            }
        }
    }

    public java.awt.Component getPrintableTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column, boolean isScrolling) {
        // Created on the first print and reused for every later cell.
        if (printer == null) {
            printer = createPrintingVariant();
        }
        return printer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column, true, isScrolling);
    }

    /**
     * Overridable factory that lets a subclass supply its own printing renderer.
     */
    protected DefaultDataCellRenderer createPrintingVariant() {
        return new TextAreaCellPrinter(this);
    }

    /**
     * Printing renderer whose defaults are a white background and black text; it returns itself as
     * the printable component, so printing goes no further down the delegation.
     */
    protected static class TextAreaCellPrinter extends DefaultDataCellRenderer {
        private final TextAreaCellRenderer owner;

        protected TextAreaCellPrinter(TextAreaCellRenderer owner) {
            this.owner = owner;
        }

        public Color getDefaultBackground() {
            return Color.white;
        }

        public Color getDefaultForeground() {
            return Color.black;
        }

        public Component getPrintableTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column, boolean isScrolling) {
            return this;
        }
    }

}
