/*
 * Moves a keyboard highlight through a chart's series segments and legend entries, so the user can
 * step through them with the keyboard. A list of focusable wrappers is built lazily: segments from
 * each series renderer come first, then legend entries. A map from chart entity to wrapper is
 * filled alongside it, and clearEntities drops both so the next lookup rebuilds them. An index
 * into the list marks the current position; focusNext and focusPrevious step it, skip entries with
 * no hot-spot position, and pass keyboard focus to the next or previous component when they run
 * off either end. A chart must be set before any method that builds the list, moves focus or
 * repaints.
 */
package vrts.reporter.render.swing.chart;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.FocusManager;

import lt.monarch.chart.AbstractChartObject;
import lt.monarch.chart.AbstractView;
import lt.monarch.chart.ChartEntity;
import lt.monarch.chart.ChartObject;
import lt.monarch.chart.IndexedChartElementEntity;
import lt.monarch.chart.Style;
import lt.monarch.chart.View;
import lt.monarch.chart.ViewContainer;
import lt.monarch.chart.chart2D.Chart2D;
import lt.monarch.chart.view.DecoratedView;

import vrts.reporter.util.Util;

/**
 * As a FocusAdapter it reacts to the host component gaining or losing focus; the list, map and
 * index below are the traversal state that all the methods share.
 */
class ChartFocusManager extends FocusAdapter {

    /**
     * Stays set after focusLost, which only deselects it, so it can refer to an entity that is no
     * longer highlighted.
     */
    private FocusableEntity m_focusedEntity = null;
    /**
     * Null means not yet built; verifyEntityMap fills it in order: every segment of each
     * SeriesRenderer, then each legend entry.
     */
    private Vector m_entityList = null;
    /**
     * Between steps it can briefly hold -1 or the list size; the focusNext and focusPrevious
     * bounds checks reset it to 0 in those cases.
     */
    private int m_entityIndex = 0;
    private Chart2D m_chart = null;
    private Component m_component = null;
    /**
     * Null when the container is not a VxChartPanel or its decorated view holds no MChartLegend;
     * then no legend entries are registered.
     */
    private MChartLegend m_legend = null;
    private Vector m_focusListeners = new Vector();
    /**
     * Keyed by chart entity for lookups from setFocusedEntity(ChartEntity); two wrappers with
     * equal entities leave only the later one in the map, while the list keeps both.
     */
    private Hashtable m_focusEntityMap = new Hashtable();

    /**
     * Creates a new <code>ChartFocusManager</code> object.
     */
    public ChartFocusManager()
    {
        // Chart and component stay null here, so setChart must be called before focus traversal or
        // selection.
        clearEntities();
    }

    public void addChartFocusListener(ChartFocusListener l)
    {
        // Duplicate registration is ignored, so each listener hears each change once.
        if(!m_focusListeners.contains(l)) {
            m_focusListeners.add(l);
        }
    }

    public void removeChartFocusListener(ChartFocusListener l)
    {
        if(m_focusListeners.contains(l)) {
            m_focusListeners.remove(l);
        }
    }

    /**
     * Makes the next verifyEntityMap call rebuild both the list and the map, and starts the
     * index again at the first entity.
     */
    void clearEntities()
    {
        m_entityList = null;
        m_focusEntityMap.clear();
        m_entityIndex = 0;
    }

    /**
     * Creates a new <code>ChartFocusManager</code> object.
     * @param chart 
     */
    public ChartFocusManager(Chart2D chart)
    {
        setChart(chart);
    }

    /**
     * If chart is not null, its current value is replaced by 
     * the supplied value. Clears the entity mappings.
     *
     * @param chart 
     */
    public void setChart(Chart2D chart)
    {
        if(chart != null) {
            // The component is refreshed even when the chart is unchanged, because requestFocus
            // asks this component for focus.
            m_component = chart.container().getComponent();

            // Only if this is a different chart, clear entities and replace chart.
            if(chart != m_chart) { 
                m_chart = chart;
                // Cached wrappers point at the old chart's segments and hot-spot map, so they must
                // be discarded.
                clearEntities();
                m_legend = findLegend(m_chart);
            }
        }
        else {
            // A null chart is rejected, and the existing chart, component and entities stay as
            // they were.
            throw new IllegalArgumentException("chart cannot be null.");
        }
    }

