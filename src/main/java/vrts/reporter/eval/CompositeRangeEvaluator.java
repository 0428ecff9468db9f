package vrts.reporter.eval;

/**
 * CompositeRangeEvaluator
 */
public abstract interface CompositeRangeEvaluator
			extends DataRangeEvaluator{

	/**
	 * sets the dataRange at the given index
	 *
	 * @param	rangeIndex
	 * @param	range Range to set at the given index
	 */
	public void setData( int rangeIndex, DataRange range);

	/**
	 * adds another dataRange to be evaluated
	 *
	 * @param	data Data to set
	 */
	public void addData( DataRange data);

	/**
	 * return the current array of data ranges
	 * @return DataRange[] sets of data ranges
	 */
	public DataRange[] getDataRanges();

	/**
	 * return the current count of data ranges
	 *
	 * @return	the number of data ranges
	 */
	public int getDataRangeCount();

	/**
	 * Set the Array of data that this evaluator will iterate over<br>
	 * cannot be null.
	 *
	 * @param	data Set data ranges (should be a clone)
	 * @see CompositeDataRange
	 */
	public void setData( DataRange[] data);

}
