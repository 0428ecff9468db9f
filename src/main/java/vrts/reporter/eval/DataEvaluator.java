package vrts.reporter.eval;

/**
 * Evaluator.
 * <P>
 * Applies a computation on Cell Value. this is a very basic interface to use.
 * this could be used to provide simple summation on  arbitrary cell.
 * <p>
 * Any composite Evaluator should call clone on all its actively used DataEvaluators.
 *
 * @see DataRangeEvaluator
 */
public interface DataEvaluator extends Computable, Cloneable {
	/**
	 * evaluates this value
	 *
	 * @param	row is the corresponding row of the data value
	 * @param	column is the column of the given data value
	 * @param	value is the data value to apply to the evaluator. implementors should be able to handle DataCell and unwrapped values
	 */
	public void evaluate( int row, int column, Object value);

	/**
	 * clones the current state. The backing data should be shared
	 * this is needed to create multiple evaluators over the same data range
	 *
	 * @return	a shallow clone of the this instance.
	 * @see DataRangeEvaluator
	 */
	public Object clone();

	/**
	 * resets the current evaluator's status.
	 * only keeps the initial state of this evaluator
	 *
	 * @see DataRangeEvaluator
	 */
	public void reset();
}
