package vrts.reporter.render.swing.chart;

import vrts.reporter.body.chart.LegendProperties;
import vrts.reporter.property.AbstractPropertySet;
import vrts.reporter.render.swing.HyperlinkProperties;

public class SwingLegendProperties extends LegendProperties 
{
	/** key used to access properties table */
	public static final String LINK = "link";

	static Class hyperlinkPropertiesClass;
	static Class tableLegendPropertiesClass;

	/**
	 * sets the restrictions for properties in this table
	 */
	protected void setRestrictions() 
	{
		// After the inherited restrictions, LINK is limited to HyperlinkProperties and "table" to
		// TableLegendProperties; each class is resolved by name once and cached in its static
		// field.
		super.setRestrictions();
		
		Class tmpClass = hyperlinkPropertiesClass;
		if (tmpClass == null)
		{
			tmpClass = classForName("vrts.reporter.render.swing.HyperlinkProperties");
			hyperlinkPropertiesClass = tmpClass;
		}
		setRestrictions(LINK, tmpClass, 25);

		tmpClass = tableLegendPropertiesClass;
		if (tmpClass == null)
		{
			tmpClass = classForName("vrts.reporter.body.chart.TableLegendProperties");
			tableLegendPropertiesClass = tmpClass;
		}
		setRestrictions("table", tmpClass, 8);
	}

	/**
	 * returns a new instance of this properties object
	 *
	 * @return	the new instance
	 */
	protected AbstractPropertySet newInstance()
	{
		return new SwingLegendProperties();
	}

	/**
	 * returns the link properties of this legend's text
	 *
	 * @return	the link properties
	 */
	public HyperlinkProperties getLinkProperties()
	{
		// A null property value comes back as null; any other value is cast to
		// HyperlinkProperties.
		return (HyperlinkProperties)getProperty(LINK);
	}

	/**
	 * A class missing at run time is rethrown as NoClassDefFoundError rather than a checked
	 * exception.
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
