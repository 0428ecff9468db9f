/*
 * Exposes a chart data source through the library's event model, one event per value index. An
 * event's value comes from the source's x value, its start from the series at the given offset,
 * and its end from the series just after it. Its type name comes from an EventCell start cell, or
 * else from the builder's default, and the builder's EventTypeProperties turn that name into a
 * label. Tooltips are computed once in the constructor and cached in an array, so later changes to
 * the source's values do not reach getDescriptionAt. Listener registration goes straight to the
 * source.
 */
package vrts.reporter.render.swing.chart;

import lt.monarch.chart.ChartDataModelAnnotations;
import lt.monarch.chart.ChartDataModelListener;
import lt.monarch.chart.chart2D.EventChartDataModel;

import vrts.reporter.ThreadResources;
import vrts.reporter.body.chart.EventTypeProperties;
import vrts.reporter.cell.DataCell;
import vrts.reporter.cell.EventCell;

/**
 * <code>EventDataModelAdaptor</code> maps between DataSource Cells and EventChartDataModel. 
 * @see <code>DataSource</code>
 * @see <code>SeriesSource</code>
 * @see <code>Cell</code>
 */
public class EventDataModelAdaptor
    implements EventChartDataModel, ChartDataModelAnnotations
{
    private final MChartChartableModel.DataSource m_source;
    private final int m_seriesOffset;
    private final EventSeriesBuilder m_builder;
    /**
     * Series at m_seriesOffset; it also supplies the raw cells for type names and tooltips.
     */
    private final MChartChartableModel.SeriesSource m_startSource;
    /**
     * The next series after the start one, so the source must hold a series at m_seriesOffset + 1.
     */
    private final MChartChartableModel.SeriesSource m_endSource;
    /**
     * Filled once by loadTooltips; its length is the value count at construction time.
     */
    private String[] m_tooltips;
    
    public EventDataModelAdaptor(MChartChartableModel.DataSource source, int seriesOffset, EventSeriesBuilder builder)
    {
        m_source = source;
        m_seriesOffset = seriesOffset;
        m_builder =  builder;
        m_startSource = m_source.getSeriesSource(m_seriesOffset, false);
        m_endSource = m_source.getSeriesSource(m_seriesOffset+1, false);
        // Runs last because getTooltipAt reads both series sources and the builder, which must
        // already be assigned.
        loadTooltips();
    }

    /**
     * @see lt.monarch.chart.ChartDataModel#getValueCount()
     */
    public int getValueCount()
    {
        return m_source.getValueCount();
    }

    /* (non-Javadoc)
     * @see lt.monarch.chart.ChartDataModel#getEventValue(int)
     */
    public Object getEventValue(int index)
    {
        return m_source.getXValueAt(index);
    }

    /* (non-Javadoc)
     * @see lt.monarch.chart.ChartDataModel#getEventStart(int)
     */
    public Object getEventStart(int index)
    {
        return m_startSource.getYValueAt(index);
    }

    /* (non-Javadoc)
     * @see lt.monarch.chart.ChartDataModel#getEventEnd(int)
     */
    public Object getEventEnd(int index)
    {
        return m_endSource.getYValueAt(index);
    }

    /* (non-Javadoc)
     * @see lt.monarch.chart.ChartDataModel#getEventTypeName(int)
     */
    public String getEventTypeName(int index)
    {
        String name = null;
        // The raw cell is read so it can be tested for EventCell, which carries the type name.
        Object raw = m_startSource.getRawYValueAt(index);
        if(raw != null) {
            if(raw instanceof EventCell) {
                name = ((EventCell)raw).getEventTypeName();
            }
        }

        // A null cell, a cell that is not an EventCell, or an EventCell with no name all fall back
        // to the builder's default.
        if(name == null) {
            name = m_builder.getDefaultEventTypeName();
        }

        return name;
    }

    /* (non-Javadoc)
     * @see lt.monarch.chart.ChartDataModel#getEventTypeLabel(int)
     */
    public String getEventTypeLabel(int index)
    {
        String label = null;

        String eventName = getEventTypeName(index); 
        EventTypeProperties props = m_builder.getEventTypeByName(eventName);
        // With no properties registered under that name, the label stays null.
        if(props != null) {
            label = props.getLabel();
        }

        return label;
    }

    /* (non-Javadoc)
     * @see lt.monarch.chart.ChartDataModel#addListener(lt.monarch.chart.ChartDataModelListener)
     */
    public void addListener(ChartDataModelListener listener)
    {
        m_source.addListener(listener);        
    }

    /* (non-Javadoc)
     * @see lt.monarch.chart.ChartDataModel#removeListener(lt.monarch.chart.ChartDataModelListener)
     */
    public void removeListener(ChartDataModelListener listener)
    {
        m_source.removeListener(listener);
    }

    /* (non-Javadoc)
     * @see lt.monarch.chart.ChartDataModel#getDescriptionAt(int)
     */
    public String getDescriptionAt(int index)
    {
        String s = null;
        // Indexes outside the cached array, including -1 or any index past the count at
        // construction, give null instead of throwing.
        if(index > -1 && index < m_tooltips.length)
        {
            s =m_tooltips[index];
        }
        return s;
    }

    /* (non-Javadoc)
     * @see lt.monarch.chart.ChartDataModel#getLabelAt(int)
     */
    public String getLabelAt(int index)
    {
       // Events carry no per-point labels.
       return null;
    }

    private void loadTooltips()
    {
        int size = getValueCount();
        m_tooltips = new String[size];
        for(int i = 0; i < m_tooltips.length; i++)
        {
            m_tooltips[i] = getTooltipAt(i);
        }
    }

    private String getTooltipAt(int index)
    {
        String tooltip = null;

        // A null start cell leaves the tooltip null.
        Object rawCell = m_startSource.getRawYValueAt(index);
        if(rawCell != null) {
            
            // first see if the cell itself has a tooltip.
            if(rawCell instanceof DataCell) {
                // A DataCell's own tooltip wins; only a null result, or a non-DataCell, leads to
                // the formatted default.
                tooltip = ((DataCell)rawCell).getToolTipText();
            }
            
            // otherwise, create a standard tooltip. 
            if(tooltip == null) {
                // Formats the resource pattern with four arguments: the point label at the same
                // index, the type label, the event start and the event end.
                tooltip = ThreadResources.getString("default.chart.event.tooltip.format",
                new Object[]{
                m_startSource.getDataSource().getPointLabels()[index], 
                getEventTypeLabel(index),
                getEventStart(index),
                getEventEnd(index)
                });
            }
        }
        return tooltip;
    }
}
