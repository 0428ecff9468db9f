package vrts.reporter.render.swing.chart;

import java.awt.Font;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Vector;

import lt.monarch.chart.AxisMapper;
import lt.monarch.chart.chart2D.Axis2D;
import lt.monarch.chart.chart2D.Axis2DX;
import lt.monarch.chart.chart2D.Axis2DY;
import lt.monarch.chart.chart2D.LinearLabelLayouter;
import lt.monarch.chart.mapper.DateAxisMapper;

import vrts.reporter.ThreadResources;
import vrts.reporter.body.chart.AxisAnnotationMethod;
import vrts.reporter.body.chart.AxisAnnotationRotation;
import vrts.reporter.body.chart.AxisPlacement;
import vrts.reporter.body.chart.ChartType;
import vrts.reporter.render.core.chart.Axis;
import vrts.reporter.render.core.chart.AxisTitle;
import vrts.reporter.type.TimeUnit;
import vrts.reporter.util.Util;

/**
 * MonarchChart-specific Axis implementation.
 */

public class MChartAxis implements Axis, AccessibleChartElement {

  // default date/time formatting options and tick spacing
  private static final String DEF_DATE_PATTERN = "E dd";
  private static final double DEF_NUM_SPACING = 1.0;

  // default font
  private static final Font DEF_LABEL_FONT = new Font("Dialog", Font.PLAIN, 10);

  // axis properties
  private AxisFacade m_axisX = null;
  private AxisFacade m_axisY = null;
  private boolean m_vertical = false;
  private String m_name = null;
  private AxisAnnotationMethod m_annotationMethod = AxisAnnotationMethod.VALUE;
  private double m_annotationRotation = 0.0;
  private AxisPlacement m_placement = AxisPlacement.AUTOMATIC;
  private TimeUnit m_timeUnit = TimeUnit.DAYS;
  private boolean m_gridVisible = false;
  private MChartAxisTitle m_title = null;

  // internal data
  private Vector m_dataViewList = new Vector();
  private boolean m_minIsDefault = true;
  private boolean m_maxIsDefault = true;
  private double m_min;
  private double m_max;
  private double[] m_bounds = null;
  private String m_timeFormat;
  private boolean m_timeFormatIsDefault = true;
  private AxisMapper m_mapper;
  private double m_tickSpacing = DEF_NUM_SPACING;
  private boolean m_tickSpacingIsDefault = true;
  private double m_numSpacing = DEF_NUM_SPACING;
  private boolean m_numSpacingIsDefault = true;

  // text resource keys
  private static final String KEY_PREFIX = "access.chart.";
  private static final String KEY_XAXIS_DESC = "xaxis.desc";
  private static final String KEY_YAXIS_DESC = "yaxis.desc";
  private static final String KEY_XAXIS_DESC_NO_CAPTION =
    "xaxis.desc.noCaption";
  private static final String KEY_YAXIS_DESC_NO_CAPTION =
    "yaxis.desc.noCaption";

  private Font m_font = null;

  /**
   * MonarchChart-specific Axis Facade.
   *
   * Saves reference to wrapped axis and exposes selected properties so
   * that we can initialize some properties it before it is used in a chart.
   *
   * Two implementations of this interface are needed - one is wrapper for
   * Axis2DX, the other is wrapper for Axis2DY - so that some of their
   * similar methods can be called without needing to check types of the
   * wrapped instances.
   *
   */
  public interface AxisFacade {
    public void setLabelsRotation(double angle)
    throws IllegalArgumentException;
    public void setMinimumTickSpacing(int spacing);
    public void setTitlePosition(int position);
    public void setLabelLayout(LinearLabelLayouter layouter);
    public void setTitle(String title);
    public Axis2D getAxis();
    public void setLabelFont(Font font);
    public void setTitleFont(Font font);
    public void setTitleHAlignment(int alignment);
    public void setTitleVAlignment(int alignment);
    public AxisLabelEntity[] getAxisEntities();
  }

  /**
   * Wrapper class for Axis2DX.
   */
  class AxisXFacade extends Axis2DX implements AxisFacade {
    public AxisXFacade(AxisMapper mapper) {
      super(mapper);
    }

    public void setLabelsRotation(double angle)
    throws IllegalArgumentException {
      super.setLabelsRotation(angle);
    }

