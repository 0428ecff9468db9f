/*
 * Measures the spread of a range by passing every cell to both a Min and a Max, then subtracting
 * their numeric results.
 */
package vrts.reporter.eval;

public class Range extends AbstractDataRangeEvaluator {
    private Min m_min = new Min();
    private Max m_max = new Max();

    public Range() {
    }

    /**
     * Only this constructor binds the two helpers to the range; the no-argument one leaves them
     * unbound.
     */
    public Range(DataRange range) {
        super(range);

        m_min.setData(range);
        m_max.setData(range);
    }

    public void evaluate(int row, int col, Object value) {
        m_min.evaluate(row, col, value);
        m_max.evaluate(row, col, value);
    }

    public void reset() {
        m_min.reset();
        m_max.reset();
    }

    /**
     * The result is null unless both extremes convert to numbers; for values 3, 9 and 5 it is 9.0
     * - 3.0 = 6.0.
     */
    protected Object getResult() {
        Double result = null;

        Number min = m_min.getResultAsNumber();
        Number max = m_max.getResultAsNumber();
        if (min != null && max != null) {
            result = new Double(max.doubleValue() - min.doubleValue());
        }

        return result;
    }

    /**
     * The helpers are replaced with their own clones, so evaluating on the copy does not move the
     * original's extremes.
     */
    public Object clone() {
        Range copy = (Range)super.clone();
        copy.m_max = (Max)m_max.clone();
        copy.m_min = (Min)m_min.clone();
        return copy;
    }
}
