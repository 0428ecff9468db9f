/*
 * Builds one data view for a single data source index of a chartable model, puts it in the chart
 * at that index, and keeps it in step with its DataViewProperties. Axes are resolved by name
 * through the AreaDirector, and the resolved x-axis name is kept in myXAxisName for the time base
 * and time unit lookups. One series is created per series in the data source and styled from
 * series or view-level style properties. Listeners on the view properties and on the current
 * x-axis "timeUnit" property reapply settings when they change. buildAndAddDataView must run
 * before anything else, because every private helper uses myDataView; dispose later returns the
 * view to the shared pool and removes the listeners.
 */
package vrts.reporter.render.core.chart;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Date;

import vrts.reporter.body.DefaultListenerManager;
import vrts.reporter.body.chart.AxisProperties;
import vrts.reporter.body.chart.ChartStyleProperties;
import vrts.reporter.body.chart.ChartType;
import vrts.reporter.body.chart.ChartableDataSource;
import vrts.reporter.body.chart.ChartableModel;
import vrts.reporter.body.chart.DataSeriesProperties;
import vrts.reporter.body.chart.DataViewProperties;
import vrts.reporter.body.chart.EventChartProperties;
import vrts.reporter.body.chart.EventTypeProperties;
import vrts.reporter.body.chart.LinePattern;
import vrts.reporter.body.chart.LineStyleProperties;
import vrts.reporter.body.chart.PieLabelProperties;
import vrts.reporter.body.chart.SegmentLabelsProperties;
import vrts.reporter.body.chart.SeriesSegmentProperties;
import vrts.reporter.body.chart.SymbolShape;
import vrts.reporter.body.chart.SymbolStyleProperties;
import vrts.reporter.type.ReportColor;
import vrts.reporter.type.TimeUnit;
import vrts.reporter.util.PoolManager;

public class DataViewDirector {

  /**
   * Used when a symbol style reports a negative size; for example, -1 becomes 6, while 0 is kept.
   */
  private static final int DEFAULT_SYMBOL_SIZE = 6;

  // the factory used to create the dataview and its series
  private ChartFactory myFactory = null;

  // the properties for this dataview
  private DataViewProperties myProps = null;

  // the dataview
  private DataView myDataView = null;

  // the model to be displayed by this dataview
  private ChartableModel myModel = null;

  // a reference to the areadirector
  private AreaDirector myAreaDirector = null;

  // the name of the x-axis bound to the timeunit property
  private String myXAxisName = null;

  // the index that identifies the datasource
  private int myIndex = 0;

  // manages the property change listeners registered by this director
  private DefaultListenerManager lManager = new DefaultListenerManager();

  // the x-axis properties the time unit listener is bound to
  private AxisProperties myTimeUnitProps = null;

  /**
   * Held in a field so that bindTimeUnit and dispose can remove this same listener object from the
   * axis properties it was added to.
   */
  private PropertyChangeListener myTimeUnitListener = new PropertyChangeListener() {
    public void propertyChange(PropertyChangeEvent arg0) {
      setTimeUnit((TimeUnit) arg0.getNewValue());
    }
  };

  /**
   * Constructs the director for the dataview
   *
   * @param model the parent model associated with this view
   * @param props the properties that have been allocated to this view
   * @param axisDirector  contains a list of axis and their properties
   */
  protected DataViewDirector(ChartFactory factory, int index, ChartableModel model,
    DataViewProperties props, AreaDirector axisDirector) {

    myFactory = factory;
    // Missing properties are replaced by a fresh DataViewProperties, so later getProperty calls
    // always have an object to read.
    if (props == null) {
      props = new DataViewProperties();
    }

    if (model == null) {
      throw new
        IllegalArgumentException("Model cannot be null.");
    }

    if (axisDirector == null) {
      throw new
        IllegalArgumentException("AreaDirector cannot be null.");
    }

    myFactory = factory;
    myProps = props;
    myModel = model;
    myIndex = index;
    myAreaDirector = axisDirector;
  }