    public void setMinimumTickSpacing(int spacing) {
      super.setMinimumTickSpacing(spacing);
    }

    public void setTitlePosition(int position) {
      super.setTitlePosition(position);
    }

    public void setLabelLayout(LinearLabelLayouter layout) {
      super.setLabelLayout(layout);
    }

    public AxisLabelEntity[] getAxisEntities() {
      AxisLabelEntity[] entities = null;
      LinearLabelLayouter layouter = super.getLabelLayout();
      if (layouter instanceof VxDefaultLinearLabelLayouter) {
        entities = ((VxDefaultLinearLabelLayouter) layouter).getAxisEntities();
      }
      return entities;
    }

    public void setTitle(String title) {
      super.setTitle(title);
    }

    public Axis2D getAxis() {
      return this;
    }

    public void setTitleFont(Font font) {
      super.style.setFont("title",font);
    }

    public void setTitleHAlignment(int alignment) {
      super.setHorizontalTitleAlignment(alignment);
    }

    public void setTitleVAlignment(int alignment) {
      super.setVerticalTitleAlignment(alignment);
    }
  }

  /**
   * Wrapper class for Axis2DY.
   */
  class AxisYFacade extends Axis2DY implements AxisFacade {
    public AxisYFacade(AxisMapper mapper) {
      super(mapper);
    }

    public void setLabelsRotation(double angle)
    throws IllegalArgumentException {
      /* no effect for vertical labels */
    }

    public void setMinimumTickSpacing(int spacing) {
      super.setMinimumTickSpacing(spacing);
    }

    public void setTitlePosition(int position) {
      super.setTitlePosition(position);
    }

    public void setLabelLayout(LinearLabelLayouter layout) {
      super.setLabelLayout(layout);
    }

    public void setTitle(String title) {
      super.setTitle(title);
    }

    public Axis2D getAxis() {
      return this;
    }

    public void setTitleFont(Font font) {
      super.style.setFont("title",font);
    }

    public void setTitleHAlignment(int alignment) {
      /* title alignment is not applied to this axis */
    }

    public void setTitleVAlignment(int alignment) {
      /* title alignment is not applied to this axis */
    }

    public AxisLabelEntity[] getAxisEntities() {
      AxisLabelEntity[] entities = null;
      LinearLabelLayouter layouter = super.getLabelLayout();
      if (layouter instanceof VxDefaultLinearLabelLayouter) {
        entities = ((VxDefaultLinearLabelLayouter) layouter).getAxisEntities();
      }
      return entities;
    }
  }

  /**
   * Internal method for setting core axis properties.
   * Invalidates any existing axis so it will be recreated when requested.
   *
   * @param flag the boolean flag
   */
  public void setVertical(boolean flag) {
    // Only a real change clears the bounds cache, because the cached bounds come from the Y limits
    // of the data views when vertical and from the X limits otherwise.
    if (flag != m_vertical) {
      m_vertical = flag;
      recalculate();
    }
  }

  /**
   * Invalidate all internal axis-related data so that is will be regenerated
   * the next time a call is issued requesting the data.
   */
  private void recalculate() {
    m_bounds = null;
  }

  public void setName(String name) {
    m_name = name;
  }
  public String getName() {
    return m_name;
  }

  public void setAnnotationMethod(AxisAnnotationMethod method) {
    m_annotationMethod = method;
  }
  /**
   * Angles above 180 are folded into the negative range before conversion, so 270 degrees is
   * stored as -90 degrees, in radians.
   */
  public void setAnnotationRotation(AxisAnnotationRotation angle) {
    double rotation = angle.toDegrees();
    if (rotation > 180) {
      // map angles above 180 degrees to the equivalent negative angle
      rotation += -360.0;
    }
    m_annotationRotation = AxisAnnotationRotation.convertDegreesToRadians(rotation);
  }
  public void setPlacement(AxisPlacement place) {
    m_placement = place;
  }
  public void setTimeUnit(TimeUnit unit) {
    m_timeUnit = unit;
  }

  public void setTimeBase(Date base) {
    // not supported
  }

  public void setGridVisible(boolean flag) {
    m_gridVisible = flag;
  }

