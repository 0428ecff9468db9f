package vrts.reporter.eval;

public class Sum extends AbstractDataRangeEvaluator {
    private double m_total = 0.0;

    public Sum() {
    }

    public Sum(DataRange range) {
        super(range);
    }

    /**
     * Values that fail isValidValue, and values that are not numbers, are skipped.
     */
    public void evaluate(int row, int col, Object value) {
        Number cast = getAsNumber(value);

        if (isValidValue(value) && cast != null) {
            m_total += cast.doubleValue();
        }
    }

    /**
     * An empty range therefore sums to 0.0. Percent relies on the result being a Double.
     */
    public void reset () {
        m_total = 0.0;
    }

    protected Object getResult() {
        return new Double(m_total);
    }
}
