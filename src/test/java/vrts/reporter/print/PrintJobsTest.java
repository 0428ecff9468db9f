/*
 * Runs whole print jobs through Reporter's print manager and checks them two ways: KeepingPrinter
 * keeps the ReportDocument of the last job so each page's draw operations can be read, and the PNG
 * files written to the temporary folder named by printstub.dir show how many pages were printed
 * and at what size. Static helpers build report definitions and filled table reports, list a
 * page's texts, run blocking calls on a background thread, and find and click dialog buttons;
 * PrintFaultsTest reuses them. Tests cover multi-page tables with numbered footers, wide tables
 * split or fitted to one page across, chart and grid bodies, the preview window, and the page
 * setup and print dialogs.
 */
package vrts.reporter.print;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.klg.jclass.page.DrawOp;
import com.klg.jclass.page.JCPage;
import com.klg.jclass.page.JCPrinter;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import vrts.reporter.Report;
import vrts.reporter.ReportProperties;
import vrts.reporter.Reporter;
import vrts.reporter.body.BodyModel;
import vrts.reporter.cell.NumericCell;
import vrts.reporter.cell.TextCell;
import vrts.reporter.type.GridGeometry;

/**
 * Printing a report, its preview and page setup, through Reporter's print manager. The
 * pages go to the print service stand-in, which writes them as PNG files.
 */
public class PrintJobsTest {

    @TempDir
    File pages;

    /** A ReportPrinter that keeps the document of its last job, to read what each page shows. */
    static class KeepingPrinter extends ReportPrinter {
        /**
         * Null until a job sets its document, then replaced by each later job's document.
         */
        ReportDocument document;

        protected PrintWorker createPrintWorker(Report report, JCPrinter printer, boolean showProgress) {
            // The worker subclass records the document and then calls super, so the print itself
            // runs unchanged.
            return new PrintWorker(this, report, printer, showProgress) {
                protected void setDocument(ReportDocument d) {
                    document = d;
                    super.setDocument(d);
                }
            };
        }
    }

    /**
     * JUnit creates a new test instance for each test, so each test starts with a fresh printer
     * whose document is null.
     */
    KeepingPrinter printer = new KeepingPrinter();

    @BeforeEach
    void setUp() {
        Locale.setDefault(Locale.US);
        System.setProperty("printstub.dir", pages.getPath());
        Reporter.setPrintManager(printer);
    }

    @AfterEach
    void tearDown() {
        System.clearProperty("printstub.dir");
        Reporter.setPrintManager(null);
    }

    /** A report titled "Backup jobs" with the given bodies, one under the other. */
    static ReportProperties definition(String... types) {
        ReportProperties p = new ReportProperties();
        p.setProperty("core.className", "vrts.reporter.Report");
        p.setProperty("core.title.text", "Backup jobs");
        // The layout is types.length rows by one column, so body i sits in row i.
        p.setProperty("core.bodyLayout", new GridGeometry(types.length, 1));
        for (int i = 0; i < types.length; i++)
            p.setProperty("core.body" + i + ".displayType", types[i]);
        return p;
    }

    /** A table body of the given rows and columns, headed H0, H1, ... */
    static Report tableReport(ReportProperties p, int rows, int columns) {
        // At least one column is needed, as row[0] always receives the job text.
        for (int c = 0; c < columns; c++)
            p.setProperty("core.body0.table.Column" + c + ".Heading", "H" + c);
        Report r = Reporter.createReport(p);
        BodyModel table = r.getBodyModel(0);
        for (int i = 0; i < rows; i++) {
            Object[] row = new Object[columns];
            row[0] = new TextCell("job-" + i);
            for (int c = 1; c < columns; c++)
                row[c] = new NumericCell(i * 10 + c);
            table.addRow(row);
        }
        return r;
    }

    static List<String> texts(Object page) {
        // Texts are kept in drawing order, repeats included.
        List<String> list = new ArrayList<>();
        for (Object o : ((JCPage) page).getDrawOperations())
            if (((DrawOp) o).kind == DrawOp.TEXT)
                list.add(((DrawOp) o).text);
        return list;
    }

    List<File> pngs() {
        File[] files = pages.listFiles((d, n) -> n.endsWith(".png"));
        // Shorter names come first, so numbered names put 9 ahead of 10, which plain string order
        // would reverse.
        Arrays.sort(files, (a, b) -> a.getName().length() != b.getName().length()
            ? a.getName().length() - b.getName().length() : a.getName().compareTo(b.getName()));
        return Arrays.asList(files);
    }