  public void setNumSpacing(double spacing) {
    m_numSpacing = spacing;
    setNumSpacingIsDefault(false);
  }

  public void setNumSpacingIsDefault(boolean flag) {
    m_numSpacingIsDefault = flag;
  }

  public void setTickSpacing(double spacing) {
    m_tickSpacing = spacing;
    setTickSpacingIsDefault(false);
  }

  public void setTickSpacingIsDefault(boolean flag) {
    m_tickSpacingIsDefault = flag;
  }

  /**
   * Set the date/time format to use as the pattern for labels on time-based
   * axis annotation.
   *
   * @param pattern to use for labels on time-based axes; must not be null.
   * @exception IllegalArgumentException is thrown if pattern parameter is null.
   */
  public void setTimeFormat(String pattern) {
    if (pattern != null) {
      m_timeFormat = pattern;
      setTimeFormatIsDefault(false);
    } else {
      throw new IllegalArgumentException("timeFormat cannot be null.");
    }
  }

  public void setTimeFormatIsDefault(boolean flag) {
    m_timeFormatIsDefault = flag;
  }

  public void setMinIsDefault(boolean flag) {
    m_minIsDefault = flag;
  }
  public void setMin(double min) {
    m_min = min;
    setMinIsDefault(false);
  }
  public void setMaxIsDefault(boolean flag) {
    m_maxIsDefault = flag;
  }
  public void setMax(double max) {
    m_max = max;
    setMaxIsDefault(false);
  }
  /**
   * Only MChartAxisTitle is accepted. The title is pushed to whichever facades already exist, and
   * createAxis applies it to facades built later.
   */
  public void setTitle(AxisTitle title) {
    if (title instanceof MChartAxisTitle) {
      m_title = (MChartAxisTitle) title;

      updateTitle(m_axisX);
      updateTitle(m_axisY);
    } else {
      throw new IllegalArgumentException("Axis Title must be instance of MChartAxisTitle.");
    }
  }

  public AxisTitle getTitle() {
    return m_title;
  }

  /**
   * MChartAxis does not support this property.
   *
   * @param flag ignored.
   */
  public void setReversed(boolean flag) {
    // ignored
  }

  public void setFont(Font font) {
    m_font = font;
  }

  /**
   * Returns a reference to the underlying axis that can be used for drawing
   * the axis.
   *
   * @return Axis2DX instance
   */
  public Axis2DX toAxis2DX() {
    // Built lazily and rebuilt after addDataView clears the facade. Building it also builds the
    // mapper, so at least one data view must have been added first.
    if (m_axisX == null || !(m_axisX instanceof Axis2DX)) {
      m_axisX = createAxis(false);
    }
    return (Axis2DX) m_axisX.getAxis();
  }

  /**
   * Returns a reference to the underlying axis that can be used for drawing
   * the axis.
   *
   * @return Axis2DY instance
   */
  public Axis2DY toAxis2DY() {
    // Built lazily like the X axis, and it needs at least one data view for the same reason.
    if (m_axisY == null || !(m_axisY instanceof Axis2DY)) {
      m_axisY = createAxis(true);
    }
    return (Axis2DY) m_axisY.getAxis();
  }

  /**
   * Creates our custom Axis instance with the proper mapper for our
   * particular annotation type, then wraps this in a suitable AxisFacade
   * implementation to workaround type conflicts so that the underlying
   * Axis instance can be properly initialized.
   *
   * @param vertical specified whether axis to create is vertical axis
   * @return AxisFacade wrapping the new Axis instance
   */
  private AxisFacade createAxis(boolean vertical) {
    AxisFacade axisFacade = null;
    if (vertical) {
      AxisYFacade facade = new AxisYFacade(createMapper());
      axisFacade = facade;
    } else {
      AxisXFacade facade = new AxisXFacade(createMapper());
      axisFacade = facade;
    }

    // init axis properties
    updateTitle(axisFacade);
    axisFacade.setLabelFont(getFont());
    axisFacade.setLabelLayout(new VxDefaultLinearLabelLayouter(axisFacade.getAxis()));
    // A minimum tick spacing of 0 leaves tick placement to the mapper's own spacing settings.
    axisFacade.setMinimumTickSpacing(0);

    return axisFacade;
  }

