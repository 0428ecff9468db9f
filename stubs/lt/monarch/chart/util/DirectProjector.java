// Stand-in for the unavailable chart library lt.monarch (class DirectProjector): minimal working replacement written from this project's callers.
package lt.monarch.chart.util;

import java.awt.Point;
import java.awt.Rectangle;

import lt.monarch.chart.NormalizedPoint;
import lt.monarch.chart.Projector;

/** Identity projector: the point's x and y are taken as pixels. */
public class DirectProjector implements Projector {
    public static final DirectProjector instance = new DirectProjector();

    public void project(NormalizedPoint p, Point out) {
        out.x = (int) Math.round(p.x);
        out.y = (int) Math.round(p.y);
    }

    public Rectangle getProjectionArea() {
        return new Rectangle(0, 0, Integer.MAX_VALUE, Integer.MAX_VALUE);
    }
}
