package vrts.reporter.render.swing.chart;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import lt.monarch.chart.AxisMapper;
import lt.monarch.chart.ChartEntity;
import lt.monarch.chart.HotSpotMap;
import lt.monarch.chart.Marker;
import lt.monarch.chart.SimpleHotSpotMap;
import lt.monarch.chart.Style;
import lt.monarch.chart.chart2D.Point2D;
import lt.monarch.chart.chart2D.StockSeries;
import lt.monarch.chart.legend.Legend;

import vrts.reporter.ReporterURL;
import vrts.reporter.ThreadResources;
import vrts.reporter.body.chart.ChartType;
import vrts.reporter.body.chart.SegmentLabelPosition;
import vrts.reporter.render.html.chart.VxImageMap;

public class CandleSeriesRenderer extends StockSeries implements SeriesRenderer
{
	private MChartChartableModel.DataSource	m_source;

	private String			m_description = null;

	private ReporterURL 	m_url 			= null;

	// field to store the max width for rendering a candle. defaulted to a large #.
	private double m_maxWidth = Double.MAX_VALUE; 

	private SeriesSegment[]	m_segmentList;

	public CandleSeriesRenderer(MChartChartableModel.DataSource source, AxisMapper xAxis, AxisMapper yAxis) {
		super(source, xAxis, yAxis);
		setDrawMode(1);
		m_source = source;
	}

	public void drawStock(Graphics g, int layer) {
		super.drawStock(g, layer);

		//This code replaces the hotspots mapped by super.drawStock(), so it must run after it.
		//It is done only for layer 1.
		if (layer != 1)
			return;


		//Enlarge hotspots that are lower than the minimum height.
		HotSpotMap map = chart().container().getHotSpotMap();
		SimpleHotSpotMap.HotSpot[] hotSpotMapItems = null;

		if (map instanceof VxHotSpotMap)
			hotSpotMapItems = ((VxHotSpotMap)map).getHotSpots();
		else if (map instanceof VxImageMap)
			hotSpotMapItems = ((VxImageMap)map).getHotSpots();

		// Nothing is enlarged when the map is neither a VxHotSpotMap nor a VxImageMap, or in draft
		// mode.
		if (hotSpotMapItems == null || chart().isDraftMode())
			return;
	
		for (int hotspotIdx = 0; hotspotIdx < hotSpotMapItems.length; hotspotIdx++) {
			SimpleHotSpotMap.HotSpot hotspot = hotSpotMapItems[hotspotIdx];

			Rectangle r = hotspot.rectangle;
			if (r != null) {
				// Hotspots shorter than 20 pixels grow to 20 around their center; with height 5,
				// bump is 7, so 7 pixels go above and 8 below.
				if (r.height < MIN_BODY_HEIGHT ) {

					//grow the rectangle around its center.
					int heightBump = (MIN_BODY_HEIGHT - r.height)/2;
					r.height= MIN_BODY_HEIGHT;
					// Moving y up by half the growth keeps the center; without it the hotspot
					// would only extend downward.
					r.y -= heightBump;

					// r is the hotspot's own rectangle, changed in place, so the entity is cleared
					// and mapped again with the new bounds.
					map.clearEntity(hotspot.entity);
					map.mapEntity(hotspot.entity, r); //reset new r.
				}
			}
		}
	}

	//Limits the candle body to the max width.
	protected void drawStock_CANDLE(Graphics g, double x, double width, double low, double hilow, double open, double close, boolean drawThick) {
		
		Point origLeftPt = new Point();
		Point origRightPt = new Point();

		// project x's via y's being on the axis.
		this.getProjector().project( new Point2D(0,1), origLeftPt);
		this.getProjector().project( new Point2D(width,1), origRightPt);

		// Both points sit at y=1, so their x difference is the candle width in pixels; with a
		// width of 40 and a max of 10, width is scaled by 0.25.
		int origWidth = origRightPt.x - origLeftPt.x;

		// With the default max of Double.MAX_VALUE, or a zero pixel width, the width is never
		// reduced.
		if(origWidth > this.getMaxWidth())
		{		
			//reduce the width
			width *= this.getMaxWidth()/origWidth;
		}
	
		super.drawStock_CANDLE(g, x, width, low, hilow, open, close, drawThick);
	}

	public void setDescription(String desc) {
		m_description = desc;
	}

	public String getDescription() {
		return m_description;
	}

	public SeriesSegment[] getSegments() {
		return buildSeriesSegments();
	}

	/**
	 * Returns null when index is at or past the segment count; a negative index throws.
	 */
	public SeriesSegment getSegmentAt(int index) {
		SeriesSegment segment = null;

		// lazy instantiation
		SeriesSegment[] segList = getSegments();
		if ( index < segList.length ) {
			segment = segList[ index ];
		}

		return segment;
	}

	/**
	 * A candle series adds no legend entries and gives null, not an empty array.
	 */
	public Legend.Entry[] getLegendEntries() {
		return null;
	}

	public void setSegmentColor(int segment, Color c) { /*no op*/ }

	public void setFillColor(Color c) { /*no op*/ }
	
	public void setOutlineColor(Color c) {
		super.setLineColor(c);
	}

	public void setLabelingPosition(SegmentLabelPosition pos) { /*no op*/ }

	public void setLabelingFont(Font font) { /*no op*/ }

	/*
	 * Builds an array of the segments within this series.
	 */
	private SeriesSegment[] buildSeriesSegments() {

		// Construct segments ( one pt in a series per segment ).
		if ( m_segmentList == null ) {
			// Built once from the model's value count, with one segment per point and series
			// offset 0; later changes to the count are not reflected.
			int numSegs = model.getValueCount();
			m_segmentList = new SeriesSegment[ numSegs ];
			for (int segIndex = 0; segIndex < m_segmentList.length; segIndex++) {
				m_segmentList[segIndex] = new CandleSeriesSegment(this, m_source, 0/*seriesIndex*/, segIndex);
			}
		}

		return m_segmentList;
	}

	public ChartEntity getEntityAt(int index) {
		return super.getSegmentEntity(index);
	}

	public void setHyperlinkURL(ReporterURL url) {
		m_url = url;
	}

	public ReporterURL getHyperlinkURL() {
		return m_url;
	}

	public Style getStyle() {
		return super.style;
	}

	public void setLineWidth(int width) {
		// no op.
	}

	public void setStackBaseSeries(SeriesRenderer base) {
		// Can't be stacked.
	}

	// ==========================
	// Accessibility related methods
	public String getAccessibleElementName() {
		return ThreadResources.getString("access.chart.candle.element");
	}

	public String getAccessibleGroupTypeLabel(int idx) {
		return ThreadResources.getString("access.chart.candle.group.type",
										new Object[]{new Integer(idx)});
	}

	public String getAccessibleResourceKey() {
		return ChartType.CANDLE.toString();
	}

	public void setInverted(boolean cond) {
		// no-op
	}

	public void showMarkers(Marker shape ) {
		// no-op
	}

	public double getMaxWidth()	{ return m_maxWidth; }

	/**
	 * Max width is in pixels and is compared against the projected candle width.
	 */
	public void setMaxWidth(int newVal) { m_maxWidth = (double)newVal; }

	private static final int MIN_BODY_HEIGHT = 20;

}