  /**
   * Returns the Font to use for this Axis, which will be the custom Font
   * that has been set or the default Font which will be returned if no
   * custom Font has been set.
   */
  private Font getFont() {
    return m_font == null ? DEF_LABEL_FONT : m_font;
  }

  /**
   * Either facade may still be null, and nothing is done until a title has been set. Label
   * rotation is applied here as well.
   */
  private void updateTitle(AxisFacade axis) {
    if ((m_title != null) && (axis != null)) {
      axis.setTitle(m_title.getText());
      axis.setTitlePosition(1);
      axis.setTitleHAlignment(m_title.getHorizontalAlignment());
      axis.setTitleVAlignment(m_title.getVerticalAlignment());
      axis.setTitleFont(m_title.getFont());
      axis.setLabelsRotation(m_annotationRotation);
    }
  }

  int getDataViewCount() {
    return m_dataViewList.size();
  }

  /**
   * Null throws, and a view already in the list is ignored. A newly added view can switch the
   * annotation method to its label form, and both facades are dropped so the next
   * toAxis2DX/toAxis2DY call rebuilds them with it.
   */
  void addDataView(MChartDataView dataView) {
    if (dataView != null) {
      if (!m_dataViewList.contains(dataView)) {
        // cache a reference to this chart
        m_dataViewList.add(dataView);

        // if the axis annotation method is VALUE and any data view in this
        // axis requires labels, change the annotation method to VALUE_LABELS
        if ((m_annotationMethod == AxisAnnotationMethod.VALUE) &&
            (requiresDiscreteLabels(dataView))) {
          setAnnotationMethod(AxisAnnotationMethod.VALUE_LABELS);
        }

        // likewise, TIME_LABELS becomes DATE_LABELS for discrete data views
        else if ((m_annotationMethod == AxisAnnotationMethod.TIME_LABELS) &&
                 (requiresDiscreteLabels(dataView))) {
          setAnnotationMethod(AxisAnnotationMethod.DATE_LABELS);
        }

        // clear any old axis, its mapper and bounds so that they will be rebuilt
        m_axisX = null;
        m_axisY = null;
        m_mapper = null;
        recalculate();
      }
    } else {
      throw new IllegalArgumentException("dataView cannot be null.");
    }
  }

  /**
   * Only a horizontal axis asks for discrete labels, and only for bar, stacked bar, candle and
   * hi-lo chart types. A vertical axis always answers false.
   */
  private boolean requiresDiscreteLabels(MChartDataView dataView) {
    boolean requiresLabels = false;
    ChartType chartType = dataView.getChartType();
    if (!m_vertical) {
      if ((chartType == ChartType.BAR_CHART) ||
        (chartType == ChartType.STACKBAR_CHART) ||
        (chartType == ChartType.CANDLE) ||
        (chartType == ChartType.HILO_CHART) ||
        (chartType == ChartType.HILO_OPEN_CLOSE)) {
        requiresLabels = true;
      }
    }

    return requiresLabels;
  }

  /**
   * Null throws, and removing a view that is not in the list does nothing. Cached facades, mapper
   * and bounds are left as they are.
   */
  void removeDataView(MChartDataView dataView) {
    if (dataView != null) {
      if (m_dataViewList.contains(dataView)) {
        m_dataViewList.remove(dataView);
      }
    } else {
      throw new IllegalArgumentException("dataView cannot be null.");
    }
  }

