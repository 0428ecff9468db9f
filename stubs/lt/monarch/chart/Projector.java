// Stand-in for the unavailable chart library lt.monarch (interface Projector): minimal working replacement written from this project's callers.
package lt.monarch.chart;

import java.awt.Point;
import java.awt.Rectangle;

/** Projects normalised plane points to pixels. */
public interface Projector {
    void project(NormalizedPoint p, Point out);

    /** The plot rectangle in pixels. */
    Rectangle getProjectionArea();
}
