package vrts.reporter.eval;

public class Min extends AbstractDataRangeEvaluator {
    private Object m_result = null;

    public Min() {
    }

    public Min(DataRange range) {
        super(range);
    }

    /**
     * The first valid value is stored, as a string if it is not Comparable. Later values are compared against it.
     */
    public void evaluate(int row, int col, Object value) {
        if (isValidValue(value)) {
            if (m_result != null) {
                // NOTE: this code may produce weird results if the data set is not
                // homogeneous.  The first value encountered sets the type of
                // comparisons that will be used.

                // assign object to comparible if it can't already be.
                if (!(value instanceof Comparable)) {
                    value = value.toString();
                }

                Comparable cmp = (Comparable)value;
                // compareTo may throw ClassCastException when a value's type differs from the
                // stored result.
                if (acceptCompare(cmp.compareTo(m_result))) {
                    m_result = cmp;
                }
            }
            else {
                m_result = (value instanceof Comparable) ? value : value.toString();
            }
        }
    }

    public void reset() {
        m_result = null;
    }

    /**
     * Accepts only strictly smaller values, so on a tie the first value seen is kept.
     */
    protected boolean acceptCompare(int cmp) {
        return cmp < 0;
    }

    protected Object getResult() {
        return m_result;
    }
}
