/*
 * Prints small tables and reports through Reporter's print manager and reads back draw operations,
 * frame positions, listener counts or the written page files. Every test installs a
 * PrintJobsTest.KeepingPrinter and points the printstub.dir system property at a temporary folder
 * where pages are written, and tearDown clears both. The tests cover column order and widths in
 * printed table segments, margin units with a printer created without page attributes, shrinking a
 * wide icon into its cell, listener counts on report properties across repeated prints, an
 * unwritable page folder, and a cancelled page setup.
 */
package vrts.reporter.print;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.klg.jclass.page.DrawOp;
import com.klg.jclass.page.JCDocument;
import com.klg.jclass.page.JCFlow;
import com.klg.jclass.page.JCPage;
import com.klg.jclass.page.JCPageTable;
import com.klg.jclass.page.JCPrinter;
import com.klg.jclass.page.awt.JCAWTPrinter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import vrts.reporter.Report;
import vrts.reporter.ReportProperties;
import vrts.reporter.Reporter;
import vrts.reporter.cell.TextAreaCell;
import vrts.reporter.cell.TextCell;
import vrts.reporter.property.AbstractPropertySet;

/**
 * Faults mended on the print path.
 */
public class PrintFaultsTest {

    @TempDir
    File pages;

    PrintJobsTest.KeepingPrinter printer = new PrintJobsTest.KeepingPrinter();

    @BeforeEach
    void setUp() {
        // Fixes the default locale so the printed text does not depend on the machine running the
        // tests.
        Locale.setDefault(Locale.US);
        System.setProperty("printstub.dir", pages.getPath());
        Reporter.setPrintManager(printer);
    }

    @AfterEach
    void tearDown() {
        System.clearProperty("printstub.dir");
        // Resets the static print manager so the printer installed here does not carry over into
        // other tests.
        Reporter.setPrintManager(null);
    }

    /** Left x of each text drawn on the page. */
    static Map<String, Double> textX(JCPage page) {
        // When the same text is drawn twice, the later draw operation overwrites the earlier x.
        Map<String, Double> x = new HashMap<>();
        for (Object o : page.getDrawOperations())
            if (((DrawOp) o).kind == DrawOp.TEXT)
                x.put(((DrawOp) o).text, ((DrawOp) o).x);
        return x;
    }

    @Test
    void reorderedColumnsKeepTheirHeadersAndWidthsOverTheirData() {
        JTable table = new JTable(new DefaultTableModel(new Object[][] { { "a", "b", "c" } },
            new Object[] { "A", "B", "C" }));
        // With auto-resize off, JTable keeps the widths set below instead of spreading columns to
        // fill the table.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.getColumnModel().getColumn(0).setWidth(200);
        table.getColumnModel().getColumn(1).setWidth(60);
        table.getColumnModel().getColumn(2).setWidth(90);
        table.moveColumn(0, 2); // shown as B, C, A
        JCDocument doc = new JCDocument(null, JCDocument.BLANK_8p5X11);
        JCFlow flow = new JCFlow(doc);

        // Only the first segment is printed; its draw operations go onto the document's first
        // page.
        Vector segments = JCPageTableFromJTable.createTableSegments(doc, table, -1, 2, PrintMode.FAST);
        flow.print((JCPageTable) segments.get(0));

        Map<String, Double> x = textX((JCPage) doc.getPages().get(0));
        // printed in model order A, B, C, each header above its own data, at its own width
        assertEquals(x.get("a"), x.get("A"));
        assertEquals(x.get("b"), x.get("B"));
        assertEquals(x.get("c"), x.get("C"));
        // A is printed first at 200 wide, so B starts 200 to its right, and B is 60 wide, so C
        // starts 60 further on.
        assertEquals(200, x.get("B") - x.get("A"), 0.01);
        assertEquals(60, x.get("C") - x.get("B"), 0.01);
    }

    @Test
    void marginsStayInThePageUnitsForAPrinterWithoutPageAttributes() throws Exception {
        // This manager replaces the one from setUp for this test alone; tearDown still resets it.
        KeepingPrinterWithoutAttributes plain = new KeepingPrinterWithoutAttributes();
        Reporter.setPrintManager(plain);
        Report r = PrintJobsTest.tableReport(PrintJobsTest.definition("TABLE"), 3, 2);

        Reporter.getPrintManager().print(r, false, false, false);

        JCPage page = (JCPage) plain.document.getPages().get(0);
        // 0.5 in of the print properties plus 14 points
        assertEquals(36 + 14, page.stringToFrame("header").getLocation().y, 0.01);
        // Both frames sit at 50; a margin converted into another unit would move them off that
        // value.
        assertEquals(36 + 14, page.stringToFrame("body").getLocation().x, 0.01);
        // The body rows still print under these margins.
        assertTrue(PrintJobsTest.texts(page).contains("job-2"));
    }

