/*
 * A chart legend that fills itself from a chart's series, attaches itself to one side of the chart
 * through a DecoratedView, and draws linked entries in the link style. addToChart reads the
 * heading, row and column settings, so those setters take effect only if called before it.
 * Hyperlinks for entries are found by the entity they refer to and cached in m_hyperlinkMap. That
 * cache serves both drawEntryText, which picks the link colour and underline, and
 * getHyperlinkAtPoint, which turns a point in the legend into a ReportHyperlinkEvent.
 */
package vrts.reporter.render.swing.chart;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.HashMap;

import lt.monarch.chart.Chart;
import lt.monarch.chart.ChartEntity;
import lt.monarch.chart.ChartObject;
import lt.monarch.chart.ChartSeries;
import lt.monarch.chart.IndexedChartElementEntity;
import lt.monarch.chart.MultiSeriesChartBase;
import lt.monarch.chart.view.DecoratedView;
import lt.monarch.util.ObjectArray;

import vrts.reporter.Reporter;
import vrts.reporter.ReporterURL;
import vrts.reporter.body.chart.DataViewProperties;
import vrts.reporter.event.ReportHyperlinkEvent;
import vrts.reporter.render.core.Hyperlinkable;
import vrts.reporter.render.core.chart.Legend;
import vrts.reporter.type.CompassHeading;
import vrts.reporter.type.Orientation;
import vrts.reporter.type.ReportColor;

/**
 * Implementation of the Legend interface using monarch's VxLegend
 */
