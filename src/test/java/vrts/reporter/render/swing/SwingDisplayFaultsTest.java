/*
 * Checks faults of the Swing display that were mended. It reuses a SwingDisplayJobsTest instance
 * to show reports in a frame, which is closed after each test, and its static helpers to build
 * reports, find the table, click headers and collect texts. Some tests drive the frame on the
 * event thread with invokeAndWait; others work on a manager that is never shown. The print test
 * swaps the global PrintManager and restores it in a finally block.
 */
package vrts.reporter.render.swing;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.InputEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import vrts.reporter.HeaderFooterProperties;
import vrts.reporter.Report;
import vrts.reporter.Reporter;
import vrts.reporter.body.table.TabularModel;
import vrts.reporter.print.PrintManager;
import vrts.reporter.title.TitleProperties;
import vrts.reporter.title.DefaultTitleModel;
import vrts.reporter.type.GridGeometry;
import vrts.reporter.type.ReportColor;

/**
 * Faults of the Swing display that were mended.
 */
public class SwingDisplayFaultsTest {

    /**
     * Holds the frame that show opens, so that closeFrame can dispose of it after every test.
     */
    private final SwingDisplayJobsTest shown = new SwingDisplayJobsTest();

    @AfterEach
    void closeFrame() throws Exception {
        shown.closeFrame();
    }

    @Test
    void bodyBackgroundIsAReportColor() throws Exception {
        Report r = SwingDisplayJobsTest.report("Background");
        r.getProperties().setProperty("body0.background", ReportColor.pink);
        SwingDisplayManager dm = shown.show(r);
        // The ReportColor property must reach the body component as the equivalent AWT colour.
        assertEquals(Color.pink, dm.getBodyManagers()[0].getBodyRenderer().getBodyRendererComponent().getBackground());
    }

    @Test
    void clearedDisplayReleasesTheReport() throws Exception {
        Report first = SwingDisplayJobsTest.report("First");
        SwingDisplayManager dm = shown.show(first);
        JTable t = SwingDisplayJobsTest.table(dm);
        // Runs on the event thread and completes before the header click.
        SwingUtilities.invokeAndWait(() -> dm.clearDisplay());
        // the released table no longer sorts the report's data on a header click
        SwingDisplayJobsTest.clickHeader(t, 1, InputEvent.BUTTON1_MASK);
        // After the display is cleared, a click on column 1 must leave the report's data unsorted,
        // with job-17 still in the first row.
        assertEquals("job-17", first.getBodyModel(0).getTablularModel(0).getValueAt(0, 0).toString());
        // the released report's minBodySize no longer reaches the display
        assertDoesNotThrow(() -> first.getProperties().setProperty("minBodySize", new GridGeometry(300, 200)));
    }

    @Test
    void forcedPrintShowsTheDialogs() throws Exception {
        // Records the showDialog and showPageDialog arguments that printReport passes on. The
        // previous manager is restored so that other tests keep the global one.
        boolean[] flags = new boolean[2];
        PrintManager old = Reporter.getPrintManager();
        Reporter.setPrintManager(new PrintManager() {
            public void print(Report report) {
            }

            public void print(Report report, boolean showDialog, boolean showPageDialog, boolean showProgress) {
                flags[0] = showDialog;
                flags[1] = showPageDialog;
            }
        });
        try {
            SwingDisplayManager dm = new SwingDisplayManager();
            dm.setReport(SwingDisplayJobsTest.report("Print"));
            dm.printReport(true, false);
            // The first printReport argument drives both dialog flags: true gives both dialogs,
            // false gives neither.
            assertArrayEquals(new boolean[] { true, true }, flags);
            dm.printReport(false, false);
            assertArrayEquals(new boolean[] { false, false }, flags);
        } finally {
            Reporter.setPrintManager(old);
        }
    }

    @Test
    void headerAndTitleDoNotStackLabels() {
        HeaderFooterProperties line = new HeaderFooterProperties();
        line.setProperty("left", "L");
        DefaultHeaderFooterRenderer hf = new DefaultHeaderFooterRenderer();
        hf.setProperties(new HeaderFooterProperties[] { line });
        hf.setProperties(new HeaderFooterProperties[] { line });
        // A second call with the same line must replace the labels, not add to them, so the count
        // stays at three.
        assertEquals(3, hf.getComponentCount());

        TitleProperties tp = new TitleProperties();
        tp.initialize();
        tp.setProperty("text1", "second line");
        DefaultTitleModel model = new DefaultTitleModel(tp, tp);
        DefaultTitleRenderer title = new DefaultTitleRenderer();
        title.setModel(model);
        // The geometry changes after setModel, so the renderer must rebuild from the properties to
        // a single component.
        tp.setProperty("gridGeometry", new GridGeometry(1, 1));
        assertEquals(1, title.getComponentCount());
    }

