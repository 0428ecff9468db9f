/*
 * Builds the screen-reader text for a chart from its data views and series renderers.
 * describeChart either describes the single data view or, when there are several views, writes a
 * combination heading and numbers each view. describeDataView writes an intro sentence, the axis
 * descriptions and then the data, and getDataDescription picks the data layout from the chart type
 * and the series and point counts. Wording comes from ThreadResources keys of the form
 * access.chart.<renderer key>.desc. Each value is turned into a point label and a value name, and
 * holes are spoken by the hole cell's accessible name.
 */
package vrts.reporter.render.swing.chart;

import java.text.DateFormat;
import java.util.Date;
import java.util.Vector;

import vrts.reporter.ThreadResources;
import vrts.reporter.body.chart.AxisAnnotationMethod;
import vrts.reporter.body.chart.ChartType;
import vrts.reporter.cell.AccessibleCell;
import vrts.reporter.cell.DataCell;
import vrts.reporter.util.Util;

public class ChartDescriptionGenerator
{

  /**
   * Resource keys are built by joining this prefix, a chart element name and one of the suffixes
   * below.
   */
  private static final String KEY_CHART_PRE     = "access.chart.";
  private static final String KEY_DESC          = ".desc";
  private static final String KEY_GROUP_DESC    = ".group.desc";

  // using a format which excludes the time
  private static final DateFormat ACC_DATE_FORMATTER =
    DateFormat.getDateInstance(DateFormat.FULL);

  public ChartDescriptionGenerator()
  {
    super();
  }

  /**
  * Builds the text description of the whole chart, one part per data view.
  */
  public String describeChart(MChartRenderer chartRenderer)
  {
    Vector dataViews = chartRenderer.getDataViews();
    StringBuffer accDesc=new StringBuffer();

    // A combination heading is written only when there is more than one data view; otherwise only
    // the first view is described.
    if(isCombinationChart(chartRenderer))
    {
      String tmpDesc =
        ThreadResources.getString(KEY_CHART_PRE+"combination"+KEY_DESC,
                                  new Object[] {new Integer(dataViews.size())});
      accDesc.append(tmpDesc+getTagNewParagraph());

      MChartDataView mChartDataView;
      // Views are numbered from 1, and each gets a name line before its own description.
      for(int i=0; i < dataViews.size(); i++)
      {
        mChartDataView=(MChartDataView) dataViews.elementAt(i);
        accDesc.append(ThreadResources.getString(KEY_CHART_PRE+"name"));
        accDesc.append(" "+(i+1)+getFieldValueSeperator()+getTagNewLine());
        accDesc.append(describeDataView(mChartDataView));
      }
    }
    else
      accDesc.append(
        describeDataView((MChartDataView) dataViews.get(0)));
    return accDesc.toString();
  }

  /**
   * Protected, so a subclass can replace the token placed between a field and its value.
   */
  protected String getFieldValueSeperator()
  {
    return Util.getScreenReaderPauseToken();
  }

  private boolean isCombinationChart(MChartRenderer chartRenderer)
  {
    Vector dataViews=chartRenderer.getDataViews();
    return ( dataViews != null && dataViews.size() > 1 );
  }

  /**
  * Enumerates the child chart elements and generates a text alternative.
  *
  * @param dataview the data view to describe.
  * @return The text description of this object.
  */
  public String describeDataView(MChartDataView dataview)
  {
    // Stays empty when the view has no series, so such a view adds nothing to the chart
    // description.
    String desc="";

    // determine chart type
    ChartType chartType = dataview.getChartType();

    // get series[]
    SeriesRenderer[] seriesList = dataview.getViewSeries();

    if( seriesList != null && seriesList.length > 0)
    {
      // open description
      StringBuffer accDesc = new StringBuffer();

      // build up data table string.
      //assume only one series rendered per data view.
      SeriesRenderer s = seriesList[0];
      // Event charts take their whole text from the renderer's builder and skip the intro, axes
      // and data sections.
      if (chartType == ChartType.EVENT_CHART)
      {
        EventSeriesRenderer er = (EventSeriesRenderer)s;
        desc = er.getBuilder().getAccessibleDescription();
      }
      else
      {
        int numPoints = dataview.getDataSource().getValueCount();
        int numSeries = dataview.getDataSource().getNumSeries();

        // Only the first series renderer decides the key; for a renderer key X, the intro is read
        // from access.chart.x.desc.
        String chartElementKey =
          KEY_CHART_PRE + s.getAccessibleResourceKey().toLowerCase();

        // get intro description
        // pie charts require special handling ...
        String tmpDesc =
          getDVIntroDescription(chartType,chartElementKey,numPoints, numSeries, s);

        // The intro is followed by a blank-line paragraph break, while later lines end with the
        // screen-reader break token.
        accDesc.append(tmpDesc+getTagNewParagraph());

        // describe the axes if any exist
        accDesc.append(getAxesDescription(chartType,dataview));

        // describe actual data
        tmpDesc =
          getDataDescription(dataview,chartElementKey,numSeries,numPoints);

        accDesc.append(tmpDesc+getTagNewLine());

        // close description
        desc=accDesc.toString();
      }
    }

    return desc;
  }

