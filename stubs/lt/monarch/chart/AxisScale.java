// Stand-in for the unavailable chart library lt.monarch (interface AxisScale): minimal working replacement written from this project's callers.
package lt.monarch.chart;

/** The ticks of an axis. */
public interface AxisScale {
    /** The minor scale, or null. */
    AxisScale getSubScale();

    /** Label of tick i ("" = no label). */
    String getLabelAt(int tick);
}
