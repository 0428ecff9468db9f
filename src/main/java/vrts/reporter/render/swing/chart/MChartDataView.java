/*
 * Turns one data source, two axes and a list of per-series attribute objects into the renderer
 * array that draws one chart view. getViewSeries builds the renderers on first call and caches
 * them until recycle clears the cache. The chart type decides which renderer classes are built,
 * and each series' colors, strokes, transparency and segment colors are then copied onto them.
 * setXAxis and setYAxis register this view with the new axis. setDataSource subscribes to the data
 * set's table events so the cached accessible description is rebuilt after data changes.
 */
package vrts.reporter.render.swing.chart;

import java.awt.Color;
import java.awt.Font;

import lt.monarch.chart.AbstractChartSeries;
import lt.monarch.chart.AxisMapper;
import lt.monarch.chart.chart2D.PlaneMapper2D;

import vrts.reporter.body.chart.ChartType;
import vrts.reporter.body.chart.ChartableDataSource;
import vrts.reporter.body.chart.ChartableModel;
import vrts.reporter.body.chart.EventTypeProperties;
import vrts.reporter.body.chart.PieLabelType;
import vrts.reporter.body.chart.SegmentLabelPosition;
import vrts.reporter.render.core.chart.AxisTitle;
import vrts.reporter.render.core.chart.DataView;
import vrts.reporter.render.core.chart.Series;