    @Test
    void printsTitleTableAndNumberedFootersOnSeveralPages() throws Exception {
        // Ninety rows are more than one page holds, so the table has to continue on later pages.
        Report r = tableReport(definition("TABLE"), 90, 2);

        Reporter.getPrintManager().print(r, false, false, false);

        List pageList = printer.document.getPages();
        int n = pageList.size();
        assertTrue(n >= 2, "pages: " + n);
        // One PNG is written for each page in the document.
        assertEquals(n, pngs().size());
        List<String> first = texts(pageList.get(0));
        assertTrue(first.contains("Backup jobs"));
        assertTrue(first.contains("job-0"));
        // the rows go on where the first page stopped, under the header row again
        int last = -1;
        // The highest job number on page one marks where the second page must carry on, under a
        // repeated header row.
        for (String t : first)
            if (t.startsWith("job-"))
                last = Integer.parseInt(t.substring(4));
        List<String> second = texts(pageList.get(1));
        assertTrue(second.contains("job-" + (last + 1)), second.toString());
        assertTrue(second.contains("H1"));
        // Each page shows its footer as page number over page count, for example 1/3.
        for (int i = 0; i < n; i++)
            assertTrue(texts(pageList.get(i)).contains((i + 1) + "/" + n), texts(pageList.get(i)).toString());
        BufferedImage png = ImageIO.read(pngs().get(0));
        // Letter paper is 8.5 by 11 inches, which is 612 by 792 at 72 per inch, so each page pixel
        // is one point.
        assertEquals(612, png.getWidth());
        assertEquals(792, png.getHeight());
    }

    @Test
    void splitsAWideTableIntoColumnSegmentsOrScalesItToPagesWide() throws Exception {
        // twelve columns of 75 pixels are wider than the page
        ReportProperties p = definition("TABLE");
        // Twelve columns of 75 make 900, wider than the 612-point page.
        for (int c = 0; c < 12; c++)
            p.setProperty("core.body0.table.Column" + c + ".preferredWidth", Integer.valueOf(75));
        Reporter.getPrintManager().print(tableReport(p, 3, 12), false, false, false);
        List pageList = printer.document.getPages();
        // The columns split into two segments; the second page has H11 but not the job names of
        // column 0, so column 0 is not repeated on it.
        assertEquals(2, pageList.size());
        assertTrue(texts(pageList.get(0)).contains("H0"));
        assertFalse(texts(pageList.get(0)).contains("H11"));
        assertTrue(texts(pageList.get(1)).contains("H11"));
        assertFalse(texts(pageList.get(1)).contains("job-0"));

        // One page across scales the whole table down, so the first and last headings and the last
        // row all fit on a single page.
        p.setProperty("core.print.table.pagesWide", Integer.valueOf(1));
        Reporter.getPrintManager().print(tableReport(p, 3, 12), false, false, false);
        pageList = printer.document.getPages();
        assertEquals(1, pageList.size());
        assertTrue(texts(pageList.get(0)).containsAll(Arrays.asList("H0", "H11", "job-2")));
    }

    @Test
    void printsChartAndGridBodiesAsEmbeddedComponents() throws Exception {
        Report r = Reporter.createReport(definition("CHART", "GRID"));
        BodyModel chart = r.getBodyModel(0);
        chart.setXSeries(new Object[] { "Mon", "Tue" });
        chart.addYSeries(new Object[] { new NumericCell(10), new NumericCell(20) });
        BodyModel grid = r.getBodyModel(1);
        grid.addRow(new Object[] { new TextCell("Jobs"), new NumericCell(2) });

        Reporter.getPrintManager().print(r, false, false, false);

        List<DrawOp> embedded = new ArrayList<>();
        for (Object o : ((JCPage) printer.document.getPages().get(0)).getDrawOperations())
            if (((DrawOp) o).kind == DrawOp.IMAGE)
                embedded.add((DrawOp) o);
        // Each of the two bodies is drawn as one image operation labelled with PrintBodyManager's
        // class name and of real size, and both fit on one page.
        assertEquals(2, embedded.size(), embedded.toString());
        for (DrawOp op : embedded) {
            assertEquals(PrintBodyManager.class.getName(), op.text);
            assertTrue(op.width > 100 && op.height > 20, op.toString());
        }
        assertEquals(1, pngs().size());
    }

