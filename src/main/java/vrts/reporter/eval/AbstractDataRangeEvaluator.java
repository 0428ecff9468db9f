package vrts.reporter.eval;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import vrts.reporter.cell.DataCell;

/**
 * Base class for evaluators (sums,totals, etc).
 * This class listens to model changes and recompiles the result for you.
 * <p>
 * Typical use :
 * <pre>
 *		// given "context", a ReportContext instance
 *
 *	 	DataRange dr = context.getDataRange("HOST Table");
 *		Sum sum = new Sum( dr);
 *		int count = ((Number)sum.compute()).intValue();
 * </pre>
 * <p>
 * The Range can be reset if it's contents change by calling <code>setData</code>.
 * this also resets the internal state and makes that calling <code>compute</code> cause
 * a recompute with the new Range.
 * <p>
 * To re-evaluate without having to re-create the evaluator (like reset the internal state and call setData)
 * clone the evaluator. This will preserve the data if needed . 
 * There is no need to reset a cloned evaluator if it does not have modified (or deleted) the DataRange its apply on.
 */
public abstract class AbstractDataRangeEvaluator
										implements TableModelListener, DataRangeEvaluator {

	/**
	 * m_dataChanged starts true, so the first compute always iterates.
	 */
	private DataRange m_data = null;
	private boolean m_dataChanged = true;

	/**
	 * Construct with no initial data<br>
	 * sets the data to <code>DataRange.EMPTY_RANGE</code>
	 * <p>
	 */
	public AbstractDataRangeEvaluator() {
		this(DataRange.EMPTY_RANGE);
	}
	
	/**
	 * Construct with to this data
	 * <p>
	 * @param	dataRange	range of data to evaluate
	 */
	public AbstractDataRangeEvaluator( DataRange dataRange) {
		// setData runs from the constructor, so a subclass override of it runs before the
		// subclass's own fields are initialised.
		setData( dataRange);
	}

	/**
	 * Set the data that this summer will iterate over<br>
	 * cannot be null. will be replaced with <code>DataRange.EMPTY_RANGE</code>
	 * A change to the data (or data change) will cause recompute on the next summation.
	 * <p>
	 * @param	dataRange	range of data to sum
	 */
	public void setData( DataRange dataRange) {
		// null is replaced with DataRange.EMPTY_RANGE, so m_data is never null after this.
		if (dataRange == null)
			dataRange = DataRange.EMPTY_RANGE;
		if (this.m_data != null)
			this.m_data.getModel().removeTableModelListener( this);
		this.m_data = dataRange;
		// The evaluator registers on the new range's model only. The listener on a previously set
		// model is removed, so that model's events no longer mark this evaluator changed.
		dataRange.getModel().addTableModelListener( this);
		setDataChanged( true);
    }

	/**
	 * Compute (sum) the data that has been set.
	 * recompute the data if the data has changed or this is the first call.
	 * <p>
	 */
	public Object compute() {
		// compute itself does not call reset. Between changes, the earlier result is returned
		// without revisiting the range.
		if (isDataChanged()) {
			m_data.iterate( this);
			setDataChanged( false);
		}
		return getResult();
	}

	/**
	 * returns true if the underlining range has been changed.
	 * <p>
	 * @return true is it has been changed. 
	 */
	protected boolean isDataChanged() {
		return m_dataChanged;
	}
	/**
	 * sets the flag to say if the data has changed 
	 * <p>
	 * @param changed
	 */
	protected void setDataChanged( boolean changed) {
		m_dataChanged = changed;
	}

	/**
	 * called if DataRange changes.
	 * @see TableModelListener
	 * <p>
	 */
	public void tableChanged(TableModelEvent e) {
		// Any model event, whatever its rows or type, marks the whole result stale.
		setDataChanged( true);
	}
	
	/**
	 * clone this base object. data is shared
	 * <P>
	 */
	public Object clone() {
		try {
			// This is a shallow copy: the clone shares the DataRange and copies the changed flag.
			// It is not added as a listener, so model events mark only the original as changed.
			return super.clone();
		} catch (CloneNotSupportedException ce) {
			// should not happen
			throw new InternalError( ce.getLocalizedMessage());
		}
	}

	/**
	 * returns the given object as a number.
	 * if the parameter is a DataCell it will unwrapped 
	 * returns null if the un-wrapped object is not a number
	 * <p>
	 * @return the object as a number, or null
	 */
	protected Number getAsNumber(Object obj) {
		Number result = null;
		if (obj instanceof DataCell) {
			obj = ((DataCell)obj).getObject();
		}
		if (obj instanceof Number) {
			result = (Number)obj;
		}
		return result;
	}

	/**
	 * returns the result of this evaluator a number
	 * implemented by way of getAsNumber( getResult());
	 * <p>
	 * @return a Number representing the value (result) of this evaluation
	 * @see #getAsNumber(Object)
	 * @see #getResult()
	 */
	public Number getResultAsNumber() {
		return getAsNumber( getResult());
	}
	
	/**
	 * resets this evaluator so that it can iterate on another range
	 * <p>
	 */
	public abstract void reset();


	/**
	 * @return the resulting value after evaluating the data set
	 * @see #isDataChanged
	 */
	protected abstract Object getResult();

	/**
	 * return true if object is a valid value
	 * default is that it is not null and not a hole
	 *
	 * @param	obj Object to test
	 */
	protected boolean isValidValue( Object obj) {
		// HOLE is compared by identity, so only that exact instance counts as a hole.
		return obj != null &&
			    obj != DataCell.HOLE;
	}
}
