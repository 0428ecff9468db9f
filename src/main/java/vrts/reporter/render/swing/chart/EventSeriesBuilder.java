package vrts.reporter.render.swing.chart;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Properties;

import lt.monarch.chart.AxisMapper;
import lt.monarch.chart.ChartEntity;
import lt.monarch.chart.Marker;
import lt.monarch.chart.Style;
import lt.monarch.chart.chart2D.Point2D;
import lt.monarch.chart.legend.Legend;
import lt.monarch.chart.legend.LegendBoxSymbol;
import lt.monarch.chart.legend.LegendSegmentSymbol;
import lt.monarch.chart.legend.LegendSymbol;
import lt.monarch.chart.util.DirectProjector;

import vrts.reporter.ReporterURL;
import vrts.reporter.ThreadResources;
import vrts.reporter.body.chart.EventDrawMode;
import vrts.reporter.body.chart.EventTypeProperties;
import vrts.reporter.body.chart.SymbolShape;
import vrts.reporter.render.core.Hyperlinkable;
import vrts.reporter.type.ReportColor;
import vrts.reporter.util.Util;

public class EventSeriesBuilder {
    private static final float DEFAULT_TRANSPARENCY = 0.6f;

    private final MChartChartableModel.DataSource m_dataSource;

    private EventTypeProperties[] m_eventTypes;

    private final AxisMapper m_xMapper;
    private final AxisMapper m_yMapper;

    /**
     * Each renderer reads two consecutive data-source series, so the renderer count is the series
     * count halved and rounded down. For example, 5 series give 2 renderers at offsets 0 and 2,
     * and the fifth series is never read.
     */
    static final int NUM_SERIES_TO_RENDERER = 2;

    // All event series access the same map of event types to event type props.
    private static final HashMap m_eventTypeMap = new HashMap();

    /**
     * This flag is shared by every builder because it is static. buildSeries clears it and
     * getLegendEntries sets it, so only the first legend request after a build returns entries and
     * later requests get null.
     */
    private static boolean m_uniqueStateCalled = false;

    private MChartDataView m_dataView;
    private EventSeriesRenderer[] m_renderList = null;

    private static final String DEFAULT_TYPE_NAME = ThreadResources.getString("default.chart.event.type");

    private EventTypeProperties m_defaultEventType = null;

    //////////////////////////////
    // access related constants //
    //////////////////////////////

    // base string for accessibility
    private static final String ACCESS_KEY = "access.chart.event.";
    private static final String ACCESS_KEY_DESC = ACCESS_KEY + "desc";
    private static final String ACCESS_KEY_EVENT_DESC = ACCESS_KEY + "event.desc";
    private static final String ACCESS_KEY_GROUP_TYPE = ACCESS_KEY + "group.type";

    EventSeriesBuilder(MChartDataView view, AxisMapper yMapper, AxisMapper xMapper) {
        this(view, null, yMapper, xMapper);
    }

    EventSeriesBuilder(MChartDataView chartArea,
            EventTypeProperties[] eventTypes, 
            AxisMapper yMapper, AxisMapper xMapper)
    {
        m_dataSource = chartArea.getDataSource();

        if (eventTypes != null)
            m_eventTypes = eventTypes;
        else
            m_eventTypes = new EventTypeProperties[0];

        m_xMapper = xMapper;
        m_yMapper = yMapper;
        m_dataView = chartArea;
        hashEventTypes();
    }

    /**
     * Looks in the shared name map before creating anything. The default type is appended to this
     * builder's m_eventTypes only when this call creates it, which adds it to the legend and to
     * the accessible type count. If another builder created it first, it is returned without being
     * appended here.
     */
    private EventTypeProperties getDefaultEventType() {
        if (m_defaultEventType == null) {
            m_defaultEventType = (EventTypeProperties) m_eventTypeMap.get(DEFAULT_TYPE_NAME);
            if (m_defaultEventType == null) {
                m_defaultEventType = createDefaultEventType();
                recordEventType(m_defaultEventType);
                // Add this as a recognized type
                EventTypeProperties[] tmp = new EventTypeProperties[m_eventTypes.length + 1];
                System.arraycopy(m_eventTypes, 0, tmp, 0, m_eventTypes.length);
                tmp[m_eventTypes.length] = m_defaultEventType;
                m_eventTypes = tmp;
            }
        }
        return m_defaultEventType;
    }

