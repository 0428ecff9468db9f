package vrts.reporter.render.swing.chart;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import lt.monarch.chart.AxisMapper;
import lt.monarch.chart.ChartEntity;
import lt.monarch.chart.HotSpotMap;
import lt.monarch.chart.Marker;
import lt.monarch.chart.NormalizedPoint;
import lt.monarch.chart.Projector;
import lt.monarch.chart.Style;
import lt.monarch.chart.chart2D.EventSeries;
import lt.monarch.chart.chart2D.PlaneMapper2D;
import lt.monarch.chart.legend.Legend;
import lt.monarch.chart.marker.SimpleMarkerBase;
import lt.monarch.chart.util.Graphics2DFallback;

import vrts.reporter.ReporterURL;
import vrts.reporter.ThreadResources;
import vrts.reporter.body.chart.ChartType;
import vrts.reporter.body.chart.EventDrawMode;
import vrts.reporter.body.chart.EventTypeProperties;
import vrts.reporter.body.chart.SegmentLabelPosition;

/**
 * One series per row of the event group...
 */

public class EventSeriesRenderer extends EventSeries implements SeriesRenderer {
    private static final double DEFAULT_RELATIVE_WIDTH = 0.8;

    private EventSeriesBuilder m_builder;

    private int m_seriesOffset;

    private EventDataModelAdaptor m_eventModel;

    /**
     * seriesOffset is the index of the first of the two data-source series this renderer reads.
     */
    EventSeriesRenderer(EventSeriesBuilder builder, int seriesOffset, AxisMapper xMapper, AxisMapper yMapper) {
        this(new EventDataModelAdaptor(builder.getDataSource(), seriesOffset, builder), xMapper, yMapper);
        m_builder = builder;
        m_seriesOffset = seriesOffset;
    }

    private EventSeriesRenderer(EventDataModelAdaptor model, AxisMapper xMapper, AxisMapper yMapper) {
        super(model, new PlaneMapper2D(), xMapper, yMapper);
        m_eventModel = model;
    }

    EventSeriesBuilder getBuilder() {
        return m_builder;
    }

    EventDataModelAdaptor getModel() {
        return m_eventModel;
    }

    public SeriesSegment[] getSegments() {
        return DefaultSeriesSegment.getSeriesSegments(this, m_builder.getDataSource(), m_seriesOffset);
    }

    public Legend.Entry createLegendEntry() {
        // Always null; this renderer's entries come from getLegendEntries through the builder.
        return null;
    }

    // ==============================  OVERRIDE ==============================

