/*
 * Defines the abstract factory that chart directors call to create each chart part: the chart,
 * areas, legends, data views, series, axes and axis titles, plus a chartable adapter for a body
 * model. It also hands finished objects back through recycleObject and holds chart properties for
 * subclasses.
 */
package vrts.reporter.render.core.chart;

import vrts.reporter.body.BodyModel;
import vrts.reporter.body.chart.ChartProperties;
import vrts.reporter.body.chart.ChartableModel;
import vrts.reporter.util.Reusable;

public abstract class ChartFactory {

  // the properties to apply to the chart
  protected ChartProperties myProperties = null;

  /**
   * Each factory instance keeps its own X and Y counters, starting at zero and advancing
   * separately.
   */
  private int myLastX = 0;
  private int myLastY = 0;

  public ChartFactory() {
  }

  public void setChartProperties(ChartProperties props) {
    myProperties = props;
  }

  /**
   * Pre-increments the counter, so the first call returns "X?1" and the second "X?2", unaffected
   * by Y-axis calls.
   */
  public String createXAxisName() {
    myLastX++;
    return "X?" + myLastX;
  }

  public String createYAxisName() {
    myLastY++;
    return "Y?" + myLastY;
  }

  public abstract Chart createChart();

  public abstract Area createChartArea();

  public abstract Legend createChartLegend();

  public abstract TableLegend createChartTableLegend();

  public abstract DataView createDataView();

  public abstract Series createSeries();

  public abstract Axis createAxis();

  public abstract AxisTitle createAxisTitle();

  public abstract ChartableModel createChartableModel(BodyModel model);

  public abstract void recycleObject(Reusable object);

}