    /**
     * Returns the first MChartLegend among the views of a DecoratedView inside a VxChartPanel, or
     * null in every other case.
     */
    private MChartLegend findLegend(Chart2D chart)
    {
        MChartLegend legend = null;
        ViewContainer container = chart.container();

        // existence of legend depends on whether this container is an accessible chart container or not. 
        if(container instanceof AccessibleChartPanel.VxChartPanel) { 
            AccessibleChartPanel.VxChartPanel panel = (AccessibleChartPanel.VxChartPanel)container;
            View chartView  = panel.getChartView();

            if(chartView instanceof DecoratedView) { 
                DecoratedView dv = (DecoratedView)chartView;
                Enumeration views = dv.getViews();
                while(views.hasMoreElements()) {
                    View view = (View)views.nextElement();
                    if(view instanceof MChartLegend) {
                        legend = (MChartLegend)view;
                        break;
                    }
                }
            }
        }
        return legend;
    }


    /*
     * Clear currently focused entity and initialize all the entities. 
     *
     * (non-Javadoc)
     * @see java.awt.event.FocusListener#focusGained(java.awt.event.FocusEvent)
     */
    public void focusGained(FocusEvent e)
    {  
        // Nulling first keeps the equals check in setFocusedEntity from skipping the entity at the
        // kept index; for example, after focusLost deselects entity 2 the field still holds it,
        // and without this line it would never be reselected.
        m_focusedEntity = null;
        updateFocus();
    }

    /*
     * Turn off focus, keeping the current index.
     *
     * (non-Javadoc)
     * @see java.awt.event.FocusListener#focusLost(java.awt.event.FocusEvent)
     */
    public void focusLost(FocusEvent e) 
    {
       // The index is kept so that regaining focus highlights the same entity again.
       turnOffFocus(false);
    }

    /**
     * Builds the list and map only while the list is null; chart objects that are not
     * SeriesRenderer are ignored.
     */
    private void verifyEntityMap()
    {
        if(m_entityList == null) {
            m_entityList = new Vector();

            ChartObject[] objects = m_chart.getObjects();
            for(int i = 0; i < objects.length; i++) {
                ChartObject o = objects[i];
                if(o instanceof SeriesRenderer) {
                    SeriesSegment[] segments = ((SeriesRenderer)o).getSegments();
                    for(int j = 0; j < segments.length; j++) {
                        registerFocusableEntity(new FocusableSeriesSegment(segments[j], m_chart));
                    }
                }
            }

            if(m_legend != null) {
                ChartEntity[] chartEntities = m_legend.getChartEntities();
                for(int i = 0; i < chartEntities.length; i++) {
                    // Every legend chart entity must be a LegendEntity, or this cast throws
                    // ClassCastException.
                    LegendEntity legendEntity = (LegendEntity)chartEntities[i];
                    registerFocusableEntity(new FocusableLegendEntry(legendEntity, m_legend));
                }
            }
        }
    }

    private void registerFocusableEntity(FocusableEntity fe)
    {
        m_entityList.add(fe);
        m_focusEntityMap.put(fe.getChartEntity(), fe);
    }

    public FocusableEntity getFocusedEntity()
    {
        return m_focusedEntity;
    }

    int getFocusableEntityCount()
    {
        verifyEntityMap();
        return m_entityList.size();
    }

    /**
     * An index at or past the size gives null; for example, an empty chart with index 0 returns
     * null. A negative index is not checked here, so Vector.get throws.
     */
    FocusableEntity getFocusabeEntityAt(int index)
    {
        verifyEntityMap();
        // A chart without focusable entities (no data) has none to give.
        return (index < m_entityList.size()) ? (FocusableEntity)m_entityList.get(index) : null;
    }

    public void setFocusedEntity(ChartEntity entity)
    {
        if(entity != null) {
            // Entities with no registered wrapper are ignored, without a repaint or an event.
            FocusableEntity fe = mapFocusableEntity(entity);
            if(fe != null) {
                setFocusedEntity(fe, true);
            }
        }
    }

    
    private FocusableEntity mapFocusableEntity(ChartEntity entity)
    {
        verifyEntityMap();
        return (FocusableEntity)m_focusEntityMap.get(entity);
    }