    /** Runs the call on its own thread, as dialogs block the caller. */
    static <T> Future<T> inBackground(Callable<T> call) {
        // Shutting the executor down after submitting lets its thread end once the call returns,
        // without cancelling the call.
        ExecutorService ex = Executors.newSingleThreadExecutor();
        Future<T> f = ex.submit(call);
        ex.shutdown();
        return f;
    }

    static <T extends Window> T waitForWindow(Class<T> type) throws Exception {
        // Polls 200 times at 100 ms, about 20 seconds, for the first showing window of the type,
        // then fails.
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows())
                if (type.isInstance(w) && w.isShowing())
                    return type.cast(w);
            Thread.sleep(100);
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    static AbstractButton button(Container c, String text) {
        // Searches depth-first in component order and returns the first button with the exact
        // text, or null if none matches.
        for (Component child : c.getComponents()) {
            if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText()))
                return (AbstractButton) child;
            if (child instanceof Container) {
                AbstractButton b = button((Container) child, text);
                if (b != null)
                    return b;
            }
        }
        return null;
    }

    static void click(AbstractButton b) throws Exception {
        // The click runs on the event dispatch thread, and invokeAndWait returns only after its
        // handlers finish, so the checks that follow see their effect.
        SwingUtilities.invokeAndWait(b::doClick);
    }

    @Test
    void previewShowsThePagesMovesBetweenThemAndPrints() throws Exception {
        Report r = tableReport(definition("TABLE"), 90, 2);
        Future<Object> job = inBackground(() -> {
            // The fourth argument opens the preview, which keeps print from returning until the
            // preview closes.
            Reporter.getPrintManager().print(r, false, false, true);
            return null;
        });
        VxAWTPreviewer preview = waitForWindow(VxAWTPreviewer.class);
        // The page count is read once the preview is showing, and the status reads "k of n." for
        // page k.
        int n = printer.document.getPageCount();
        assertEquals("1 of " + n + ".", preview.status.getText());
        click(preview.nextButton);
        assertEquals("2 of " + n + ".", preview.status.getText());
        click(preview.lastButton);
        assertEquals(n + " of " + n + ".", preview.status.getText());
        click(preview.prevButton);
        assertEquals((n - 1) + " of " + n + ".", preview.status.getText());
        // Previewing writes nothing; only the print button sends every page to the printer.
        assertTrue(pngs().isEmpty());
        click(preview.printButton);
        assertEquals(n, pngs().size());
        click(preview.closeButton);
        // Closing the preview lets print return, and get with a timeout passes on any failure from
        // the job.
        job.get(30, TimeUnit.SECONDS);
    }

    @Test
    void usesThePageSetupResultAndEndsWhenThePrintDialogIsCancelled() throws Exception {
        Report r = tableReport(definition("TABLE"), 5, 2);
        Future<Object> job = inBackground(() -> {
            // The third argument opens the page setup dialog before printing.
            Reporter.getPrintManager().print(r, false, true, false);
            return null;
        });
        JDialog setup = waitForWindow(JDialog.class);
        click(button(setup, "Landscape"));
        click(button(setup, "OK"));
        job.get(30, TimeUnit.SECONDS);
        BufferedImage png = ImageIO.read(pngs().get(0));
        // Landscape swaps the page sides, giving 792 wide by 612 high.
        assertEquals(792, png.getWidth());
        assertEquals(612, png.getHeight());

        Future<Object> cancelled = inBackground(() -> {
            // The first argument opens the print dialog, and cancelling it must end the job.
            Reporter.getPrintManager().print(r, true, false, false);
            return null;
        });
        JDialog dialog = waitForWindow(JDialog.class);
        click(button(dialog, "Cancel"));
        Throwable thrown = null;
        try {
            cancelled.get(30, TimeUnit.SECONDS);
        } catch (java.util.concurrent.ExecutionException e) {
            thrown = e.getCause();
        }
        assertInstanceOf(ReportPrinter.PrinterJobCancelledException.class, thrown);
        // The only PNG is still the one from the landscape job, since both jobs write to the same
        // folder.
        assertEquals(1, pngs().size());
    }
}
