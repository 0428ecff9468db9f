// Stand-in for the unavailable chart library lt.monarch (class DecoratedView): minimal working replacement written from this project's callers.
package lt.monarch.chart.view;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

import lt.monarch.chart.AbstractView;
import lt.monarch.chart.View;
import lt.monarch.chart.ViewContainer;

/** A centre view with optional views on its four sides (for example a legend). */
public class DecoratedView extends AbstractView {
    private final View centre;
    private View top;
    private View bottom;
    private View left;
    private View right;

    public DecoratedView(View centre) {
        this.centre = centre;
    }

    public void setTopView(View v) { top = v; }
    public void setBottomView(View v) { bottom = v; }
    public void setLeftView(View v) { left = v; }
    public void setRightView(View v) { right = v; }

    /** The centre view followed by the side views that are set. */
    public Enumeration getViews() {
        Vector v = new Vector();
        View[] all = {centre, top, bottom, left, right};
        for (int i = 0; i < all.length; i++) {
            if (all[i] != null) {
                v.addElement(all[i]);
            }
        }
        return v.elements();
    }

    public void attach(ViewContainer container) {
        super.attach(container);
        for (Enumeration e = getViews(); e.hasMoreElements();) {
            ((View) e.nextElement()).attach(container);
        }
    }

    /** Sides first (full width for top and bottom, then height from the preferred size), centre gets the rest. */
    protected void layout(Graphics g) {
        Rectangle r = getBounds();
        if (top != null) {
            top.setBounds(new Rectangle(r.x, r.y, r.width, r.height / 2));
            int h = Math.min(top.getPreferredSize(g).height, r.height / 2);
            top.setBounds(new Rectangle(r.x, r.y, r.width, h));
            r.y += h;
            r.height -= h;
        }
        if (bottom != null) {
            bottom.setBounds(new Rectangle(r.x, r.y, r.width, r.height / 2));
            int h = Math.min(bottom.getPreferredSize(g).height, r.height / 2);
            bottom.setBounds(new Rectangle(r.x, r.y + r.height - h, r.width, h));
            r.height -= h;
        }
        if (left != null) {
            left.setBounds(new Rectangle(r.x, r.y, r.width / 2, r.height));
            int w = Math.min(left.getPreferredSize(g).width, r.width / 2);
            left.setBounds(new Rectangle(r.x, r.y, w, r.height));
            r.x += w;
            r.width -= w;
        }
        if (right != null) {
            right.setBounds(new Rectangle(r.x, r.y, r.width / 2, r.height));
            int w = Math.min(right.getPreferredSize(g).width, r.width / 2);
            right.setBounds(new Rectangle(r.x + r.width - w, r.y, w, r.height));
            r.width -= w;
        }
        if (centre != null) {
            centre.setBounds(r);
        }
    }

    protected void paint(Graphics g) {
        for (Enumeration e = getViews(); e.hasMoreElements();) {
            ((View) e.nextElement()).render(g);
        }
    }
}
