/*
 * Runs each evaluator over a small two-row DataRange, or over its first row, and compares the
 * result with values worked out by hand.
 */
package vrts.reporter.eval;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import vrts.reporter.cell.DataCell;

public class EvalStatisticsJobsTest {

    /**
     * Job: statistics over a DataRange. Row 0 holds the numbers, row 1 a null and a hole, which
     * every evaluator but Count skips.
     */
    @Test
    public void statisticsOverADataRange() {
        Object[][] data = {
            { Integer.valueOf(4), Integer.valueOf(10), Integer.valueOf(1) },
            { Integer.valueOf(5), null, DataCell.HOLE }
        };
        // These bounds take in both full rows, as the sum 4 + 10 + 1 + 5 = 20 shows.
        DataRange all = new DataRange(data, 0, -1, 0, -1);
        DataRange first = all.createRowRange(0, 0);

        assertEquals(20.0, ((Number) new Sum(all).compute()).doubleValue());
        // Average is 20 over the four numbers, 5.0, while Count counts all six cells, the null and
        // the hole included.
        assertEquals(5.0, ((Number) new Average(all).compute()).doubleValue());
        assertEquals(6.0, ((Number) new Count(all).compute()).doubleValue());
        assertEquals(Integer.valueOf(1), new Min(first).compute());
        assertEquals(Integer.valueOf(10), new Max(first).compute());
        // Row 0 sorted is 1, 4, 10, so the median is 4 and the range is 10 - 1 = 9.
        assertEquals(Integer.valueOf(4), new Median(first).compute());
        assertEquals(9.0, ((Number) new Range(first).compute()).doubleValue());
        // Percent divides the first range's sum by the second's: 15 / 20 = 0.75.
        assertEquals(0.75, ((Number) new Percent(new DataRange[] { first, all }).compute()).doubleValue());
    }
}
