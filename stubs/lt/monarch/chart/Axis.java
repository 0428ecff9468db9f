// Stand-in for the unavailable chart library lt.monarch (interface Axis): minimal working replacement written from this project's callers.
package lt.monarch.chart;

/** An axis of a chart. */
public interface Axis {
}