  /**
   * Creates an appropriate mapper for the particular type of axis annotation
   * method desired on this axis.
   *
   * The mapper instance is cached and returned on subsequent calls.
   *
   * @return AxisMapper
   */
  private AxisMapper createMapper() {
    if (m_mapper == null) {
      // choose use the first DataSource associated with this axis
      // as the model from which to worry about data points and their values,
      // point labels, etc. when initializing the mapper
      MChartDataView dataView = (MChartDataView) m_dataViewList.get(0);
      MChartChartableModel.DataSource dataSource = dataView.getDataSource();

      if (m_annotationMethod == AxisAnnotationMethod.POINT_LABELS) {
        // use VxPointLabelAxisMapper for labels
        m_mapper = new VxPointLabelAxisMapper(getValueLabels(), dataSource.getPointLabels());

      } else if (m_annotationMethod == AxisAnnotationMethod.DATE_LABELS) {
        // use VxPointLabelAxisMapper with date labels
        DateFormat dateFmt = getDateFormatter();
        Vector dateLabels = new Vector();
        // One date label per point, derived from the first view's series. The labels are written
        // into every view's data set before the mapper reads them back through getPointLabels.
        Date[] pointDates = new Date[dataSource.getValueCount()];
        for (int i = 0; i < pointDates.length; i++) {
          pointDates[i] = dataSource.deriveXSeriesValueAsDate(i);
          dateLabels.add(dateFmt.format(pointDates[i]));
        }

        updatePointLabels(dateLabels);
        m_mapper = new VxPointLabelAxisMapper(getValueLabels(), dataSource.getPointLabels());

      } else if (m_annotationMethod == AxisAnnotationMethod.TIME_LABELS) {
        // use a VxDateAxisMapper for time strings
        // init time range
        Date minDate = null;
        Date maxDate = null;

        // if the domain axis is horizontal, then it represents a time range
        // based on the series values; we can initialize the date axis based
        // on start and end series data values
        if (!m_vertical) {
          // The first and last series values are taken as the ends of the range, so this relies on
          // the series being in ascending order.
          Object min = dataSource.getXValueAt(0);
          Object max = dataSource.getXValueAt(dataSource.getValueCount() - 1);
          if ((min instanceof Date) && (max instanceof Date)) {
            minDate = (Date) min;
            maxDate = (Date) max;
          }
        }

        // if the above case was not handled, the only other possibilities
        // is that axis min and max values have been directly specified, or
        // that time labels are used on the range axis; in this case, we
        // can create our axis based on the min and max range bounds
        if (minDate == null) {
          // Here the axis bounds are read as milliseconds, and the cast to long truncates any
          // fraction.
          double min = getAxisLowerBound(Double.MAX_VALUE);
          double max = getAxisUpperBound();
          minDate = new Date((long)min);
          maxDate = new Date((long)max);
        }

        // create the mapper
        DateAxisMapper newMapper = new VxDateAxisMapper(minDate, maxDate);
        // Labels are formatted at the major unit derived from the label spacing. The finest scale
        // comes from the tick spacing.
        int majorUnits = getMajorTimeScaleUnits();
        newMapper.setDateFormat(getDateFormatter(), majorUnits);
        newMapper.setStartingScaleUnits(majorUnits);
        newMapper.setFinestScaleUnits(getMinorTimeScaleUnits());
        m_mapper = newMapper;

      } else if (m_annotationMethod == AxisAnnotationMethod.VALUE_LABELS) {
        // use a VxLabelAxisMapper
        m_mapper = new VxLabelAxisMapper(getValueLabels());

      } else {
        // default - value range: use a VxMathaxisMapper with options
        VxMathAxisMapper newMapper = new VxMathAxisMapper();
        // A lower default of 0.0 keeps zero on the axis unless the data goes below it.
        double min = getAxisLowerBound(0.0);
        double max = getAxisUpperBound();
        newMapper.setRange(min, max);
        setDefaultAxisNumberFormatter(max, newMapper);
        if (!m_tickSpacingIsDefault) {
          newMapper.setTickSpacing(getAxisTickSpacing());
        }
        if (!m_numSpacingIsDefault) {
          newMapper.setLabelSpacing(getAxisNumSpacing());
        }
        m_mapper = newMapper;
      }
    }

    return m_mapper;
  }

  /*
   * Axis labels get a precision of three fraction digits, plus one more
   * for every leading zero of a fractional maximum value.
   */
  private final static int NUMBER_PRECISION_MARGIN = 3;
  /**
   * The digit count grows with each leading zero of a fractional max. For max = 0.005 the loop
   * runs three times (0.005, 0.05, 0.5), giving 3 + 3 = 6 fraction digits. Any max of 1 or more
   * gets 3.
   */
  private void setDefaultAxisNumberFormatter(double max, VxMathAxisMapper mapper) {
    NumberFormat nf = Util.getLocalizedNumberFormatter();
    int cnt = 0;
    while (max != 0.0 && Math.abs(max) * Math.pow(10.0, cnt) < 1.0) {
      cnt++;
    }
    nf.setMaximumFractionDigits(cnt + NUMBER_PRECISION_MARGIN);
    mapper.setNumberFormat(nf);
  }

