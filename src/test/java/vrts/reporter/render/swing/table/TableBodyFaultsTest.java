/*
 * Drives a TableBodyRenderer with report body models and checks what its JTable shows in four
 * cases: after the same model is set again, after a table property changes, after the body's data
 * sets are replaced, and after the renderer is disposed and given a model again. Reports are built
 * either from ReportProperties through Reporter.createReport or by SwingDisplayJobsTest.report.
 * Header clicks are sent through SwingDisplayJobsTest.clickHeader. Each test reads the renderer's
 * table field directly after the calls it makes.
 */
package vrts.reporter.render.swing.table;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.InputEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.table.JTableHeader;

import org.junit.jupiter.api.Test;

import vrts.reporter.Report;
import vrts.reporter.ReportProperties;
import vrts.reporter.Reporter;
import vrts.reporter.body.BaseDataSet;
import vrts.reporter.body.BodyModel;
import vrts.reporter.body.DefaultDataSet;
import vrts.reporter.cell.NumericCell;
import vrts.reporter.cell.TextCell;
import vrts.reporter.render.swing.SwingDisplayJobsTest;
import vrts.reporter.type.IntegerArray;
import vrts.reporter.type.RowHeight;

/**
 * A table body shown again with the same model (as on every data update) keeps its settings.
 */
public class TableBodyFaultsTest {

    @Test
    void secondSetModelKeepsOrderRowHeightAndSorting() {
        ReportProperties p = new ReportProperties();
        p.setProperty("className", "vrts.reporter.Report");
        p.setProperty("body0.table.Column0.Heading", "Name");
        p.setProperty("body0.table.Column1.Heading", "Size");
        // Order {1, 0} swaps the two columns, so "Size" comes first; applying the swap a second
        // time would bring "Name" back to the front, and the first assertion would catch that.
        p.setProperty("body0.table.columnOrder", new IntegerArray(new int[] { 1, 0 }));
        p.setProperty("body0.table.rowHeight", new RowHeight("2L"));
        Report r = Reporter.createReport(p);
        BodyModel bm = r.getBodyModel(0);
        // Rows are added in the order "b", "a", so an ascending sort by name has to move "a" to
        // the top for the last assertion to pass.
        bm.addRow(new Object[] { new TextCell("b"), new NumericCell(1) });
        bm.addRow(new Object[] { new TextCell("a"), new NumericCell(2) });

        TableBodyRenderer renderer = new TableBodyRenderer();
        renderer.setModel(bm);
        // Taken after the first setModel, so it already includes the "2L" setting; the second call
        // must leave it as it is.
        int rowHeight = renderer.table.getRowHeight();
        renderer.setModel(bm);

        // the column order is applied once, not twice
        assertEquals("Size", renderer.table.getColumnName(0));
        // the row height does not grow
        assertEquals(rowHeight, renderer.table.getRowHeight());
        // header clicks still sort: by "Name" ascending
        SwingDisplayJobsTest.clickHeader(renderer.table, 1, InputEvent.BUTTON1_MASK);
        // With the order Size, Name, view column 1 is "Name", so after the click row 0 of that
        // column must read "a".
        assertEquals("a", renderer.table.getValueAt(0, 1).toString());
    }

    @Test
    void shownTableFollowsAChangedSetting() {
        Report r = SwingDisplayJobsTest.report("Grid lines");
        TableBodyRenderer renderer = new TableBodyRenderer();
        renderer.setModel(r.getBodyModel(0));
        // The setting is changed after setModel, so the shown table must pick up the change while
        // it is displayed, not only when a model is set.
        r.getBodyModel(0).getProperties().getTableProperties(0).setProperty("showGrid", Boolean.TRUE);
        assertEquals(true, renderer.table.getShowHorizontalLines());
    }

    /**
     * A shown table follows data sets that replace the body's data.
     */
    @Test
    void tableFollowsReplacedDataSets() {
        BodyModel bm = SwingDisplayJobsTest.report("Replaced").getBodyModel(0);
        TableBodyRenderer renderer = new TableBodyRenderer();
        renderer.setModel(bm);

        DefaultDataSet set = new DefaultDataSet();
        set.addRow(new Vector(Arrays.asList(new TextCell("new"), new NumericCell(2))));
        // The body's data is replaced by a set with a single row, so row 0 of the shown table must
        // now hold that row.
        bm.setDataSets(new BaseDataSet[] { set });
        assertEquals("new", renderer.table.getValueAt(0, 0).toString());
    }

    @Test
    void releasedTablePaintsItsHeaderAndSortsWhenGivenAModelAgain() {
        Report r = SwingDisplayJobsTest.report("Released");
        TableBodyRenderer renderer = new TableBodyRenderer();
        renderer.setModel(r.getBodyModel(0));
        renderer.dispose();
        JTableHeader h = renderer.table.getTableHeader();
        // Sized to its preferred size first, because a header of zero width or height would give a
        // BufferedImage of that size, and the BufferedImage constructor throws on zero.
        h.setSize(h.getPreferredSize());
        h.paint(new BufferedImage(h.getWidth(), h.getHeight(), BufferedImage.TYPE_INT_RGB).getGraphics());

        renderer.setModel(r.getBodyModel(0));
        // by "Files" ascending: 311 before 1520
        SwingDisplayJobsTest.clickHeader(renderer.table, 1, InputEvent.BUTTON1_MASK);
        // Column 0 of the first row names the job with the fewer files, which shows that sorting
        // works once the disposed renderer has a model again.
        assertEquals("job-18", renderer.table.getValueAt(0, 0).toString());
    }
}
