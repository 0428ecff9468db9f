// Stand-in for the unavailable page-layout library com.klg.jclass.page (class JCFrame): minimal working replacement written from this project's callers.
package com.klg.jclass.page;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * A rectangle of a page that takes text, images and icons line by line from its insertion point.
 * A fixed frame throws EndOfFrameException when content runs past its bottom; a table cell's frame
 * grows with its content instead, and can be laid out again at another width.
 */
public class JCFrame {

    /** Height reported by a frame that grows with its content. */
    private static final double GROWING_HEIGHT = 1.0e6;
    /** Tolerance for rounding when checking the bottom of a fixed frame. */
    private static final double TOLERANCE = 1.0;

    private static final Graphics2D MEASURE =
            new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics();

    final String name;
    double x;
    double y;
    double width;
    double height;
    final boolean growing;

    final List ops = new ArrayList();

    /** Insertion point: x on the current line, top of the current line. */
    double curX;
    double lineTop;
    /** Height of the content on the current line so far. */
    double lineHeight;
    private JCTab pendingTab;

    /** Content calls, kept by growing frames so they can be laid out again. */
    private final List commands = new ArrayList();

    private interface Command {
        void run() throws EndOfFrameException;
    }

    JCFrame(String name, double x, double y, double width, double height, boolean growing) {
        this.name = name;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.growing = growing;
    }

    static FontMetrics metrics(Font font) {
        synchronized (MEASURE) {
            return MEASURE.getFontMetrics(font);
        }
    }

    public JCUnit.Dimension getSize() {
        return new JCUnit.Dimension(JCUnit.POINTS, width, growing ? GROWING_HEIGHT : height);
    }

    public JCUnit.Point getLocation() {
        return new JCUnit.Point(x, y);
    }

    public JCUnit.Point getInsertionPoint() {
        return new JCUnit.Point(curX, lineTop);
    }

    public void setInsertionPoint(JCUnit.Point p) {
        curX = p.x;
        lineTop = p.y;
        lineHeight = 0;
    }

    public void print(final JCTextStyle style, final String text) throws EndOfFrameException {
        run(new Command() {
            public void run() throws EndOfFrameException {
                doPrint(style, text);
            }
        });
    }

    public void tab(final JCTextStyle style) throws EndOfFrameException {
        run(new Command() {
            public void run() {
                doTab(style);
            }
        });
    }

    public void newLine(final JCTextStyle style) throws EndOfFrameException {
        run(new Command() {
            public void run() {
                endLine(metrics(style.getFont()).getHeight());
            }
        });
    }

    public void embedImage(final JCTextStyle style, final Image image) throws EndOfFrameException {
        run(new Command() {
            public void run() throws EndOfFrameException {
                placeImage(image, image.getWidth(null), image.getHeight(null), "image");
            }
        });
    }

    public void embedIcon(JCTextStyle style, Icon icon) throws EndOfFrameException {
        int w = Math.max(1, icon.getIconWidth());
        int h = Math.max(1, icon.getIconHeight());
        final BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        icon.paintIcon(new JLabel(), g, 0, 0);
        g.dispose();
        run(new Command() {
            public void run() throws EndOfFrameException {
                placeImage(img, img.getWidth(), img.getHeight(), "icon");
            }
        });
    }

    private void run(Command c) throws EndOfFrameException {
        if (growing) {
            commands.add(c);
        }
        c.run();
    }

    /** Lays the content of a growing frame out again at a new width. */
    void relayout(double newWidth) {
        width = newWidth;
        ops.clear();
        curX = 0;
        lineTop = 0;
        lineHeight = 0;
        pendingTab = null;
        for (Iterator i = commands.iterator(); i.hasNext();) {
            try {
                ((Command) i.next()).run();
            } catch (EndOfFrameException e) {
                // a growing frame never ends
            }
        }
    }

    /** Height taken by the content so far. */
    double contentHeight() {
        return lineTop + lineHeight;
    }

    void endLine(double emptyLineHeight) {
        lineTop += (lineHeight > 0 || curX > 0) ? lineHeight : emptyLineHeight;
        curX = 0;
        lineHeight = 0;
        pendingTab = null;
    }

