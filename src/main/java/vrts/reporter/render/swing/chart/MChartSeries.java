/*
 * Holds the drawing settings of one chart series (fill color, line, symbol marker, per-segment
 * colors, segment labels, hyperlink, tooltip and transparency) and hands them to the renderer
 * through the Series interface. Unset colors resolve lazily along a chain: the symbol falls back
 * to the line color, the line falls back to the fill color, and the fill falls back to the next
 * color from the data view's chart area, or black with no view. Each fallback is cached on first
 * use. setDataView must come before setFillColor or setLineColor, because both register their
 * color with the view's chart area. The inner Symbol and Line classes keep the marker and stroke
 * settings and call back into the series for their fallbacks.
 */
package vrts.reporter.render.swing.chart;

import java.awt.Color;
import java.awt.Font;
import java.util.Vector;

import lt.monarch.chart.Marker;

import vrts.reporter.ReporterURL;
import vrts.reporter.body.chart.LinePattern;
import vrts.reporter.body.chart.SegmentLabelPosition;
import vrts.reporter.body.chart.SymbolShape;
import vrts.reporter.render.core.chart.DataView;
import vrts.reporter.render.core.chart.Series;

/***
 * This is an adapter class which exposes the necessary APIs to columns,
 * bars and lines via the common Series interface.
 */
public class MChartSeries implements Series {
	
	/**
	 * Null until set or first read; getFillColor then fills it from the chart area and keeps that
	 * color from then on.
	 */
	private Color         m_fillColor;
	private Symbol     m_symbol = new Symbol(this);
	private Line         m_line = new Line(this);
	private MChartDataView m_dataView;
	private ReporterURL         m_url;
	private String        m_tooltip;
	/**
	 * -1 means no transparency was ever accepted; setTransperency only stores values from 0 to 1.
	 */
	private float         m_transperency = -1.0f;
	private boolean       m_isDefaultFillColor = true;
	/**
	 * Sparse list indexed by segment, created on the first setSegmentColor; null slots mean no
	 * explicit color for that segment.
	 */
	private Vector        m_segmentColors = null;
    private boolean       m_multiColorSegments = false;
	private SegmentLabelPosition m_labelingPosition = null;
	private Font          m_labelingFont = null;

	public MChartSeries() {}

	/**
	 * Only an MChartDataView is accepted, because color and marker fallbacks and color
	 * registration all go through its chart area.
	 */
	public void setDataView(DataView dataView) {
		if (dataView == null || !(dataView instanceof MChartDataView)) {
			throw new IllegalArgumentException("view must be non-null and must be instance of MChartDataView.");
		}

		m_dataView = (MChartDataView) dataView;
	}

	public void setSegmentColor(int index, Color color) {
        if (m_segmentColors == null) 
			m_segmentColors = new Vector();

		int size = m_segmentColors.size();
		// Setting past the end pads with nulls up to the index, e.g. size 2 and index 5 adds nulls
		// at 2, 3 and 4 and the color at 5.
		if (index >= size) {
			for (int i = size; i < index; i++) {
				m_segmentColors.add(null);				
			}
			m_segmentColors.add(color);
		} else {
			m_segmentColors.set(index, color);
		}
    }

    public void setMultiColorSegments(boolean flag) {
        this.m_multiColorSegments = flag;
	}

	public void setSegmentLabelPosition(SegmentLabelPosition pos) {
		m_labelingPosition = pos;
	}

	public SegmentLabelPosition getSegmentLabelPosition() {
		return m_labelingPosition;
	}

	public void setSegmentLabelFont(Font font) {
		m_labelingFont = font;
	}

	public Font getSegmentLabelFont() {
		return m_labelingFont;
	}

    public Color getSegmentColor(int index) {
        Color segmentColor = null;
		// An index never set, or beyond the list, gives null unless multi-color mode is on.
		if (m_segmentColors != null && m_segmentColors.size() > index) {
			segmentColor = (Color) m_segmentColors.get(index);
		}

        // If multi-color segments and not specifically set, choose a color.
        if (segmentColor == null && m_multiColorSegments)
            segmentColor = getNextSeriesColor();
		
		return segmentColor;
	}

	public void setFillColor(Color color) {
		m_fillColor = color;
		// Passing null marks the fill as default again, so the next getFillColor draws a color
		// from the chart area.
		m_isDefaultFillColor = (m_fillColor == null);
		registerColor(color);
	}

	public Color getFillColor() {
		if (m_fillColor == null) {
			m_fillColor = getNextSeriesColor();
		}
		return m_fillColor;
	}

	public void setLinePattern(LinePattern pattern) {
		m_line.setPattern(pattern);
	}

	public void setLineColor(Color color) {
		m_line.setColor(color);
	}

	/**
	 * A one pixel stroke drawing the line pattern; the renderer sets the width on top of it.
	 * NONE draws nothing (empty dashes with butt caps).
	 */
	public java.awt.Stroke getLineStroke() {
		float[] dash = null;
		// The pattern is never null, because Line.setPattern replaces null with
		// DEFAULT_LINE_PATTERN.
		switch (m_line.getPattern().getPatternValue()) {
			case LinePattern.VAL_NONE: dash = new float[] {0f, 1000000f}; break;
			case LinePattern.VAL_LONG_DASH: dash = new float[] {12f, 6f}; break;
			case LinePattern.VAL_SHORT_DASH: dash = new float[] {4f, 4f}; break;
			case LinePattern.VAL_LSL_DASH: dash = new float[] {12f, 4f, 4f, 4f, 12f, 6f}; break;
			case LinePattern.VAL_DASH_DOT: dash = new float[] {8f, 4f, 2f, 4f}; break;
			// Any other pattern value leaves dash null, which BasicStroke draws as a solid line.
			default: break;
		}
		return new java.awt.BasicStroke(1f, java.awt.BasicStroke.CAP_BUTT,
			java.awt.BasicStroke.JOIN_MITER, 10f, dash, 0f);
	}

