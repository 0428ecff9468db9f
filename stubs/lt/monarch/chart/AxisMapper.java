// Stand-in for the unavailable chart library lt.monarch (interface AxisMapper): minimal working replacement written from this project's callers.
package lt.monarch.chart;

/**
 * Maps data values of one dimension to the normalised range [0..1] (outside = off the axis,
 * negative = unmappable) and tells where the ticks go.
 */
public interface AxisMapper {
    double map(Object value);

    /** Label text for a key. */
    String formatKey(Object key);

    /** Number of ticks (categories, steps or time units) on the axis. */
    int getTickCount();

    /** The value at tick i. */
    Object getTickKey(int i);

    /** The label at tick i ("" or null = none). */
    String getTickLabel(int i);
}
