// Stand-in for the unavailable chart library lt.monarch (interface StockDataModel): minimal working replacement written from this project's callers.
package lt.monarch.chart.chart2D;

import lt.monarch.chart.ChartDataModel;

/** High, low, open and close values per time point. */
public interface StockDataModel extends ChartDataModel {
    Object getValueTime(int i);

    double getOpenValue(int i);

    double getCloseValue(int i);

    double getMinimumValue(int i);

    double getMaximumValue(int i);
}
