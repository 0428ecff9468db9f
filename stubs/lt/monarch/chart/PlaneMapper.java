// Stand-in for the unavailable chart library lt.monarch (interface PlaneMapper): minimal working replacement written from this project's callers.
package lt.monarch.chart;

/** Combines two normalised axis values into a plane point. */
public interface PlaneMapper {
    NormalizedPoint map(double x, double y);

    NormalizedPoint map(double x, double y, NormalizedPoint reuse);
}
