package vrts.reporter.render.swing.chart;

import java.awt.Color;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import lt.monarch.chart.AxisMapper;
import lt.monarch.chart.ChartObject;
import lt.monarch.chart.Grid;
import lt.monarch.chart.chart2D.Axis2D;
import lt.monarch.chart.chart2D.Axis2DX;
import lt.monarch.chart.chart2D.Axis2DY;
import lt.monarch.chart.chart2D.Chart2D;
import lt.monarch.chart.chart2D.PlaneMapper2D;

import vrts.reporter.body.chart.AxisPlacement;
import vrts.reporter.body.chart.ChartType;
import vrts.reporter.render.core.chart.Area;
import vrts.reporter.render.core.chart.Axis;

/**
 * MChartArea
 */
public class MChartArea
		implements Area {

	/**
	 * A color passes when at least one channel differs from the background by more than 20. A
	 * difference of exactly 20 is not enough.
	 */
	private static final int RGB_CONTRAST_THRESHOLD = 20;
	/** Supplies the default colors for data series.   */
	private final SeriesColors DEFAULT_SERIES_COLORS = new SeriesColors();
	/** Supplies the default markers for data series.   */
	private final SeriesMarkers DEFAULT_SERIES_MARKERS = new SeriesMarkers();
	/** Axes on the X-axis   */
	private List m_Xaxes = new Vector(0);
	/** Axes on the Y-axis (left and right).   */
	private List m_Yaxes = new Vector(0);
	/** Currently DataView used for adding DataSeries if not specified.   */
	private MChartDataView m_defaultDataView = null;
	/** List of DataViews for each visible DataSeries.   */
	private Vector m_dataViewList;
	/** The background color of the chart   */
	private Color m_background = null;

	/** a note of what colors have been used in the chart so they are only come up with once   */
	private HashMap m_seriesColorsUsed = new HashMap();

	/**
	 * Constructs <code>2D</code> area.
	 */
	public MChartArea() {
		// nothing to do
	}

	/**
	 * Built from the first X and first Y axis. An axis with its grid hidden passes a null mapper.
	 * Returns null when no axes are needed or either axis is missing.
	 */
	public Grid getGrid() {
		Grid grid = null;

		if (isAxesRequired()) {
			MChartAxis xAxis = (MChartAxis) getXAxisAt(0);
			MChartAxis yAxis = (MChartAxis) getYAxisAt(0);
			if (xAxis != null && yAxis != null) {
				AxisMapper xMapper = xAxis.isGridVisible() ? xAxis.toAxis2DX().getMapper() : null;
				AxisMapper yMapper = yAxis.isGridVisible() ? yAxis.toAxis2DY().getMapper() : null;

				grid = new Grid(
						new PlaneMapper2D(),
						xMapper,
						yMapper
				);
			}
		}
		return grid;
	}

	/**
	 * False before setDataViewList has been called, and false for pie charts.
	 */
	public boolean isAxesRequired() {
		return (m_defaultDataView != null && m_defaultDataView.getChartType() != ChartType.PIE_CHART);
	}

	/**
	 * Returns the next series color for the next chart drawn.
	 */
	Color getNextSeriesColor() {
		// This does not register the color it returns; callers use registerSeriesColor so it is
		// rejected next time.
		for (;;) {
			Color nextColor = DEFAULT_SERIES_COLORS.getNextColor();
			if (isColorAcceptable(nextColor)) {
				return nextColor;
			}
		}
	}

	/**
	 * Registers a series color so it won't get used again
	 */
	void registerSeriesColor(Color seriesColor) {
		// The map serves as a set: only keys matter, values are always null, and registering twice
		// changes nothing.
		if (!m_seriesColorsUsed.containsKey(seriesColor)) {
			m_seriesColorsUsed.put(seriesColor, null);
		}
	}

	/**
	 * Returns whether or not the possible series color is acceptable.
	 */
	private boolean isColorAcceptable(Color possibleColor) {
		return !m_seriesColorsUsed.containsKey(possibleColor) && isSufficientContrast(possibleColor);
	}

	/**
	 * Determines if the proposed color differs enough from the background
	 * in at least one color channel.
	 */
	private boolean isSufficientContrast(Color possibleColor) {
		// With no background set, or a null color, the color counts as acceptable. Against white
		// (255,255,255), (240,250,245) differs by 15, 5 and 10 and is rejected; (230,255,255)
		// differs by 25 in red and passes.
		boolean proposedColorAcceptable = true;

		if (m_background != null && possibleColor != null) {
			int rContrast = Math.abs(m_background.getRed() - possibleColor.getRed());
			int bContrast = Math.abs(m_background.getBlue() - possibleColor.getBlue());
			int gContrast = Math.abs(m_background.getGreen() - possibleColor.getGreen());

			if (!(rContrast > RGB_CONTRAST_THRESHOLD
					|| bContrast > RGB_CONTRAST_THRESHOLD
					|| gContrast > RGB_CONTRAST_THRESHOLD)) {
				proposedColorAcceptable = false;
			}
		}
		return proposedColorAcceptable;
	}

	/**
	 * Returns the next series marker for the next chart drawn.
	 */
	CommonMarker getNextSeriesMarker() {
		return DEFAULT_SERIES_MARKERS.getNextMarker();
	}

	/**
	 * Returns the X-axis at the given position as an Axis2DX,
	 * or null if there is no axis there.
	 */
	protected Axis2DX getAxis2DXAt(int position) {
		Axis2DX xAxis = null;
		MChartAxis mchartAxis = (MChartAxis) getXAxisAt(position);
		if (mchartAxis != null) {
			xAxis = mchartAxis.toAxis2DX();
		}
		return xAxis;
	}

	/**
	 * Returns the Y-axis at the given position as an Axis2DY,
	 * or null if there is no axis there.
	 */
	protected Axis2DY getAxis2DYAt(int position) {
		Axis2DY yAxis = null;

		MChartAxis mchartAxis = (MChartAxis) getYAxisAt(position);

		if (mchartAxis != null) {
			yAxis = mchartAxis.toAxis2DY();
		}
		return yAxis;
	}

	/**
	 * Checks if the axes should be inverted, as reported by the
	 * default data view.
	 */
	public boolean isInverted() {
		// Requires setDataViewList first, because the default view is dereferenced. Every axis
		// getter goes through here.
		return (m_defaultDataView.isInverted());
	}

	/**
	 * Adds this area's axes to a mChart.
	 *
	 * @param chart- The mChart to add the axes to.
	 */
	public void addAxesToChart(Chart2D chart) {
		// X axis
		MChartAxis xAxis = (MChartAxis) getXAxisAt(0);
		// Needs an X and a Y axis at position 0. The X axis is placed against the first Y axis's
		// range.
		Axis2DX xAxis2D = xAxis.toAxis2DX();

		if (!isInverted()) {
			// We leave the x axis where it is for inverted charts
			MChartAxis yAxis = (MChartAxis) getYAxisAt(0);
			Axis2DY yAxis2D = yAxis.toAxis2DY();
			if (xAxis.getPlacement() == AxisPlacement.MIN) {
				chart.setXAxisPosition(yAxis2D, yAxis.getFirstPosition());
			}
			else if (xAxis.getPlacement() == AxisPlacement.MAX) {
				chart.setXAxisPosition(yAxis2D, yAxis.getLastPosition());
			}
			else if (xAxis.getPlacement() == AxisPlacement.ORIGIN) {
				chart.setXAxisPosition(yAxis2D, new Double(0.0));
			}
		}
		chart.setXAxis(xAxis2D);

		// Y axes (left and right)
		for (MChartAxis yAxis : (List<MChartAxis>) getYAxes()) {
			// Y axes with no data view of their own are bound to the default view before
			// conversion.
			if (yAxis.getDataViewCount() == 0) {
				// axes without a data view use the default one
				yAxis.addDataView(m_defaultDataView);
			}

			Axis2DY yAxis2D = yAxis.toAxis2DY();
			// Only MAX placement goes to the right; every other placement, including ORIGIN, goes
			// to the left.
			if (yAxis.getPlacement() == AxisPlacement.MAX) {
				chart.addRightYAxis(yAxis2D);
			}
			else {
				chart.addLeftYAxis(yAxis2D);
			}
		}
	}

	/**
	 * Sets the axes to be plotted against the X-axis.
	 */
	public void setXAxes(List xAxes) {
		if (xAxes != null) {
			m_Xaxes = xAxes;
		}
		else {
			throw new IllegalArgumentException("Axes cannot be null.");
		}
	}

	/**
	 * Return the list of X axes in this area.
	 */
	public List getXAxes() {
		// X and Y lists swap roles when the chart is inverted, so the stored fields are not always
		// the axes with those names.
		if (this.isInverted()) {
			return m_Yaxes;
		}
		return m_Xaxes;
	}

	/**
	 * Not supported; does nothing.
	 *
	 * @param position- The index of the axis to be set.
	 * @param axis  The axis to be set.
	 */
	public void setXAxis(int position, Axis axis) {
	}

	/**
	 * Returns the axis at the supplied location.
	 */
	public Axis getXAxisAt(int position) {
		return getAxisAt(getXAxes(), position);
	}

	/**
	 * Not supported; always returns null.
	 */
	public Axis findXAxisByName(String name) {
		return null;
	}

	/**
	 * Sets the vector of axes to be plotted against the
	 * Y-axis.
	 */
	public void setYAxes(List yAxes) {
		if (yAxes != null) {
			m_Yaxes = yAxes;
		}
		else {
			throw new IllegalArgumentException("Axes cannot be null.");
		}
	}

	/**
	 * Return a list of the Y axes in this area.
	 */
	public List getYAxes() {
		if (this.isInverted()) {
			return m_Xaxes;
		}
		return m_Yaxes;
	}

	protected Axis2DY[] getAxes2DY() {
		Axis2DY[] axes = new Axis2DY[getYAxes().size()];
		for (int i = 0; i < getYAxes().size(); i++) {
			axes[i] = getAxis2DYAt(i);
		}
		return axes;
	}

	protected Axis2DX[] getAxes2DX() {
		Axis2DX[] axes = new Axis2DX[getXAxes().size()];
		for (int i = 0; i < getXAxes().size(); i++) {
			axes[i] = getAxis2DXAt(i);
		}
		return axes;
	}

	/**
	 * Not supported; does nothing.
	 *
	 * @param position- The index of the axis to be set.
	 * @param axis  The axis to be set.
	 */
	public void setYAxis(int position, Axis axis) {
	}

	/**
	 * Returns the axis at the supplied location.
	 */
	public Axis getYAxisAt(int position) {
		return getAxisAt(getYAxes(), position);
	}

	public Axis getAxisAt(List list, int position) {
		Axis data = null;

		// A null list or an index at or past the end gives null instead of throwing.
		if (list != null && position < list.size()) {
			data = (Axis) list.get(position);
		}
		return data;
	}

	/**
	 * Not supported; always returns null.
	 */
	public Axis findYAxisByName(String name) {
		return null;
	}

	/**
	 * Associate the chart area with given list of MChartDataView.
	 */
	public void setDataViewList(Vector dataViewList) {
		if (dataViewList != null && dataViewList.size() > 0) {
			// The first view becomes the default one, which decides the chart type, inversion and
			// the data view for unbound Y axes.
			m_defaultDataView = (MChartDataView) dataViewList.get(0);
			m_dataViewList = dataViewList;
		}
		else {
			throw new IllegalArgumentException("dataViewList cannot be null or empty.");
		}
	}

	/**
	 * Sets the array of ChartObjects for this area object. The array includes: grid, axes and data series.
	 */
	public void setChartObjects(Chart2D chart) {
		if (chart != null) {
			// Drawing order: grid, X axis, Y axes, then each view's series. The grid entry may be
			// null when getGrid returns null.
			ChartObject[] chartObjects = new ChartObject[0];
			if (isAxesRequired()) {
				Grid grid = getGrid();
				Axis2DX xAxis2D = getXAxis();
				final ChartObject[] temp = new ChartObject[]{
						grid,
						xAxis2D
				};
				chartObjects = appendObjects(chartObjects, temp);
				chartObjects = appendObjects(chartObjects, (ChartObject[]) (Object) getAxes2DY());
			}
			for (int i = 0; i < m_dataViewList.size(); i++) {
				MChartDataView view = (MChartDataView) m_dataViewList.elementAt(i);
				chartObjects = appendObjects(chartObjects, (ChartObject[]) (Object) view.getViewSeries());
			}

			chart.setObjects(chartObjects);

		}
		else {
			throw new IllegalArgumentException("chart cannot be null.");
		}
	}

	public Axis2DX getXAxis() {
		return getAxis2DXAt(0);
	}

	/**
	 * Always returns a new array. A null or empty input adds nothing; for example, lengths 2 and 3
	 * give 5, with first's elements at indexes 0 and 1.
	 */
	private ChartObject[] appendObjects(ChartObject[] first, ChartObject[] second) {

		boolean validFirst = true;
		boolean validSecond = true;
		int arrayLength = 0;

		if (first != null) {
			if (first.length > 0) {
				arrayLength += first.length;
			}
			else {
				validFirst = false;
			}
		}
		else {
			validFirst = false;
		}

		if (second != null) {
			if (second.length > 0) {
				arrayLength += second.length;
			}
			else {
				validSecond = false;
			}
		}
		else {
			validSecond = false;
		}

		ChartObject[] dst = new ChartObject[arrayLength];
		int startPos = 0;
		if (validFirst) {
			System.arraycopy(first, 0, dst, startPos, first.length);
			startPos = first.length;
		}
		if (validSecond) {
			System.arraycopy(second, 0, dst, startPos, second.length);
		}
		return dst;
	}

	public void setDepth(int depth) {
		// do nothing
	}

	public void setElevation(int elevation) {
		// do nothing
	}

	public void setRotation(int rotation) {
		// do nothing
	}

	/**
	 * Helper method to recycle the area.
	 */
	public void recycle() {
		for (int i = 0; i < m_Xaxes.size(); i++) {
			((Axis) m_Xaxes.get(i)).recycle();
		}
		for (int i = 0; i < m_Yaxes.size(); i++) {
			((Axis) m_Yaxes.get(i)).recycle();
		}
		// Axes are recycled before the lists are cleared; clearing first would leave nothing to
		// recycle.
		m_Xaxes.clear();
		m_Yaxes.clear();
		m_defaultDataView.recycle();
		for (int i = 0; i < m_dataViewList.size(); i++) {
			((MChartDataView) m_dataViewList.elementAt(i)).recycle();
		}
	}

	public boolean verify() {
		// do nothing
		return false;
	}

	public void expire() {
		// do nothing
	}

	/**
	 * Sets the background color.
	 */
	public void setBackground(Color color) {
		// A null or unchanged color is ignored, so the color sequence is not restarted.
		if (color == null || color.equals(m_background)) {
			return;
		}
		m_background = color;
		// Restarting the sequence means new series colors are offered again from the start and
		// tested against the new background. Registered colors stay excluded.
		DEFAULT_SERIES_COLORS.reset();  // go to start of colors

		for (int i = 0; i < m_dataViewList.size(); i++) {
			MChartDataView view = (MChartDataView) m_dataViewList.elementAt(i);
			view.setBackground(m_background);
		}
	}

	/**
	 * Actually sets the remaining parts of the area's foreground color (axes and data view outlines)
	 */
	public void setForeground(Color color) {
		setAxesColor(getAxes2DX(), color);
		setAxesColor(getAxes2DY(), color);

		for (int i = 0; i < m_dataViewList.size(); i++) {
			MChartDataView view = (MChartDataView) m_dataViewList.elementAt(i);
			view.setOutline(color);
		}
	}

	private void setAxesColor(Axis2D[] axes, Color color) {
		for (int i = 0; i < axes.length; i++) {
			Axis2D axis = axes[i];
			// The default foreground and the "axis" key are both set.
			axis.style.setForeground(color);
			axis.style.setForeground("axis", color);
		}
	}

}
