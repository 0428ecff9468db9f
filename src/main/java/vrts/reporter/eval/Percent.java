package vrts.reporter.eval;

/**
 * The purpose of this class is to calculate the percentage between two given
 * data ranges.
 */
public class Percent extends CompositeDataEvaluator {

    public Percent() {
    }

    public Percent(DataRange [] data) {
        super(data);
    }

    /**
     * Only the first two ranges are used. With fewer than two the result is NaN. The value is a
     * ratio, not multiplied by 100: sums 25 and 200 give 0.125. A zero second sum gives Infinity
     * or NaN.
     */
    protected Object getResult() {
        double result = Double.NaN;
        if (super.getDataRangeCount() > 1) {
            Sum s1 = new Sum(getDataRanges()[0]);
            Sum s2 = new Sum(getDataRanges()[1]);

            double d1 = ((Double)s1.compute()).doubleValue();
            double d2 = ((Double)s2.compute()).doubleValue();
            result = d1 / d2;
        }

        return new Double(result);
    }
}
