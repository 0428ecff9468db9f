package vrts.reporter.render.swing.chart;

import vrts.reporter.body.chart.ChartProperties;
import vrts.reporter.property.AbstractPropertySet;

public class SwingChartProperties extends ChartProperties 
{
	/** key value for a boolean to indicate whether the zoom option is
	 *  enabled in a chart
	 */
	public static final String ZOOM_IS_ENABLED = "zoomIsEnabled";

	static Class booleanClass;
	static Class swingLegendPropertiesClass;

	/**
	 * sets restrictions for properties
	 */
	protected void setRestrictions() 
	{
		// Superclass restrictions are set first; this adds the zoom flag, limited to Boolean, and
		// the "legend" entry, limited to SwingLegendProperties.
		super.setRestrictions();
		
		// Each class is resolved by name once and cached in its static field; later calls reuse
		// it.
		Class tmpClass = booleanClass;
		if (tmpClass == null)
		{
			tmpClass = classForName("java.lang.Boolean");
			booleanClass = tmpClass;
		}
		setRestrictions(ZOOM_IS_ENABLED, tmpClass, 9);

		tmpClass = swingLegendPropertiesClass;
		if (tmpClass == null)
		{
			tmpClass = classForName("vrts.reporter.render.swing.chart.SwingLegendProperties");
			swingLegendPropertiesClass = tmpClass;
		}
		setRestrictions("legend", tmpClass, 9);
	}

	/**
	 * does not initialize any properties
	 */
	public void initialize()
	{
	}

	/**
	 * returns a new instance of the chart properties
	 *
	 * @return	the cloned properties object
	 */
	protected AbstractPropertySet newInstance()
	{
		return new SwingChartProperties();
	}

	/**
	 * A class missing at run time is rethrown as NoClassDefFoundError, an Error, so handlers for
	 * Exception do not catch it.
	 */
	static Class classForName(String name)
	{
		try
		{
			return java.lang.Class.forName(name);
		}
		catch (ClassNotFoundException x)
		{
			throw new NoClassDefFoundError(x.getMessage());
		}
	}
}
