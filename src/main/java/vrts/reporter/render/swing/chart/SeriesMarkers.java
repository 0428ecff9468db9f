/*
 * Provides the point markers for chart series and tells them apart by the shape each one draws.
 * The enumeration's initial values are marker classes, and getNextMarker instantiates whichever
 * class dispatchValue returns. The static createMarker and mapShapeToMarker turn a symbol style
 * into a configured marker. The nested classes adapt the chart library's dot, square and diamond
 * markers, and draw line, cross, star and triangle shapes from a size centred on the point.
 */
package vrts.reporter.render.swing.chart;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import lt.monarch.chart.ChartEntity;
import lt.monarch.chart.IndexedChartElementEntity;
import lt.monarch.chart.Marker;
import lt.monarch.chart.Style;
import lt.monarch.chart.chart2D.ScatterSeries;
import lt.monarch.chart.marker.DiamondMarker;
import lt.monarch.chart.marker.DotMarker;
import lt.monarch.chart.marker.NullMarker;
import lt.monarch.chart.marker.SquareMarker;

import vrts.reporter.body.chart.SymbolShape;
import vrts.reporter.body.chart.SymbolStyleProperties;
import vrts.reporter.util.DispatchedEnumeration;

public class SeriesMarkers extends DispatchedEnumeration {
    private static final int DEFAULT_SYMBOL_SIZE = 8;

    /**
     * Holds classes, not instances, so that each getNextMarker call builds a fresh marker object.
     */
    private static final Class[] DEFAULT_SERIES_MARKERS = {
	CommonDotMarker.class,
	CommonDiamondMarker.class,
	CommonSquareMarker.class,
	CommonTriangleMarker.class,
	CommonStarMarker.class,
	CommonCrossMarker.class,
	CommonVLineMarker.class,
	CommonHLineMarker.class
    };

    /**
     * Size kept per enumeration instance; the static factories below use DEFAULT_SYMBOL_SIZE
     * instead.
     */
    private int m_defaultSize = DEFAULT_SYMBOL_SIZE;

    public Object[] getInitialValues() {
	return DEFAULT_SERIES_MARKERS;
    }

    public Class getType() {
	return Class.class;
    }

    /**
     * A class that cannot be instantiated, or whose instance is not a CommonMarker, raises an
     * exception that the catch turns into a CommonNullMarker, which draws nothing.
     */
    public CommonMarker getNextMarker() {
	Class mclass = (Class) dispatchValue();
	CommonMarker result = null;
	try {
	    result = (CommonMarker) mclass.newInstance();
	} catch (Exception e) {
	    result = new CommonNullMarker();
	}

	return result;
    }

    public void setDefaultMarkers(CommonMarker[] value) {
	setEnumeration(value);
    }

    public CommonMarker[] getDefaultMarkers() {
	return (CommonMarker[]) getEnumeration();
    }

    public int getDefaultSize()  {
	return m_defaultSize;
    }

    /**
     * Negative sizes are ignored and zero is accepted.
     */
    public void setDefaultSize(int defaultSize) {
	if (defaultSize > -1)
	    m_defaultSize = defaultSize;
    }

    /**
     * Returns null when style is null, the shape is null, or the size is exactly zero. A negative
     * size keeps the size of 8 set by mapShapeToMarker; for example, a size of -1 gives an 8-pixel
     * marker. Each colour is applied only when it is non-null.
     */
    public static Marker createMarker(SymbolStyleProperties style) {
	Marker result = null;

	if (style != null) {
	    SymbolShape shape = style.getShape();
	    int size = style.getSize();
	    Color fg = style.getBackground();
	    Color bg = style.getForeground();

	    CommonMarker stat = mapShapeToMarker(shape);
	    
	    if ((stat != null)&&(size != 0))
	    {
		if (size > 0) {
		    stat.setSize(size);
		}
		if (fg != null) {
		    stat.setFillColor(fg);
		}
		if (bg != null) {
		    stat.setOutlineColor(bg);
		}
		result = stat.getMarker();
	    }
	}

	return result;
    }

