/*
 * Builds a report from properties through ReportFactory, feeds X and Y series into its first body
 * model and checks the table views that body hands out. The first data set's table gains a Sum
 * column and is sorted descending. A second data set's table is inverted by a property set before
 * the report exists, then sorted ascending and mapped back to its source cell.
 */
package vrts.reporter.body;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import vrts.reporter.Report;
import vrts.reporter.ReportFactory;
import vrts.reporter.ReportProperties;
import vrts.reporter.body.table.ComputableColumn;
import vrts.reporter.body.table.TableProperties;
import vrts.reporter.body.table.TabularModel;
import vrts.reporter.cell.DataCell;
import vrts.reporter.eval.DataRange;
import vrts.reporter.eval.Sum;

public class BodyDataJobsTest {

    /**
     * Job: rows and series fed into a report's body model reach its table model; a computed
     * column (Sum over each row), sorting by a column and inverting show in it.
     */
    @Test
    public void dataFedIntoABodyShowsInItsTableModel() {
        ReportProperties props = new ReportProperties();
        props.setProperty(ReportProperties.CLASSNAME, "vrts.reporter.Report");
        BodyProperties bodyProps = props.getCoreProperties().getBodyProperties(0);
        // Table properties index 1 belong to the table of the second data set, added further down,
        // and are set before createReport so the report is built with them.
        bodyProps.getTableProperties(1).setProperty(TableProperties.INVERT, Boolean.TRUE);
        Report report = new ReportFactory().createReport(props);
        BodyModel body = report.getBodyModel(0);

        body.setXSeries(new Object[] { Integer.valueOf(1), Integer.valueOf(2), Integer.valueOf(3) });
        body.addYSeries(new Object[] { Integer.valueOf(5), Integer.valueOf(1), Integer.valueOf(3) });
        body.addYSeries(new Object[] { Integer.valueOf(10), Integer.valueOf(20), Integer.valueOf(40) });

        // Without inversion each series is a row and each point a column: row 0 is X 1,2,3, row 1
        // is 5,1,3 and row 2 is 10,20,40, hence 3 by 3 and 20 at row 2, column 1.
        TabularModel table = body.getTablularModel(0);
        assertEquals(3, table.getRowCount());
        assertEquals(3, table.getColumnCount());
        assertEquals(Integer.valueOf(20), table.getValueAt(2, 1));

        // The Sum adds the three point cells of each row, so the 5,1,3 row gives 9.0 and, after
        // the sort, the 10,20,40 row gives 70.0.
        DataRange rows = new DataRange(body.getImmutableDataSet(0), 0, -1, 0, 2);
        table.addColumn(new ComputableColumn("Total", rows, new Sum(), null));
        assertEquals(4, table.getColumnCount());
        assertEquals("Total", table.getColumnName(3));
        assertEquals(Double.valueOf(9.0), ((DataCell) table.getValueAt(1, 3)).getObject());

        // Column 2 holds 3, 3 and 40: descending puts the second series first, ties keep order.
        table.sortByColumn(2, false);
        // After the sort the rows are 10,20,40 first, then X 1,2,3 ahead of 5,1,3, because X came
        // first in the tie on 3.
        assertEquals(Integer.valueOf(10), table.getValueAt(0, 0));
        assertEquals(Double.valueOf(70.0), ((DataCell) table.getValueAt(0, 3)).getObject());
        assertEquals(Integer.valueOf(1), table.getValueAt(1, 0));
        assertEquals(Integer.valueOf(5), table.getValueAt(2, 0));

        body.addDataSet();
        body.setXSeries(new Object[] { "a", "b", "c" });
        body.addYSeries(new Object[] { Integer.valueOf(5), Integer.valueOf(1), Integer.valueOf(3) });
        // Inverted, each point becomes a row with X in column 0 and the series in column 1, so
        // there are 3 rows by 2 columns and row 2 starts with "c".
        TabularModel inverted = body.getTablularModel(1);
        assertEquals(3, inverted.getRowCount());
        assertEquals(2, inverted.getColumnCount());
        assertEquals("c", inverted.getValueAt(2, 0));

        // Ascending on values 5,1,3 orders the points b (1), c (3), a (5).
        inverted.sortByColumn(1, true);
        assertEquals("b", inverted.getValueAt(0, 0));
        assertEquals("c", inverted.getValueAt(1, 0));
        assertEquals("a", inverted.getValueAt(2, 0));
        // The picked view cell maps back to the data set: X row, point 1.
        assertEquals(0, inverted.getSourceRow(0, 0));
        // "b" was point 1 of the X series, which is row 0 of the data set.
        assertEquals(1, inverted.getSourceColumn(0, 0));
    }
}
