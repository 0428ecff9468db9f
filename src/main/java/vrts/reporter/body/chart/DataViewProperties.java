/*
 * Property set describing one chart data view: chart type, axis names, legend visibility,
 * per-series labels, styles and series property sets, plus nested candle, event and pie chart
 * sets. setRestrictions declares the allowed class of each key and initialize fills in defaults.
 * The getters read those keys back and cast to the registered types, the indexed ones taking a
 * series number.
 */
package vrts.reporter.body.chart;

import vrts.reporter.property.AbstractPropertySet;
import vrts.reporter.property.LinkedPropertySet;

public class DataViewProperties
  extends LinkedPropertySet
{

  public DataViewProperties()
  {
  }

  public void setRestrictions()
  {
    // Each cached Class field is loaded on its first use and reused afterwards, so stringClass is
    // resolved once and then serves Name, seriesLabel, XAxis and YAxis, and booleanClass serves
    // both invert and visibleInLegend.
    setRestrictions("Name", stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), 9);
    setRestrictions("chartType", chartTypeClass != null ? chartTypeClass : (chartTypeClass = classForName("vrts.reporter.body.chart.ChartType")), 1);
    setRestrictions("seriesLabel", stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), 4);
    setRestrictions("seriesStyle", chartStyleClass != null ? chartStyleClass : (chartStyleClass = classForName("vrts.reporter.body.chart.ChartStyleProperties")), 12);
    setRestrictions("series", dataSeriesClass != null ? dataSeriesClass : (dataSeriesClass = classForName("vrts.reporter.body.chart.DataSeriesProperties")), 12);
    setRestrictions("XAxis", stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), 9);
    setRestrictions("YAxis", stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), 9);
    setRestrictions("invert", booleanClass != null ? booleanClass : (booleanClass = classForName("java.lang.Boolean")), 9);
    setRestrictions("visibleInLegend", booleanClass != null ? booleanClass : (booleanClass = classForName("java.lang.Boolean")), 1);
    setRestrictions("candleChart", candleChartClass != null ? candleChartClass : (candleChartClass = classForName("vrts.reporter.body.chart.CandleChartProperties")), 8);
    setRestrictions("eventChart", eventChartClass != null ? eventChartClass : (eventChartClass = classForName("vrts.reporter.body.chart.EventChartProperties")), 8);
    setRestrictions("pieChart", pieChartClass != null ? pieChartClass : (pieChartClass = classForName("vrts.reporter.body.chart.PieChartProperties")), 8);
  }

  public void initialize()
  {
    // Only these two keys receive defaults: new views start as a stacked bar chart that is shown
    // in the legend.
    setProperty("chartType", ChartType.STACKBAR_CHART);
    setProperty("visibleInLegend", new Boolean(true));
  }

  public AbstractPropertySet newInstance()
  {
    return new DataViewProperties();
  }

  public String getSeriesLabel(int seriesNo)
  {
    // Reads entry seriesNo of the indexed seriesLabel key and casts it to String, the class
    // registered for that key.
    return (String)getIndexedProperty("seriesLabel", seriesNo);
  }

  public String[] getSeriesLabels()
  {
    // The String[] cast relies on the inherited array lookup building an array of that component
    // type.
    return (String[])getIndexedPropertyArray("seriesLabel");
  }

  public ChartStyleProperties getSeriesStyle(int seriesNo)
  {
    return (ChartStyleProperties)getIndexedProperty("seriesStyle", seriesNo);
  }

  /**
   * Per-series property sets live under "series", apart from the per-series styles under
   * "seriesStyle"; this getter reads only the former.
   */
  public DataSeriesProperties getSeriesProperties(int seriesNo)
  {
    return (DataSeriesProperties)getIndexedProperty("series", seriesNo);
  }

  public DataSeriesProperties[] getSeriesProperties()
  {
    return (DataSeriesProperties[])getIndexedPropertyArray("series");
  }

  public CandleChartProperties getCandleChartProperties()
  {
    // The nested candle, event and pie settings are single property sets, read without an index.
    return (CandleChartProperties)getProperty("candleChart");
  }

  public EventChartProperties getEventChartProperties()
  {
    return (EventChartProperties)getProperty("eventChart");
  }

  public PieChartProperties getPieChartProperties()
  {
    return (PieChartProperties)getProperty("pieChart");
  }

  /**
   * Key names used by setRestrictions and the getters; "Name", "XAxis" and "YAxis" begin with a
   * capital letter, unlike the other keys.
   */
  public static final String XAXIS = "XAxis";
  public static final String YAXIS = "YAxis";
  public static final String NAME = "Name";
  public static final String SERIES_STYLE = "seriesStyle";
  public static final String SERIES_LABEL = "seriesLabel";
  public static final String SERIES = "series";
  public static final String CHART_TYPE = "chartType";
  public static final String INVERT = "invert";
  public static final String VISIBLE_IN_LEGEND = "visibleInLegend";
  public static final String CANDLE_CHART = "candleChart";
  public static final String EVENT_CHART = "eventChart";
  public static final String PIE_CHART = "pieChart";
  private static Class stringClass;
  private static Class chartTypeClass;
  private static Class chartStyleClass;
  private static Class dataSeriesClass;
  private static Class booleanClass;
  private static Class candleChartClass;
  private static Class eventChartClass;
  private static Class pieChartClass;

  private static Class classForName(String className) {
      try {
          return Class.forName(className);
      } catch (ClassNotFoundException cnfe) {
          throw new NoClassDefFoundError(cnfe.getMessage());
      }
  }
}