    static class KeepingPrinterWithoutAttributes extends PrintJobsTest.KeepingPrinter {
        /**
         * Ignores the dialog flags and margins; a cancellation from the printer constructor
         * becomes an AssertionError so the test fails rather than seeing a cancelled job.
         */
        protected JCPrinter createPrinter(boolean showDialog, boolean showPageDialog, Insets margins) {
            try {
                return new JCAWTPrinter(false);
            } catch (JCAWTPrinter.PrinterJobCancelledException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** An icon 300 points wide. */
    static class WideIcon implements Icon {
        public void paintIcon(Component c, Graphics g, int x, int y) {
            g.setColor(Color.red);
            g.fillRect(x, y, 300, 30);
        }

        public int getIconWidth() {
            return 300;
        }

        public int getIconHeight() {
            return 30;
        }
    }

    @Test
    void textAreaCellIconIsScaledToItsPrintedCell() throws Exception {
        ReportProperties p = PrintJobsTest.definition("TABLE");
        // Column 1 is set to 75 wide, far narrower than the 300-wide icon, so the icon has to
        // shrink to fit.
        p.setProperty("core.body0.table.Column1.preferredWidth", Integer.valueOf(75));
        Report r = Reporter.createReport(p);
        TextAreaCell notes = new TextAreaCell("full backup");
        notes.setIcon(new WideIcon());
        r.getBodyModel(0).addRow(new Object[] { new TextCell("job-1"), notes });

        Reporter.getPrintManager().print(r, false, false, false);

        List ops = ((JCPage) printer.document.getPages().get(0)).getDrawOperations();
        DrawOp icon = null;
        // Keeps the last image operation labelled "icon".
        for (Object o : ops)
            if (((DrawOp) o).kind == DrawOp.IMAGE && "icon".equals(((DrawOp) o).text))
                icon = (DrawOp) o;
        assertTrue(icon != null, ops.toString());
        // Below 100 wide shows the icon was fitted to the 75-wide column; below 30 high shows its
        // height shrank with it.
        assertTrue(icon.width < 100, icon.toString());
        assertTrue(icon.height < 30, icon.toString());
    }

    static int listeners(Object propertySet) throws Exception {
        // Reads the private changeSupport field by reflection and counts its listeners; the field
        // must already hold a PropertyChangeSupport.
        Field f = AbstractPropertySet.class.getDeclaredField("changeSupport");
        f.setAccessible(true);
        return ((PropertyChangeSupport) f.get(propertySet)).getPropertyChangeListeners().length;
    }

    @Test
    void printingLeavesNoHeaderOrFooterListenersOnTheReport() throws Exception {
        Report r = PrintJobsTest.tableReport(PrintJobsTest.definition("TABLE"), 3, 2);
        Reporter.getPrintManager().print(r, false, false, false);
        // The count after one print is the baseline, so listeners added once on the first job do
        // not fail the test; two more prints must add none.
        int before = listeners(r.getProperties());

        Reporter.getPrintManager().print(r, false, false, false);
        Reporter.getPrintManager().print(r, false, false, false);

        assertEquals(before, listeners(r.getProperties()));
    }

    /** A print job whose pages cannot be written reports the failure to the caller. */
    @Test
    void aFailedPrintJobIsReported() throws Exception {
        // A plain file named as the page folder makes writing pages fail, and print must throw
        // PrintingException to its caller.
        File notAFolder = new File(pages, "file");
        assertTrue(notAFolder.createNewFile());
        System.setProperty("printstub.dir", notAFolder.getPath());
        Report r = PrintJobsTest.tableReport(PrintJobsTest.definition("TABLE"), 3, 2);

        assertThrows(PrintingException.class, () -> Reporter.getPrintManager().print(r, false, false, false));
    }

    /** Cancelling the page setup dialog ends the job without printing. */
    @Test
    void cancellingThePageSetupPrintsNothing() throws Exception {
        Report r = PrintJobsTest.tableReport(PrintJobsTest.definition("TABLE"), 5, 2);
        // The page setup dialog blocks print, so the call runs on its own thread while this thread
        // clicks Cancel.
        Future<Object> job = PrintJobsTest.inBackground(() -> {
            Reporter.getPrintManager().print(r, false, true, false);
            return null;
        });
        PrintJobsTest.click(PrintJobsTest.button(PrintJobsTest.waitForWindow(JDialog.class), "Cancel"));
        // The future wraps the cancellation in an ExecutionException, and the empty folder shows
        // no page was written.
        ExecutionException e = assertThrows(ExecutionException.class, () -> job.get(30, TimeUnit.SECONDS));
        assertInstanceOf(ReportPrinter.PrinterJobCancelledException.class, e.getCause());
        assertEquals(0, pages.list().length);
    }
}