    /**
     * Any shape not matched below, including unknown values, falls back to a dot marker; only a
     * null shape yields null.
     */
    public static CommonMarker mapShapeToMarker(SymbolShape shape) {
	CommonMarker result = null;

	if (shape != null) {
	    if (shape == SymbolShape.DIAMOND)
		result = new CommonDiamondMarker();
	    else if (shape == SymbolShape.SQUARE)
		result = new CommonSquareMarker();
	    else if (shape == SymbolShape.NONE)
		result = new CommonEmptyMarker();
	    else if (shape == SymbolShape.VLINE)
		result = new CommonVLineMarker();
	    else if (shape == SymbolShape.HLINE)
		result = new CommonHLineMarker();
	    else if (shape == SymbolShape.CROSS)
		result = new CommonCrossMarker();
	    else if (shape == SymbolShape.STAR)
		result = new CommonStarMarker();
	    else if (shape == SymbolShape.TRIANGLE)
		result = new CommonTriangleMarker();
	    else
		result = new CommonDotMarker();

	    result.setSize(DEFAULT_SYMBOL_SIZE);
	}

	return result;
    }

    static class CommonDotMarker extends DotMarker implements CommonMarker {
	public void setSize(int size) {
	    super.setDotSize(size);
	}

	public Marker getMarker() {
	    return this;
	}
    }
    
    /**
     * Stays invisible unless its point is flagged as selected in the series style, so a series can
     * show markers for selected points only.
     */
    static class CommonEmptyMarker extends DotMarker implements CommonMarker {
	private Style m_seriesStyle;
	private int m_markerIndex;

	public CommonEmptyMarker() {
	}

	public void setFillColor(Color color) {
	}

	public void setSize(int size) {
	    super.setDotSize(size);
	}

	public Marker getMarker() {
	    return this;
	}

	/**
	 * Records the point index and the parent series style that isSelected later reads; with
	 * another entity type they stay unset and the marker never draws.
	 */
	public void setEntity(ChartEntity entity) {
	    super.setEntity(entity);

	    if (entity != null && entity instanceof IndexedChartElementEntity) {
		m_markerIndex = ((IndexedChartElementEntity) entity).getIndex();

		ChartEntity parent = entity.getParentEntity();

		if (parent instanceof ScatterSeries) {
		    m_seriesStyle = ((ScatterSeries) parent).style;
		}
	    }
	}

	public void draw(Graphics g) {
	    if (isSelected()) {
		super.draw(g);
	    }
	}

	/**
	 * The flag key is the index as a string; for example, index 3 reads flag "3" under
	 * "selection", and only the value 1 counts as selected.
	 */
	private boolean isSelected() {
	    boolean result = false;
	    
	    if (m_seriesStyle != null) {
		result = (m_seriesStyle.getFlag((m_markerIndex + ""), "selection") == 1);
	    }

	    return result;
	}
    }

    /**
     * All setters are empty, so configuring this marker has no effect.
     */
    static class CommonNullMarker extends NullMarker implements CommonMarker {
	public CommonNullMarker() {
	}

	public void setFillColor(Color color) {
	}

	public void setSize(int size) {
	}

	public Marker getMarker() {
	    return this;
	}

	public void setOutlineColor(Color color) {
	}
    }

    static class CommonSquareMarker extends SquareMarker implements CommonMarker {
	public void setSize(int size) {
	    super.setDotSize(size);
	}

	public Marker getMarker() {
	    return this;
	}
    }

    static class CommonDiamondMarker extends DiamondMarker implements CommonMarker {
	public void setSize(int size) {
	    super.setDotSize(size);
	}

	public Marker getMarker() {
	    return this;
	}
    }

    static class CommonVLineMarker extends AbstractLineMarker {
	/**
	 * Bounds are 3 pixels wide around x and one size tall; size 8 at (10,10) gives (9,6,3,8).
	 */
	protected Rectangle getBounds(Point p) {
	    return new Rectangle(p.x - 1, p.y - getSize() / 2, 3, getSize());
	}

	protected int getLineCount() {
	    return 1;
	}

	/**
	 * Integer halving makes odd sizes lose a pixel: size 7 gives offset 3, a 6-pixel line.
	 */
	protected void drawLine(Graphics g, int idx, int x, int y) {
	    int offset = getSize() / 2;
	    g.drawLine(x, y - offset, x, y + offset);
	}
    }

    static class CommonHLineMarker extends AbstractLineMarker {
	protected Rectangle getBounds(Point p) {
	    return new Rectangle(p.x - getSize() / 2, p.y - 1, getSize(), 3);
	}

