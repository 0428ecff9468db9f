// Stand-in for the unavailable chart library lt.monarch (class NormalizedPoint): minimal working replacement written from this project's callers.
package lt.monarch.chart;

/** A point in normalised plane coordinates. */
public class NormalizedPoint {
    public double x;
    public double y;

    public NormalizedPoint() {
    }

    public NormalizedPoint(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
