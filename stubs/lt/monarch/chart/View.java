// Stand-in for the unavailable chart library lt.monarch (interface View): minimal working replacement written from this project's callers.
package lt.monarch.chart;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

/** Something that occupies a rectangle of a container and paints itself there. */
public interface View {
    Rectangle getBounds();

    void setBounds(Rectangle r);

    Dimension getPreferredSize(Graphics g);

    ViewContainer container();

    /** Binds the view to its container (activating it the first time). */
    void attach(ViewContainer container);

    /** Lays out and paints the view in its bounds. */
    void render(Graphics g);
}
