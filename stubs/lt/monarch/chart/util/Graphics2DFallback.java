// Stand-in for the unavailable chart library lt.monarch (class Graphics2DFallback): minimal working replacement written from this project's callers.
package lt.monarch.chart.util;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.util.Map;

/** Applies Graphics2D settings when the graphics supports them; does nothing otherwise. */
public class Graphics2DFallback {
    public static final Graphics2DFallback strategy = new Graphics2DFallback();

    public void setHints(Graphics g, Map hints) {
        if (g instanceof Graphics2D && hints != null) {
            ((Graphics2D) g).addRenderingHints(hints);
        }
    }

    /** Sets the composite; null resets to plain source-over painting. */
    public void setComposite(Graphics g, Composite c) {
        if (g instanceof Graphics2D) {
            ((Graphics2D) g).setComposite(c == null ? AlphaComposite.SrcOver : c);
        }
    }

    /** Sets the stroke; null resets to the default stroke. */
    public void setStroke(Graphics g, Stroke s) {
        if (g instanceof Graphics2D) {
            ((Graphics2D) g).setStroke(s == null ? new BasicStroke() : s);
        }
    }
}