	protected int getLineCount() {
	    return 1;
	}

	protected void drawLine(Graphics g, int idx, int x, int y) {
	    int offset = getSize() / 2;
	    g.drawLine(x - offset, y, x + offset, y);
	}
    }

    static class CommonCrossMarker extends AbstractLineMarker {
	private CommonHLineMarker m_hLine;
	private CommonVLineMarker m_vLine;

	public CommonCrossMarker() {
	    m_hLine = new CommonHLineMarker();
	    m_vLine = new CommonVLineMarker();
	}

	/**
	 * Union of both line bounds, for example size 8 at (10,10) gives (6,6,8,8).
	 */
	protected Rectangle getBounds(Point p) {
	    Rectangle result =  m_hLine.getBounds(p);
	    result.add(m_vLine.getBounds(p));
	    return result;
	}

	/**
	 * Passes the size on to both helper lines, since they compute their own offsets from their own
	 * getSize.
	 */
	public void setSize(int size) {
	    super.setSize(size);
	    m_hLine.setSize(size);
	    m_vLine.setSize(size);
	}

	protected int getLineCount() {
	    return m_hLine.getLineCount() + m_vLine.getLineCount();
	}

	/**
	 * Index 0 draws the horizontal line and every other index draws the vertical one.
	 */
	protected void drawLine(Graphics g, int idx, int x, int y) {
	    if (idx == 0) {
		m_hLine.drawLine(g, idx, x, y);
	    } else {
		m_vLine.drawLine(g, idx, x, y);
	    }
	}
    }

    static class CommonStarMarker extends CommonCrossMarker {   
	public CommonStarMarker() {
	    super();
	}

	/**
	 * Four lines: the two of the cross plus two diagonals.
	 */
	protected int getLineCount() {
	    return super.getLineCount() + 2;
	}

	/**
	 * Indices 0 and 1 go to the cross, index 2 draws the top-left to bottom-right diagonal, and
	 * index 3 draws the bottom-left to top-right diagonal.
	 */
	protected void drawLine(Graphics g, int idx, int x, int y) {
	    int offset = getSize() / 2;
	    if (idx < getLineCount() - 2) {
		super.drawLine(g, idx, x, y);
	    } else {
		if (idx < getLineCount() - 1) {
		    int t = getOffset(offset);
		    g.drawLine(x - t, y - t, x + t, y + t);
		} else {
		    int t = getOffset(offset);
		    g.drawLine(x - t, y + t, x + t, y - t);
		}
	    }
	}

	/**
	 * Scales the radius by a fixed sine factor and truncates to an int.
	 */
	private int getOffset(int radius) {
	    return (int) (Math.sin(35.34291735288517) * radius);
	}
    }

    static class CommonTriangleMarker extends AbstractCommonMarker {
	private int[] m_xPoints;
	private int[] m_yPoints;

	/**
	 * Vertices are computed here from the projected location, so prepare must run before drawFill
	 * or drawOutline, which ignore their x and y. For example, size 8 at (10,10) gives apex (10,6)
	 * and base corners (6,14) and (14,14).
	 */
	public void prepare(Graphics g) {
	    super.prepare(g);

	    int dy = getSize() / 2;
	    Point loc = projectedLocation;

	    m_xPoints = new int[3];
	    m_yPoints = new int[3];

	    m_xPoints[0] = loc.x;
	    m_yPoints[0] = loc.y - dy;
	    m_xPoints[1] = loc.x - dy;
	    m_yPoints[1] = loc.y + dy;
	    m_xPoints[2] = loc.x + dy;
	    m_yPoints[2] = loc.y + dy;
	}

	protected void drawFill(Graphics g, int x, int y) {
	    g.fillPolygon(m_xPoints, m_yPoints, 3);
	}

	/**
	 * A square of side size centred on the point, matching the triangle's extent.
	 */
	public Rectangle getBounds(Point p) {
	    Rectangle result = null;
	    int offset = getSize() / 2;
	    result = new Rectangle(p.x - offset, p.y - offset, 
				   getSize(), getSize());
	    return result;
	}

	protected void drawOutline(Graphics g, int x, int y) {
	    g.drawPolygon(m_xPoints, m_yPoints, 3);
	}
    }
}