  private int getMinorTimeScaleUnits() {
    return getTimeScaleUnits(getAxisTickSpacing());
  }

  private int getMajorTimeScaleUnits() {
    return getTimeScaleUnits(getAxisNumSpacing());
  }

  /**
   * The spacing scales the axis time unit's length in milliseconds; a spacing of 2 doubles it. The
   * result is truncated to whole milliseconds, and the unit that fits it gives the Calendar field.
   */
  private int getTimeScaleUnits(double spacing) {
    long timeScaleSpacing = (long)(getTimeUnit().toMillis() * spacing);
    TimeUnit scaleTimeUnit = TimeUnit.getTimeUnit(timeScaleSpacing);
    return scaleTimeUnit.toCalendarUnits();
  }

  /**
   * Returns the set value unless the flag marks it as default, in which case it returns 1.0.
   * Clearing the flag by hand therefore makes a stored value count again.
   */
  private double getAxisTickSpacing() {
    double tickSpacing = m_tickSpacing;
    if (m_tickSpacingIsDefault) {
      tickSpacing = DEF_NUM_SPACING;
    }
    return tickSpacing;
  }

  private double getAxisNumSpacing() {
    double numSpacing = m_numSpacing;
    if (m_numSpacingIsDefault) {
      numSpacing = DEF_NUM_SPACING;
    }
    return numSpacing;
  }

  /**
   * An explicit min wins; otherwise the data bounds are used, seeded with minDefault.
   */
  private double getAxisLowerBound(double minDefault) {
    double lowerBound = m_min;
    if (m_minIsDefault) {
      lowerBound = getBounds(minDefault)[0];
    }
    return lowerBound;
  }

  private double getAxisUpperBound() {
    double upperBound = m_max;
    if (m_maxIsDefault) {
      upperBound = getBounds()[1];
    }
    return upperBound;
  }

  /**
   * Every data view gets the same label vector, not only the first.
   */
  private void updatePointLabels(Vector labels) {
    MChartChartableModel.DataSource dataSource;
    for (int i = 0; i < m_dataViewList.size(); i++) {
      dataSource = ((MChartDataView) m_dataViewList.elementAt(i)).getDataSource();
      dataSource.getDataSet().setPointLabels(labels);
    }
  }

  /**
   * Creates and returns a DateFormat with the format String retrieved from
   * this Axis. If the format is flagged as default, the constant default
   * format String is used instead.
   *
   * @return DateFormat
   */
  private DateFormat getDateFormatter() {
    DateFormat dateFormat;

    if (m_timeFormatIsDefault) {
      dateFormat = Util.getLocalizedDateFormatter(DEF_DATE_PATTERN);
    } else {
      dateFormat = Util.getLocalizedDateFormatter(m_timeFormat);
    }

    return dateFormat;
  }

  /**
   * Returns the time unit of this axis, or TimeUnit.DAYS if none is set.
   */
  private TimeUnit getTimeUnit() {
    TimeUnit timeUnit = m_timeUnit;
    if (m_timeUnit == null) {
      timeUnit = TimeUnit.DAYS;
    }
    return timeUnit;
  }

  /**
   * Labels are the X series of the first data view only. The result is an empty array when there
   * are no views or the series is null.
   */
  private Object[] getValueLabels() {
    Object[] allLabels = new Object[0];
    if (m_dataViewList.size() > 0) {
      MChartDataView dataView = (MChartDataView) m_dataViewList.elementAt(0);
      MChartChartableModel.DataSource dataSource = dataView.getDataSource();
      Vector xAxisValues = dataSource.getDataSet().getXSeries();
      if (xAxisValues != null) {
        allLabels = new Object[xAxisValues.size()];
        for (int i = 0; i < xAxisValues.size(); i++) {
          allLabels[i] = xAxisValues.elementAt(i);
        }
      }
    }
    return allLabels;
  }

  /**
   * Returns an array of size 2 consisting of the lower and upper bounds of
   * this Axis.
   *
   * @return double[] (double[0] == lower bound, double[1] == upper bound)
   */
  double[] getBounds() {
    // assume that vertical axes always begin at zero, and horizontal axes
    // always begin at MAX_VALUE
    double minDefault = m_vertical ? 0 : Double.MAX_VALUE;
    return getBounds(minDefault);
  }

