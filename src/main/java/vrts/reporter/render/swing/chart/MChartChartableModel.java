/*
 * Turns report data sets into chart data models. MChartChartableModel builds one DataSource per
 * data set index on first request and pairs the set with its data view properties. Each DataSource
 * wraps the set in a ChartDataSet and turns cells (numbers, dates and parseable strings) into
 * doubles, using the set's hole value for missing data. It takes axis ranges from a DataBounds
 * that recalculates on table events, and creates a SeriesSource for a y series on first request.
 * Stock views read series 0 to 3 as high, low, open and close, and cache the converted arrays and
 * tooltips until a chart data event clears them.
 */
package vrts.reporter.render.swing.chart;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import lt.monarch.chart.AbstractChartDataModel;
import lt.monarch.chart.ChartDataModel2D;
import lt.monarch.chart.ChartDataModelAnnotations;
import lt.monarch.chart.chart2D.StockDataModel;

import vrts.reporter.ReportContext;
import vrts.reporter.ThreadResources;
import vrts.reporter.body.BaseDataSet;
import vrts.reporter.body.DefaultDataSet;
import vrts.reporter.body.chart.AxisAnnotationMethod;
import vrts.reporter.body.chart.ChartProperties;
import vrts.reporter.body.chart.ChartableDataSource;
import vrts.reporter.body.chart.ChartableModel;
import vrts.reporter.body.chart.DataSeriesProperties;
import vrts.reporter.body.chart.DataViewProperties;
import vrts.reporter.body.chart.SeriesSegmentProperties;
import vrts.reporter.cell.DataCell;
import vrts.reporter.cell.DateCell;
import vrts.reporter.cell.HoleCell;
import vrts.reporter.event.BodyModelEvent;
import vrts.reporter.event.BodyModelListener;
import vrts.reporter.event.ChartDataEvent;
import vrts.reporter.event.ChartDataListener;
import vrts.reporter.type.TimeUnit;
import vrts.reporter.util.Util;

public class MChartChartableModel implements ChartableModel {
  private ChartProperties properties;
  /**
   * The data sets and the cached data sources share indexes; the cache array is sized from
   * dataSets once, at construction.
   */
  private Vector dataSets;
  private DataSource[] dataSources;
  // Lazily resolved String class used when converting vectors to arrays.
  static Class stringClass;

  /**
   * No data source is built here; each slot is filled by the first getChartDataSource call for its
   * index.
   */
  public MChartChartableModel(Vector dataSets, ChartProperties chartProperties) {
    this.dataSets = dataSets;
    this.properties = chartProperties;
    this.dataSources = new DataSource[dataSets.size()];
  }

  /**
   * A cached source is returned as is. Otherwise the source is built from the set and the view
   * properties at the same index. A null set or null properties throws an Error before anything is
   * cached, so a later call tries again.
   */
  public DataSource getChartDataSource(int index) {
    if (this.dataSources[index] != null) {
      return this.dataSources[index];
    }
    BaseDataSet set = (BaseDataSet) this.dataSets.elementAt(index);
    if (set == null) {
      throw new Error("data set is null");
    }

    DataViewProperties props = this.properties.getDataViewProperties(index);
    if (props == null) {
      throw new Error("data view properties is null");
    }

    DataSource dsrc = new DataSource(this, set, props);
    this.dataSources[index] = dsrc;
    return dsrc;
  }

  /**
   * Delegates so that the interface accessor and the typed accessor share one cache, and both
   * return the same instance for an index.
   */
  public ChartableDataSource getDataSource(int index) {
    return getChartDataSource(index);
  }

  public BaseDataSet getDataSet(int index) {
    return (BaseDataSet) this.dataSets.elementAt(index);
  }

  /**
   * The count comes from the live vector, not from the cache array.
   */
  public int getNumChartDataSources() {
    return this.dataSets.size();
  }

  public ChartProperties getProperties() {
    return this.properties;
  }

