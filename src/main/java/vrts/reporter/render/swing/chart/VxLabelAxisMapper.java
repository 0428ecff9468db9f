package vrts.reporter.render.swing.chart;

import java.util.Date;

import lt.monarch.chart.mapper.LabelAxisMapper;

/**
 * A hybrid class that is essentially a <code>LabelAxisMapper</code> object but
 * behaves like a <code>DiscreteAxisMapper</code> in that it can maintain an
 * array of objects that provide access to user data associated with each
 * axis point.  
 */
public class VxLabelAxisMapper extends LabelAxisMapper 
	implements EnumeratedMapper 
{
	/** the labels for this mapper */
	private Object[] m_labels = null;

	/**
	 * defered to super and stored reference to labels
	 *
	 * @param	objects		the objects to use
	 */
	public VxLabelAxisMapper(Object[] objects) 
	{
		super(objects);
		// The array is kept as given, not copied; a null array throws IllegalArgumentException.
		if (objects != null)
		{
			m_labels = objects;
		}
		else
		{
			throw new IllegalArgumentException("objects cannot be null.");
		}
	}

	/**
	 * Returns the mapped value of the given object or -1 if the object can
	 * not be mapped.  A Date or Number that cannot be mapped directly is
	 * used as an index into the labels.
	 * 
	 * @param object the object
	 * @return the mapped value of the given object
	 */
	public double map(Object object)
	{
		// Null maps to -1 without consulting super.
		if (object == null)
			return -1;
		
		double apx = super.map(object);
		// When super cannot map the object, a Date's millisecond time or a Number's int value is
		// used as a label index: Number 2 maps like m_labels[2]. Out-of-range indexes leave
		// super's negative result.
		if (apx < 0 && object != null) 
		{
			int idx = -1;
			if (object instanceof Date)
			{
				idx = (int)((Date)object).getTime();
			}
			else if (object instanceof Number)
			{
				idx = ((Number)object).intValue();
			}
			if ((idx > -1) && (idx < m_labels.length))
				apx = super.map(m_labels[idx]);
		}
		return apx;
	}

	/**
	 * returns the object at this index if the index is valid, null if it is not
	 *
	 * @param	index	index of the desired object
	 * @return	the object at this index or else null
	 */
	public Object getObjectAt(int index)
	{
		Object obj = null;
		// Out-of-range indexes, negative ones included, return null.
		if (index>=0 && index<m_labels.length)
		{
			obj = m_labels[index];
		}
		return obj;
	}
		
}