    public void setFocusedEntity(FocusableEntity entity)
    {
        setFocusedEntity(entity, true);
    }

    /**
     * If the specified FocusableEntity entity is not null and is not equal to the current
     * m_focusedEntity, first requestFocus on the main chart component. Make sure that a 
     * current focused entity is deselected. Then select the received entity, set it to be the current 
     * focused entity.
     * 
     * @param entity 
     */
    public void setFocusedEntity(FocusableEntity entity, boolean updateIndex)
    {
        // A null entity or the one already focused changes nothing: no repaint and no event.
        if(entity != null && !entity.equals(m_focusedEntity)) {
            requestFocus();

            // if currently focused is not null, deselect. 
            if(m_focusedEntity != null) {
                m_focusedEntity.deselect();
            }

            entity.select();

            m_focusedEntity = entity;
            m_chart.repaint();

            // updateFocus passes false because it took the entity from m_entityIndex; an entity
            // missing from the list (indexOf -1) leaves the index unchanged.
            if(updateIndex) {
                int index = m_entityList.indexOf(entity);
                if(index >= 0) {
                    m_entityIndex = index;
                }
            }

            /* now fire event */
            fireFocusChangedEvent(m_focusedEntity);
        }
    }

    /**
     * Listeners are called in registration order with the focused wrapper as their argument.
     */
    private void fireFocusChangedEvent(AccessibleChartElement accessibleChartElement)
    {
        for(int i = 0; i < m_focusListeners.size(); i++) {
            ChartFocusListener l = (ChartFocusListener) m_focusListeners.elementAt(i);
            l.chartFocusChanged(accessibleChartElement);
        }
    }

    /**
     * With an empty entity list nothing is focused.
     */
    public void updateFocus()
    {
        // Past the end of the list getEntityAtIndex returns null, and setFocusedEntity ignores
        // null.
        setFocusedEntity(getEntityAtIndex(), false);
    }

    /**
     * Removes the highlight but keeps m_focusedEntity pointing at the entity.
     */
    private void deselectCurrent()
    {
        if(m_focusedEntity != null) {
            m_focusedEntity.deselect();
        }

        m_chart.repaint();
    }

    private FocusableEntity getEntityAtIndex()
    {
        return getEntityAtIndex(m_entityIndex);
    }

    private FocusableEntity getEntityAtIndex(int index)
    {
        return getFocusabeEntityAt(index);
    }

    private void requestFocus()
    {
        // requestFocusInWindow exists only from Java 1.4 on; earlier runtimes fall back to
        // requestFocus.
        if(Util.isJavaVersionAtLeast(1,4, 0)) {
            m_component.requestFocusInWindow();
        } else {
            m_component.requestFocus();
        }
    }

    /**
     * Callers must keep m_entityIndex inside the list; focusNext and focusPrevious call this only
     * after their bounds checks.
     */
    private boolean currentFocusValid()
    {
        FocusableEntity elem = getEntityAtIndex();
        return elem.isFocusable();
    }

    /**
     * For example, with three entities, index 0, and entity 1 lacking a hot-spot position, the
     * loop skips 1 and stops at 2; if 2 also lacked one, the index would reach 3 and focus would
     * leave the chart.
     */
    public void focusNext()
    {
        boolean keepLooking = true;
        verifyEntityMap();

        while(keepLooking) {
            m_entityIndex++;

            if(m_entityIndex >= m_entityList.size()) { // traversed to the end of list, turn off focus and set the focus to the next component.
                turnOffFocus(true); // true arg indicates that the index will be reset to zero
                // Moves keyboard focus to the component after the current focus owner, so
                // traversal continues outside the chart.
                FocusManager.getCurrentKeyboardFocusManager().focusNextComponent();
                return;
            }
            else {
                keepLooking = !currentFocusValid();
            }
        }
        updateFocus();
    }

    private void turnOffFocus(boolean resetEntityIndex)
    { 
        deselectCurrent();

        if(resetEntityIndex) {
             m_entityIndex = 0;
        }
    }

