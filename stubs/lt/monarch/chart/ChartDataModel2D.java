// Stand-in for the unavailable chart library lt.monarch (interface ChartDataModel2D): minimal working replacement written from this project's callers.
package lt.monarch.chart;

/** Data with an X and a Y value per point (null Y = hole). */
public interface ChartDataModel2D extends ChartDataModel {
    Object getXValueAt(int i);

    Object getYValueAt(int i);
}
