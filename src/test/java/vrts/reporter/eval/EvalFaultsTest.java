package vrts.reporter.eval;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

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

    /**
     * A row added to a model appended as rows is reported at its row in the range, from the range's
     * model, and removing the listener stops the reports.
     */
    @Test
    public void rowAddedToAnAppendedModelIsReportedAtItsCompositeRow() {
        DataRange range = new DataRange(new Object[][] { { "a" }, { "b" } }, 0, -1, 0, -1);
        DefaultTableModel appended = new DefaultTableModel(new Object[][] { { "c" } }, new Object[] { "name" });
        range.appendModelAsRows(appended);
        final Vector events = new Vector();
        TableModelListener listener = e -> events.add(e);
        range.addTableModelListener(listener);
        appended.addRow(new Object[] { "d" });
        TableModelEvent e = (TableModelEvent) events.get(0);
        assertEquals(3, e.getFirstRow());
        assertEquals("d", range.getValueAt(e.getFirstRow(), 0));
        assertSame(range.getModel(), e.getSource());

        range.removeTableModelListener(listener);
        appended.addRow(new Object[] { "e" });
        assertEquals(1, events.size());
    }
}
