package vrts.reporter.render.swing.chart;

import lt.monarch.chart.ChartDataModel2D;
import lt.monarch.chart.ChartDataModelListener;

/**
 * The model that stacks the Y values of a series on those of the preceding
 * series
 */
public class StackedAreaDataModel2D implements ChartDataModel2D 
{

	/** the delegate */
	private MChartChartableModel.DataSource m_delegate;

	/** the series index */
	private int m_seriesIndex;

	/**
	 * constructs the model that will be used for a particular series of data
	 *
	 * @param	delegate	the model that represents the underlying data
	 * @param	seriesIndex	the index of the series of data that this class's
	 *			methods will return data for 
	 */
	public StackedAreaDataModel2D(MChartChartableModel.DataSource delegate,
					  int seriesIndex) 
	{
		m_delegate	= delegate;
		m_seriesIndex	= seriesIndex;
	}
	
   public MChartChartableModel.SeriesSource getSeriesSource()
   {
      return m_delegate.getSeriesSource(m_seriesIndex);
   }

	/**
	 * returns the number of values in this model
	 *
	 * @return	the number of values in the given series
	 */
	public int getValueCount()
	{
		// The delegate's count is used for every series, not a per-series count.
		return m_delegate.getValueCount();
	}

	/**
	 * returns the X value at the particular index
	 *
	 * @param	idx	the index of the element in the series
	 * @return	the X value
	 */
	public Object getXValueAt(int idx)
	{
		return m_delegate.getSeriesSource(m_seriesIndex).getXValueAt(idx);
	}

	/**
	 * returns the Y value at the particular index
	 *
	 * @param	idx	the index of the element in the series
	 * @return	the Y value
	 */
	public Object getYValueAt(int idx)
	{
		// Sums this series and all earlier ones at idx, counting only values with the same sign as
		// this series' value, so positive and negative stacks grow apart. Example: values 3, -2, 5
		// in series 0..2 give 8 for series 2 and -2 for series 1. A zero value counts as positive
		// and adds nothing.
		double currentYValue = getYValueAsDouble(m_seriesIndex, idx);
		boolean positiveValues = (currentYValue >= 0.0);
		double stackedValue = 0.0;
		for (int i=0; i<=m_seriesIndex; i++)
		{
			double yValue = getYValueAsDouble(i, idx);
			if (( positiveValues && yValue>0.0)
			   ||( !positiveValues && yValue<0.0))
			{
				stackedValue += yValue;
			}
		}
		return new Double(stackedValue);
	}

	/**
	 * returns a double representation of the y value for the given series
	 *
	 * @param	seriesIndex	the index of the series
	 * @param	idx		the index of the element with the series
	 * @return	the value
	 */
	private double getYValueAsDouble(int seriesIndex, int idx) 
	{
		Object originValue = 
		   m_delegate.getSeriesSource(seriesIndex).getYValueAt(idx);
		return m_delegate.convertToDouble(originValue, false);
	}

	/**
	 * adds the listener to this
	 *
	 * @param	listener	the listener to add
	 */
	public void addListener(ChartDataModelListener listener)
	{
		// Listeners are registered on the shared delegate, so they hear changes to every series.
		m_delegate.addListener(listener);
	}

	/**
	 * removes the listener from this
	 *
	 * @param 	listener	the listener to remove
	 */
	public void removeListener(ChartDataModelListener listener)
	{
		m_delegate.removeListener(listener);
	}
}
