/*
 * Checks that setting the same grid model twice on a DefaultGridRenderer leaves its row height at
 * the model's "2L" value instead of changing it again.
 */
package vrts.reporter.render.swing.grid;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import vrts.reporter.Report;
import vrts.reporter.ReportProperties;
import vrts.reporter.Reporter;
import vrts.reporter.body.grid.GridModel;
import vrts.reporter.cell.TextCell;
import vrts.reporter.type.RowHeight;

/**
 * A grid shown again (as on every data update) keeps its row height.
 */
public class GridBodyFaultsTest {

    @Test
    void secondSetModelKeepsTheRowHeight() {
        ReportProperties p = new ReportProperties();
        p.setProperty("className", "vrts.reporter.Report");
        p.setProperty("body0.displayType", "GRID");
        Report r = Reporter.createReport(p);
        r.getBodyModel(0).addRow(new Object[] { new TextCell("a") });
        GridModel model = r.getBodyModel(0).getGridModel(0);
        model.getProperties().setProperty("rowHeight", new RowHeight("2L"));

        DefaultGridRenderer grid = new DefaultGridRenderer();
        // Read before any model is set, so this is the renderer's one-line height; with "2L" a
        // line of 16 is expected to become 32, after one setModel call or two.
        int line = grid.getRowHeight();
        grid.setModel(model);
        grid.setModel(model);
        assertEquals(2 * line, grid.getRowHeight());
    }
}
