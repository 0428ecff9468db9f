/*
 * Property set for one chart data series that extends the data-cell properties with a style,
 * segment-label settings, indexed segments and a multi-color flag. Type restrictions for these
 * keys are registered after the inherited ones, each restriction class being loaded by name once
 * and kept in a static field. "label" is accepted as another name for the inherited "text" key in
 * both reads and writes, so getLabel and getProperty("label") return the same value.
 */
package vrts.reporter.body.chart;

import vrts.reporter.cell.DataCellProperties;
import vrts.reporter.property.AbstractPropertySet;
import vrts.reporter.property.PropertyUtils;

public class DataSeriesProperties
  extends DataCellProperties
{

  public static final String STYLE = "style";
  public static final String LABEL = "label";
  public static final String SEGMENT = "segment";
  public static final String SEGMENT_LABELS = "segmentLabels";
  public static final String MULTI_COLOR_SEGMENTS = "multiColorSegments";

  public DataSeriesProperties()
  {
  }

  public void setRestrictions()
  {
    // Inherited restrictions are registered first; the trailing numbers are passed unchanged to
    // the inherited setRestrictions.
    super.setRestrictions();
    setRestrictions("style", chartStyleClass != null ? chartStyleClass : (chartStyleClass = classForName("vrts.reporter.body.chart.ChartStyleProperties")), 8);
    setRestrictions("segmentLabels", segmentLabelsClass != null ? segmentLabelsClass : (segmentLabelsClass = classForName("vrts.reporter.body.chart.SegmentLabelsProperties")), 8);
    setRestrictions("segment", seriesSegmentClass != null ? seriesSegmentClass : (seriesSegmentClass = classForName("vrts.reporter.body.chart.SeriesSegmentProperties")), 12);
    setRestrictions("multiColorSegments", booleanClass != null ? booleanClass : (booleanClass = classForName("java.lang.Boolean")), 8);
  }

  public AbstractPropertySet newInstance()
  {
    return new DataSeriesProperties();
  }

  public String getLabel()
  {
    return getText();
  }

  public ChartStyleProperties getSeriesStyle()
  {
    return (ChartStyleProperties)getProperty("style");
  }

  public SeriesSegmentProperties[] getSegmentProperties()
  {
    // The cast needs the inherited array lookup to return an array typed as
    // SeriesSegmentProperties[]; a plain Object[] would raise ClassCastException.
    return (SeriesSegmentProperties[])getIndexedPropertyArray("segment");
  }

  public boolean isMultiColorSegments()
  {
    return PropertyUtils.getAsBoolean(this, "multiColorSegments");
  }

  public SegmentLabelsProperties getLabelingProperties()
  {
    return (SegmentLabelsProperties)getProperty("segmentLabels");
  }

  /**
   * The key match ignores case, so "Label" or "LABEL" also map to "text"; a null key throws
   * NullPointerException at equalsIgnoreCase.
   */
  public Object getProperty(String property)
  {
    // "label" is an alias for the "text" property
    if (property.equalsIgnoreCase("label"))
      property = "text";
    return super.getProperty(property);
  }

  public Object setProperty(String property, Object value, boolean suppressEvent)
  {
    if (property.equalsIgnoreCase("label"))
      property = "text";
    return super.setProperty(property, value, suppressEvent);
  }

  private static Class chartStyleClass;
  private static Class segmentLabelsClass;
  private static Class seriesSegmentClass;
  private static Class booleanClass;

  private static Class classForName(String className) {
      try {
          return Class.forName(className);
      } catch (ClassNotFoundException cnfe) {
          throw new NoClassDefFoundError(cnfe.getMessage());
      }
  }
}
