package vrts.reporter.render.core.chart;

import java.awt.Font;

import vrts.reporter.body.chart.ChartType;
import vrts.reporter.body.chart.ChartableModel;
import vrts.reporter.body.chart.EventTypeProperties;
import vrts.reporter.body.chart.PieLabelType;
import vrts.reporter.body.chart.SegmentLabelPosition;
import vrts.reporter.util.Reusable;

/**
 * A DataView object associates ChartableDataSource object with a dual axis
 * systems and a chart type.
 */
public interface DataView extends Reusable {

  /**
   * Sets the chart type used to draw the data view.
   **/
  public void setChartType(ChartType type);

  /**
   * Sets the x-axis for the Data View.
   */
  public void setXAxis(Axis axis);

  /**
   * Sets the y-axis for the Data View
   */
  public void setYAxis(Axis axis);

  /**
   * Sets the "hole" value which is the value that designates a hole.
   * The hole value identifies the value that will represent a hole
   * in the dataset. At times data will be missing and must be accounted
   * for. To account for this somthing has sit as a stand int. This
   * value represents the value that should be used to identify that case.
   */
  public void setHoleValue(double newHoleValue);

  /**
   * Can be used to temporally put this object in batched mode when
   * updating this object.
   */
  public void setBatched(boolean arg);

  /**
   * Indicates if a data view is in batched mode.
   *
   * @return true if the data view is in batched mode. False otherwise.
   */
  public boolean isBatched();

  /**
   * Retrieves the Chartable data soruce and sets it to be the data
   * source for the view.
   *
   * @param index  of the dataset that will back this dataview
   * @param model the model of the data
   */
  public void setDataSource(int index, ChartableModel model);

  /**
   * DataViewDirector passes false when the "invert" property is unset.
   */
  public void setInverted(boolean arg);

  /**
   * allows a request to dictate that the view shall not participate
   * in the legend construction
   */
  public void setVisibleInLegend(boolean arg);

  /**
   * allow the user to set drawing order for dual system...
   */
  public void setDrawingOrder(int arg);

  /**
   * allows the user to set max candle width for candle
   * aware charts.
   */
  public void setCandleMaxWidth(int arg);

  /**
   * DataViewDirector passes null when the event chart properties have no "eventType" set, so
   * implementations must accept null here.
   */
  public void setEventTypeProperties(EventTypeProperties[] newTypeProps);

  /**
   * adds a series object to the current data view
   * since this method allows any type of series, then it is up to the
   * developer to manage how series are created.
   */
  public void addSeries(Series series);

  /**
   * Sets the pie label type.
   *
   * @param type the type of the label.
   */
  public void setPieLabelType(PieLabelType type);

  /**
   * Sets the pie label position.
   *
   * @param position the position of the label.
   */
  public void setPieLabelPosition(SegmentLabelPosition position);

  /**
   * Sets the pie label font.
   *
   * @param font the font of the label.
   */
  public void setPieLabelFont(Font font);

  /**
   * Sets the pie precision.
   *
   * @param precision the precision of the value.
   */
  public void setPieLabelPrecision(int precision);

}