  /**
   * Wraps the checked exception in an Error so the lookup can sit inside the conditional
   * expression that fills stringClass.
   */
  static Class classForName(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

  /**
   * Holds the x and y ranges of one DataSource. The constructor computes them at once and then
   * registers on the chart data set, so every table event recomputes both ranges.
   */
  class DataBounds implements TableModelListener {
    private MChartChartableModel.DataSource m_dataSource = null;
    /**
     * Plain bounds start at the opposite extremes. An x series with no non-hole value therefore
     * keeps min = MAX_VALUE and max = -MAX_VALUE.
     */
    private double m_xSeriesMin = 1.7976931348623157E+308D;
    private double m_xSeriesMax = -1.7976931348623157E+308D;
    private double m_ySeriesMin = 1.7976931348623157E+308D;
    private double m_ySeriesMax = -1.7976931348623157E+308D;

    /**
     * Stacked bounds start at zero, so the stacked range always includes zero.
     */
    private double m_ySeriesMinS = 0.0D;
    private double m_ySeriesMaxS = 0.0D;

    private ColumnBounds[] m_columnBounds;

    public DataBounds(MChartChartableModel.DataSource dataSource) {
      this.m_dataSource = dataSource;

      // Bounds are computed before the listener is added, so the getters are valid as soon as
      // construction ends.
      calculateBounds();

      this.m_dataSource.getDataSet().addTableModelListener(this);
    }

    private void calculateBounds() {
      determineXSeriesBounds();
      determineYSeriesBounds();
    }

    private void determineXSeriesBounds() {
      // The x series is converted with valueAsXAxis true, so dates become offsets from the base
      // date in time units rather than raw milliseconds.
      double[] bounds = determineSeriesBounds(this.m_dataSource.getDataSet().getXSeries(), true);
      this.m_xSeriesMin = bounds[0];
      this.m_xSeriesMax = bounds[1];
    }

    private void determineYSeriesBounds() {
      ChartDataSet dataSet = this.m_dataSource.getDataSet();
      // An empty set gets a fixed 0 to 1 range for both plain and stacked y. The x bounds and any
      // earlier column bounds are left as they were.
      if (dataSet.isEmpty()) {
        this.m_ySeriesMin = 0.0D;
        this.m_ySeriesMax = 1.0D;
        this.m_ySeriesMinS = 0.0D;
        this.m_ySeriesMaxS = 1.0D;
        return;
      }

      // One slot per x position. Converted results start at the x origin and are shorter, so tail
      // slots may stay null and are skipped below.
      this.m_columnBounds = new ColumnBounds[dataSet.getXSeries().size()];

      int numSeries = dataSet.getNumSeries();
      for (int cnt = 0; cnt < numSeries; cnt++) {
        // Y values are converted with valueAsXAxis false, so a date counts as its raw millisecond
        // value.
        double[] result = this.m_dataSource.convertVisibleYSeries(dataSet.getYSeries(cnt), false);

        int size = Math.min(this.m_columnBounds.length, result.length);

        for (int i = 0; i < size; i++) {
          // A slot is created only when some series reaches that column, and it carries the hole
          // value so holes are ignored.
          if (this.m_columnBounds[i] == null) {
            this.m_columnBounds[i] = new ColumnBounds(dataSet.getHoleValue());
          }
          this.m_columnBounds[i].consider(result[i]);
        }

      }

      // A column that held only holes reports 0 for its plain bounds, which pulls the plain range
      // to include zero. Each recalculation starts from the extremes, so the range can shrink.
      this.m_ySeriesMin = 1.7976931348623157E+308D;
      this.m_ySeriesMax = -1.7976931348623157E+308D;
      this.m_ySeriesMinS = 0.0D;
      this.m_ySeriesMaxS = 0.0D;
      // Example: two series with column 0 values 3 and -2 and column 1 values 4 and 5. Column 0
      // gives plain -2 to 3 and stacked -2 to 3. Column 1 gives plain 4 to 5 and stacked 0 to 9.
      // The result is plain -2 to 5 and stacked -2 to 9.
      for (int cnt = 0; cnt < this.m_columnBounds.length; cnt++) {
        ColumnBounds cb = this.m_columnBounds[cnt];
        if (cb != null) {
          this.m_ySeriesMin = Math.min(this.m_ySeriesMin, cb.getLower());
          this.m_ySeriesMax = Math.max(this.m_ySeriesMax, cb.getUpper());
          this.m_ySeriesMinS = Math.min(this.m_ySeriesMinS, cb.getLowerStacked());
          this.m_ySeriesMaxS = Math.max(this.m_ySeriesMaxS, cb.getUpperStacked());
        }
      }
    }

    /**
     * Used for the x series. Entries equal to the hole value are left out of min and max.
     */
    private double[] determineSeriesBounds(Vector series, boolean valueAsXAxis) {
      double min = 1.7976931348623157E+308D;
      double max = -1.7976931348623157E+308D;

      double[] result = this.m_dataSource.convertVisibleYSeries(series, valueAsXAxis);
      for (int cnt = 0; cnt < result.length; cnt++) {
        // The hole test is exact double equality, so a real value equal to the hole value is
        // treated as a hole.
        if (result[cnt] != this.m_dataSource.getHoleValue()) {
          min = Math.min(min, result[cnt]);
          max = Math.max(max, result[cnt]);
        }
      }
      return new double[] { min, max };
    }

    public double getLowerBoundX() {
      return this.m_xSeriesMin;
    }

    public double getUpperBoundX() {
      return this.m_xSeriesMax;
    }

    public double getLowerBoundY(boolean stacked) {
      if (stacked) {
        return this.m_ySeriesMinS;
      }
      return this.m_ySeriesMin;
    }

    public double getUpperBoundY(boolean stacked) {
      if (stacked) {
        return this.m_ySeriesMaxS;
      }
      return this.m_ySeriesMax;
    }

    /**
     * Only the bounds are recomputed here; the DataSource's cached stock arrays are cleared by its
     * own chartDataChanged.
     */
    public void tableChanged(TableModelEvent e) {
      calculateBounds();
    }

    /**
     * Gathers all series' values at one x position: plain min and max of the non-hole values, and
     * separate running sums of positive and non-positive values for stacking.
     */
    private class ColumnBounds {
      private static final double DEFAULT_BOUNDARY = 0.0D;
      private double m_upper = -1.7976931348623157E+308D;
      private double m_lower = 1.7976931348623157E+308D;

      private double m_hole = 0.0D;

      private double m_upperS = 0.0D;
      private double m_lowerS = 0.0D;

      private boolean m_useDefaults = true;

      public ColumnBounds(double holeValue) {
        this.m_hole = holeValue;
      }

      /**
       * Example: values 4, -1 and 2 give upper 4, lower -1, stacked upper 6 and stacked lower -1.
       * A zero falls into the lower sum and changes nothing.
       */
      public void consider(double value) {
        if (value != this.m_hole) {
          this.m_useDefaults = false;

          this.m_upper = Math.max(this.m_upper, value);
          this.m_lower = Math.min(this.m_lower, value);

          if (value > 0.0D)
            this.m_upperS += value;
          else
            this.m_lowerS += value;
        }
      }

      /**
       * Until a non-hole value arrives, the plain getters report 0 instead of the starting
       * extremes.
       */
      public double getUpper() {
        return this.m_useDefaults ? 0.0D : this.m_upper;
      }

      public double getLower() {
        return this.m_useDefaults ? 0.0D : this.m_lower;
      }

      public double getUpperStacked() {
        return this.m_upperS;
      }

      public double getLowerStacked() {
        return this.m_lowerS;
      }
    }
  }

  /**
   * Exposes one y series of a DataSource as a chart model, with values, tooltips and labels. It
   * reloads and fires a model change when a chart data event names its index or -1.
   */
  public static class SeriesSource extends AbstractChartDataModel
    implements ChartDataModel2D, ChartDataModelAnnotations, ChartDataListener, BodyModelListener
  {
    private MChartChartableModel.DataSource m_dataSource;
    /**
     * Starts empty so the value count is 0 for an empty source. It is replaced only while the
     * source is non-empty.
     */
    private Vector m_seriesData = new Vector(0);

    private int m_seriesIndex;
    /**
     * When false, the tooltip array holds only nulls and getDescriptionAt returns null.
     */
    private final boolean m_preloadTips;
    private String[] m_tooltips;
    private boolean m_maskNullValues = false;
    private final MChartChartableModel chartableModel;

    /**
     * Defaults to building every tooltip up front.
     */
    public SeriesSource(MChartChartableModel model, DataSource dsrc, int seriesIndex) {
      this(model, dsrc, seriesIndex, true);
    }

    public SeriesSource(MChartChartableModel model, DataSource dsrc, int seriesIndex, boolean preloadTooltips) {
      this.chartableModel = model;
      this.m_dataSource = dsrc;
      this.m_seriesIndex = seriesIndex;
      this.m_preloadTips = preloadTooltips;

      // Initializing here builds the tooltips at once, which reads the series label, so the data
      // source's properties must already be usable.
      initializeDataSet();
    }

    /**
     * Runs at construction and again on each matching data event. The listener is removed before
     * it is added because this method runs repeatedly. The DataSource registers itself on the same
     * set separately.
     */
    private void initializeDataSet() {
      if (!this.m_dataSource.isEmpty()) {
        this.m_seriesData = this.m_dataSource.getDataSet().getYSeries(this.m_seriesIndex);
      }

      // Tooltips are sized after the series vector is set, so their count follows the new series
      // length.
      loadTooltips();
      ChartDataSet dataSource = this.m_dataSource.getDataSet();

      if (dataSource.getBaseSet() instanceof DefaultDataSet) {
        DefaultDataSet defaultDataSource = (DefaultDataSet) dataSource.getBaseSet();
        defaultDataSource.removeChartDataListener(this);
        defaultDataSource.addChartDataListener(this);
      }
    }

    public void setMaskYNullValues(boolean value)
    {
      this.m_maskNullValues = value;
    }

    /**
     * The count is this series' length, which can differ from the x series length used by
     * DataSource.
     */
    public int getValueCount()
    {
      return this.m_seriesData.size();
    }

    public Object getXValueAt(int index)
    {
      return this.m_dataSource.getXValueAt(index);
    }

    /**
     * The payload is unwrapped from any DataCell, and a hole-valued payload becomes null. With
     * masking on, null is then replaced by the HoleCell object; with masking off, a HoleCell
     * instance is turned into null.
     */
    public Object getYValueAt(int index)
    {
      Object yValue = this.m_dataSource.getPayloadObject(
        getRawYValueAt(index));

      if ((this.m_maskNullValues) && (yValue == null))
        yValue = HoleCell.INSTANCE.getObject();
      else if ((!this.m_maskNullValues) && ((yValue instanceof HoleCell)))
        yValue = null;

      return yValue;
    }

    /**
     * Returns the stored element, possibly a DataCell, without unwrapping. It returns null for an
     * empty source or an index past the series end.
     */
    public Object getRawYValueAt(int index) {
      Object yValue = null;
      if ((!this.m_dataSource.isEmpty()) && (index < this.m_seriesData.size())) {
        yValue = this.m_seriesData.elementAt(index);
      }
      return yValue;
    }

    public String getSeriesLabel()
    {
      return getDataSource().getSeriesLabel(getSeriesIndex());
    }

    public MChartChartableModel.DataSource getDataSource() {
      return this.m_dataSource;
    }

    public int getSeriesIndex() {
      return this.m_seriesIndex;
    }

    /**
     * The array is always allocated, even when nothing is preloaded, so an in-range
     * getDescriptionAt call does not fail. An index past the value count throws.
     */
    private void loadTooltips()
    {
      this.m_tooltips = new String[getValueCount()];

      if (!this.m_preloadTips) {
        return;
      }

      for (int cnt = 0; cnt < this.m_tooltips.length; cnt++)
        this.m_tooltips[cnt] = getTooltipAt(cnt, true);
    }

    public String getDescriptionAt(int index)
    {
      return this.m_tooltips[index];
    }

    /**
     * A cell's own tooltip comes first. Only when deriveData is true is a default text formatted
     * from the series label and the raw value's toString. A null raw value always gives null.
     */
    public String getTooltipAt(int index, boolean deriveData) {
      String tooltip = null;

      Object value = getRawYValueAt(index);
      if (value != null) {
        if ((value instanceof DataCell)) {
          tooltip = ((DataCell)value).getToolTipText();
        }
        if ((tooltip == null) && (deriveData))
          tooltip = ThreadResources.getString("default.chart.tooltip.format", new Object[] { getSeriesLabel(), value.toString() });
      }
      return tooltip;
    }

    /**
     * Order of precedence: the segment label at this index, then the DataCell label, then, with
     * automatic labeling, the localized number format of the unwrapped value. A hole-valued entry
     * unwraps to null and gets no number label.
     */
    public String getLabelAt(int index)
    {
      DataSeriesProperties dsProps = getDataSource().getSeriesProperties(
        this.m_seriesIndex);

      boolean isLabelingAutomatic = dsProps.getLabelingProperties().isLabelingAutomatic();
      String labelText = null;

      SeriesSegmentProperties[] ssProps = dsProps.getSegmentProperties();
      if (index < ssProps.length) {
        labelText = ssProps[index].getLabel();
      }
      if (labelText == null) {
        Object value = getRawYValueAt(index);
        if (value != null) {
          if ((value instanceof DataCell)) {
            labelText = ((DataCell)value).getLabel();
          }
          if ((labelText == null) && (isLabelingAutomatic)) {
            value = getYValueAt(index);

            if ((value instanceof Number)) {
              labelText = ReportContext.getCurrentThreadsContext().getResourceContext().getResourceSet()
                .formatNumber((Number)value);
            }
          }
        }
      }
      return labelText;
    }

    /**
     * A series index of -1 means every series is affected.
     */
    public void chartDataChanged(ChartDataEvent cde) {
      if ((cde.getSeriesIndex() == -1) || 
        (cde.getSeriesIndex() == this.m_seriesIndex)) {
        initializeDataSet();
        super.fireModelChanged();
      }
    }

    /**
     * Reloads without firing a model change; only chartDataChanged notifies chart listeners.
     */
    public void bodyModelChanged(BodyModelEvent bme)
    {
      if (bme.getDataSetIndex() == this.m_seriesIndex)
        initializeDataSet();
    }
  }

  public static class DataSource extends AbstractChartDataModel
    implements ChartableDataSource, StockDataModel, ChartDataModelAnnotations, ChartDataListener
  {
    private ChartDataSet m_dataSet;
    private DataViewProperties properties;
    /**
     * A reused calendar that getBaseDate returns when the set has no base date. Each call
     * overwrites it, so callers that change it must clone it first, as deriveXSeriesValueAsDate
     * does.
     */
    private Calendar tempBaseDate;
    private TimeUnit timeUnit;
    /**
     * Holds the y and x ranges and is rebuilt from table events, not from chart data events.
     */
    private MChartChartableModel.DataBounds m_dataBounds = null;
    private AxisAnnotationMethod m_annotationMethod;
    /**
     * The stock arrays and tips are filled on first use and cleared to null by chartDataChanged.
     */
    private double[] m_hiSeries;
    private double[] m_lowSeries;
    private double[] m_openSeries;
    private double[] m_closeSeries;
    private String[] m_stockTips;
    /**
     * Cleared in the constructor and reused by getValueTime for index-based times.
     */
    private final Calendar m_stockCalendar = Calendar.getInstance();
    private MChartChartableModel.SeriesSource[] m_seriesSources;
    private final MChartChartableModel chartableModel;

    /**
     * The chart data set must exist before DataBounds is built, because the DataBounds constructor
     * calls back into this source to convert series. The annotation method starts null, so x
     * values are returned raw until one is set.
     */
    public DataSource(MChartChartableModel model, BaseDataSet dataSet, DataViewProperties props)
    {
      this.chartableModel = model;
      this.tempBaseDate = new GregorianCalendar();
      this.timeUnit = TimeUnit.DAYS;

      this.m_dataSet = new ChartDataSet(dataSet);
      this.m_seriesSources = new MChartChartableModel.SeriesSource[this.m_dataSet.getNumSeries()];

      this.properties = props;
      this.m_dataBounds = model.new DataBounds(this);

      this.m_stockCalendar.clear();

      if ((dataSet instanceof DefaultDataSet))
        ((DefaultDataSet)dataSet).addChartDataListener(this);
    }

    public boolean isEmpty()
    {
      return getDataSet().isEmpty();
    }

    /**
     * Returns the raw x element, or a Date for TIME_LABELS annotation. It returns null for an
     * empty set or an index past the x series.
     */
    public Object getXValueAt(int index)
    {
      Object result = null;
      if ((!this.m_dataSet.isEmpty()) && (index < this.m_dataSet.getXSeries().size())) {
        result = this.m_dataSet.getXSeries().get(index);
        if (this.m_annotationMethod == AxisAnnotationMethod.TIME_LABELS) {
          result = deriveXSeriesValueAsDate(index);
        }
      }

      return result;
    }

    /**
     * The hole test converts with valueAsXAxis true, so an unparseable string such as "abc"
     * becomes the hole value and is returned as null.
     */
    private Object getPayloadObject(Object obj)
    {
      Object value = obj;
      if (obj != null) {
        if ((value instanceof DataCell)) {
          value = ((DataCell)value).getObject();
        }
        if (convertToDouble(value, true) == getHoleValue()) {
          value = null;
        }
      }
      return value;
    }

    public MChartChartableModel.SeriesSource getSeriesSource(int index) {
      return getSeriesSource(index, true);
    }

    /**
     * The preload flag only matters when the series source is first created; later calls return
     * the cached one whatever the flag. An index outside 0 to the series count throws
     * IllegalArgumentException.
     */
    public MChartChartableModel.SeriesSource getSeriesSource(int index, boolean preloadTooltips) {
      MChartChartableModel.SeriesSource cDataSrc = null;
      if ((index > -1) && (index < getNumSeries())) {
        cDataSrc = this.m_seriesSources[index];
        if (cDataSrc == null) {
          cDataSrc = new SeriesSource(chartableModel, this, index, preloadTooltips);
          this.m_seriesSources[index] = cDataSrc;
        }
      }
      else {
        throw new IllegalArgumentException("Series source index out of bounds.");
      }

      return cDataSrc;
    }

    /**
     * The count is fixed by the array sized from the data set at construction.
     */
    public int getNumSeries()
    {
      return this.m_seriesSources.length;
    }

    /**
     * Missing labels are filled from the x values' toString. Example: 2 point labels and 5 x
     * values give the labels followed by x[2], x[3] and x[4].
     */
    public String[] getPointLabels()
    {
      Vector pointLabels = this.m_dataSet.getPointLabels();
      if (pointLabels == null) {
        pointLabels = new Vector(0);
      }
      if (!this.m_dataSet.isEmpty()) {
        Vector xSeries = this.m_dataSet.getXSeries();
        for (int cnt = pointLabels.size(); cnt < xSeries.size(); cnt++) {
          pointLabels.add(xSeries.get(cnt).toString());
        }
      }
      // The String class is resolved once and kept in the static field for later calls.
      return (String[])Util.vectorToArray(pointLabels, MChartChartableModel.stringClass == null ?  
        MChartChartableModel.stringClass = MChartChartableModel.classForName("java.lang.String") :  
        MChartChartableModel.stringClass);
    }

    public String[] getSeriesLabels()
    {
      String[] labels = new String[getNumSeries()];
      for (int cnt = 0; cnt < labels.length; cnt++) {
        labels[cnt] = getSeriesLabel(cnt);
      }
      return labels;
    }

    /**
     * Fallback order: the series properties text, then the view properties label, then a localized
     * default built from the index.
     */
    public String getSeriesLabel(int index) {
      String legend = getSeriesProperties(index).getText();

      if (legend == null) {
        legend = this.properties.getSeriesLabel(index);
      }

      if (legend == null) {
        legend = ThreadResources.getString("Default_Series_Label", new Object[] { new Integer(index) });
      }
      return legend;
    }

    public DataSeriesProperties getSeriesProperties(int index) {
      return this.properties.getSeriesProperties(index);
    }

    public String getDataSourceName() {
      return (String)this.properties.getProperty("Name");
    }

    /**
     * Uses the set's own base date if present. Otherwise it converts the first row's value in the
     * x origin column, and falls back to the epoch when that value is not a date.
     */
    public Calendar getBaseDate()
    {
      Calendar baseDate = null;
      if (this.m_dataSet.getBaseDate() != null) {
        baseDate = this.m_dataSet.getBaseDate();
      } else {
        Date date = null;
        if (this.m_dataSet.getRowCount() > 0) {
          date = getDate(this.m_dataSet.getValueAt(0, this.m_dataSet.getXOriginIndex()));
        }
        if (date == null) {
          this.tempBaseDate.setTime(new Date(0L));
        } else {
          this.tempBaseDate.setTime(date);
        }
        baseDate = this.tempBaseDate;
      }
      return baseDate;
    }

    public void setTimeUnit(TimeUnit timeUnits) {
      this.timeUnit = timeUnits;
    }

    public TimeUnit getTimeUnit() {
      return this.timeUnit;
    }

    /**
     * Entries before the x origin are skipped, so result[0] comes from the series element at
     * originIndex. A null or empty series yields an empty array.
     */
    double[] convertVisibleYSeries(Vector ySeries, boolean valueAsXAxis)
    {
      double[] result = null;
      if ((ySeries == null) || (ySeries.size() == 0)) {
        result = new double[0];
        return result;
      }
      int xSeriesSize = this.m_dataSet.getXSeries().size();
      int originIndex = this.m_dataSet.getXOriginIndex();

      // Length is the y count after the origin capped by the x positions after the origin. For
      // example, 10 x values, origin 2 and 12 y values give 8.
      int size = xSeriesSize - originIndex;
      size = Math.max(0, Math.min(ySeries.size() - originIndex, size));

      result = new double[size];

      int cnt = 0;
      for (int cnt1 = originIndex; cnt1 < originIndex + size; cnt1++) {
        double conValue = convertToDouble(ySeries.elementAt(cnt1), valueAsXAxis);

        result[(cnt++)] = conValue;
      }
      return result;
    }

    /**
     * Checks in order: null gives the hole value, a DataCell is unwrapped, a Number is used
     * directly, a date is converted, and anything else is parsed from its string, with the hole
     * value when parsing fails. Example: on the x axis, a date 36 hours after the base date gives
     * 1.5 when the unit's toMillis is 86,400,000.
     */
    double convertToDouble(Object value, boolean valueAsXAxis)
    {
      if (value == null)
      {
        return this.m_dataSet.getHoleValue();
      }
      if ((value instanceof DataCell)) {
        value = ((DataCell)value).getObject();
      }
      if ((value instanceof Number)) {
        return ((Number)value).doubleValue();
      }
      Date date = getDate(value);
      if (date != null) {
        long n = date.getTime();
        double valueToChartY;
        if (valueAsXAxis)
          valueToChartY = (double) (n - getBaseDate().getTime().getTime()) / getTimeUnit().toMillis();
        else {
          valueToChartY = n;
        }
        return valueToChartY;
      }

      double d = 0.0D;
      try {
        d = new Double(value.toString()).doubleValue();
      } catch (NumberFormatException nfe) {
        d = this.m_dataSet.getHoleValue();
      }
      return d;
    }

    /**
     * Accepts a Date, a Calendar or a DateCell. Any other value returns null, which makes callers
     * fall back to numeric handling.
     */
    public Date getDate(Object value)
    {
      if ((value instanceof Date))
        return (Date)value;
      if ((value instanceof Calendar))
        return ((Calendar)value).getTime();
      if ((value instanceof DateCell)) {
        return (Date)((DateCell)value).getObject();
      }
      return null;
    }

    public double getHoleValue()
    {
      return this.m_dataSet.getHoleValue();
    }

    public ChartDataSet getDataSet() {
      return this.m_dataSet;
    }

    public double getLowerBoundX()
    {
      return this.m_dataBounds.getLowerBoundX();
    }

    public double getUpperBoundX() {
      return this.m_dataBounds.getUpperBoundX();
    }

    public double getLowerBoundY(boolean stacked) {
      return this.m_dataBounds.getLowerBoundY(stacked);
    }

    public double getUpperBoundY(boolean stacked) {
      return this.m_dataBounds.getUpperBoundY(stacked);
    }

    public void setAnnotationMethod(AxisAnnotationMethod method)
    {
      this.m_annotationMethod = method;
    }

    /**
     * Stock tooltips are built on the first call and kept until the data changes.
     */
    public String getDescriptionAt(int index) {
      this.m_stockTips = loadTooltips(this.m_stockTips);

      return this.m_stockTips[index];
    }

    /**
     * Requires at least four series, since getSeriesSource throws otherwise. For each row, the
     * first of high, low, open and close that has its own tooltip wins and stops the loop. If none
     * has one, the four values (cell text, payload, or the localized hole string) fill the candle
     * format.
     */
    private String[] loadTooltips(String[] startTips) {
      String[] tips = startTips;

      if (startTips == null) {
        tips = new String[getValueCount()];

        String holeStr = ThreadResources.getString("null");

        // Series 0-3 hold the high, low, open and close values.
        MChartChartableModel.SeriesSource[] sources = new MChartChartableModel.SeriesSource[4];
        for (int cnt = 0; cnt < sources.length; cnt++) {
          sources[cnt] = getSeriesSource(cnt);
        }

        for (int row = 0; row < tips.length; row++) {
          String  tip = null;
          Object[] data = new Object[4];

          for (int col = 0; (col < 4) && (tip == null); col++) {
            tip = sources[col].getTooltipAt(row, false);

            if (tip == null)
            {
              Object value = sources[col].getRawYValueAt(row);
              if ((value instanceof DataCell)) {
                data[col] = value.toString();
              }
              else
              {
                value = sources[col].getYValueAt(row);

                if (value == null)
                  data[col] = holeStr;
                else
                  data[col] = value;
              }
            }
          }
          if (tip == null) {
            tip = ThreadResources.getString("default.chart.candle.tooltip.format", data);
          }

          tips[row] = tip;
        }
      }

      return tips;
    }

    /**
     * Point labels come from series 0, the high series.
     */
    public String getLabelAt(int index)
    {
      return getSeriesSource(0).getLabelAt(index);
    }

    /**
     * The stock value count follows the x series, not any y series.
     */
    public int getValueCount()
    {
      int numValues = 0;
      ChartDataSet dataSource = getDataSet();
      if (!dataSource.isEmpty()) {
        numValues = dataSource.getXSeries().size();
      }

      return numValues;
    }

    /**
     * A Calendar becomes its Date and a Date passes through. Anything else becomes a time that is
     * index milliseconds after the epoch, so index 3 is 3 ms past the epoch.
     */
    public Object getValueTime(int index)
    {
      Object xValue = getXValueAt(index);
      if ((xValue != null) && ((xValue instanceof Calendar)))
        xValue = ((Calendar)xValue).getTime();
      else if ((xValue == null) || (!(xValue instanceof Date))) {
        this.m_stockCalendar.setTime(new Date(index));
        xValue = this.m_stockCalendar.getTime();
      }
      return xValue;
    }

    /**
     * Each stock series is converted once and then cached, like the tooltips, until the data
     * changes.
     */
    public double getOpenValue(int index)
    {
      this.m_openSeries = fillDoubleValues(this.m_openSeries, 2);
      return getDoubleValueFromArray(index, this.m_openSeries);
    }

    public double getCloseValue(int index)
    {
      this.m_closeSeries = fillDoubleValues(this.m_closeSeries, 3);
      return getDoubleValueFromArray(index, this.m_closeSeries);
    }

    public double getMinimumValue(int index)
    {
      this.m_lowSeries = fillDoubleValues(this.m_lowSeries, 1);
      return getDoubleValueFromArray(index, this.m_lowSeries);
    }

    public double getMaximumValue(int index)
    {
      this.m_hiSeries = fillDoubleValues(this.m_hiSeries, 0);
      return getDoubleValueFromArray(index, this.m_hiSeries);
    }

    /**
     * Converts the raw y series once with valueAsXAxis false; a cached array is returned
     * unchanged.
     */
    private double[] fillDoubleValues(double[] series, int seriesIndex) {
      double[] values = series;
      if (values == null) {
        values = convertVisibleYSeries(getDataSet().getYSeries(seriesIndex), false);
      }

      return values;
    }

    /**
     * An index past the converted length returns the hole value; a negative index throws.
     */
    private double getDoubleValueFromArray(int index, double[] series)
    {
      double value = getHoleValue();
      if (index < series.length) {
        value = series[index];
      }
      return value;
    }

    /**
     * A date-like x value is used as is. Otherwise a Number x value, truncated by intValue, or
     * else the row index, is added in time units to a clone of the base date. Example: with DAYS
     * and an x value of 2.7, the result is the base date plus 2 days.
     */
    Date deriveXSeriesValueAsDate(int row) {
      Object o = getDataSet().getXSeries().get(row);

      Date d = getDate(o);
      if (d == null) {
        int increment = row;
        if ((o instanceof Number)) {
          increment = ((Number)o).intValue();
        }
        Calendar c = (Calendar)getBaseDate().clone();
        c.add(getTimeUnit().toCalendarUnits(), increment);
        d = c.getTime();
      }

      return d;
    }

    /**
     * Clears every stock cache so the next getter rebuilds it from the changed data, then notifies
     * chart listeners. Bounds are not recalculated here.
     */
    public void chartDataChanged(ChartDataEvent cde) {
      this.m_hiSeries = this.m_lowSeries = this.m_openSeries = this.m_closeSeries = null;
      this.m_stockTips = null;
      super.fireModelChanged();
    }
  }
}
