// Stand-in for the unavailable chart library lt.monarch (class Point2D): minimal working replacement written from this project's callers.
package lt.monarch.chart.chart2D;

import lt.monarch.chart.NormalizedPoint;

/** A 2-D plane point. */
public class Point2D extends NormalizedPoint {
    public Point2D(double x, double y) {
        super(x, y);
    }
}
