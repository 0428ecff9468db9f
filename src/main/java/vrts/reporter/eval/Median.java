package vrts.reporter.eval;

import java.util.ArrayList;
import java.util.Arrays;

public class Median extends AbstractDataRangeEvaluator {
    /**
     * Every valid value is kept, equal values included; they are put in natural order when the
     * result is taken. Values must be mutually comparable.
     */
    private ArrayList m_set = new ArrayList();

    public Median() {
    }

    public Median(DataRange range) {
        super(range);
    }

    public void evaluate(int row, int col, Object value) {
        if (isValidValue(value)) {
            m_set.add(value);
        }
    }

    public void reset() {
        m_set.clear();
    }

    protected Object getResult() {
        Object result = null;
        int count = m_set.size();
        if (count > 0) {
            Object [] data = new Object[count];
            m_set.toArray(data);
            // Sorted into ascending order.
            Arrays.sort(data);

            // Take the middle element (or take the average of two elements if
            // count is an even number).
            if (count % 2 == 0) {
                // Example: count 4 averages indexes 1 and 2.
                int rSize = count / 2;
                Number n1 = getAsNumber(data[rSize - 1]);
                Number n2 = getAsNumber(data[rSize]);
                double med = (n1.doubleValue() + n2.doubleValue()) / 2.0;

                result = new Double(med);
            }
            else {
                // Example: count 5 gives ((4 / 2) + 1) - 1 = index 2.
                result = data[((count - 1) / 2 + 1) - 1];
            }
        }

        return result;
    }

    public Object clone() {
        Median copy = (Median)super.clone();
        // The set is copied so the clone collects values separately.
        copy.m_set = (ArrayList)m_set.clone();
        return copy;
    }
}