    private EventTypeProperties createDefaultEventType() {
        EventTypeProperties defaultEventType = new EventTypeProperties();
        defaultEventType.setAutoInitialize(true);
        defaultEventType.setProperty("name", DEFAULT_TYPE_NAME);

        defaultEventType.setProperty("mode", EventDrawMode.LINE);
        // Each call takes the chart area's next series color, so every default type created uses
        // up one color.
        Color seriesColor = m_dataView.getChartArea().getNextSeriesColor();
        defaultEventType.getLineStyle().setProperty("color", new ReportColor(seriesColor));
        defaultEventType.getSymbolStyle().setProperty("shape", SymbolShape.DIAMOND);
        return defaultEventType;
    }

    private void hashEventTypes() {
        if (m_eventTypes != null) {
            for (int i = 0; i < m_eventTypes.length; i++) {
                recordEventType(m_eventTypes[i]);
            }
        }
    }

    EventTypeProperties[] getEventTypes() {
        return m_eventTypes;
    }

    int getModelCount() {
        return m_dataSource.getNumSeries() / NUM_SERIES_TO_RENDERER;
    }

    MChartChartableModel.DataSource getDataSource() {
        return m_dataSource;
    }

    /**
     * The renderers are built once and cached, so the model count is fixed by the first call.
     * Every call still clears the shared legend flag.
     */
    SeriesRenderer[] buildSeries() {
        //	 in case we already built values, return them
        if (m_renderList == null) {
            m_renderList = new EventSeriesRenderer[getModelCount()];
            for (int index = 0; index < m_renderList.length; index++) {
                // The offset is the index of the first of this renderer's two data-source series.
                // For example, renderer 3 starts at series 6.
                EventSeriesRenderer renderer =
                        new EventSeriesRenderer(this, index * NUM_SERIES_TO_RENDERER, m_xMapper, m_yMapper);
                m_renderList[index] = renderer;
            }
        }
        m_uniqueStateCalled = false;
        return m_renderList;
    }

    /**
     * The legend color comes from the fill for BAR mode and from the line style for every other
     * mode. A null color is not registered here, and the renderer picks one from getNextColor on
     * first draw.
     */
    private void recordEventType(EventTypeProperties eventType) {
        if (eventType != null) {
            m_eventTypeMap.put(eventType.getName(), eventType);
            // Assure the legend has the proper color
            // The color depends on the EventDrawMode
            Color color = null;
            if (eventType.getDrawMode() == EventDrawMode.BAR)
                color = eventType.getFillColor();
            else
                color = eventType.getLineStyle().getColor();

            // If one is specified, register it
            if (color != null) {
                m_dataView.getChartArea().registerSeriesColor(color);
            }
        }
    }

    /**
     * Unknown names fall back to the default type, and so does a null name unless null was stored
     * as a key. The default type is created on first use.
     */
    EventTypeProperties getEventTypeByName(String eventTypeName) {
        EventTypeProperties retVal = (EventTypeProperties) m_eventTypeMap.get(eventTypeName);
        if (retVal == null) {
            //	 We choose to NOT have exceptions thrown
            retVal = getDefaultEventType();
        }
        return retVal;
    }

