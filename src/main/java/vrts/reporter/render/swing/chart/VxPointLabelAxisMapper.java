package vrts.reporter.render.swing.chart;

import java.util.Hashtable;

/**
 * This class extends VxLabelAxisMapper to allow overriding the labels of specific data points.
 */
public class VxPointLabelAxisMapper extends VxLabelAxisMapper
{
	private Hashtable m_labelMap;

	/**
	 * Constructor.
	 * @param steps Array of values passed to VxLabelAxisMapper
	 * @param pointLabels Labels for the values, at least as many as values
	 */
	public VxPointLabelAxisMapper (Object[] steps, String[] pointLabels)
	{
		// Java requires super to come first, so the null checks run after it.
		super (steps);
		if ((steps == null) || (pointLabels == null))
			throw new IllegalArgumentException ("Niether objects nor pointLabels can be null.");
		// Labels beyond the number of steps are ignored.
		if (pointLabels.length < steps.length)
			throw new IllegalArgumentException ("Length of pointLabels must be >= length of objects");
		buildMap (steps, pointLabels);
	}

	private void buildMap (Object[] objects, String[] pointLabels)
	{
		m_labelMap = new Hashtable (objects.length);
		for (int i = 0; i < objects.length; i++)
		{
			// We don't take nulls.
			if (objects[i] != null)
				m_labelMap.put (objects[i], pointLabels[i]);
		}
	}

	/**
	 * Formats a value as text string. Can be overwritten.
	 * @param key Value to be formatted
	 */
	public String formatKey (Object key)
	{
		// Keys without a mapping, and null, return null rather than the superclass format.
		String str = null;
		if (key != null)
		{
			str = (String)m_labelMap.get (key);
		}
		return (str);
	}
}
