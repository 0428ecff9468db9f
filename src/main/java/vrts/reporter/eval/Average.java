package vrts.reporter.eval;

/**
 * a simple average evaluator for a range of data.
 * Note: depends on AbstractDataRangeEvaluator to reset when the data changes
 * <P>
 * following is an example of it's usage.
 * <pre>
 * 		//context (is a ReportContext object)
 *  	DataRange range = context.getDataRange( "TestHostTable");
 *      DataRangeEvaluator eval = new Average( range);
 *      Double db = (Double)eval.compute();
 *      System.out.println( "Average  = " + db.doubleValue());
 * </pre>
 */
public class Average extends Sum {
	/**
	 * Only values that pass isValidValue and are numbers are counted, so nulls, holes and
	 * non-numbers are left out of both the sum and the divisor.
	 */
	private int m_count = 0;

	/**
	 * create with no data set
	 * <p>
	 */
	public Average() {
	}

	/**
	 * create average evaluator with this data set.
	 * <p>
	 * @param dataRange range of data to evaluate
	 * @see DataRange
	 * @see #compute
	 */
	public Average( DataRange dataRange) {
		super( dataRange);
	}

	/**
	 * adds a valid value to the sum and counts it.
	 * <p>
	 */
	public void evaluate( int row, int column, Object value) {
		if (isValidValue( value) && getAsNumber( value) != null) {
			super.evaluate( row, column, value);
			// The count rises only after the value is added to the sum, which keeps the two in
			// step.
			m_count ++;
		}
	}

	/**
	 * resets this evaluator so that it can iterate on another range
	 * <p>
	 */
	public void reset() {
		super.reset();
		m_count = 0;
	}

	/**
	 * provide this result as an Average.<BR>
	 * returns null if no values have be set.
	 * <p>
	 * @return evaluation of data set
	 * @see DataEvaluator#evaluate
	 * @see #compute
	 */
	protected Object getResult() {

		Double result = null;
		// With no valid values the result is null rather than a division by zero. A sum of 10 over
		// 4 values gives 2.5.
		if (m_count > 0) {
			Number sum = (Number) super.getResult();
			Double tmp = new Double( sum.doubleValue() / m_count);
			result = tmp;
		}

		return result;
	}
}
