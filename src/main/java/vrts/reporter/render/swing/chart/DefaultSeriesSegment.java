package vrts.reporter.render.swing.chart;

import java.lang.ref.WeakReference;
import java.util.Vector;
import java.util.WeakHashMap;

import lt.monarch.chart.ChartEntity;

import vrts.reporter.cell.AccessibleCell;
import vrts.reporter.cell.DataCell;
import vrts.reporter.event.ReportHyperlinkEvent;

/**
 * One data point of a series. It takes its accessible name, description, tooltip and hyperlink
 * event from the cell at m_seriesOffset in its y series.
 */
public class DefaultSeriesSegment
    extends AbstractAccessibleChartElement 
    implements SeriesSegment 
{
    // using a weak hashtable to hold the segments for reuse.
    private final static WeakHashMap SEGMENT_TABLE = new WeakHashMap();

    protected SeriesRenderer m_series;
    protected ChartDataSet m_dataSet;
    protected int m_seriesIndex;
    protected int m_seriesOffset;

    /**
     * Creates a new <code>DefaultSeriesSegment</code> object.
     */
    public DefaultSeriesSegment(SeriesRenderer series, MChartChartableModel.DataSource dataSource, int seriesIndex, int xOffset)
    {
        m_series = series;
        m_dataSet = dataSource.getDataSet();
        m_seriesIndex = seriesIndex;
        m_seriesOffset = xOffset;
        setupAccessibility();
    }
    
    /**
     * The accessible name has the form "series name: element name position value", where position
     * is offset+1; for example, offset 0 gives 1. If the offset is past the end of the y series,
     * the value and description stay empty.
     */
    protected void setupAccessibility()
    {
        StringBuffer buffy = new StringBuffer(m_series.getName() + ": ");
        buffy.append(m_series.getAccessibleElementName() + " " + ((m_seriesOffset)+1));
        String value = "";
        String desc = "";
        Vector yseries = m_dataSet.getYSeries(m_seriesIndex);

        // This can occur when 2 or more different labels
        // have a different number of entries
        if(m_seriesOffset < yseries.size()) {
            Object obj = yseries.get(m_seriesOffset);
            if (obj != null)
            {
                // AccessibleCell is checked first, so a cell that is also a DataCell uses its
                // accessible text rather than toString and tooltip.
                if (obj instanceof AccessibleCell)
                {
                    AccessibleCell accCell = (AccessibleCell)obj;
                    value = accCell.getAccessibleName();
                    desc = accCell.getAccessibleDescription();
                }
                else if (obj instanceof DataCell)
                {
                    DataCell dc = (DataCell)obj;
                    value = dc.toString();
                    desc = dc.getToolTipText();
                }
                else
                {
                    value = obj.toString();
                    desc = "";
                }
            }
        }
        buffy.append(" " + value);
        setAccessibleName(buffy.toString());
        setAccessibleDescription(desc);
    }

    /**
    * If the series offset is a valid index, returns the DataCell at the offset, or null otherwise.
    */
    private DataCell getValueAsDataCell()
    {
        DataCell  retValue = null;
        Vector yseries = m_dataSet.getYSeries(m_seriesIndex);
        // This can occur when 2 or more different labels
        // have a different number of entries
        if(m_seriesOffset < yseries.size()) {
            Object obj = yseries.get(m_seriesOffset);
            if (obj instanceof DataCell)
            {
                retValue = (DataCell)obj;
            }
        }
        return retValue;
    }

    public ChartEntity getEntity()
    {
        // Looked up on each call, so it reflects the renderer's current entity at this offset.
        return m_series.getEntityAt(m_seriesOffset);
    }

    public ReportHyperlinkEvent  getReportHyperlinkEvent()
    {
        ReportHyperlinkEvent evt = null;
        DataCell dc = getValueAsDataCell();
        if(dc != null) {
             evt = dc.getReportHyperlinkEvent();
        }
        return evt;
    }

    public String getTooltip() 
    {
        String tip= null;
        DataCell dc = getValueAsDataCell();
        if(dc != null) {
            tip = dc.getToolTipText();
        }
        return tip;
    }

    public static SeriesSegment[]  getSeriesSegments(SeriesRenderer series, MChartChartableModel.SeriesSource seriesSource)
    {
        return getSeriesSegments(series, seriesSource.getDataSource(), seriesSource.getSeriesIndex());
    }
        
    /**
     * Segments are cached per renderer in a weak map. The first call builds them, and later calls
     * return the same array, while it is still referenced elsewhere, even when dataSource or
     * seriesIndex differ. An entry lasts until the renderer becomes unreachable or
     * releaseSeriesSegments removes it.
     */
    public static SeriesSegment[] getSeriesSegments(SeriesRenderer series, MChartChartableModel.DataSource dataSource, int seriesIndex)
    {
        SeriesSegment[] segments = null;
        WeakReference ref = (WeakReference)SEGMENT_TABLE.get(series);
        if(ref != null) {
            segments = (SeriesSegment [])ref.get();
        }
        if(segments == null) {
            segments = buildSeriesSegments(series,dataSource, seriesIndex);
            SEGMENT_TABLE.put(series, new WeakReference(segments));
        }
        return segments;
    }
    
    public static void releaseSeriesSegments(SeriesRenderer series)
    {
        if(series != null && SEGMENT_TABLE.containsKey(series)){
            SEGMENT_TABLE.remove(series);
        }
    }
        
    private static SeriesSegment[] buildSeriesSegments(SeriesRenderer series, MChartChartableModel.DataSource dataSource, int seriesIndex)
    {
        // One segment per data source value, with offsets 0 to getValueCount()-1.
        SeriesSegment[] segments = new SeriesSegment[dataSource.getValueCount()];
        for(int i = 0; i < segments.length; i++) {
            segments[i] = new DefaultSeriesSegment(series, dataSource, seriesIndex, i);
        }
        return segments;
    }
        
    public static SeriesSegment getSeriesSegmentAt(SeriesRenderer series, MChartChartableModel.SeriesSource seriesSource, int offset)
    {
        SeriesSegment[] segments = getSeriesSegments(series,seriesSource);
        return safePickFromArray(segments, offset);
    }

    /**
     * Returns null for an index at or past the end; a negative index throws.
     */
    private static SeriesSegment safePickFromArray(SeriesSegment[] segments, int index)
    {
        SeriesSegment segment = null;
        if(index < segments.length) {
            segment = segments[index];
        }
        return segment;
    }

    /**
     * @see MChartChartableModel.SeriesSource
     * @see #getSeriesSegments(SeriesRenderer, MChartChartableModel.SeriesSource)
     * @see #getSeriesSegments(SeriesRenderer, MChartChartableModel.DataSource, int)
     */
    public static SeriesSegment getSeriesSegmentAt(CandleSeriesRenderer series, MChartChartableModel.DataSource dataSource, int seriesIndex, int offset)
    {
        SeriesSegment[] segments = getSeriesSegments(series, dataSource,seriesIndex);
        return safePickFromArray(segments, offset);
    }
} // end of class DefaultSeriesSegment
