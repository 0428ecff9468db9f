/*
 * Describes a change to chart data as an event type plus the series and point it concerns, where
 * -1 stands for all series or all points. The one-argument constructor reports a full reset of
 * every series and point.
 */
package vrts.reporter.event;

import java.util.EventObject;

public class ChartDataEvent extends EventObject {
    public static final int ALL_SERIES = -1;
    public static final int ALL_POINTS = -1;

    /**
     * Type codes carried in the event; the series-level codes and the data-level codes start at 1
     * and 11.
     */
    public static final int  RELOAD_SERIES = 1;
    public static final int  ADD_SERIES = 2;
    public static final int  APPEND_DATA = 11;
    public static final int  RESET = 12;

    private int m_eventType;
    private int m_seriesIndex;
    private int m_pointIndex;

    public ChartDataEvent(Object source) {
        this(source, RESET, ALL_SERIES, ALL_POINTS);
    }

    /**
     * Indexes are stored as given, with no check against the chart's real series or point counts.
     */
    public ChartDataEvent(Object source, int type, int seriesIndex, int pointIndex) {
        super(source);

        m_eventType = type;
        m_seriesIndex = seriesIndex;
        m_pointIndex = pointIndex;
    }

    public int getType() {
        return m_eventType;
    }

    public int getSeriesIndex() {
        return m_seriesIndex;
    }

    public int getPointIndex() {
        return m_pointIndex;
    }

    public String toString() {
        return super.toString() +
          " [Type=" + getType() + "]" +
          " [Series=" + getSeriesIndex() + "]" +
          " [Point=" + getPointIndex() + "]";
    }
}
