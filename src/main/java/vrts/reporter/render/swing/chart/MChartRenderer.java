/*
 * Puts an MChartArea, an MChartLegend and a list of MChartDataView objects into one Chart2D, and
 * shows it in an AccessibleChartPanel. Callers set the area, legend and data views first;
 * getChartView then builds the view once, and setModel refreshes a view that is already built.
 * m_background flows through setChartBackground to the view, component, area and legend. A null
 * value makes the panel adopt its parent's colour when it paints. The foreground follows the
 * desktop text colour through DesktopColorMonitor. Mouse hyperlinks come from the
 * ActionEventPlugin, which asks this renderer and the legend to resolve entities into
 * ReportHyperlinkEvents.
 */
package vrts.reporter.render.swing.chart;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import lt.monarch.chart.ChartEntity;
import lt.monarch.chart.ChartObject;
import lt.monarch.chart.IndexedChartElementEntity;
import lt.monarch.chart.View;
import lt.monarch.chart.chart2D.Axis2D;
import lt.monarch.chart.chart2D.Axis2DX;
import lt.monarch.chart.chart2D.Axis2DY;
import lt.monarch.chart.chart2D.Chart2D;
import lt.monarch.chart.view.DecoratedView;

import vrts.reporter.ReporterURL;
import vrts.reporter.ThreadResources;
import vrts.reporter.body.chart.ChartProperties;
import vrts.reporter.body.chart.ChartableModel;
import vrts.reporter.event.HyperlinkListenerSupport;
import vrts.reporter.event.ReportHyperlinkEvent;
import vrts.reporter.event.ReportHyperlinkListener;
import vrts.reporter.render.core.Hyperlinkable;
import vrts.reporter.render.core.chart.Area;
import vrts.reporter.render.core.chart.Chart;
import vrts.reporter.render.core.chart.DataView;
import vrts.reporter.render.core.chart.Legend;
import vrts.reporter.render.swing.DesktopColorMonitor;

/**
 * Core Class which uses monarch chart
 */