  protected String getTagNewLine() {
    return Util.getScreenReaderBreakToken();
  }

  protected String getTagNewParagraph() {
    return "\n\n";
  }

  /**
   * Chooses a layout in this order: empty data, then candle and hi-lo charts, then pie,
   * single-point, grouped or per-series blocks when there are several series, and lastly a single
   * series listed point by point. Labels count from 1, so the first point reads as the element
   * name plus 1.
   */
  private String getDataDescription(MChartDataView dataView, String chartElementKey,int seriesSize, int numberPoints)
  {
    SeriesRenderer[] viewSeries = dataView.getViewSeries();
    SeriesRenderer firstSeriesRenderer = viewSeries[0];
    String elementName=firstSeriesRenderer.getAccessibleElementName(); //i.e. Slice, Series, etc
    StringBuffer accDesc=new StringBuffer();
    ChartType chartType=dataView.getChartType();
    String sep=getFieldValueSeperator();

    // A count of zero on either side yields only the empty-chart message.
    if(seriesSize == 0 || numberPoints == 0)
    {
      return ThreadResources.getString(KEY_CHART_PRE+"empty"+KEY_DESC);
    }

    //CHECK FOR CANDLE
    if( chartType == ChartType.CANDLE ||
        chartType == ChartType.HILO_OPEN_CLOSE ||
        chartType == ChartType.HILO_CHART )
    {
      // Stock charts get one line per point, each holding the segment's own name, the point label
      // and the segment's description.
      for (int j=0; j < numberPoints; j++)
      {
        SeriesRenderer candleSR=firstSeriesRenderer;
        accDesc.append(candleSR.getSegmentAt(j).getAccessibleName()+sep);
        accDesc.append(getPointLabel(dataView,j)+sep);
        accDesc.append(candleSR.getSegmentAt(j).getAccessibleDescription());
        accDesc.append(getTagNewLine());
      }
    }
    else if(seriesSize > 1)
    {
      // check for pie chart.
      if(chartType == ChartType.PIE_CHART)
      {
        // Pie charts are described by segment names alone, one per series index, with no values.
        for(int i=0; i < seriesSize; i++)
        {
          SeriesSegment s=firstSeriesRenderer.getSegmentAt(i);
          accDesc.append(s.getAccessibleName());
          accDesc.append(getTagNewLine());
        }
      }
      // if one sample per series
      else if(numberPoints == 1)
      {
        //NO GROUP LABELS FOR SINGLE SAMPLE.
        for(int seriesIndex=0; seriesIndex < seriesSize; seriesIndex++)
        {
          // For 3 series and one point this writes three lines, each with the element name plus 1,
          // 2 or 3, then the series name and its only value.
          accDesc.append(elementName+" "+(seriesIndex+1)+sep);
          addSeriesNameValuePair(accDesc,dataView,seriesIndex,0);//we've proved that numberPoints==1
          accDesc.append(getTagNewLine());
        }
      }
      else if(isGroupedChartType(dataView))
      {
        //WE HAVE THE SERIES NAMES BEFORE ALL THE GROUPS
        String xAxisCaption = dataView.getXAxis().getAccessibleCaption();
        // Falls back to the axis name when the axis has no caption, so the group heading can still
        // name the axis.
        if(xAxisCaption==null)
          xAxisCaption = dataView.getXAxis().getAccessibleName();
        accDesc.append(getTagNewParagraph());
        //Group description, named after the x axis.
        String tempStr=ThreadResources.getString(chartElementKey+KEY_GROUP_DESC,
                                         new Object[] {xAxisCaption});
        accDesc.append(tempStr);
        accDesc.append(getTagNewLine());

        /**
        * Write out all series properties.
        */
        for(int seriesIndex=0; seriesIndex<seriesSize; seriesIndex++)
        {
          // Every series name is listed once up front, so the group blocks below only repeat name
          // and value pairs.
          String seriesName=elementName+" "+(seriesIndex+1)+sep;
          accDesc.append("   "+seriesName);
          accDesc.append(getSeriesName(dataView,seriesIndex)+getTagNewLine());
        }

        /**
        * For the given group label cover all the series in that group
        */
        for(int groupIndex=0; groupIndex<numberPoints; groupIndex++)
        {
          accDesc.append(getTagNewParagraph());
          // Group numbers are one-based: groupIndex 0 is passed as 1.
          String groupName=firstSeriesRenderer.getAccessibleGroupTypeLabel(groupIndex+1)+" ";
          accDesc.append(groupName);
          String labelName=getPointLabel(dataView,groupIndex);
          accDesc.append(labelName+getTagNewLine());
          for(int seriesIndex=0; seriesIndex<seriesSize; seriesIndex++)
          {
            accDesc.append("   ");
            addSeriesNameValuePair(accDesc,dataView,seriesIndex,groupIndex);
            accDesc.append(getTagNewLine());
          }
        }
      }
      else
      {
        // In this layout each series forms its own block, headed by the group label and the series
        // name, listing every point label with that series' value.
        for(int groupIndex=0; groupIndex<seriesSize; groupIndex++)
        {
          accDesc.append(getTagNewParagraph());
          //Each series is described as its own group.
          String groupName=firstSeriesRenderer.getAccessibleGroupTypeLabel(groupIndex+1);
          // When the renderer gives no group label, the heading line is left out but the values
          // are still listed.
          if(groupName != null)
          {
            groupName+=" ";
            accDesc.append(groupName);
            String seriesName=getSeriesName(dataView,groupIndex);
            accDesc.append(seriesName+getTagNewLine());
          }
          for(int valueIndex=0; valueIndex<numberPoints; valueIndex++)
          {
            accDesc.append("   ");
            accDesc.append(elementName+" "+(valueIndex+1)+sep);
            addPointLabelValuePair(accDesc,dataView,groupIndex,valueIndex);
            accDesc.append(getTagNewLine());
          }
        }
      }
    }
    else //one series, multiple groups
    {
      // With a single series, series index 0 is used for every point.
      for(int valueIndex=0; valueIndex < numberPoints; valueIndex++)
      {
        //Since single series there isn't a "group", just say table row.
        accDesc.append(elementName+" "+(valueIndex+1)+sep);
        addPointLabelValuePair(accDesc,dataView,0,valueIndex);
        accDesc.append(getTagNewLine());
      }
    }
    return accDesc.toString();
  }

