// Stand-in for the unavailable chart library lt.monarch (interface EventChartDataModel): minimal working replacement written from this project's callers.
package lt.monarch.chart.chart2D;

import lt.monarch.chart.ChartDataModel;

/** Events with a value, a start, an end and a type. */
public interface EventChartDataModel extends ChartDataModel {
    Object getEventValue(int i);

    Object getEventStart(int i);

    Object getEventEnd(int i);

    String getEventTypeName(int i);

    String getEventTypeLabel(int i);
}