public class MChartRenderer implements Chart,AccessibleChartElement, HyperlinkEventProducer,
    PropertyChangeListener{
    /**
     * Created lazily by getChartComponent.
     */
    private Component m_chartRenderer;
    private MChartArea m_area;
    private MChartLegend m_legend;
    /**
     * The same Vector instance is handed to the area and to a table legend, and getDataViews
     * returns it directly, so all of them see later changes. Its order is the data view order.
     */
    private final Vector m_dataViewList = new Vector();
    private ChartProperties m_properties = null;   
    private DecoratedView m_topChart;
    private Chart2D m_chart;
    /**
     * Null means the panel takes its parent's background each time it paints.
     */
    Color m_background;
    /**
     * Created on first use by getEventManager, which getChart calls, so it exists once the chart
     * does.
     */
    private ActionEventPlugin m_eventManager;
    private final vrts.reporter.event.HyperlinkListenerSupport hyperlinkListeners =
        new vrts.reporter.event.HyperlinkListenerSupport(this);
    /**
     * Computed once, from the data views present at the first request, and not recomputed when the
     * views change.
     */
    private String m_accName = null;
    
    
    public MChartRenderer(){
        // The listener stays registered until recycle removes it.
        DesktopColorMonitor.addPropertyChangeListener(this);
        }
    public Component getChartComponent(){
	if(m_chartRenderer == null){
            m_chartRenderer = new AccessibleChartPanel(this)
		{
		    // While m_background stays null, each paint copies the parent's current background.
		    // setChartBackground writes to m_topChart, so getChartView must have run before the
		    // first paint.
		    public void paint(Graphics g){
			if(getParent() != null && m_background == null){
			    //No background set, so use the parent's.
			    Color bg = getParent().getBackground();
			    setChartBackground(bg);
			}
			super.paint(g);
		    }
		};
	    m_chartRenderer.setBackground(m_background);
            // setForeground writes to m_area, so setChartArea must precede the first call.
            setForeground(DesktopColorMonitor.getForeground());
	}
	return m_chartRenderer;
    }
    
    /**
     * Built once. The area gets the view list, then its axes and chart objects. The legend then
     * wraps the chart, and that wrapper becomes the top view. The background is applied last
     * because setChartBackground writes to m_topChart's style. Requires setChartArea and
     * setLegend; getChart guarantees m_eventManager exists before the legend is registered.
     */
    public View getChartView(){
	if(m_topChart == null){
	    Chart2D chart = getChart();
	    m_area.setDataViewList(m_dataViewList);
	    m_area.addAxesToChart(chart);
	    m_area.setChartObjects(chart);
	    m_topChart = m_legend.addToChart(chart);
            m_eventManager.addMouseHyperlinkListener(m_legend);
	    setChartBackground(m_background);
	}
	return m_topChart;
    }
    
    final void setChartBackground(Color c){
	m_topChart.style.setBackground(c);
	if(m_chartRenderer != null){
	    m_chartRenderer.setBackground(c);
        }
	// The legend keeps an explicit background of its own and follows the chart only while it has
	// none.
	if(m_legend != null && m_legend.isUsingDefaultColor()){
	    m_legend.style.setBackground(c);
	}
	if (m_area != null)
		{
		m_area.setBackground(c);
		}
    }
    
    public void setForeground(Color fg){
        m_area.setForeground(fg);
        if(m_chartRenderer != null){
            m_chartRenderer.setForeground(fg);
        }
	if(m_legend != null && m_legend.isUsingDefaultColor()){
	    m_legend.style.setForeground(fg);
	}
    }
    /**
     * The event plugin is attached once, when the chart is first created.
     */
    public Chart2D getChart(){
	if(m_chart == null){
	    m_chart = new Chart2D();
            m_chart.addPlugin(getEventManager());
	}
        return m_chart;
    }
    
    /**
     * The renderer registers itself as the first mouse hyperlink listener; events then go to the
     * listeners held in hyperlinkListeners.
     */
    public ActionEventPlugin getEventManager() {
        if(m_eventManager==null){
            m_eventManager = new ActionEventPlugin(hyperlinkListeners);
            m_eventManager.addMouseHyperlinkListener(this);
        }
        return m_eventManager;
    }
    
    
    public ChartEntity getEntityAtEvent(MouseEvent e){
        ChartEntity entity=null;
        // Returns null when the point is outside the top view or no hot spot is there; requires
        // getChartView to have run.
        if(m_topChart.getBounds().contains(e.getPoint())){
           entity=m_topChart.container().getHotSpotMap().findEntityAt(e.getPoint());
        }
        return entity;
    }
    
    /**
     * @param point point within the chart
     *
     * @returns  ReportHyperlinkEvent if specified else null
     */
    public ReportHyperlinkEvent getHyperlinkAtPoint(Point point){
        ReportHyperlinkEvent rhe = null;
        if(m_topChart.getBounds().contains(point)){
            ChartEntity ce =  m_topChart.container().getHotSpotMap().findEntityAt(point);
            rhe = getHyperlinkForEntity(ce);
        }
        return rhe;
    }
    
    /**
     * @param ce ChartEntity to look up
     *
     * @returns ReportHyperlinkEvent or null if one has not been specified
     */
    public ReportHyperlinkEvent getHyperlinkForEntity(ChartEntity ce){
        ReportHyperlinkEvent rhe = null;
        if(ce != null){
            if(ce instanceof IndexedChartElementEntity){
                IndexedChartElementEntity ie = (IndexedChartElementEntity)ce;
                ChartEntity pe =ie.getParentEntity();
                if(pe instanceof SeriesRenderer){        
                    //we have an entry event
                    SeriesRenderer so = (SeriesRenderer)pe;
                    SeriesSegment ss = so.getSegmentAt(ie.getIndex());
                    if(ss != null){
                        rhe = ss.getReportHyperlinkEvent();
                    }
                }
            }else if(ce instanceof Hyperlinkable){
                Hyperlinkable h = (Hyperlinkable)ce;           
                ReporterURL rurl = h.getHyperlinkURL();
                if(rurl != null){
                    rhe = new ReportHyperlinkEvent(this,rurl,null,null);      	     
                }
            }
        }
        return rhe;
    }
    
    
    /**
     * Called after the data views were rebuilt for a new model: a chart already on screen gets
     * the new series and legend entries.
     */
    public void setModel(ChartableModel cm){
	// Does nothing before getChartView; the first build then picks up the new views. Entries are
	// removed first so addToChart does not duplicate them and the row-to-column sum uses the new
	// count. The DecoratedView it returns is dropped and m_topChart is kept. Focus entities are
	// cleared because the old ones no longer exist.
	if(m_topChart != null){
	    m_area.addAxesToChart(m_chart);
	    m_area.setChartObjects(m_chart);
	    m_legend.removeAllEntries();
	    m_legend.addToChart(m_chart);
	    m_eventManager.getChartFocusManager().clearEntities();
	    m_topChart.repaint();
	}
    }

    public void setProperties(ChartProperties p){
	m_properties = p;
    }
    
    public void setChartArea(Area a){
	if(a instanceof MChartArea){
	    m_area = (MChartArea)a;
	}else{
	    throw new IllegalArgumentException("chartArea must be instance of MChartArea.");
	}
    }

    public void setLegend(Legend l){
	if( l instanceof MChartLegend){
	    m_legend =(MChartLegend)l;
            // A table legend is given the shared view list, so it sees views added later.
            if( l instanceof MChartTableLegend){
                ((MChartTableLegend)l).setDataViews(m_dataViewList);
            }
	}else{
	    throw new IllegalArgumentException("chartLegend must be instance of MChartLegend.");
	}
    }
    public MChartLegend getLegend(){
        return m_legend;
    }
   
    /**
     * X axes come first, then Y; a null array counts as empty. One X and two Y axes give a
     * length-3 array with X at index 0.
     */
    public Axis2D[] getAxes(){
	Axis2DX[] xAxes = m_area.getAxes2DX();
	Axis2DY[] yAxes = m_area.getAxes2DY();
	int numX = (xAxes == null ? 0 : xAxes.length);
	int numY = (yAxes == null ? 0 : yAxes.length);
	Axis2D axes[] = new Axis2D[numX + numY];
	if(numX > 0) System.arraycopy(xAxes,0,axes,0,numX);
	if(numY > 0) System.arraycopy(yAxes,0,axes,numX,numY);
	return axes;
    }

    public boolean isInverted(){
	return m_area.isInverted();
    }

    public void clearDataViews(){
	// The old views leave their axes, so the axes range over the new data only.
	for(int i = 0; i < m_dataViewList.size(); i++){
	    MChartDataView dv = (MChartDataView)m_dataViewList.elementAt(i);
	    if(dv.getXAxis() != null){
		dv.getXAxis().removeDataView(dv);
	    }
	    if(dv.getYAxis() != null){
		dv.getYAxis().removeDataView(dv);
	    }
	}
	m_dataViewList.clear();
    }

    public java.util.Vector getDataViews(){
	return m_dataViewList;
    }

    /**
     * An index at or past the end appends, so with one view an index of 5 puts the view at index
     * 1. A negative index is rejected only after the type check. The area must already be set,
     * since the view is bound to it.
     */
    public void setDataView(int index,DataView data){
	if(data instanceof MChartDataView){
	    MChartDataView mdv = (MChartDataView)data;
	    if(index < 0){
		throw new IllegalArgumentException("index must be >= 0");
	    }
	    mdv.setChartArea(m_area);
	    if(index >= m_dataViewList.size()){
		m_dataViewList.add(mdv);
	    }else{
		m_dataViewList.set(index,mdv);
	    }
	    // The area needs its views before colours are set on it.
	    m_area.setDataViewList(m_dataViewList);
	}else{
	    throw new IllegalArgumentException("data must be instance of MChartDataView.");
	}
    }

    public void setSize(Dimension d){
	// TBD
    }

    public void setBackground(Color c){
	// Applied at once only when the view exists; otherwise getChartView applies it when building.
	m_background = c;
	if(m_topChart != null){
	    setChartBackground(c);
	}
    }

    public Color getBackground(){
	return m_background;
    }

    public void setOpaque(boolean b){
	//TBD - not used
    }

    public void setBatched(boolean b){
	// TBD
    }

    public boolean isBatched(){
	return false;
    }

    public void assemble(){
	// TBD
    }

    //
    // HyperlinkEventProducer Methods
    //

    public void addReportHyperlinkListener(ReportHyperlinkListener l){
        hyperlinkListeners.addReportHyperlinkListener(l);  
        
    }
    
    public void removeReportHyperlinkListener(ReportHyperlinkListener l){
        hyperlinkListeners.removeReportHyperlinkListener(l);  
    }

    public void recycle(){
	// The renderer is not handed out again (verify() returns false), so it stops following the
	// desktop colour here.
	DesktopColorMonitor.removePropertyChangeListener(this);
	// Empties and deactivates the chart, then recycles the area and every data view. Requires
	// getChart and setChartArea to have run.
	ChartObject objects[] = m_chart.getObjects();
        for(int i = 0; i < objects.length;i++){
            m_chart.removeObject(objects[i]);
        }
	m_chart.deactivate();
	m_area.recycle();
	for(int i = 0; i < m_dataViewList.size();i++){
	    MChartDataView dv = (MChartDataView)m_dataViewList.elementAt(i);
	    dv.recycle();
	}
    }
    
    public boolean verify(){
	// TBD
	return false;
    }
    
    public void expire(){
	// TBD
    }

    //
    // Methods to support accessibility
    //
    
    public String getAccessibleDescription() {
	// With more than one view, a header carrying the view count is followed by each view's
	// description, numbered from 1. Otherwise only the first view is described, so at least one
	// view must be set.
	StringBuffer sb = new StringBuffer();
	
	if (isCombinationChart()) {
	    String tmp = ThreadResources.getString
		("access.chart.combination.desc",
 		new Object[]{ new Integer(m_dataViewList.size())});
	    sb.append(tmp + "\n\n");
	    for (int i = 0; i < m_dataViewList.size(); i++) {
		MChartDataView mdv = (MChartDataView)m_dataViewList.elementAt(i);
		sb.append(ThreadResources.getString("access.chart.name"));
		sb.append(" " + (i + 1) + ":\n");
		sb.append(mdv.getAccessibleDescription());
	    }
	}
	else {
	    sb.append(((MChartDataView)m_dataViewList.get(0)).getAccessibleDescription());
	}
	return sb.toString();
    }
    
    public String getAccessibleName() {
	if (m_accName == null)
	    m_accName = getChartTypeName();
        return m_accName;
    }
    
    /**
     * A combination chart's name is the combination text followed by each view's name, separated
     * by spaces. A single chart uses the first view's name.
     */
    private String getChartTypeName() {
	String accName = null;
	
	if (isCombinationChart()) {
	    StringBuffer sb = new StringBuffer(ThreadResources.getString("access.chart.combination.name"));
	    
	    for (int i = 0; i < m_dataViewList.size(); i++) {
		MChartDataView mdv = (MChartDataView)m_dataViewList.elementAt(i);
		sb.append(" " + mdv.getAccessibleName());
	    }
	    accName = sb.toString();
	}
	else {
	    accName = ((MChartDataView)m_dataViewList.get(0)).getAccessibleName();
	}
	
	return accName;
    }
    
    private boolean isCombinationChart() {
	return (m_dataViewList != null && m_dataViewList.size() > 1);
    }
    
   public void propertyChange(PropertyChangeEvent evt){
       // Only the desktop frame text colour is handled; its new value becomes the chart
       // foreground.
       if(evt.getPropertyName().equals("win.frame.textColor")){
            setForeground((Color)evt.getNewValue());
       }
    }
}