    /**
     * Return the entries in the legend
     */
    public Legend.Entry[] getLegendEntries(ChartEntity parentEntity) {
        // Stays null when another renderer has already collected the legend since the last build.
        Legend.Entry[] retVal = null;

        // we only call this method once because we want multiple series
        // to use the same legend entry for the same event type
        if (!m_uniqueStateCalled) {
            // Put each event type definition on the legend
            EventTypeProperties[] eventTypes = m_eventTypes;
            if (eventTypes != null) {
                retVal = new Legend.Entry[eventTypes.length];
                for (int i = 0; i < eventTypes.length; i++) {
                    EventTypeProperties eventType = eventTypes[i];
                    LegendSymbol symbol = null;

                    // Set up the markers...
                    Marker start = SeriesMarkers.createMarker(eventType.getStartSymbol());
                    Marker stop = SeriesMarkers.createMarker(eventType.getStopSymbol());
                    // Only LINE gets a segment symbol. BAR and any other mode get the box symbol
                    // with edge markers.
                    if (eventType.getDrawMode() == EventDrawMode.LINE) {
                        // Line differentiated by color only.
                        Color color = eventType.getLineStyle().getColor();
                        symbol = new LegendSegmentSymbol(color, start, stop);
                    } else {
                        // Bar has solid color with the markers on its edges
                        symbol = new LegendEventBoxSymbol(this, eventType);
                    }
                    // The wrapping entity is what gives the legend symbol its tooltip text and
                    // hyperlink.
                    symbol.setReferencedEntity(new EventTypeEntity(eventType, parentEntity));

                    // Create the label and symbol
                    retVal[i] = new Legend.Entry(eventType.getLabel(), symbol);
                }
            }
            m_uniqueStateCalled = true;
        }
        return retVal;
    }

    public Color getNextColor() {
        return m_dataView.getChartArea().getNextSeriesColor();
    }