  /**
   * The order matters: the data source is set before the axes so the time base can be read from
   * it, and the x-axis must be set before resetAxisTimeBase and bindTimeUnit, which look it up by
   * myXAxisName.
   */
  public DataView buildAndAddDataView(Chart theChart) {
    DataView dataView = null;

    dataView = myFactory.createDataView();
    myDataView = dataView;

    // temporally put the dataview to batched, until the sync mechanism has
    // finished to insure that the dataview is always refreshed.
    myDataView.setBatched(true);

    // set the data source
    dataView.setDataSource(myIndex, myModel);

    // The chart slot and the data source use the same index, so view i always shows data source i.
    theChart.setDataView(myIndex, dataView);

    // A null chart type falls back to STACKBAR_CHART inside setChartType.
    ChartType chartType = (ChartType)
      myProps.getProperty("chartType");
    setChartType(chartType);
    lManager.addPropertyChangeListener(myProps, "chartType",
                                       new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent arg0) {
        setChartType((ChartType) arg0.getNewValue());
      }
    });

    String xAxisName = (String) myProps.getProperty("XAxis");
    setXAxis(xAxisName);
    lManager.addPropertyChangeListener(myProps, "XAxis",
                                       new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent arg0) {
        // The old axis properties are captured before setXAxis overwrites myXAxisName, so the
        // comparison below can tell whether the axis really changed.
        AxisProperties oldProps = myAreaDirector.findXAxisPropsByName(myXAxisName);
        setXAxis( (String) myProps.getProperty("XAxis"));
        // After an x-axis switch, the data source is set again and the time base is recomputed
        // from the new axis.
        resetDataSource();
        resetAxisTimeBase();
        // The time unit is rebound only when the new name resolves to different axis properties,
        // so a rename that resolves to the same axis keeps the existing listener.
        if (myAreaDirector.findXAxisPropsByName(myXAxisName) != oldProps) {
          bindTimeUnit();
        }
      }
    });

    String yAxisName = (String) myProps.getProperty("YAxis");
    setYAxis(yAxisName);
    // The y-axis carries no time state, so a change only rebinds the view's y-axis.
    lManager.addPropertyChangeListener(myProps, "YAxis",
                                       new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent arg0) {
        setYAxis( (String) myProps.getProperty("YAxis"));
      }
    });

    // set the baseinstant now that the datasource has been set
    resetAxisTimeBase();

    // The time unit listener is bound to the current x-axis.
    bindTimeUnit();
    // Batching is turned off only after the data source, axes, time base and time unit are all in
    // place, so the refresh sees a consistent view.
    dataView.setBatched(false);

    myDataView.setHoleValue((getDataSource()).getHoleValue());

    // now the series...
    setupSeries();
    // An absent "invert" value is treated as false by setInverted.
    Boolean inv = (Boolean) myProps.getProperty("invert");
    setInverted(inv);
    lManager.addPropertyChangeListener(myProps, "invert",
                                       new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent arg0) {
        setInverted((Boolean) arg0.getNewValue());
      }
    });

    // now if the default has a value, then it will be propagated
    // to the actual dataview.
    Boolean visible = (Boolean) myProps.getProperty("visibleInLegend");
    // "visibleInLegend" is pushed only when it has a value; otherwise the data view keeps whatever
    // setting it already had.
    if (visible != null) {
      myDataView.setVisibleInLegend(visible);
    }

    return dataView;
  }

  /**
   * Detaches the listener from the previous axis first so that only one axis drives the time unit.
   * It then applies the current axis's unit right away and subscribes. If no properties match
   * myXAxisName, the view stays unbound and myTimeUnitProps is null.
   */
  private void bindTimeUnit() {
    // The listener leaves the previous x-axis before it joins the current one.
    if (myTimeUnitProps != null) {
      myTimeUnitProps.removePropertyChangeListener("timeUnit", myTimeUnitListener);
      myTimeUnitProps = null;
    }
    AxisProperties xAxisProps = myAreaDirector.findXAxisPropsByName(
      myXAxisName);
    if (xAxisProps != null) {
      TimeUnit unit = (TimeUnit)
        xAxisProps.getProperty("timeUnit");
      setTimeUnit(unit);
      xAxisProps.addPropertyChangeListener("timeUnit", myTimeUnitListener);
      myTimeUnitProps = xAxisProps;
    }
  }

  private void setInverted(Boolean inv) {
    // A null value maps to false, so a missing property means not inverted.
    boolean iInv = (inv == null) ? false : inv.booleanValue();
    myDataView.setInverted(iInv);
  }

  /**
   * The series style comes from the series' own properties first and falls back to the view-level
   * style for that index. Only series whose style resolves to non-null are configured and added to
   * the view.
   */
  private void setupSeries() {
    int seriesNum = 0;
    // The bound is read from the data source on each pass, so the series count always matches the
    // data source at index myIndex.
    for (seriesNum = 0;
         seriesNum < getDataSource().getNumSeries();
         ++seriesNum) {
      Series series =
        myFactory.createSeries();
      series.setDataView(myDataView);
      DataSeriesProperties dsProps = myProps.getSeriesProperties(seriesNum);
      ChartStyleProperties style = dsProps.getSeriesStyle();
      if (style == null) {
        style = myProps.getSeriesStyle(seriesNum);
      }
      if (style != null) {
        ReportColor reportFill = (ReportColor)
          style.getProperty("fillColor");
        if (reportFill != null) {
          series.setFillColor(reportFill.toColor());
        }
        Float trans = (Float) style.getProperty("transparency");
        if (trans != null) {
          series.setTransperency(trans.floatValue());
        }
        series.setHyperlink(dsProps.getURL());
        series.setTooltip(dsProps.getToolTipText());
        LineStyleProperties lineProps = style.getLineStyle();
        LinePattern pattern = lineProps.getPattern();
        if (pattern != null) {
          series.setLinePattern(pattern);
        }
        Color lineColor = lineProps.getColor();
        if (lineColor != null) {
          series.setLineColor(lineColor);
        }
        // The line width is passed as-is, while the symbol size below is clamped.
        series.setLineWidth(lineProps.getWidth());
        SymbolStyleProperties markerProps = style.getSymbolStyle();
        SymbolShape shape = markerProps.getShape();
        if (shape != null) {
          series.setSymbolShape(shape);
        }
        Color markerColor = markerProps.getBackground();
        if (markerColor != null) {
          series.setSymbolColor(markerColor);
        }
        int size = markerProps.getSize();
        if (size < 0) {
          size = DEFAULT_SYMBOL_SIZE;
        }
        series.setSymbolSize(size);
        series.setMultiColorSegments(dsProps.isMultiColorSegments());

        SegmentLabelsProperties labelProps = dsProps.getLabelingProperties();
        series.setSegmentLabelPosition(labelProps.getPosition());
        series.setSegmentLabelFont(labelProps.getFont());

        setSegmentProperties(dsProps, series);
        myDataView.addSeries(series);
      }
    }
  }

  private void setSegmentProperties(DataSeriesProperties props,
                                    Series series) {
    // Segment colours follow array position, so segment i gets the fill of segProps[i]; a null
    // fill leaves that segment unchanged.
    SeriesSegmentProperties[] segProps = props.getSegmentProperties();
    if (segProps != null) {
      for (int i = 0; i < segProps.length; ++i) {
        Color fillColor = segProps[i]
          .getStyle().getFillColor();
        if (fillColor != null) {
          series.setSegmentColor(i, fillColor);
        }
      }
    }
  }

  /**
   * A null unit, for example from a listener event with no new value, is ignored, and the data
   * source keeps its current unit.
   */
  private void setTimeUnit(TimeUnit arg) {
    if (arg != null) {
      getDataSource().setTimeUnit(arg);
    }
  }

  private void resetAxisTimeBase() {
    // Takes the x-axis time base from the data source's base date. The axis is found through
    // myXAxisName, so setXAxis must already have run.
    Date instant = getDataSource().getBaseDate().getTime();
    getXAxis().setTimeBase(instant);
  }

  private void setXAxis(String xAxisName) {
    Axis axis = myAreaDirector.getXAxisByName(xAxisName);
    // Stores the name reported by the resolved axis rather than the argument, and later lookups
    // use this stored name.
    myXAxisName = axis.getName();
    myDataView.setXAxis(axis);
  }

  private Axis getXAxis() {
    return myAreaDirector.getXAxisByName(myXAxisName);
  }

  private void setYAxis(String yAxisName) {
    Axis axis = myAreaDirector.getYAxisByName(yAxisName);
    myDataView.setYAxis(axis);
  }

  private void setChartType(ChartType type) {
    // A null type means STACKBAR_CHART. Only CANDLE, EVENT_CHART and PIE_CHART get extra settings;
    // other types only set the type.
    if (type == null) {
      type = ChartType.STACKBAR_CHART;
    }
    myDataView.setChartType(type);

    if (type == ChartType.CANDLE) {
      setupCandleChart();
    } else if (type == ChartType.EVENT_CHART) {
      setupEventChart();
    } else if (type == ChartType.PIE_CHART) {
      setupPieChart();
    }

  }

  private void setupPieChart() {
    PieLabelProperties labelProps =
      myProps.getPieChartProperties().getLabelProperties();
    myDataView.setPieLabelType(labelProps.getType());
    myDataView.setPieLabelPosition(labelProps.getPosition());
    myDataView.setPieLabelFont(labelProps.getFont());
    myDataView.setPieLabelPrecision(labelProps.getPrecision());
  }

  private void setupCandleChart() {
    int maxWidth = myProps.getCandleChartProperties().getMaxWidth();
    // A negative width counts as unset; for example, -1 is skipped, while 0 is applied.
    if (maxWidth > -1) {
      myDataView.setCandleMaxWidth(maxWidth);
    }
  }

  private void setupEventChart() {
    EventChartProperties eProps = myProps.getEventChartProperties();
    EventTypeProperties[] props = null;
    // Event type properties are passed only when "eventType" tests true; otherwise null is handed
    // to the view.
    if (eProps.test("eventType")) {
      props = eProps.getEventTypeProperties();
    }
    myDataView.setEventTypeProperties(props);
  }

  private void resetDataSource() {
    // Sets the same index and model again, so the view re-reads its data source after an x-axis
    // change.
    if (myModel != null) {
      myDataView.setDataSource(myIndex, myModel);
    }
  }

  private ChartableDataSource getDataSource() {
    return myModel.getDataSource(myIndex);
  }

  protected void dispose() {
    // Returns the view to the shared pool and then removes the property listeners and the time
    // unit listener. All references are cleared afterwards, so the director cannot be used again.
    PoolManager.getSharedInstance().checkIn(myDataView);
    lManager.removeAllPropertyChangeListeners();
    lManager = null;
    if (myTimeUnitProps != null) {
      myTimeUnitProps.removePropertyChangeListener("timeUnit", myTimeUnitListener);
      myTimeUnitProps = null;
    }
    myFactory = null;
    myProps = null;
    myDataView = null;
    myModel = null;
    myAreaDirector = null;
  }

}