public class MChartDataView
implements DataView,
AccessibleChartElement,
javax.swing.event.TableModelListener
{
  /**
   * While null, getViewSeries returns null and builds nothing; the bound getters need it set.
   */
  private vrts.reporter.render.swing.chart.MChartChartableModel.DataSource m_dataSource;
  private MChartAxis m_axisX;
  private MChartAxis m_axisY;

  /**
   * Never null: setChartType rejects null, so the type comparisons below need no null check.
   */
  private ChartType m_chartType = ChartType.BAR_CHART;
   /**
    * Filled on first getViewSeries call and reset to null by recycle; setBackground and setOutline
    * do nothing while it is null.
    */
   private vrts.reporter.render.swing.chart.SeriesRenderer[] m_viewSeries = 
    null;
  private vrts.reporter.render.swing.chart.MChartArea m_area;
  /**
   * Requested inversion only; isInverted decides whether the chart type honours it.
   */
  private boolean m_isInverted = false;

  /**
   * MChartSeries attributes where the element at position n belongs to series n; getSeries pads it
   * with defaults on demand.
   */
  private java.util.Vector m_seriesAttributes = new java.util.Vector();

  /**
   * -1 means no limit is passed to the candle renderer.
   */
  private int m_candleMaxWidth = -1;

  /**
   * Lazily generated; cleared by setDataSource and by every table change.
   */
  private String m_accDescription = null;

  private EventTypeProperties[] m_eventTypes = null;
  private boolean m_visibleInLegend = true;
  private java.util.Vector m_series = new java.util.Vector();
  
  private PieLabelType m_pieLabelType = null;
  private SegmentLabelPosition m_pieLabelPosition = null;
  private Font m_pieLabelFont = null;
  /**
   * Passed unchanged to the pie renderer's labeling precision.
   */
  private int m_pieLabelPrecision = 0;

  public void setChartType(ChartType type)
  {
    if(null != type) {
      m_chartType = type;
    }
    else {
      throw new IllegalArgumentException("type cannot be null.");
    }
  }

  /**
   * Passed to the data source when computing Y bounds, so stacked charts can get a different Y
   * range.
   */
  public boolean isStackedChartType()
  {
    return ((getChartType() == ChartType.STACKAREA_CHART) ||
            (getChartType() == ChartType.STACKBAR_CHART));
  }

  /**
   * Only these two types honour a requested inversion; event charts are inverted regardless.
   */
  public boolean isInvertableChartType()
  {
    return ((getChartType() == ChartType.BAR_CHART) ||
            (getChartType() == ChartType.STACKBAR_CHART));
  }

  /**
   * Returns null without a data source. Candle, HLOC and pie charts get one renderer for the whole
   * source. Event charts get whatever EventSeriesBuilder returns. Every other type gets one
   * renderer per data series.
   */
  private vrts.reporter.render.swing.chart.SeriesRenderer[] buildSeries()
  {
    SeriesRenderer[] viewSeries = null;

    if(null != getDataSource()) {

      // Both axes must be set before building, since their mappers are read for every chart type,
      // pie included.
      AxisMapper mapperX = (AxisMapper)getXAxis().toAxis2DX().getMapper();
      AxisMapper mapperY =(AxisMapper)getYAxis().toAxis2DY().getMapper();

      if (getChartType()==ChartType.CANDLE ||
          getChartType()==ChartType.HILO_CHART ||
          getChartType()==ChartType.CANDLE_COMPLEX ) {
        CandleSeriesRenderer csr = 
          new CandleSeriesRenderer(getDataSource(), mapperX, mapperY);
        // The default of -1 skips setMaxWidth and keeps the renderer's own width.
        if (m_candleMaxWidth > -1) {
          csr.setMaxWidth(m_candleMaxWidth);
        }
        viewSeries = new SeriesRenderer[] {csr};
      } 
      else if (getChartType()==ChartType.HILO_OPEN_CLOSE) {
        HLOCSeriesRenderer csr = 
          new HLOCSeriesRenderer(getDataSource(), mapperX, mapperY);
        viewSeries = new SeriesRenderer[] {csr};
      }
      else if (getChartType()==ChartType.PIE_CHART) {
        PieSeriesRenderer csr = 
          new PieSeriesRenderer(getDataSource(), 0);
        // Position and font go onto attribute series 0 so the shared loop below copies them onto
        // the single pie renderer through setLabelingPosition and setLabelingFont.
        getSeries(0).setSegmentLabelPosition(m_pieLabelPosition);
        getSeries(0).setSegmentLabelFont(m_pieLabelFont);
        csr.setLabelingType(m_pieLabelType);
        csr.setLabelingPrecision(m_pieLabelPrecision);
        // Segment i takes its fill color and hyperlink from attribute series i; getSeries creates
        // defaults for segments without one.
        for(int i = 0; i < csr.getSegmentCount(); i++) {
          MChartSeries mcs = getSeries(i);
          csr.setSegmentColor(i, mcs.getFillColor());
          csr.setSeriesHyperlinkURL(i, mcs.getHyperlink());
        }
        viewSeries = new SeriesRenderer[] {csr};
      }
      else if (getChartType()==ChartType.EVENT_CHART) {
        viewSeries = new EventSeriesBuilder(this, m_eventTypes, 
                                            mapperX, mapperY).buildSeries();

        // show the axis placement in the right place
        this.setAxisTitlePlacement(this.getXAxis(), vrts.reporter.type.CompassHeading.WEST);
        // Event charts are always inverted, so the X title goes west and the Y title south.
        this.setAxisTitlePlacement(this.getYAxis(), vrts.reporter.type.CompassHeading.SOUTH);
      }
      else {
        // Renderer j reads getSeriesSource(j), each with its own PlaneMapper2D.
        viewSeries = new SeriesRenderer[getDataSource().getNumSeries()];
        for (int j=0; j<viewSeries.length; j++) {
          if (getChartType()==ChartType.PLOT_CHART) {
            viewSeries[j] = new PlotSeriesRenderer(
                                                   getDataSource().getSeriesSource(j),
                                                   new PlaneMapper2D(), 
                                                   mapperX, mapperY);
          }
          else if (getChartType()==ChartType.SCATTER_PLOT) {
            viewSeries[j] = new ScatterPlotSeriesRenderer(
                                                   getDataSource().getSeriesSource(j),
                                                   new PlaneMapper2D(), 
                                                   mapperX, mapperY);
               
          }
          else if (getChartType()==ChartType.AREA_CHART) {
            viewSeries[j] = new AreaSeriesRenderer(
                                                   getDataSource().getSeriesSource(j),
                                                   new PlaneMapper2D(),
                                                   mapperX, mapperY);
          }
          else if (getChartType()==ChartType.STACKAREA_CHART) {
            viewSeries[j] = new StackAreaSeriesRenderer(
                                                        getDataSource().getSeriesSource(j),
                                                        new PlaneMapper2D(),
                                                        mapperX, mapperY);
            ((StackAreaSeriesRenderer)viewSeries[j]).style.setComposite(
                                    java.awt.AlphaComposite.getInstance(java.awt.AlphaComposite.SRC_OVER, 1.0f));
          }
          else if (getChartType()==ChartType.STACKBAR_CHART) {
            viewSeries[j] = new StackBarSeriesRenderer(
                                                       getDataSource().getSeriesSource(j),
                                                       new PlaneMapper2D(),
                                                       mapperX, mapperY);
          }
          else {
            viewSeries[j] = new BarSeriesRenderer(
                                                  getDataSource().getSeriesSource(j),
                                                  new PlaneMapper2D(),
                                                  mapperX, mapperY);
          }
        }
      }
      // Applies the attribute series with the same index to each renderer, whatever type was
      // built.
      for (int j=0; j<viewSeries.length; j++) {          
        MChartSeries ms = getSeries(j);
        // Event renderer j reads the series pair starting at j * NUM_SERIES_TO_RENDERER.
        viewSeries[j].setName(m_dataSource.getSeriesLabel(getChartType()==ChartType.EVENT_CHART ?
                                                          j * EventSeriesBuilder.NUM_SERIES_TO_RENDERER : j));
        viewSeries[j].setFillColor(ms.getFillColor());
        viewSeries[j].setLineColor(ms.getLineColor());
        // The pattern goes in first: setting the width keeps the stroke's dashes.
        viewSeries[j].getStyle().setStroke(null, ms.getLineStroke());
        // Applied after setStroke.
        viewSeries[j].setLineWidth(ms.getLineWidth());
        viewSeries[j].showMarkers(ms.getMarker());
        viewSeries[j].setInverted(this.isInverted());
        viewSeries[j].setDescription(ms.getTooltip());
        viewSeries[j].setHyperlinkURL(ms.getHyperlink());
        viewSeries[j].showLegend(m_visibleInLegend);

        // Each renderer after the first rests on its predecessor. For example, renderer 2 stacks
        // on renderer 1. The links are made before any reversal, so they follow series order.
        if(j > 0) {
          viewSeries[j].setStackBaseSeries(viewSeries[j-1]);
        }

        // A negative value leaves the renderer's composite unchanged; otherwise it becomes the
        // SRC_OVER alpha.
        if(ms.getTransperency() >= 0) {
          viewSeries[j].getStyle().setComposite(
                                    java.awt.AlphaComposite.getInstance(java.awt.AlphaComposite.SRC_OVER, ms.getTransperency()));
        }

        ((AbstractChartSeries)viewSeries[j]).setShowNullValues(true);
        ((AbstractChartSeries)viewSeries[j]).style.setColor("nullSeriesColor",
                                                                 ms.getFillColor());
        // For pie charts these are the values stored on series 0 above.
        viewSeries[j].setLabelingPosition(ms.getSegmentLabelPosition());
        viewSeries[j].setLabelingFont(ms.getSegmentLabelFont());
        // handle segment level overides
        {
          // Only segments with an explicit color in the attributes are overridden; a null color
          // keeps the renderer's own.
          SeriesSegment[] segments = viewSeries[j].getSegments();
          
          if(null != segments) {
            for(int i = 0; i < segments.length; i++) {
              Color segColor = ms.getSegmentColor(i);
              if(null != segColor) {
                viewSeries[j].setSegmentColor(i, segColor);
              }
            }
          }
        }
      }   
      // Stack area renderers are returned in reverse order. With three series, [r0, r1, r2]
      // becomes [r2, r1, r0]. getSeriesRenderer maps a series index back through this order.
      if (getChartType()==ChartType.STACKAREA_CHART) {
        SeriesRenderer[] reversedSeries = new SeriesRenderer[viewSeries.length];
        for (int j=0; j<viewSeries.length; j++) {
          reversedSeries[reversedSeries.length - 1 - j] = viewSeries[j];
        }
        return reversedSeries;
      }
      else {
        return viewSeries;
      }
    }
    else {
      return viewSeries;
    }
  }

  /**
   * The title is read, changed and then set again so the axis receives the new placement.
   */
  private void setAxisTitlePlacement(MChartAxis axis, vrts.reporter.type.CompassHeading heading)
  {
    AxisTitle axisTitle = axis.getTitle();
    axisTitle.setPlacement(heading);
    axis.setTitle(axisTitle);
  }

  /**
   * Builds on first call only; later chart type, axis or series changes do not alter the cached
   * array until recycle.
   */
  public  vrts.reporter.render.swing.chart.SeriesRenderer[] getViewSeries()
  {
    if(null == m_viewSeries) {
      m_viewSeries = buildSeries();
    }

    return m_viewSeries;
  }

  /**
   * The renderer of data series seriesIndex. Stack area renderers are held in reverse order.
   */
  SeriesRenderer getSeriesRenderer(int seriesIndex)
  {
    // With four stack area series, seriesIndex 0 maps to array slot 3.
    SeriesRenderer[] viewSeries = getViewSeries();
    if (getChartType()==ChartType.STACKAREA_CHART) {
      return viewSeries[viewSeries.length - 1 - seriesIndex];
    }
    return viewSeries[seriesIndex];
  }

  /**
   * Moves this view's registration from the old axis to the new one; either may be null.
   */
  private void associateAxisToView(MChartAxis oldAxis, MChartAxis newAxis)
  {
    if(null != oldAxis) {
      oldAxis.removeDataView(this);
    }
    if(null != newAxis) {
      newAxis.addDataView(this);
    }
  }

  public void setXAxis(vrts.reporter.render.core.chart.Axis axis)
  {
    if(axis instanceof MChartAxis) {
      MChartAxis maxis = (MChartAxis)axis;
        
      // The previous axis is read before m_axisX is overwritten so its registration can be
      // removed.
      associateAxisToView(getXAxis(), maxis);
        
      m_axisX = maxis;
            
      // Lets the data source pick up the new X axis's annotation method if a data source is
      // already set.
      setXAnnotationMethod();
    }
    else {
      throw new IllegalArgumentException("X Axis must be instance of MChartAxis.");
    }
  }

  public void setYAxis(vrts.reporter.render.core.chart.Axis axis)
  {
    if(axis instanceof MChartAxis) {
      MChartAxis maxis = (MChartAxis)axis;
        
      associateAxisToView(getYAxis(), maxis);
        
      m_axisY = maxis;
    }
    else {
      throw new IllegalArgumentException("Y Axis must be instance of MChartAxis.");
    }
  }
    
  /**
   *  Determines the Y-value to use as a hole.
   */
  public void setHoleValue(double holeValue) {
  }


  /**
   *  Sets whether the DataView should be batched.
   */
  public void setBatched(boolean batched) {
  }

  /**
   * Always false; setBatched stores nothing.
   */
  public boolean isBatched() {
    return false;
  }

  public void setDataSource(int index, ChartableModel dataModel)
  {
    // The chosen source must be the MChartChartableModel.DataSource kind; any other kind is
    // rejected.
    ChartableDataSource ds = dataModel.getDataSource(index);
    if(ds instanceof MChartChartableModel.DataSource) {
      setDataSource((MChartChartableModel.DataSource)ds);
    }
    else {
      throw new IllegalArgumentException("Data Model's Data source is not an instance of MChartChartableModel.DataSource");
    }
  }

  public void setInverted(boolean isInverted)
  {
    // Stores the request only; renderers already cached keep the inversion they were built with.
    if(isInverted != isInverted()) {
      m_isInverted = isInverted;
    }
  }
    
  public void setVisibleInLegend(boolean visible)
  {
    m_visibleInLegend = visible;
  }


  /**
   *  Sets the Z-Order of the DataView.
   */
  public void setDrawingOrder(int order) {
  }

  public void setCandleMaxWidth(int width)
  {
    m_candleMaxWidth = width;
  }

  public void setEventTypeProperties(EventTypeProperties[] eventTypes)
  {
    m_eventTypes = eventTypes;
  }

  public void addSeries(Series axSeries)
  {
    if(axSeries instanceof MChartSeries) {      
      MChartSeries series = (MChartSeries)axSeries;
      // The k-th added series describes series k-1, unless getSeries has already padded the vector
      // with defaults.
      m_seriesAttributes.add(series);
    }
    else {
      throw new IllegalArgumentException("series must be instance of MChartSeries.");
    } 
  }

  public void setPieLabelType(PieLabelType labelType)
  {
    m_pieLabelType = labelType;
  }

  public void setPieLabelPosition(SegmentLabelPosition position)
  {
    m_pieLabelPosition = position;
  }

  public void setPieLabelFont(Font font)
  {
    m_pieLabelFont = font;
  }

  public void setPieLabelPrecision(int labelPrecision)
  {
    m_pieLabelPrecision = labelPrecision;
  }

  // begin pooling methods

  public void recycle()
  {
    // Drops axis, area and renderer references so this view can be reused. The renderers' segments
    // are released before the cache is cleared, and the next getViewSeries rebuilds. The data
    // source, chart type and series attributes are kept.
    m_area = null;
    m_axisX = null;
    m_axisY = null;
    if(null != m_viewSeries) {
      for(int i = 0; i < m_viewSeries.length; i++) {
        DefaultSeriesSegment.releaseSeriesSegments(m_viewSeries[i]);
      }
      m_viewSeries = null;
    }
  }
  public boolean verify()
  {
    // Always false.
    return false;
  }

  public void expire()
  {
  }

  public double getLowerBoundX()
  {
    // Both X bounds delegate to the data source, which must already be set.
    return getDataSource().getLowerBoundX();
  }

  public double getUpperBoundX()
  {
    return getDataSource().getUpperBoundX();
  }

  public double getLowerBoundY()
  {
    // The stacked flag lets the data source compute the Y range for stacked types.
    return getDataSource().getLowerBoundY(this.isStackedChartType());
  }

  public double getUpperBoundY()
  {
    return getDataSource().getUpperBoundY(this.isStackedChartType());
  }

  public vrts.reporter.render.swing.chart.MChartChartableModel.DataSource getDataSource()
  {
    return m_dataSource;
  }
    
  public void setDataSource(vrts.reporter.render.swing.chart.MChartChartableModel.DataSource ds)
  {
    // Unsubscribes from the old data set before replacing it so table events from it stop clearing
    // the description.
    if(null != m_dataSource) {
      m_dataSource.getDataSet().removeTableModelListener(this);
    }
    m_dataSource = ds;
    m_accDescription = null;
    this.setXAnnotationMethod();
    // ds must not be null here, because its data set is subscribed to right away.
    m_dataSource.getDataSet().addTableModelListener(this);
  }

  private void setXAnnotationMethod()
  {
    // Needs both the X axis and the data source. It is called from setXAxis and setDataSource, so
    // either may be set first.
    if(null != getXAxis() && null != m_dataSource) {
      m_dataSource.setAnnotationMethod(getXAxis().getAnnotationMethod());
    }
  }

  public ChartType getChartType()
  {
    return m_chartType;
  }

  public void setChartArea(vrts.reporter.render.swing.chart.MChartArea area)
  {
    m_area = area;
  }

  MChartArea getChartArea()
  {
    return m_area;
  }

  public boolean isInverted()
  {
    // Event charts are always inverted. Bar and stacked bar charts are inverted only when
    // requested. Every other type is never inverted.
    return mustInvertChartType() ||
      (m_isInverted && isInvertableChartType());
  }
  
  private boolean mustInvertChartType()
  {
    return (m_chartType == ChartType.EVENT_CHART);
  }

  private MChartSeries getSeries(int index)
  {
    MChartSeries series = null;
    
    // Pads with default series bound to this view. For example, with a size of 2 and an index of
    // 4, defaults are created at positions 2, 3 and 4.
    for(int i = m_seriesAttributes.size(); i <= index; i++) {
      series = new MChartSeries();
      series.setDataView(this);
      m_seriesAttributes.add(series);
    }
    
    series = (MChartSeries)m_seriesAttributes.get(index);
    return (MChartSeries)m_seriesAttributes.get(index);
  }

  public void setBackground(Color color)
  {
    // Acts only once renderers exist. Default colors are recomputed by passing null, and the new
    // value is copied to the matching renderer through getSeriesRenderer, which accounts for the
    // reversed stack area order.
    if(null != m_viewSeries) {
      for(int i = 0; i < m_viewSeries.length; i++) {
        
        MChartSeries series = this.getSeries(i);
                    
        if(series.isDefaultFillColor()) {
          series.setFillColor(null);
          getSeriesRenderer(i).setFillColor(series.getFillColor());
        }
                    
        if(series.isDefaultLineColor()) {
          series.setLineColor(null);
          getSeriesRenderer(i).setLineColor(series.getLineColor());
        }
                    
        if(series.isDefaultSymbolColor()) {
          series.setSymbolColor(null);
        }
      }
    }
  }

  public void setOutline(Color color)
  {
    // Every cached renderer gets the same outline color; nothing happens before the first build.
    if(null != m_viewSeries) {
      for(int i = 0; i < m_viewSeries.length; i++) {        
        m_viewSeries[i].setOutlineColor(color);
      }
    }
  }

  public String getAccessibleDescription()
  {
    // Generated once and reused until setDataSource or a table change clears it.
    if(null == m_accDescription) {
      ChartDescriptionGenerator gen = new ChartDescriptionGenerator();
      m_accDescription = gen.describeDataView(this);
    }

    return m_accDescription;
  }

  public String getAccessibleName()
  {
    // The localized chart type name, a space, then the "access.chart.name" resource string.
    return new StringBuffer().append(getChartType().getLocalizedName()).append(" ").append(vrts.reporter.ThreadResources.getString("access.chart.name")).toString();
  }

  MChartAxis getXAxis()
  {
    return m_axisX;
  }

  MChartAxis getYAxis()
  {
    return m_axisY;
  }

  public void tableChanged(javax.swing.event.TableModelEvent e)
  {
    // Any data change invalidates only the cached description; the cached renderers are kept.
    m_accDescription = null;
  }
}