    /** Ends the current line if it holds anything. */
    void finishLine() {
        if (curX > 0 || lineHeight > 0) {
            endLine(0);
        }
    }

    private void fitLine(double h) throws EndOfFrameException {
        double newHeight = Math.max(lineHeight, h);
        if (!growing && lineTop + newHeight > height + TOLERANCE) {
            throw new EndOfFrameException();
        }
        lineHeight = newHeight;
    }

    private void doTab(JCTextStyle style) {
        for (Iterator i = style.getTabs().iterator(); i.hasNext();) {
            JCTab tab = (JCTab) i.next();
            if (tab.position.getAs(JCUnit.POINTS) > curX) {
                if (tab.alignment == JCTab.LEFT) {
                    curX = tab.position.getAs(JCUnit.POINTS);
                    pendingTab = null;
                } else {
                    pendingTab = tab;
                }
                return;
            }
        }
    }

    private void doPrint(JCTextStyle style, String text) throws EndOfFrameException {
        Font font = style.getFont();
        FontMetrics fm = metrics(font);
        int h = fm.getHeight();
        if (text == null) {
            text = "";
        }
        int newline = text.indexOf('\n');
        if (newline >= 0) {
            doPrint(style, text.substring(0, newline));
            endLine(h);
            doPrint(style, text.substring(newline + 1));
            return;
        }
        if (pendingTab != null) {
            double tw = fm.stringWidth(text);
            double pos = pendingTab.position.getAs(JCUnit.POINTS);
            double tx = pos;
            if (pendingTab.alignment == JCTab.RIGHT) {
                tx = pos - tw;
            } else if (pendingTab.alignment == JCTab.CENTER) {
                tx = pos - tw / 2;
            }
            pendingTab = null;
            fitLine(h);
            addText(Math.max(curX, tx), text, style, fm);
            return;
        }
        if (text.length() == 0) {
            fitLine(h);
            return;
        }
        String rest = text;
        while (rest.length() > 0) {
            int n = fit(fm, rest, width - curX);
            if (n == 0 && curX > 0) {
                endLine(h);
                continue;
            }
            if (n == 0) {
                n = 1;
            }
            String part = rest.substring(0, n);
            rest = rest.substring(n);
            fitLine(h);
            double tx = curX;
            if (curX == 0) {
                double pw = fm.stringWidth(part.trim());
                if (style.getAlignment() == JCTextStyle.CENTER) {
                    tx = Math.max(0, (width - pw) / 2);
                    part = part.trim();
                } else if (style.getAlignment() == JCTextStyle.RIGHT) {
                    tx = Math.max(0, width - pw);
                    part = part.trim();
                }
            }
            addText(tx, part, style, fm);
            if (rest.length() > 0) {
                rest = rest.replaceFirst("^ +", "");
                endLine(h);
            }
        }
    }

    /** Number of leading characters of text that fit in the width, broken after a space if can. */
    private static int fit(FontMetrics fm, String text, double avail) {
        if (fm.stringWidth(text) <= avail) {
            return text.length();
        }
        int n = 0;
        while (n < text.length() && fm.stringWidth(text.substring(0, n + 1)) <= avail) {
            n++;
        }
        int space = text.lastIndexOf(' ', n);
        if (space > 0 && n < text.length()) {
            return space + 1;
        }
        return n;
    }

    private void addText(double tx, String text, JCTextStyle style, FontMetrics fm) {
        double tw = fm.stringWidth(text);
        ops.add(new DrawOp(DrawOp.TEXT, tx, lineTop, tw, fm.getHeight(), text, style.getFont(),
                style.getColor(), fm.getAscent(), null));
        curX = tx + tw;
    }

    private void placeImage(Image image, double w, double h, String what) throws EndOfFrameException {
        if (curX > 0 && curX + w > width) {
            endLine(0);
        }
        fitLine(h);
        ops.add(new DrawOp(DrawOp.IMAGE, curX, lineTop, w, h, what, null, null, 0, image));
        curX += w;
    }

    /** Adds an operation at a frame position (used by the flow for tables and components). */
    void add(DrawOp op) {
        ops.add(op);
    }
}