    @Test
    void firstBodyGetsTheFocus() throws Exception {
        SwingDisplayManager dm = shown.show(SwingDisplayJobsTest.report("Focus"));
        JTable t = SwingDisplayJobsTest.table(dm);
        // Polls for up to 40 × 50 ms, that is 2 seconds, for focus to arrive.
        for (int i = 0; i < 40 && !t.isFocusOwner(); i++)
            Thread.sleep(50);
        assertTrue(t.isFocusOwner());
    }

    /**
     * Each column keeps its measured width after a sort and after a column is hidden, and the
     * header menu reads "Sort Descending".
     */
    @Test
    void columnsKeepTheirMeasuredWidths() throws Exception {
        SwingDisplayManager dm = shown.show(SwingDisplayJobsTest.report("Widths"));
        JTable t = SwingDisplayJobsTest.table(dm);
        // the column count and the last column's width, read on the event thread, which repaints the table meanwhile
        int[] notes = new int[2];
        Runnable read = () -> {
            notes[0] = t.getColumnCount();
            notes[1] = t.getColumnModel().getColumn(notes[0] - 1).getPreferredWidth();
        };
        SwingUtilities.invokeAndWait(read);
        int measured = notes[1];
        // The last column must be wider than 75 and differ from column 2, showing that widths are
        // measured per column and not set to one default.
        assertTrue(measured > 75 && measured != t.getColumnModel().getColumn(2).getPreferredWidth(), "measured: " + measured);
        SwingUtilities.invokeAndWait(() -> SwingDisplayJobsTest.clickHeader(t, 1, InputEvent.BUTTON1_MASK));
        SwingUtilities.invokeAndWait(read);
        assertEquals(measured, notes[1], "after a sort");
        // Hides column 1 through its column properties; the column count then drops by one, and
        // the last column must keep its measured width.
        SwingUtilities.invokeAndWait(() -> ((TabularModel) t.getModel()).getProperties()
            .getColumnProperties(1).setProperty("visible", Boolean.FALSE));
        SwingUtilities.invokeAndWait(read);
        assertEquals(SwingDisplayJobsTest.HEADINGS.length - 1, notes[0]);
        assertEquals(measured, notes[1], "after a column is hidden");

        // A right click with BUTTON3 on a header opens the header menu; findButton searches for
        // its item.
        SwingUtilities.invokeAndWait(() -> SwingDisplayJobsTest.clickHeader(t, 0, InputEvent.BUTTON3_MASK));
        SwingUtilities.invokeAndWait(() -> assertTrue(SwingDisplayJobsTest.findButton(null, "Sort Descending") != null));
    }

    @Test
    void bodyGridChangesShapeBetweenReports() {
        SwingDisplayManager dm = new SwingDisplayManager();
        Report wide = SwingDisplayJobsTest.report("Side by side");
        // The first report lays its bodies out side by side, the second one above the other; the
        // reused manager must still end up with two body managers.
        wide.getProperties().setProperty("bodyLayout", new GridGeometry(0, 2));
        dm.setReport(wide);
        Report tall = SwingDisplayJobsTest.report("One above the other");
        tall.getProperties().setProperty("bodyLayout", new GridGeometry(2, 0));
        dm.setReport(tall);
        assertEquals(2, dm.getBodyManagers().length);
    }

    @Test
    void popupQueriesBeforeAnyMenu() {
        SwingDisplayManager dm = new SwingDisplayManager();
        dm.setReport(SwingDisplayJobsTest.report("No actions"));
        // Before any popup has been shown, the hidden time is 0 and no popup is visible.
        assertEquals(0, dm.getLastPopupHiddenTime());
        assertFalse(dm.isPopupVisible());
    }

    @Test
    void sidebarAskedForBeforeItsPropertiesShowsTheirText() {
        DefaultSidebarRenderer sidebar = new DefaultSidebarRenderer();
        // The component is taken before the text is set, so the renderer must pick up the later
        // property change.
        Component c = sidebar.getSidebarRendererComponent();
        sidebar.getProperties().setProperty("text", "Later text");
        assertEquals(List.of("Later text"), SwingDisplayJobsTest.texts(c, new ArrayList<>()));
    }
}
