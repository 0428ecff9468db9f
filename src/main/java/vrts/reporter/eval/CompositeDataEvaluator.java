package vrts.reporter.eval;

import java.util.Vector;

/**
 * CompositeDataEvaluator provides support for Evaluator on multiple DataRanges
 * <p>
 * subclasses provide the result by implementing <code>getResult</code>
 *
 * @see AbstractDataRangeEvaluator
 */
public abstract class CompositeDataEvaluator extends AbstractDataRangeEvaluator implements CompositeRangeEvaluator {
	/**
	 * This list is separate from the parent's private range. The parent's range stays EMPTY_RANGE,
	 * set by the no-argument super constructor, which runs before this Vector is created.
	 */
	private Vector m_data = new Vector();
	private Object m_result = null;

	/**
	 * create with no data set
	 * <p>
	 */
	public CompositeDataEvaluator() {
	}

	/**
	 * create composite data evaluator with this data set.
	 * @param dataRange ranges of data to evaluate
	 * @see DataRange
	 * @see #compute
	 */
	public CompositeDataEvaluator( DataRange[] dataRange) {
		setData( dataRange);
	}

	/**
	 * Set the Array of data that this evaluator will iterate over<br>
	 * cannot be null.
	 * @param data range of data to evaluate
	 * @see CompositeDataRange
	 */
	public void setData( DataRange[] data) {
		if (data != null) {
			// The list is cleared only after the null check, so a null array leaves the current
			// ranges in place. This evaluator stops listening to the models of dropped ranges.
			for (int i=0; i < m_data.size(); i++) {
				((DataRange)m_data.get( i)).getModel().removeTableModelListener( this);
			}
			m_data.clear();
			setDataChanged( true);
			for (int i=0; i < data.length; i++) {
				addData( data[i]);
			}
		} else {
			throw new IllegalArgumentException( "dataRange cannot be null.");
		}
	}

	/**
	 * return the current array of data ranges
	 * @return the current array of data ranges
	 */
	public DataRange[] getDataRanges() {
		DataRange[] result = new DataRange[ m_data.size()];

		m_data.copyInto( result);

		return result;
	}

	/**
	 * return the current count of data ranges
	 * @return the number of data ranges
	 */
	public int getDataRangeCount() {
		return m_data.size();
	}

	/**
	 * adds another dataRange to be evaluated
	 * <p>
	 */
	public void addData( DataRange data) {
		// Null ranges are skipped silently. Adding a range sets the changed flag, so the next
		// compute covers it.
		if (data != null) {
			m_data.add( data);
			data.getModel().addTableModelListener( this);
			setDataChanged( true);
		}
	}
	/**
	 * replaces the dataRange at the given index
	 * <p>
	 */
	public void setData( int rangeIndex, DataRange range) {
		if (range != null) {
			// Vector.set throws ArrayIndexOutOfBoundsException for an index outside the current
			// size; a null range is ignored.
			DataRange old = (DataRange)m_data.set( rangeIndex, range);
			if (old != null) {
				old.getModel().removeTableModelListener( this);
			}
			range.getModel().addTableModelListener( this);
			setDataChanged( true);
		}
	}

	/**
	 * does nothing; subclasses compute the result in <code>getResult</code>
	 * @see DataEvaluator#evaluate
	 */
	public void evaluate( int row, int column, Object value) {}

	/**
	 * clone this object. the list of ranges is copied, the ranges are shared
	 * @return a cloned copy of this evaluator
	 */
	public Object clone() {
		CompositeDataEvaluator result = (CompositeDataEvaluator)super.clone();

		// The Vector is copied, so adding or replacing ranges on the clone leaves the original's
		// list alone. The DataRange objects themselves are shared.
		result.m_data = (Vector)m_data.clone();
		for (int i=0; i < result.m_data.size(); i++) {
			((DataRange)result.m_data.get( i)).getModel().addTableModelListener( result);
		}

		return result;
	}

	/**
	 * compute the result
	 * will recompute the value if the data has changed
	 * @return the encapsulated computed value
	 */
	public Object compute() {
		if (isDataChanged()) {
			// Unlike the parent, nothing is iterated here; getResult does the whole computation
			// over the ranges.
			m_result = getResult();
			setDataChanged( false);
		}
		return m_result;
	}

	/**
	 * delete the computed result also
	 * @see DataEvaluator#reset
	 */
	public void reset() {
		// The cached value is cleared and the changed flag is set, so the next compute recomputes.
		m_result = null;
		setDataChanged( true);
	}
}