    /**
     * @see lt.monarch.chart.Series#draw(java.awt.Graphics)
     */
    public void draw(Graphics g) {
        // Activate Graphics2D stuff
        Graphics2DFallback.strategy.setHints(g, style.getRenderingHints());

        // Hotspots from the previous paint are cleared before this pass registers new ones.
        HotSpotMap toolTips = (HotSpotMap) chart().container().getHotSpotMap();

        // remove all HotSpots
        toolTips.clearEntity(this);

        // project and draw stuff

        // Get some vars ready for projecting...
        Projector projector = getProjector();
        Rectangle projRect = projector.getProjectionArea();

        Point startPos = new Point();
        Point endPos = new Point();

        // compute projected x
        NormalizedPoint startNorm = this.mapper.map(0.0, 0.0);
        NormalizedPoint endNorm = this.mapper.map(0.0, 0.0);

        // hotspot rect for marker and line boundaries
        Rectangle hotSpotArea = new Rectangle();

        // Calculate sizes for the marker.  Can the marker draw overlap into another row?
        int numLines = m_eventModel.getValueCount();
        // Rows share the projection height equally; for example, 300 px over 4 rows gives 75 px
        // each. A model with zero values has nothing to draw.
        if (numLines == 0)
            return;
        int height = projRect.height / numLines;

        for (int i = 0; i < numLines; i++) {
            // Get the properties, using defaults for anything not set
            EventTypeProperties props = getEventTypeProperties(i);
            int eventWidth = calculateEventWidth(props, height);

            // Rows missing a start, end or value are skipped, and so are rows whose computed width
            // is below 1 pixel, including a width of 0.
            if ((m_eventModel.getEventStart(i) == null) || 
                (m_eventModel.getEventEnd(i) == null) ||
                (m_eventModel.getEventValue(i) == null) || 
                (eventWidth < 1))
                continue;

            // Use the y-value to calculate the position
            double xStart = xMapper.map(m_eventModel.getEventStart(i));
            double xEnd = xMapper.map(m_eventModel.getEventEnd(i));

            double yRelPos = yMapper.map(m_eventModel.getEventValue(i));

            // out of the projection range?
            if ((xEnd < 0.0) || (yRelPos < 0.0) || (yRelPos > 1.0)) {
                continue;
            }
            // This is a break, not continue, so every later row is skipped as soon as one starts
            // right of the range.
            if (xStart > 1.0)
                break;

            // project starting point
            projector.project(mapper.map(Math.max(xStart, 0.0), yRelPos, startNorm), startPos);
            // project ending point
            projector.project(mapper.map(Math.min(xEnd, 1.0), yRelPos, endNorm), endPos);

            // get Entity
            ChartEntity ent = getEventEntity(i);

            // Record the bounding rectangle
            hotSpotArea.x = startPos.x;
            // The bar or line is centred on the projected y. For example, a width of 20 puts the
            // top 10 px above it.
            hotSpotArea.y = startPos.y - eventWidth / 2;
            hotSpotArea.width = endPos.x - startPos.x;
            hotSpotArea.height = eventWidth;

            // draw line or bar
            if (props.getDrawMode() == EventDrawMode.BAR) {
                drawEventBar(props, i, g, hotSpotArea);
            } else {
                drawEventLine(props, i, g, startPos, endPos, eventWidth);
            }

            // Draw markers if necessary
            Marker start = SeriesMarkers.createMarker(props.getStartSymbol());
            Marker end = SeriesMarkers.createMarker(props.getStopSymbol());
            // A marker is drawn only when its true endpoint is in range, so clipped ends get no
            // marker.
            if ((start != null) && (xStart >= 0)) {
                mapper.map(xStart, yRelPos, startNorm);
                start.setLocation(projector, startNorm);
                start.setEntity(ent);
                start.prepare(g);
                // If a mono-colored marker, change the color if selected
                if (start instanceof SimpleMarkerBase) {
                    Color saveColor = ((SimpleMarkerBase) start).getFillColor();
                    Color saveEdge = ((SimpleMarkerBase) start).getOutlineColor();
                    // Selection is looked up per row, keyed by the row index as a string.
                    if (style.getFlag(i + "", "selection") == 1) {
                        ((SimpleMarkerBase) start).setFillColor(style.getBackground("focus"));
                        ((SimpleMarkerBase) start).setOutlineColor(style.getForeground("focus"));
                    }
                    // The marker's own colors are restored after drawing so the focus colors do
                    // not stay on it.
                    start.draw(g);
                    ((SimpleMarkerBase) start).setFillColor(saveColor);
                    ((SimpleMarkerBase) start).setOutlineColor(saveEdge);
                } else {
                    start.draw(g);
                }

                // Add marker's bounds
                hotSpotArea.add(start.getBounds());
                start.reset();
            }
            if ((end != null) && (xEnd <= 1.0)) {
                mapper.map(xEnd, yRelPos, endNorm);
                end.setLocation(projector, endNorm);
                end.setEntity(ent);
                end.prepare(g);
                // If a mono-colored marker, change the color if selected and reset
                if (end instanceof SimpleMarkerBase) {
                    Color saveColor = ((SimpleMarkerBase) end).getFillColor();
                    Color saveEdge = ((SimpleMarkerBase) end).getOutlineColor();
                    if (style.getFlag(i + "", "selection") == 1) {
                        ((SimpleMarkerBase) end).setFillColor(style.getBackground("focus"));
                        ((SimpleMarkerBase) end).setOutlineColor(style.getForeground("focus"));
                    }
                    end.draw(g);
                    ((SimpleMarkerBase) end).setFillColor(saveColor);
                    ((SimpleMarkerBase) end).setOutlineColor(saveEdge);
                } else {
                    end.draw(g);
                }

                // Add marker's bounds
                hotSpotArea.add(end.getBounds());
                end.reset();
            }
            // register the hotspot unless in draft mode
            if (!chart().isDraftMode())
                toolTips.mapEntity(ent, projRect.intersection(hotSpotArea));
        }
    }