  /**
   * The result is cached, so minDefault only counts on the call that fills the cache. Later calls
   * return the cached pair until recalculate clears it.
   */
  double[] getBounds(double minDefault) {
    if (m_bounds == null) {
      double lowerBound = minDefault;
      double upperBound = -Double.MAX_VALUE;

      for (int i = 0; i < m_dataViewList.size(); i++) {
        MChartDataView dataView =
          (MChartDataView) m_dataViewList.elementAt(i);
        if (m_vertical) {
          lowerBound = Math.min(lowerBound, dataView.getLowerBoundY());
          upperBound = Math.max(upperBound, dataView.getUpperBoundY());
        } else {
          lowerBound = Math.min(lowerBound, dataView.getLowerBoundX());
          upperBound = Math.max(upperBound, dataView.getUpperBoundX());
        }
      }

      // fix to ensure upper and lower bounds are never equal
      if (lowerBound == upperBound) upperBound += 1.0;

      m_bounds = new double[] { lowerBound, upperBound };
    }

    return m_bounds;
  }

  /**
   * The data view list is set to null, not emptied, so this instance is not meant to take data
   * views afterwards.
   */
  public void recycle() {
    // clear internal chart state data
    m_axisX = null;
    m_axisY = null;
    m_dataViewList = null;
    m_mapper = null;
  }

  public boolean verify() {
    // cannot verify objects from this API
    return false;
  }

  public void expire() {
    // do nothing
  }

  public AxisPlacement getPlacement() {
    return m_placement;
  }

  /**
   * Returns null when no annotation method is set. Otherwise it returns the explicit min or the
   * cached lower bound, boxed as a Double.
   */
  Object getFirstPosition() {
    Double firstPos = null;
    if (m_annotationMethod != null) {
      double min = m_min;
      if (m_minIsDefault) {
        min = getBounds()[0];
      }
      firstPos = new Double(min);
    }
    return firstPos;
  }

  Object getLastPosition() {
    Double lastPos = null;
    if (m_annotationMethod != null) {
      double max = m_max;
      if (m_maxIsDefault) {
        max = getBounds()[1];
      }
      lastPos = new Double(max);
    }
    return lastPos;
  }

  public boolean isGridVisible() {
    return m_gridVisible;
  }

  public AxisAnnotationMethod getAnnotationMethod() {
    return m_annotationMethod;
  }

  public String getAccessibleDescription() {
    return getAccessibleDescription(KEY_PREFIX);
  }

  /**
   * A caption, when present, is passed as the argument of the x- or y-axis template. Otherwise the
   * no-caption key of the same orientation is used.
   */
  public String getAccessibleDescription(String keyPrefix) {
    String description = null;
    String template = null;
    String noCaptionKey = null;
    if (!m_vertical) {
        template = KEY_XAXIS_DESC;
        noCaptionKey = KEY_XAXIS_DESC_NO_CAPTION;
    } else {
        template = KEY_YAXIS_DESC;
        noCaptionKey = KEY_YAXIS_DESC_NO_CAPTION;
    }
    String caption = getAccessibleCaption();
    if (caption != null) {
        description = ThreadResources.getString(keyPrefix + template, new Object[] { caption });
    } else {
        description = ThreadResources.getString(keyPrefix + noCaptionKey);
    }
    return description;
  }

  /**
   * Prefers the title's accessible name and falls back to its text. Null when there is no title.
   */
  public String getAccessibleCaption() {
    String accessibleName = null;
    if (m_title != null) {
        accessibleName = m_title.getAccessibleName();
        if (accessibleName == null) {
            accessibleName = m_title.getText();
        }
    }
    return accessibleName;
  }

  /**
   * Reports "Chart X Axis" whenever an X facade exists and "Chart Y Axis" otherwise, so before
   * either facade is built it reports Y.
   */
  public String getAccessibleName() {
    String axisName = "";
    if (m_axisX != null) {
        axisName = "X ";
    } else {
        axisName = "Y ";
    }
    axisName += "Axis";
    return "Chart " + axisName;
  }
}
