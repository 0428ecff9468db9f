package vrts.reporter.print;

import vrts.reporter.property.AbstractPropertySet;
import vrts.reporter.property.LinkedPropertySet;

/**
 * Page margins of a printed report, in the page units of its PrintProperties.
 */
public class MarginProperties extends LinkedPropertySet
{
	public static final String TOP    = "top";
	public static final String BOTTOM = "bottom";
	public static final String LEFT   = "left";
	public static final String RIGHT  = "right";

	/**
	 * Half an inch on every side, in the default page units (inches).
	 */
	private static final Double DEFAULT_MARGIN = new Double(0.5);

	protected void setRestrictions()
	{
		setRestrictions(TOP,    Double.class);
		setRestrictions(BOTTOM, Double.class);
		setRestrictions(LEFT,   Double.class);
		setRestrictions(RIGHT,  Double.class);
	} //setRestrictions

	public void initialize()
	{
		setProperty(TOP,    DEFAULT_MARGIN);
		setProperty(BOTTOM, DEFAULT_MARGIN);
		setProperty(LEFT,   DEFAULT_MARGIN);
		setProperty(RIGHT,  DEFAULT_MARGIN);
	} //initialize

	protected AbstractPropertySet newInstance()
	{
		return new MarginProperties();
	} //newInstance

	public double getTop()
	{
		return ((Double)getProperty(TOP)).doubleValue();
	}

	public double getBottom()
	{
		return ((Double)getProperty(BOTTOM)).doubleValue();
	}

	public double getLeft()
	{
		return ((Double)getProperty(LEFT)).doubleValue();
	}

	public double getRight()
	{
		return ((Double)getProperty(RIGHT)).doubleValue();
	}
} //MarginProperties