    /**
     * Running below 0 also resets the index to 0, so returning to the chart starts again at the
     * first entity, not the last.
     */
    public void focusPrevious()
    {
        boolean keepLooking = true;
        verifyEntityMap();
        while(keepLooking) {
            m_entityIndex--;

            if(m_entityIndex < 0) {
                turnOffFocus(true); // true arg indicates that the index will be reset to zero
                FocusManager.getCurrentKeyboardFocusManager().focusPreviousComponent();
                return;
            }
            else {
                keepLooking = !currentFocusValid();
            }
        }
        updateFocus();
    }

    /**
     * Wraps one segment; its chart entity is taken from the segment when the wrapper is built, so
     * a later change to the segment's entity is not seen.
     */
    class FocusableSeriesSegment extends FocusableEntity {
        private final SeriesSegment m_segment;
        private final Chart2D m_chart;

        public FocusableSeriesSegment(SeriesSegment seg, Chart2D chart)
        {
            super(seg.getEntity());
            m_segment = seg;
            m_chart = chart;
        }

        public String getAccessibleName()
        {
            return m_segment.getAccessibleName();
        }

        /**
         * An indexed element sets its index-keyed selection flag on the parent's style and the
         * parent's focus colors and stroke; for index 4 the key is "4", and the focus background
         * copies that element's "fill" color. A whole-object entity sets only its object-level
         * flag. For any other entity type nothing changes.
         */
        public void select()
        {
            ChartEntity entity = super.getChartEntity();
            if(entity != null) {
                Style style = null;
                if(entity instanceof IndexedChartElementEntity) {
                    IndexedChartElementEntity iee = (IndexedChartElementEntity)entity;
                    ChartEntity parent = iee.getParentEntity();  
                    if(parent instanceof AbstractChartObject) {
                        style = ((AbstractChartObject)parent).style;
                    }
                    // Checked after the AbstractChartObject test, so a parent that is both uses
                    // the AbstractView style.
                    if(parent instanceof AbstractView) {
                        style = ((AbstractView)parent).style;
                    }

                    String key =  ""+iee.getIndex();
                    style.setFlag(key, "selection", 1);

                    // set foreground and background. 
                    style.setBackground("focus", style.getColor(key, "fill"));
                    style.setForeground("focus", Color.black);
                    style.setStroke("focus", FOCUS_STROKE);

                }
                else if(entity instanceof AbstractChartObject) {
                    AbstractChartObject aco = (AbstractChartObject)entity;
                    style = aco.style;
                    style.setFlag("selection", 1);
                }
            }
        }

        /**
         * Clears only the selection flag; the focus background, foreground and stroke written by
         * select stay in the style.
         */
        public void deselect()
        {
            ChartEntity entity = super.getChartEntity();
            if(entity != null) {
                Style style = null;
                if(entity instanceof IndexedChartElementEntity) {
                    IndexedChartElementEntity iee = (IndexedChartElementEntity)entity;
                    ChartEntity parent = iee.getParentEntity();  
                    if(parent instanceof AbstractChartObject) {
                        style = ((AbstractChartObject)parent).style;
                        style.setFlag(""+iee.getIndex(), "selection", 0);
                    }
                    if(parent instanceof AbstractView) {
                        style = ((AbstractView)parent).style;
                        style.setFlag(""+iee.getIndex(), "selection", 0);
                    }
                }
                else if(entity instanceof AbstractChartObject) {
                    AbstractChartObject aco = (AbstractChartObject)entity;
                    style = aco.style;
                    style.setFlag("selection", 0);
                }
            }
        }

        /**
         * True only when the container's hot-spot map holds a position for the entity; focusNext
         * and focusPrevious skip segments without one.
         */
        public boolean isFocusable() 
        {
            boolean focusable = false;

            ChartEntity chartEntity = super.getChartEntity();
         
            // focusable only when the entity has a position in the hot spot map
            if(m_chart.container().getHotSpotMap().getEntityPosition(chartEntity) != null) {
                focusable = true;
            }
            return focusable;
        }

        public String getAccessibleDescription()
        {
            return m_segment.getAccessibleDescription();
        }

    }
}
