package vrts.reporter.eval;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

public class EvalFaultsTest {

    /**
     * Sum and Average skip valid values that are not numbers instead of throwing, and Average
     * divides by the numbers only.
     */
    @Test
    public void sumAndAverageSkipNonNumbers() {
        DataRange range = new DataRange(new Object[][] { { Integer.valueOf(2), "n/a", Integer.valueOf(4) } }, 0, -1, 0, -1);
        assertEquals(6.0, ((Number) new Sum(range).compute()).doubleValue());
        assertEquals(3.0, ((Number) new Average(range).compute()).doubleValue());
    }

    /**
     * Median keeps equal values: {1, 1, 5} gives 1, and {1, 1, 5, 7} averages the middle pair.
     */
    @Test
    public void medianKeepsEqualValues() {
        DataRange odd = new DataRange(new Object[][] { { Integer.valueOf(1), Integer.valueOf(5), Integer.valueOf(1) } }, 0, -1, 0, -1);
        assertEquals(Integer.valueOf(1), new Median(odd).compute());
        DataRange even = new DataRange(new Object[][] { { Integer.valueOf(7), Integer.valueOf(1), Integer.valueOf(5), Integer.valueOf(1) } }, 0, -1, 0, -1);
        assertEquals(3.0, ((Number) new Median(even).compute()).doubleValue());
    }

    /**
     * A composite evaluator computes again after its ranges are replaced or added to.
     */
    @Test
    public void compositeRecomputesAfterRangesChange() {
        DataRange a = new DataRange(new Object[][] { { Integer.valueOf(1) } }, 0, -1, 0, -1);
        DataRange b = new DataRange(new Object[][] { { Integer.valueOf(4) } }, 0, -1, 0, -1);
        DataRange c = new DataRange(new Object[][] { { Integer.valueOf(2) } }, 0, -1, 0, -1);
        Percent percent = new Percent(new DataRange[] { a, b });
        assertEquals(0.25, ((Number) percent.compute()).doubleValue());

        percent.setData(new DataRange[] { a, c });
        assertEquals(0.5, ((Number) percent.compute()).doubleValue());
        percent.setData(1, b);
        assertEquals(0.25, ((Number) percent.compute()).doubleValue());

        Percent grown = new Percent(new DataRange[] { a });
        assertEquals(Double.NaN, ((Number) grown.compute()).doubleValue());
        grown.addData(c);
        assertEquals(0.5, ((Number) grown.compute()).doubleValue());
    }
}
