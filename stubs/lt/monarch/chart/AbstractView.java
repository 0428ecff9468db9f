// Stand-in for the unavailable chart library lt.monarch (class AbstractView): minimal working replacement written from this project's callers.
package lt.monarch.chart;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

/** Base of views: bounds, style, container binding, layout then paint. */
public abstract class AbstractView implements View {
    public Style style = new Style();
    private Rectangle bounds = new Rectangle();
    private ViewContainer viewContainer;

    /** A copy of the bounds, never null. */
    public Rectangle getBounds() {
        return new Rectangle(bounds);
    }

    public void setBounds(Rectangle r) {
        bounds = new Rectangle(r);
    }

    public ViewContainer container() {
        return viewContainer;
    }

    public void attach(ViewContainer container) {
        if (viewContainer == null && container != null) {
            viewContainer = container;
            activate();
        }
    }

    public void invalidate() {
        repaint();
    }

    public void repaint() {
        if (viewContainer != null && viewContainer.getComponent() != null) {
            Component c = viewContainer.getComponent();
            c.repaint();
        }
    }

    protected void activate() {
    }

    protected void deactivate() {
    }

    protected void layout(Graphics g) {
    }

    protected void paint(Graphics g) {
    }

    public Dimension getPreferredSize(Graphics g) {
        return new Dimension(0, 0);
    }

    /** Background filled before painting; null means none. */
    protected Color getBackground() {
        return style.getBackground();
    }

    public void render(Graphics g) {
        layout(g);
        Color bg = getBackground();
        if (bg != null) {
            g.setColor(bg);
            g.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);
        }
        Graphics g2 = g.create();
        try {
            paint(g2);
        } finally {
            g2.dispose();
        }
    }
}