  private String getAxesDescription(ChartType chartType,
                                    MChartDataView dataView)
  {
    String desc="";

    // Pie charts are given no axis lines; every other type gets the x and then the y axis
    // description, each on its own line.
    if(chartType != ChartType.PIE_CHART)
    {
      desc=describeAxes(dataView);
    }
    return desc;
  }

  private String describeAxes(MChartDataView dataView)
  {
    String axesDesc=dataView.getXAxis().getAccessibleDescription()+getTagNewLine();
    axesDesc+=dataView.getYAxis().getAccessibleDescription()+getTagNewLine();
    return axesDesc;
  }

  private String getDVIntroDescription(ChartType chartType,
                                       String chartElementKey,
                                       int numPoints,
                                       int numSeries,
                                       SeriesRenderer s)
  {
    String descPrefix=null;

    // The pie intro uses the series count and the pie model's total, while other types use the
    // series and point counts.
    if(chartType == ChartType.PIE_CHART)
    {
      PieDataModel2D pieModel=((PieSeriesRenderer) s).getModel();
      descPrefix=ThreadResources.getString(chartElementKey+KEY_DESC,
                                           new Object[]{new Integer(numSeries),
                                           new Double(pieModel.getTotalValue())});
    }
    else
    {
      descPrefix = ThreadResources.getString(
                     chartElementKey+KEY_DESC,
                     new Object[]{
                       new Integer(numSeries),
                       new Integer(numPoints)});
    }
    return descPrefix;
  }

  private void addSeriesNameValuePair(StringBuffer accDesc,
                                      MChartDataView dataView,
                                      int seriesIndex,
                                      int pointIndex)
  {
    String seriesName=getSeriesName(dataView,seriesIndex);
    String sep=getFieldValueSeperator();
    accDesc.append(seriesName+sep);
    accDesc.append(getDataValueName(dataView,seriesIndex,pointIndex));
  }

