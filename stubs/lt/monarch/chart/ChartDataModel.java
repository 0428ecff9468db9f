// Stand-in for the unavailable chart library lt.monarch (interface ChartDataModel): minimal working replacement written from this project's callers.
package lt.monarch.chart;

/** Data of a series. */
public interface ChartDataModel {
    int getValueCount();

    void addListener(ChartDataModelListener l);

    void removeListener(ChartDataModelListener l);
}
