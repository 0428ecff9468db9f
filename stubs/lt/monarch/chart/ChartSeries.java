// Stand-in for the unavailable chart library lt.monarch (interface ChartSeries): minimal working replacement written from this project's callers.
package lt.monarch.chart;

import lt.monarch.chart.legend.Legend;

/** A data series drawn in a chart. */
public interface ChartSeries extends ChartObject {
    void setName(String name);

    String getName();

    void showLegend(boolean show);

    Legend.Entry createLegendEntry();
}
