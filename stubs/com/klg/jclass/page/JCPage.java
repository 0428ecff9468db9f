// Stand-in for the unavailable page-layout library com.klg.jclass.page (class JCPage): minimal working replacement written from this project's callers.
package com.klg.jclass.page;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One page of a document, built from a page template: its named frames hold what is drawn.
 */
public class JCPage {

    final JCPageTemplate template;
    final List frames = new ArrayList();
    private int pageNumber;

    JCPage(JCPageTemplate template, int pageNumber) {
        this.template = template;
        this.pageNumber = pageNumber;
        for (int i = 0; i < template.frameNames.size(); i++) {
            double[] b = (double[]) template.frameBounds.get(i);
            frames.add(new JCFrame((String) template.frameNames.get(i), b[0], b[1], b[2], b[3], false));
        }
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public JCFrame stringToFrame(String name) {
        for (Iterator i = frames.iterator(); i.hasNext();) {
            JCFrame f = (JCFrame) i.next();
            if (f.name.equals(name)) {
                return f;
            }
        }
        return null;
    }

    /** The frames content flows through, in order. */
    List flowFrames() {
        List list = new ArrayList();
        if (template.flowFrames.isEmpty()) {
            list.addAll(frames);
        }
        for (Iterator i = template.flowFrames.iterator(); i.hasNext();) {
            JCFrame f = stringToFrame((String) i.next());
            if (f != null) {
                list.add(f);
            }
        }
        return list;
    }

    /** The page in points. */
    public Rectangle2D getPageSize() {
        return new Rectangle2D.Double(0, 0, template.width, template.height);
    }

    /** What is drawn on this page, in page positions (points), in drawing order. */
    public List getDrawOperations() {
        List list = new ArrayList();
        for (Iterator i = frames.iterator(); i.hasNext();) {
            JCFrame f = (JCFrame) i.next();
            for (Iterator o = f.ops.iterator(); o.hasNext();) {
                list.add(((DrawOp) o.next()).moved(f.x, f.y));
            }
        }
        return list;
    }

    /** Draws the page with its top left corner at the origin, one unit per point. */
    public void paint(Graphics2D g) {
        for (Iterator i = getDrawOperations().iterator(); i.hasNext();) {
            ((DrawOp) i.next()).paint(g);
        }
    }
}