public class MChartLegend extends VxLegend implements Legend,HyperlinkEventProducer,
							    AccessibleChartElement {

    /**
     * Defaults to SOUTH; addToChart also places the legend at the bottom when the heading is null.
     */
    private CompassHeading m_heading = CompassHeading.SOUTH;
    private boolean m_isVisible = true;  
    /**
     * -1 means unset: addToChart uses only positive values, and a column count wins over a row
     * count.
     */
    private int m_rows = -1;
    private int m_columns = -1;
    /**
     * True until a non-null background is set; MChartRenderer pushes its own background and
     * foreground onto the legend only while this is true.
     */
    private boolean m_isUsingDefaultColor = true;  //background color
    /**
     * Maps each looked-up ChartEntity to its ReportHyperlinkEvent, storing null for entities
     * without a link so they are not resolved again.
     */
    protected HashMap m_hyperlinkMap = new HashMap();
    /**
     * A width or height of zero or less means that axis falls back to the size the legend needs.
     */
    private Dimension m_preferredSize = new Dimension(0,0);
    
    public MChartLegend(){
	super();
	super.setLayoutType(2);
	super.style.setFont("legend", new java.awt.Font("Dialog", 0, 12));
    }

    public void setVisible(boolean visible){
	m_isVisible = visible;
    }   

    public void setAnchor(CompassHeading heading){
	m_heading = heading;
    }
    
    CompassHeading getHeading(){
	return m_heading;
    }
	
    /**
     * A null colour only clears the flag and leaves the old style background in place, so the
     * renderer's next background push overwrites it.
     */
    public void setBackground(ReportColor c){
	if(c == null){
	    m_isUsingDefaultColor = true;
	}else{
	    super.style.setBackground(ReportColor.toColor(c));
	    m_isUsingDefaultColor = false;
	}
    }

    /**
     * Each axis is overridden on its own: a preferred 200x0 with a required 150x40 gives 200x40.
     */
    public Dimension getPreferredSize(Graphics g){
	Dimension dim = getRequiredSize(g);
	if(m_preferredSize.width > 0){
	    dim.width = m_preferredSize.width;
	}
	if(m_preferredSize.height > 0){
	    dim.height = m_preferredSize.height;
	}
	return dim;
    }

    protected Dimension getRequiredSize(Graphics g){
	return super.getPreferredSize(g);
    }

    public void setForeground(ReportColor fg){
	Color fgColor = ReportColor.toColor(fg);
	super.style.setForeground(fgColor);
    }
    
    public void setOpaque(boolean opaque){
	//TBD - not used
    }

    public void setPreferredSize(Dimension dim){
	m_preferredSize = dim;
    }

    public void setOrientation(vrts.reporter.type.Orientation orient){
	// TBD
    }

    public void setNumRows(int rows){
	m_rows = rows;
    }

    public void setNumColumns(int cols){
	m_columns = cols;
    }

    /**
     * Returns the stored preferred size as set, not the laid-out size, so it is 0x0 until
     * setPreferredSize is called.
     */
    public Dimension getSize(){
	return m_preferredSize;
    }

    public void setDataViewProperties(DataViewProperties dvps[]){
	//TBD
    }

    public void setFont(Font f){
	super.style.setFont("legend", f);
    }

    public void recycle(){
	//TBD
    }

    public boolean verify(){
	// TBD
	return false;
    }

    public void expire(){
	// TBD
    }

    public boolean isVisible(){
	return m_isVisible;
    }

    /**
     * Fills the legend and wraps the chart in a new DecoratedView with the legend on one side. If
     * the legend is invisible, the view has the chart with nothing attached. Entries are added to
     * any already present, so a caller refilling the legend removes the old ones first.
     */
    public DecoratedView addToChart(Chart chart){
	DecoratedView dvw = new DecoratedView(chart);
	if(isVisible()){
	    if( chart instanceof MultiSeriesChartBase){
		MultiSeriesChartBase cb = (MultiSeriesChartBase)chart;
		ChartObject objs[] = cb.getObjects();
		int numEntries = (objs == null ? 0 : objs.length);
		ObjectArray legends =new ObjectArray(numEntries);
		for(int i = 0; i < objs.length;i++){
		    ChartObject obj = objs[i];
		    lt.monarch.chart.legend.Legend.Entry legEntries[] = null;
		    // A renderer's own entries are added at once, while series fallbacks are gathered in
		    // legends and appended after the loop, so renderer entries come first.
		    if(obj instanceof SeriesRenderer){
			SeriesRenderer sr = (SeriesRenderer)obj;
			legEntries = sr.getLegendEntries();
			if(legEntries != null && legEntries.length > 0){
			    addEntries(legEntries);
			}
		    }
		    // The series' single entry is used only when the object is not a renderer or its
		    // renderer gave no entries.
		    if((legEntries == null || legEntries.length == 0)&& obj instanceof ChartSeries){
			ChartSeries cs = (ChartSeries)obj;
			lt.monarch.chart.legend.Legend.Entry le = cs.createLegendEntry();
			if(le != null){
			    legends.addElement(le);
			}
		    }
		}
		if(legends.size() > 0){
		    lt.monarch.chart.legend.Legend.Entry legEntries[] = new lt.monarch.chart.legend.Legend.Entry[legends.size()];
		    legends.toArray(legEntries);
		    super.addEntries(legEntries);
		}
	    }else{
		lt.monarch.chart.legend.Legend.Entry entries[] = chart.createLegendEntries();
		super.addEntries(entries);		
	    }
	    // EAST goes right, WEST goes left, and the three northern headings go on top. Any other
	    // heading goes at the bottom, as does a null one.
	    CompassHeading heading = getHeading();
	    if(heading != null){
		if(heading == CompassHeading.EAST){
		    dvw.setRightView(this);
		}else if(heading == CompassHeading.WEST){
		    dvw.setLeftView(this);
		}else if(heading == CompassHeading.NORTH || heading == CompassHeading.NORTHEAST || heading == CompassHeading.NORTHWEST){
		    dvw.setTopView(this);
		}else{
		    dvw.setBottomView(this);
		} 	   
	    }else{
		dvw.setBottomView(this);
	    }
	    // Rows are turned into columns by ceiling division: 7 entries in 3 rows gives (7-1)/3+1 =
	    // 3 columns. getEntryCount counts every entry the legend holds, including ones from
	    // earlier calls.
	    if(m_columns > 0){
		super.setMaxColumns(m_columns);
	    }else if(m_rows > 0){
		super.setMaxColumns((getEntryCount() - 1)/m_rows + 1);
	    }
	}
	return dvw;
    }

    public boolean isUsingDefaultColor(){
	return m_isUsingDefaultColor;
    }

    /**
     * Called when an Legend Entry Text is to be drawn.  If the parent Entity is a
     * hyperlink, then it is underlined and in the color to be used when displaying
     * hyperlinks.
     *
     * @param e the Entry to be used
     * @param g the Graphics object to be used
     * @param rect the rectangle bounds to be used
     */
    protected void drawEntryText(Entry e,Graphics g, Rectangle rect){
	// The painter is shared by all entries, so underlining is reset here; otherwise a linked
	// entry's underline would carry over to the next plain one.
	VxTextPainter tp = super.getTextPainter();
	tp.setUnderlined(false);
	if(isHyperlinked(e.getSymbol().getReferencedEntity())){
	    Color color = Reporter.getDefaultLinkColor();
	    if(color != null){
		g.setColor(color);
	    }
	    tp.setUnderlined(Reporter.getUnderlineLinkPolicy());
	}
	super.drawEntryText(e,g,rect);
    } 
	
    /**
     * Check if an entity is linked
     *
     * @param parent parent ChartEntity
     *
     * @returns boolean true if hyperlink is specified else false
     */
    protected boolean isHyperlinked(ChartEntity parent){
	// Goes through the cache, so each entity's link is resolved at most once.
	return getHyperlinkForEntity(parent) != null;
    }
    
    /**
     * @param point point within the legend
     *
     * @returns  ReportHyperlinkEvent if specified else null
     */
    public ReportHyperlinkEvent getHyperlinkAtPoint(Point point){
	ReportHyperlinkEvent rhe = null;
	// Only hot spots that are legend entries count, and the link is taken from the chart entity
	// the entry stands for.
	if(this.getBounds().contains(point)){
	    ChartEntity ce = container().getHotSpotMap().findEntityAt(point);
	    if(ce != null && ce instanceof LegendEntryEntity){
		//do the lookup on the parent.
		ce =  ((LegendEntryEntity)ce).getParentEntity();
		rhe = getHyperlinkForEntity(ce);
	    }
	}			    
	return rhe;
    }
    
    /**
     * @param parent parent ChartEntity
     *
     * @returns ReportHyperlinkEvent or null if one has not been specified
     */
    public ReportHyperlinkEvent getHyperlinkForEntity(ChartEntity parent){
	// containsKey rather than a null check from get, so cached null results (no link) are not
	// looked up again.
	if(!m_hyperlinkMap.containsKey(parent)){	    
	    //do the lookup and cache the results for future use.
	    m_hyperlinkMap.put(parent,_getHyperlinkEventForEntity(parent));
	}
	return (ReportHyperlinkEvent)m_hyperlinkMap.get(parent);
    }
    
	
    /**
     * A legend entry is first replaced by its parent. A Hyperlinkable entity gives its URL
     * directly. An indexed element of a PieSeriesRenderer gives that slice's URL by index.
     * Anything else has no link, and the event's source is this legend.
     */
    private ReportHyperlinkEvent _getHyperlinkEventForEntity(ChartEntity e){
	ReportHyperlinkEvent rhe = null;
	if(e != null){
	    ReporterURL rurl = null;
	    if(e instanceof LegendEntryEntity){
		//do the lookup on the parent.
		e =  ((LegendEntryEntity)e).getParentEntity();
	    } 
	    if(e instanceof Hyperlinkable){
		rurl = ((Hyperlinkable)e).getHyperlinkURL();	      
		
	    }else if(e instanceof IndexedChartElementEntity){
		IndexedChartElementEntity ie = (IndexedChartElementEntity)e;
		ChartEntity ce =ie.getParentEntity();
		if(ce instanceof PieSeriesRenderer){
		    rurl = ((PieSeriesRenderer)ce).getSeriesHyperlinkURL(ie.getIndex());
		}
	    }
	    if(rurl != null){
		rhe = new ReportHyperlinkEvent(this,rurl,null,null);      	     
	    }
	}
	return rhe;
    }
    
    public ChartEntity getEntityAtEvent(MouseEvent e){
	// Always null.
	return null;
    }
    

 //
    // Methods to support accessibility
    //
    
    public String getAccessibleDescription() {
	// The description is the same fixed text as the name.
	return getAccessibleName();
    }
    
    public String getAccessibleName() {
        return "Chart Legend";
    }

}
