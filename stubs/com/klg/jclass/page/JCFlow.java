// Stand-in for the unavailable page-layout library com.klg.jclass.page (class JCFlow): minimal working replacement written from this project's callers.
package com.klg.jclass.page;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Pours content into the flow frames of a document's pages, adding pages from the templates as
 * each fills up.
 */
public class JCFlow {

    /** Space added by newParagraph, in points. */
    private static final double PARAGRAPH_SPACING = 6;
    /** Resolution of the pictures taken of embedded components, in pixels per point. */
    private static final int COMPONENT_SCALE = 2;

    private final JCDocument document;
    private final List listeners = new ArrayList();
    private JCPage currentPage;
    private JCFrame currentFrame;

    public JCFlow(JCDocument document) {
        this.document = document;
        document.flow = this;
        startPage(document.firstTemplate());
    }

    public JCPage getCurrentPage() {
        return currentPage;
    }

    public int getCurrentPageNumber() {
        return document.pages.size();
    }

    public JCFrame getCurrentFrame() {
        return currentFrame;
    }

    public void addFlowListener(JCFlowListener listener) {
        listeners.add(listener);
    }

    public void newLine() {
        currentFrame.endLine(JCFrame.metrics(JCTextStyle.NORMAL.getFont()).getHeight());
        if (currentFrame.lineTop >= currentFrame.height) {
            nextFrame();
        }
    }

    public void newParagraph() {
        currentFrame.finishLine();
        if (currentFrame.lineTop > 0) {
            currentFrame.lineTop += PARAGRAPH_SPACING;
        }
        if (currentFrame.lineTop >= currentFrame.height) {
            nextFrame();
        }
    }

    public void newPage() {
        fire(1);
        fire(4);
        startPage(document.nextTemplate(currentPage.template));
    }

    public void endFlow() {
        fire(2);
        fire(5);
    }

    /**
     * Flows the table from the insertion point, row by row; rows that do not fit go on in the next
     * frame, under the header row again.
     */
    public void print(JCPageTable table) {
        currentFrame.finishLine();
        int rows = table.rows.size();
        JCPageTable header = table.headers;
        double headerHeight = (header != null && !header.rows.isEmpty()) ? header.rowHeight(0) : 0;
        double x = tableX(table, currentFrame.curX);
        double y = currentFrame.lineTop;
        if (rows > 0 && y > 0 && y + headerHeight + table.rowHeight(0) > currentFrame.height) {
            nextFrame();
            x = tableX(table, 0);
            y = 0;
        }
        y = drawHeader(header, x, y, headerHeight);
        boolean frameHasRow = false;
        for (int r = 0; r < rows; r++) {
            double h = table.rowHeight(r);
            if (frameHasRow && y + h > currentFrame.height) {
                nextFrame();
                x = tableX(table, 0);
                y = drawHeader(header, x, 0, headerHeight);
                frameHasRow = false;
            }
            table.drawRow(currentFrame, r, x, y);
            y += h;
            frameHasRow = true;
        }
        currentFrame.lineTop = y;
        currentFrame.curX = 0;
        currentFrame.lineHeight = 0;
    }

    private double drawHeader(JCPageTable header, double x, double y, double headerHeight) {
        if (headerHeight > 0) {
            header.drawRow(currentFrame, 0, x, y);
        }
        return y + headerHeight;
    }

    private double tableX(JCPageTable table, double from) {
        double room = currentFrame.width - from - table.getWidth();
        if (table.alignment == JCTextStyle.RIGHT) {
            return from + Math.max(0, room);
        }
        if (table.alignment == JCTextStyle.CENTER) {
            return from + Math.max(0, room / 2);
        }
        return from;
    }

    /**
     * Draws the component at its current size, made smaller to fit the frame if needed, as a block
     * at the insertion point.
     */
    public void embedComponent(Component component, int mode) {
        Dimension size = component.getSize();
        if (size.width <= 0 || size.height <= 0) {
            size = component.getPreferredSize();
            component.setSize(size);
        }
        if (component instanceof Container) {
            ((Container) component).validate();
        }
        int w = Math.max(1, size.width);
        int h = Math.max(1, size.height);
        double scale = Math.min(1.0, Math.min(currentFrame.width / w, currentFrame.height / h));
        double dw = w * scale;
        double dh = h * scale;

        BufferedImage image = new BufferedImage(w * COMPONENT_SCALE, h * COMPONENT_SCALE,
                BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.scale(COMPONENT_SCALE, COMPONENT_SCALE);
        g.setClip(0, 0, w, h);
        component.paint(g);
        g.dispose();

        currentFrame.finishLine();
        if (currentFrame.lineTop > 0 && currentFrame.lineTop + dh > currentFrame.height) {
            nextFrame();
        }
        currentFrame.add(new DrawOp(DrawOp.IMAGE, 0, currentFrame.lineTop, dw, dh,
                component.getClass().getName(), null, null, 0, image));
        currentFrame.lineTop += dh;
    }

    /** Moves to the next flow frame of the page, or to a new page. */
    void nextFrame() {
        List frames = currentPage.flowFrames();
        int i = frames.indexOf(currentFrame);
        if (i >= 0 && i + 1 < frames.size()) {
            fire(1);
            currentFrame = (JCFrame) frames.get(i + 1);
            fire(0);
        } else {
            newPage();
        }
    }

    private void startPage(JCPageTemplate template) {
        currentPage = new JCPage(template, document.pages.size() + 1);
        document.pages.add(currentPage);
        currentFrame = (JCFrame) currentPage.flowFrames().get(0);
        fire(3);
        fire(0);
    }

    /** 0 frameBegin, 1 frameEnd, 2 frameComplete, 3 pageBegin, 4 pageEnd, 5 pageComplete. */
    private void fire(int which) {
        JCFlowEvent e = new JCFlowEvent(this);
        for (Iterator i = new ArrayList(listeners).iterator(); i.hasNext();) {
            JCFlowListener l = (JCFlowListener) i.next();
            switch (which) {
            case 0: l.frameBegin(e); break;
            case 1: l.frameEnd(e); break;
            case 2: l.frameComplete(e); break;
            case 3: l.pageBegin(e); break;
            case 4: l.pageEnd(e); break;
            default: l.pageComplete(e); break;
            }
        }
    }
}
