/*
 * Renders ordinary bar series by reusing the stacked-bar renderer with stacking switched off, and
 * supplies the accessibility element name, resource key and group label used to describe bar
 * charts.
 */
package vrts.reporter.render.swing.chart;

import lt.monarch.chart.AxisMapper;
import lt.monarch.chart.PlaneMapper;

import vrts.reporter.ThreadResources;
import vrts.reporter.body.chart.ChartType;

public class BarSeriesRenderer extends StackBarSeriesRenderer {

	public BarSeriesRenderer(MChartChartableModel.SeriesSource source,
							PlaneMapper planeMapper,
							AxisMapper xAxisMapper,
							AxisMapper yAxisMapper) {
		super(source, planeMapper, xAxisMapper, yAxisMapper);
	}

	/**
	* Bar Series cannot have stack base even though they extend the StackBarSeriesRenderer.
	*/
	public void setStackBaseSeries(SeriesRenderer base) {
	}

	/**
	 * Computed on the first call and cached in m_elementName; the helper picks between the
	 * single-series and multi-series bar keys.
	 */
	public String getAccessibleElementName() {
		if (m_elementName == null)
			m_elementName = SeriesRendererUtil.genMultiSeriesElementName(this, 
														"access.chart.bar.single.element",
														"access.chart.bar.multi.element");
		return m_elementName;
	}

	/**
	* Resource key based on BAR_CHART, depending on the number of series.
	*/
	public String getAccessibleResourceKey() {
		return SeriesRendererUtil.genMultiSeriesResourceKey(this, ChartType.BAR_CHART);
	}

	/**
	 * The index is passed straight in as the message argument, so the caller decides whether the
	 * numbering is one-based.
	 */
	public String getAccessibleGroupTypeLabel(int index) {
		return ThreadResources.getString("access.chart.bar.multi.group.type",
										new Object[]{new Integer(index)});
	}

}