    Composite createComposite(EventTypeProperties props) {
        // create the proper alpha composite
        float alpha = props.getTransparency();
        // Values from 0 through 1 inclusive are used as given. Anything outside that range becomes
        // 0.6.
        if ((alpha < 0) || (alpha > 1.0f)) {
            alpha = DEFAULT_TRANSPARENCY;
        }
        return AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha);
    }

    // ===================================  RENDER SPEC IMPLEMENTATION ===================================

    public String getAccessibleDescription() {
        StringBuffer access = new StringBuffer();

        String breakToken = Util.getScreenReaderBreakToken();
        String pauseToken = Util.getScreenReaderPauseToken();

        // buildSeries must have run first, because m_renderList is iterated without a null check.
        int eventCount = m_dataSource.getValueCount();
        // Includes the default type only if this builder has already appended it.
        int eventTypes = getEventTypes().length;

        // use the series name and specify # of chart points
        String desc = ThreadResources.getString(
                ACCESS_KEY_DESC, 
                new Object[] { new Integer(eventCount), new Integer(eventTypes) });

        // add in the description, axis descriptions, etc.
        access.append(desc).append("\n");
        access.append(m_dataView.getXAxis().getAccessibleDescription(ACCESS_KEY));
        access.append(breakToken);
        access.append(m_dataView.getYAxis().getAccessibleDescription(ACCESS_KEY));
        access.append(breakToken).append("\n");

        // loop over the the group types and add their labels
        String[] typeLabels = m_dataSource.getPointLabels();
        // Each point label is one group, numbered from 1 for the reader. The same index i selects
        // that row's event in every renderer.
        for (int i = 0; i < typeLabels.length; i++) {
            // get the label for this event
            String groupTypeLabel = ThreadResources.getString(ACCESS_KEY_GROUP_TYPE, new Object[] { new Integer(i + 1)});
            String groupTypeDesc = typeLabels[i];

            // now add it to the access string
            access.append(groupTypeLabel).append(pauseToken).append(groupTypeDesc).append(breakToken);

            // loop over the components for this group type and add them
            for (int j = 0; j < m_renderList.length; j++) {
                // create the access string for the user
                EventSeriesRenderer renderer = m_renderList[j];
                String type = renderer.getModel().getEventTypeLabel(i);
                Object oStart = renderer.getModel().getEventStart(i);
                Object oEnd = renderer.getModel().getEventEnd(i);

                // An event missing its type label, start or end is left out of the description.
                if ((type != null) && (oStart != null) && (oEnd != null)) {
                    String eventDesc = ThreadResources.getString(ACCESS_KEY_EVENT_DESC, new Object[] { type, oStart, oEnd });

                    // and add it to the accessibility string
                    access.append("   ").append(eventDesc).append(breakToken);
                }
            }
        }
        return access.toString(); 
    }

	/**
	 * @return Returns the defaultTypeName.
	 */
	public String getDefaultEventTypeName() {
		return DEFAULT_TYPE_NAME;
	}

    /**
     * This shadow provides a layer between the Legend's SymbolEntity and the actual Entity.
     * The legend's entity is what makes the tooltip show up.  This is an entity that wraps
     * the EventTypeProperties object to support attaching text & links to the event type.
     */
    class EventTypeEntity implements ChartEntity, Hyperlinkable {

        private final EventTypeProperties m_props;

        private final ChartEntity m_parent;

        EventTypeEntity(EventTypeProperties props, ChartEntity parent) {
            m_props = props;
            m_parent = parent;
        }

        /**
         * @see lt.monarch.chart.ChartEntity#getDescription()
         */
        public String getDescription() {

            // Falls back to the label when no tooltip text is set.
            String retval = m_props.getToolTipText();

            if (retval == null) {
                retval = m_props.getLabel();
            }
            return retval;
        }

        /**
         * @see lt.monarch.chart.ChartEntity#getShortDescription()
         */
        public String getShortDescription() {
            // Always null; getDescription carries the text.
            return null;
        }

        /**
         * @see lt.monarch.chart.ChartEntity#getParentEntity()
         */
        public ChartEntity getParentEntity() {
            return m_parent;
        }

        /**
         * @see lt.monarch.chart.ChartEntity#fillEntitySheet(java.util.Properties)
         */
        public void fillEntitySheet(Properties props) {

        }

        /**
         * @see vrts.reporter.render.core.Hyperlinkable#getHyperlinkURL()
         */
        public ReporterURL getHyperlinkURL() {
            return m_props.getURL();
        }

    }

	/**
     * This utility class uses the same definition as its parent class, but
     * takes its composite and edge markers from the event type.
	 */
    static class LegendEventBoxSymbol extends LegendBoxSymbol {
        private static final String START_MARKER = "startMarker";
        private static final String END_MARKER = "endMarker";

        private final EventSeriesBuilder owner;

        /**
         * This constructor stores no markers, so draw paints only the box.
         */
        LegendEventBoxSymbol(EventSeriesBuilder owner, Style style) {
            super(style);
            this.owner = owner;
        }
        LegendEventBoxSymbol(EventSeriesBuilder owner,
                Color color, Marker startSymbol, Marker endSymbol) {
            super(color);
            this.owner = owner;
            this.style.setObject(START_MARKER, startSymbol);
            this.style.setObject(END_MARKER, endSymbol);
        }
        public LegendEventBoxSymbol(EventSeriesBuilder builder,
                EventTypeProperties props)
        {
            super(props.getFillColor(), props.getOutlineColor(), new BasicStroke(1f));
            owner = builder;
            this.style.setComposite(builder.createComposite(props));

            // Record the symbols to draw at each edge
            this.style.setObject(START_MARKER, SeriesMarkers.createMarker(props.getStartSymbol()));
            this.style.setObject(END_MARKER, SeriesMarkers.createMarker(props.getStopSymbol()));
        }
        /**
         * The path is larger than normal because we have to draw two symbols.
         * We don't want truncated symbols.
         * @see lt.monarch.chart.Drawable#getPreferredWidth(java.awt.Graphics)
         */
        public int getPreferredWidth(Graphics g) {
            // Widened to fit a marker at each end. For example, a base width of 20 gives 50.
            return (int) (super.getPreferredWidth(g) * 2.5);
        }
        /**
         * Changes the caller's rectangle in place. For example, x 0 and width 50 become x 5 and
         * width 40, so markers centred on the bar ends stay inside the original box.
         */
        public void draw(Graphics g, Style style, Rectangle bounds) {
            // Adjust bounds to let symbol draw its stuff...
            bounds.x += 5;
            bounds.width -= 10;

            // render the bar as usual
            super.draw(g, style, bounds);

            // Place the symbols on the ends of the colored bar
            Marker start = (Marker) this.style.getObject(START_MARKER);
            if (start != null) {
                start.setLocation(
                        DirectProjector.instance,
                        new Point2D(
                                bounds.x,
                                bounds.y + (bounds.height + 1) / 2));
                start.prepare(g);
                start.draw(g);
                start.reset();
            }

            Marker end = (Marker) this.style.getObject(END_MARKER);
            if (end != null) {
                end.setLocation(
                        DirectProjector.instance,
                        new Point2D(
                                bounds.x + bounds.width,
                                bounds.y + (bounds.height + 1) / 2));
                end.prepare(g);
                end.draw(g);
                end.reset();
            }
        }
    }
}
