// Stand-in for the unavailable chart library lt.monarch (interface Chart): minimal working replacement written from this project's callers.
package lt.monarch.chart;

import lt.monarch.chart.legend.Legend;

/** A view that draws a chart. */
public interface Chart extends View {
    Legend.Entry[] createLegendEntries();

    /** When true, hot spots are not registered. */
    boolean isDraftMode();
}