	public void setLineWidth(int width) {
		m_line.setWidth(width);
	}

	public void setSymbolShape(SymbolShape shape) {
		m_symbol.setShape(shape);
	}
	
	public void setSymbolColor(Color color) {
		m_symbol.setColor(color);
	}

	public void setSymbolSize(int size) {
		m_symbol.setSize(size);
	}

	private Color getNextSeriesColor() {
		Color color = Color.black;
		if (m_dataView != null)  {
			// The chart area hands out the color, so series of the same view can get different
			// colors.
			color = m_dataView.getChartArea().getNextSeriesColor();
		}
		return color;
	}

	private CommonMarker getNextSeriesMarker() {
		// With no data view, a null marker is used in place of one from the chart area.
		CommonMarker common = new SeriesMarkers.CommonNullMarker();
		if (m_dataView != null) {
			common = m_dataView.getChartArea().getNextSeriesMarker();
		}
		return common;
	}

	public Marker getMarker() { return m_symbol.getMarker(); }
	public Color getLineColor() { return m_line.getColor(); }
	public int getLineWidth() { return m_line.getWidth(); }

	public void setHyperlink(ReporterURL url) {
		m_url = url;
	}

	public ReporterURL getHyperlink() {
		return m_url;
	}

	public void setTooltip(String tooltip) {
		m_tooltip = tooltip;
	}
	public String getTooltip() {
		return m_tooltip;
	}

	public void setTransperency(float transperency) {
		// Values outside 0 to 1 are ignored and the previous value stays, e.g. 1.5 leaves the
		// initial -1.
		if (transperency >= 0.f && transperency <= 1.0f) {
			m_transperency = transperency;
		}
	}

	public float getTransperency() {
		return m_transperency;
	}

	public boolean isDefaultFillColor() { 
		return m_isDefaultFillColor;
	}

	public boolean isDefaultLineColor() {
		return m_line.isDefaultColor();
	}

	public boolean isDefaultSymbolColor() { 
		return m_symbol.isDefaultColor();
	}

	private void registerColor(Color color) {
		// Also runs for a null color, and needs m_dataView to be set beforehand.
		m_dataView.getChartArea().registerSeriesColor(color);
	}

	/**
	 * Marker settings of the series; the symbol color defaults to the line color.
	 */
	private class Symbol {
		
		private SymbolShape m_shape;
		private Color    m_color;
		/**
		 * Default size, also restored by setSize when a negative size is given.
		 */
		private int      m_size = 3;
		private MChartSeries m_series;
		private boolean  m_isDefaultColor = true;

		public Symbol(MChartSeries series) {
			m_series = series;
		}

		public void setShape(SymbolShape shape) {
			m_shape = shape;
		}

		public Marker getMarker() {

			// A shape with no mapped marker takes the next marker from the chart area; this lookup
			// is repeated on each getMarker call, not cached.
			CommonMarker common = SeriesMarkers.mapShapeToMarker(m_shape);
			if (common == null) {
				common = m_series.getNextSeriesMarker();
			}
			
			// The same resolved color is used for both fill and outline of the marker.
			common.setFillColor(getColor());
			common.setOutlineColor(getColor());
			common.setSize(getSize());
			return common.getMarker();
		}

		private int getSize() {
			return m_size;
		}
		
		public void setColor(Color color) {
			m_color = color;
			m_isDefaultColor = (m_color == null);
		}

		public Color getColor() {
			// Caches the line color on first read, so a later line color change does not reach an
			// already resolved symbol color.
			if (m_color == null) {
				m_color = m_series.getLineColor();
			}
			return m_color;
		}

		public void setSize(int size) {
			if (size < 0) size = 3;
			m_size = size;
		}

		public boolean isDefaultColor() { 
			return m_isDefaultColor;
		}

		
	}
	
	/**
	 * Stroke settings of the series; the line color defaults to the fill color.
	 */
	private class Line {
		
		private LinePattern m_pattern = DEFAULT_LINE_PATTERN;
		private Color       m_color;
		/**
		 * Default width, restored by setWidth for negative widths; zero is kept as given.
		 */
		private int         m_width = 2;
		private MChartSeries   m_series;
		private boolean     m_isDefaultLineColor = true;

		public Line(MChartSeries series) { m_series = series; }
		
		public void setPattern(LinePattern pattern) {
			if (pattern == null) pattern = DEFAULT_LINE_PATTERN;
			m_pattern = pattern;
		}
		
		public LinePattern getPattern() {
			return m_pattern;
		}

		public void setColor(Color color) {
			m_color = color;
			m_isDefaultLineColor = (m_color == null);
			// Uses the series' registerColor, so it needs the data view too, and runs for null
			// colors as well.
			registerColor(color);
		}

		public Color getColor() {
			// Caches the fill color on first read; after that, fill changes no longer reach the
			// line color.
			if (m_color == null) {
				m_color = m_series.getFillColor();
			}
			return m_color;
		}

		public void setWidth(int width) {
			if (width < 0) width = 2;
			m_width = width;
		}

		public boolean isDefaultColor() {
			return m_isDefaultLineColor;
		}

		public int getWidth() {
			return m_width;
		}

		
	}
}
