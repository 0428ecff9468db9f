// Stand-in for the unavailable page-layout library com.klg.jclass.page.awt (class JCPrintPage): minimal working replacement written from this project's callers.
package com.klg.jclass.page.awt;

import com.klg.jclass.page.JCDocument;
import com.klg.jclass.page.JCPage;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;

/**
 * Paints one page of a document, scaled down to the component's size if it is larger (one pixel
 * per point otherwise).
 */
public class JCPrintPage extends JComponent {

    private JCDocument document;
    private int pageIndex;

    public void setDocument(JCDocument document) {
        this.document = document;
        repaint();
    }

    public void setPage(int index) {
        this.pageIndex = index;
        repaint();
    }

    protected void paintComponent(Graphics g) {
        g.setColor(Color.lightGray);
        g.fillRect(0, 0, getWidth(), getHeight());
        if (document == null || pageIndex < 0 || pageIndex >= document.getPages().size()) {
            return;
        }
        JCPage page = (JCPage) document.getPages().get(pageIndex);
        Rectangle2D size = page.getPageSize();
        double scale = Math.min(1.0, Math.min(getWidth() / size.getWidth(),
                getHeight() / size.getHeight()));
        Graphics2D g2 = (Graphics2D) g.create();
        g2.scale(scale, scale);
        g2.setColor(Color.white);
        g2.fill(size);
        page.paint(g2);
        g2.dispose();
    }
}
