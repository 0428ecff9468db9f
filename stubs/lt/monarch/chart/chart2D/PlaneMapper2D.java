// Stand-in for the unavailable chart library lt.monarch (class PlaneMapper2D): minimal working replacement written from this project's callers.
package lt.monarch.chart.chart2D;

import lt.monarch.chart.NormalizedPoint;
import lt.monarch.chart.PlaneMapper;

/** Identity 2-D plane: (x, y) stays (x, y). */
public class PlaneMapper2D implements PlaneMapper {
    public PlaneMapper2D() {
    }

    public NormalizedPoint map(double x, double y) {
        return new Point2D(x, y);
    }

    public NormalizedPoint map(double x, double y, NormalizedPoint reuse) {
        if (reuse == null) {
            return map(x, y);
        }
        reuse.x = x;
        reuse.y = y;
        return reuse;
    }
}
