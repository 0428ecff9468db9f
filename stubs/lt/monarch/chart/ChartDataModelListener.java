// Stand-in for the unavailable chart library lt.monarch (interface ChartDataModelListener): minimal working replacement written from this project's callers.
package lt.monarch.chart;

/** Hears that a model's data changed. */
public interface ChartDataModelListener {
    void chartDataModelChanged(ChartDataModel model);
}
