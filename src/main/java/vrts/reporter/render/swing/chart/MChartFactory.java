/*
 * Supplies the Swing implementations of the abstract chart factory, with each create method
 * returning a new instance of the matching MChart class. createChartableModel also gathers a body
 * model's data sets and chart properties into an MChartChartableModel.
 */
package vrts.reporter.render.swing.chart;

import vrts.reporter.body.chart.ChartProperties;
import vrts.reporter.render.core.chart.Area;
import vrts.reporter.render.core.chart.Axis;
import vrts.reporter.render.core.chart.AxisTitle;
import vrts.reporter.render.core.chart.Chart;
import vrts.reporter.render.core.chart.ChartFactory;
import vrts.reporter.render.core.chart.DataView;
import vrts.reporter.render.core.chart.Legend;
import vrts.reporter.render.core.chart.Series;
import vrts.reporter.render.core.chart.TableLegend;

public class MChartFactory
  extends ChartFactory
{

  public Chart createChart()
  {
    return new MChartRenderer();
  }

  public Area createChartArea()
  {
    return new MChartArea();
  }

  public Legend createChartLegend()
  {
    return new MChartLegend();
  }

  public TableLegend createChartTableLegend()
  {
    return new MChartTableLegend();
  }

  public DataView createDataView()
  {
    return new vrts.reporter.render.swing.chart.MChartDataView();
  }

  public Series createSeries()
  {
    return new MChartSeries();
  }

  public Axis createAxis()
  {
    return new MChartAxis();
  }

  public AxisTitle createAxisTitle()
  {
    return new MChartAxisTitle();
  }

  /**
   * Copies each immutable data set of the model in index order and casts the "chart" property to
   * ChartProperties; a null model is rejected.
   */
  public vrts.reporter.body.chart.ChartableModel createChartableModel(vrts.reporter.body.BodyModel model)
  {
    if(null != model) {
      java.util.Vector dataSets = new java.util.Vector(model.getNumDataSets());
      for(int i = 0; i < model.getNumDataSets(); i++ ) {
        dataSets.addElement(model.getImmutableDataSet(i));
      }
      ChartProperties props = (ChartProperties)model.getProperties().getProperty("chart");

      return new vrts.reporter.render.swing.chart.MChartChartableModel(dataSets, props);
    }
    else {
      throw new IllegalArgumentException("BodyModel cannot be null");
    }
  }

  /**
   * Does nothing with the object passed in.
   */
  public void recycleObject(vrts.reporter.util.Reusable reusable)
  {
  }
}