    /**
     * A negative explicit width means "derive from row height". For example, 75 px with a relative
     * width of 0.8 gives 60. A negative relative width also means 0.8.
     */
    private int calculateEventWidth(EventTypeProperties props, int height) {
        int eventWidth = getEventWidth(props);
        if (eventWidth < 0) {
            // Set the width based upon the cell height and relative width (if specified)
            double relWidth = props.getRelativeWidth();
            if (relWidth < 0.0) {
                relWidth = DEFAULT_RELATIVE_WIDTH;
            }
            eventWidth = (int) (height * relWidth); 
        }
        return eventWidth;
    }

    private EventTypeProperties getEventTypeProperties(int i) {
        String eventType = m_eventModel.getEventTypeName(i);
        return m_builder.getEventTypeByName(eventType);
    }

    private void drawEventBar(EventTypeProperties props, int i,
            Graphics g, Rectangle hotSpotArea)
    {
        // The first draw stores a generated fill color on the shared props, so later rows and
        // renderers using that type name reuse it.
        Color fill = props.getFillColor();
        if (fill == null) {
            // Generate a color for the event type, the first time
            // It is retrieved
            fill = m_builder.getNextColor();
            props.setFillColor(fill);
        }

        // create the proper alpha composite
        Composite alphaComp = m_builder.createComposite(props);
        Graphics2DFallback.strategy.setComposite(g, alphaComp);

        // When selected, the focus background replaces the fill, and an edge is drawn only if a
        // focus foreground exists. When not selected, a missing outline color means black.
        if (style.getFlag(i + "", "selection") == 1) {
            Graphics2DFallback.strategy.setStroke(g, style.getStroke("focus"));
            g.setColor(style.getBackground("focus"));
            // fill over the old color
            g.fillRect(hotSpotArea.x, hotSpotArea.y, hotSpotArea.width, hotSpotArea.height);
            // draw the edge
            if (style.getForeground("focus") != null) {
                g.setColor(style.getForeground("focus"));
                g.drawRect(hotSpotArea.x, hotSpotArea.y, hotSpotArea.width, hotSpotArea.height);
            }
        } else {
            Graphics2DFallback.strategy.setStroke(g, new BasicStroke(1));
            g.setColor(fill);
            // Fill the event area with the fill color
            g.fillRect(hotSpotArea.x, hotSpotArea.y, hotSpotArea.width, hotSpotArea.height);
            // Create the edge color, or use black
            Color edge = props.getOutlineColor();
            if (edge == null) 
                edge = Color.black;
            // Draw a rectangle in the specified color on top 
            // of the fill
            g.setColor(edge);
            g.drawRect(hotSpotArea.x, hotSpotArea.y, hotSpotArea.width, hotSpotArea.height);
            // reset the stroke
            Graphics2DFallback.strategy.setStroke(g, null);
        }
        // Reset the composite
        Graphics2DFallback.strategy.setComposite(g, null);
    }