  private void addPointLabelValuePair(StringBuffer accDesc,
                                      MChartDataView dataView,
                                      int seriesIndex,
                                      int pointindex)
  {
    String pointName=getPointLabel(dataView,pointindex);
    String sep=getFieldValueSeperator();
    accDesc.append(pointName+sep);
    accDesc.append(getDataValueName(dataView,seriesIndex,pointindex));
  }

  private Object getDataValueName(MChartDataView dataView,
                                  int seriesIndex,
                                  int pointIndex)
  {
    String valueName=null; //this will be the wordy name.
    // Reads the raw y value so that DataCell wrappers and holes can be recognised before any
    // formatting.
    Object yValue=dataView.getDataSource().getSeriesSource(seriesIndex).getRawYValueAt(pointIndex);
    if(yValue != null)
    {
      Object value=yValue;
      if(value instanceof DataCell)
        value=((DataCell) value).getObject();
      if( value instanceof Number)
      {
        double yNumber=((Number) value).doubleValue();
        double holeValue=dataView.getDataSource().getHoleValue();
        // A number equal to the data source's hole value, for example -1.0 against a hole value of
        // -1, is spoken as the hole's accessible name instead of the number.
        if(yNumber == holeValue)
          valueName=DataCell.HOLE.getAccessibleName();
      }
    }

    // Values that are not holes, and null values, go through getAccessibleValueName, which turns
    // null into the hole name.
    if(valueName==null)
      valueName=getAccessibleValueName(yValue);
    return valueName;
  }

  private String getSeriesName(MChartDataView dataView, int seriesIndex)
  {
    // Series names come from the view's renderer for that index, not from the first renderer.
    SeriesRenderer renderedSeries = dataView.getSeriesRenderer(seriesIndex);
    return renderedSeries.getName();
  }

  private String getPointLabel(MChartDataView dataView, int pointIndex)
  {
    String pointLabelName="";
    // Date and time axes format the x value as a full date without the time; value axes read the x
    // series row of the data set; all other axes use the data source's point labels.
    if(isAxisDateBased(dataView.getXAxis()))
    {
      Date date=
        dataView.getDataSource().deriveXSeriesValueAsDate(pointIndex);
      // DateFormat instances are not thread-safe, so the shared static formatter is locked while
      // it formats.
      synchronized(ACC_DATE_FORMATTER)
      {
        pointLabelName=ACC_DATE_FORMATTER.format(date);
      }
    }
    else if(isAxisValueBased(dataView.getXAxis()))
    {
      Vector xPoints=dataView.getDataSource().getDataSet().getXSeries();
      Object xPointValue=xPoints.get(pointIndex);
      pointLabelName=getAccessibleValueName(xPointValue);
    }
    else //get label
      pointLabelName=dataView.getDataSource().getPointLabels()[pointIndex];
    return pointLabelName;
  }

  private boolean isAxisDateBased(MChartAxis axis)
  {
    AxisAnnotationMethod annotMethod=axis.getAnnotationMethod();
    return (
             annotMethod == AxisAnnotationMethod.DATE_LABELS ||
             annotMethod == AxisAnnotationMethod.TIME_LABELS
           );
  }

  private boolean isAxisValueBased(MChartAxis axis)
  {
    AxisAnnotationMethod annotMethod=axis.getAnnotationMethod();
    return (annotMethod == AxisAnnotationMethod.VALUE ||
            annotMethod == AxisAnnotationMethod.VALUE_LABELS);
  }

  private boolean isGroupedChartType(MChartDataView dataView)
  {
    // Stacked charts, and bar charts with more than one series, use the grouped layout that lists
    // the series names first.
    return(
            dataView.isStackedChartType() ||
            (dataView.getChartType() == ChartType.BAR_CHART &&
             isMultiSeriesChart(dataView))
          );
  }

  private boolean isMultiSeriesChart(MChartDataView dataView)
  {
    return (dataView.getDataSource().getNumSeries() > 1);
  }

  private String getAccessibleValueName(Object o)
  {
    //Uses the cell's accessible name when there is one, else the value's text.
    String accVal=null;
    // An AccessibleCell's name is preferred; if that name is null, or the object is not such a
    // cell, toString is used.
    if(o != null)
    {
      if(o instanceof AccessibleCell)
        accVal=((AccessibleCell) o).getAccessibleName();

      if(accVal == null)
        accVal=o.toString();
    }
    else
      accVal=DataCell.HOLE.getAccessibleName();

    return accVal;
  }

}
