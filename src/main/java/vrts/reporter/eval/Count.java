package vrts.reporter.eval;

/**
 * a simple count evaluator for a range of data.
 * Note: depends on AbstractDataRangeEvaluator to reset when the data changes
 * <P>
 * following is an example of it's usage.
 * <pre>
 * 		//context (is a ReportContext object)
 *  	DataRange range = context.getDataRange( "TestHostTable");
 *      DataRangeEvaluator eval = new Count( range);
 *      Double db = (Double)eval.compute();
 *      System.out.println( "Count  = " + db.doubleValue());
 * </pre>
 */
public class Count extends AbstractDataRangeEvaluator {

	private int m_count = 0;

	/**
	 * create count evaluator with no data set.
	 */
	public Count() {
	}

	/**
	 * create count evaluator with this data set.
	 */
	public Count( DataRange dataRange) {
		super( dataRange);
	}

	/**
	 * basic evaluation counts the cell.
	 */
	public void evaluate( int row, int column, Object value) {
		// Every visited cell is counted, null and DataCell.HOLE included, unlike Average, which
		// skips them through isValidValue.
		m_count++;
	}

	/**
	 * delete the computed result also
	 * @see AbstractDataRangeEvaluator#reset
	 */
	public void reset() {
		m_count = 0;
	}

	/**
	 * provide this result as a new Number.<BR>
	 * <p>
	 * @return number of cell/rows that have been encountered
	 * @see DataEvaluator#evaluate
	 * @see #compute
	 */
	protected Object getResult() {
		// The count is returned as a Double, so callers must cast to Double or Number, not
		// Integer.
		return new Double( m_count);
	}
}