    private void drawEventLine(EventTypeProperties props, int i,
            Graphics g, Point startPos, Point endPos, int eventWidth)
    {
        Color color = props.getLineStyle().getColor();
        if (color == null) {
            // Generate a color for the event type, the first time
            // It is retrieved
            color = m_builder.getNextColor();
            props.getLineStyle().setColor(color);
        }
        // Choose the "cap" (markers at end of line), and the "join" (when lines intersect)
        BasicStroke basicStroke = new BasicStroke(eventWidth, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);

        // A selected line uses the focus stroke, not the event width.
        if (style.getFlag(i + "", "selection") == 1) {
            Graphics2DFallback.strategy.setStroke(g, style.getStroke("focus"));
            g.setColor(style.getForeground("focus"));
            g.drawLine(startPos.x, startPos.y, endPos.x, endPos.y);
        } else {
            Graphics2DFallback.strategy.setStroke(g, basicStroke);
            g.setColor(color);
            g.drawLine(startPos.x, startPos.y, endPos.x, endPos.y);
            // reset the stroke
            Graphics2DFallback.strategy.setStroke(g, null);
        }
    }

    /**
     * Return the width for the given event type properties.  For bars the
     * EventTypeProperties width is used, for lines the LineStyle width.
     * A negative value makes the renderer calculate the width from the row height.
     */
    private int getEventWidth(EventTypeProperties props) {
        // The value is negative when unset, and calculateEventWidth then derives it from the row
        // height.
        int eventWidth;
        if (props.getDrawMode() == EventDrawMode.BAR) {
            eventWidth = props.getWidth();
        } else {
            eventWidth = props.getLineStyle().getWidth();
        }

        return eventWidth;
    }

    // =========================================================================
    // Members we can ignore for Event Series Renderers...
    // =========================================================================
    public void setFillColor(Color color) {
    }
    public void setOutlineColor(Color color) {
    }
    public void setStackBaseSeries(SeriesRenderer ser) {
    }
    public void setInverted(boolean value) {
        // we do nothing, not sure we would know what to do...
    }
    public void setLineColor(Color outline) {
    }
    public void showMarkers(Marker markerType) {
    }
    /**
     * @see lt.monarch.chart.Series#getEntityAt(int)
     */
    public ChartEntity getEntityAt(int index) {
        return super.getEventEntity(index);
    }
    public void setDescription(String values) {
    }
    public void setHyperlinkURL(ReporterURL url) {
    }
    public ReporterURL getHyperlinkURL() {
        return null;
    }
    public Style getStyle() {
        return style;
    }
    public void setLineWidth(int width) {
    }

    public String getAccessibleElementName() {
        return ThreadResources.getString("access.chart.event.element".toLowerCase());
    }

    public String getAccessibleGroupTypeLabel(int i) {
        return null; 
    }
    /**
     * @see vrts.reporter.render.swing.chart.SeriesRenderer#getAccessibleResourceKey()
     */
    public String getAccessibleResourceKey() {
        return SeriesRendererUtil.genMultiSeriesResourceKey(this, ChartType.EVENT_CHART);
    }
    /**
     * @see vrts.reporter.render.swing.chart.SeriesRenderer#getSegmentAt(int)
     */
    public SeriesSegment getSegmentAt(int index) {
        // Rebuilds the whole segment array on each call. An index out of range throws
        // ArrayIndexOutOfBoundsException.
        return getSegments()[index];
    }
    /**
     * @see vrts.reporter.render.swing.chart.SeriesRenderer#getLegendEntries()
     */
    public Legend.Entry[] getLegendEntries() {
        // Only the first renderer asking after a build receives entries; the rest get null.
        return m_builder.getLegendEntries(this);
    }
    /**
     * @see vrts.reporter.render.swing.chart.SeriesRenderer#setSegmentColor(int, java.awt.Color)
     */
    public void setSegmentColor(int index, Color color) {
    }
    /**
     * @see vrts.reporter.render.swing.chart.SeriesRenderer#setLabelingPosition(vrts.reporter.body.chart.SegmentLabelPosition)
     */
    public void setLabelingPosition(SegmentLabelPosition position) {
    }
    /**
     * @see vrts.reporter.render.swing.chart.SeriesRenderer#setLabelingFont(java.awt.Font)
     */
    public void setLabelingFont(Font labelingFont) {
    }
}
