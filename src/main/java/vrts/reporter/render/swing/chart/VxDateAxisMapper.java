package vrts.reporter.render.swing.chart;

import java.util.Date;

import lt.monarch.chart.mapper.DateAxisMapper;

/**
 * Extends <code>DateAxisMapper</code> to also handle a Number value as a
 * date.
 */
public class VxDateAxisMapper extends DateAxisMapper
{
	/**
	 * defered to super
	 */
	public VxDateAxisMapper(Date min, Date max)
	{
		super(min, max);
	}

	/**
	 * converts this object to a java.util.Date object and defers to super, or
	 * if already a Date, just defers to super method
	 */
	public double map(Object object)
	{
		return super.map( convertToDate(object) );
	}

	/**
	 * converts a Number value, taken as milliseconds, to a java.util.Date
	 * object so it can be mapped; other values are returned unchanged
	 */
	private Object convertToDate(Object object)
	{
		// Numbers are read as milliseconds since the epoch through longValue(), so fractions are
		// dropped: 1500.9 becomes Date(1500). Anything else, null included, passes to super
		// unchanged.
		if (object instanceof Number)
		{
			Number another = (Number)object;
			object = new Date(another.longValue());
		}
		return object;
	}
}
