/*
 * Tests that build a report with a title, header, footer, a table body with a sidebar and a grid
 * body, show it in a Swing display manager inside a frame, and check what a user would see and do.
 * The checks cover the shown text, sorting by header clicks, hiding a column through the header
 * popup's Columns dialog, link cells reaching a scheme listener, data picks, clipboard copy,
 * replacing one report with another, and a body type served by a registered renderer factory.
 * Frames are built and read on the event thread through invokeAndWait, and helpers walk the
 * component tree to collect texts and find buttons. The frame field and the static "job" hyperlink
 * listener in Reporter are shared state, and both are cleared after each test.
 */
package vrts.reporter.render.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.table.JTableHeader;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import vrts.reporter.Report;
import vrts.reporter.ReportProperties;
import vrts.reporter.Reporter;
import vrts.reporter.ReporterURL;
import vrts.reporter.body.BodyModel;
import vrts.reporter.body.DataPick;
import vrts.reporter.cell.BooleanCell;
import vrts.reporter.cell.DateCell;
import vrts.reporter.cell.LevelCell;
import vrts.reporter.cell.NumericCell;
import vrts.reporter.cell.PercentageCell;
import vrts.reporter.cell.TextAreaCell;
import vrts.reporter.cell.TextCell;
import vrts.reporter.event.ReportHyperlinkEvent;
import vrts.reporter.render.core.AbstractRendererFactory;
import vrts.reporter.render.core.GlobalRendererManager;
import vrts.reporter.render.html.HTMLDisplayManager;
import vrts.reporter.type.GridGeometry;

/**
 * The library's start and the Swing display of a report.
 */
public class SwingDisplayJobsTest {

    /**
     * One heading per column of body 0, in the same order as the seven cells of each row that
     * report adds. Tests use its length as the column count, and index 2 ("Done") is the column
     * the dialog test hides, which moves "Started" from index 3 to 2.
     */
    static final String[] HEADINGS = { "Job", "Files", "Done", "Started", "Verified", "Priority", "Notes" };

    /**
     * Set only inside show, on the event thread, so it stays null in tests that never show a
     * report.
     */
    JFrame frame;

    @AfterEach
    void closeFrame() throws Exception {
        // The listener lives in Reporter's static state, so a listener a test registers would
        // otherwise stay active in later tests.
        Reporter.setHyperlinkListener("job", null);
        // Disposes through invokeAndWait so the window is gone before the next test starts.
        if (frame != null)
            SwingUtilities.invokeAndWait(() -> frame.dispose());
    }

    /** A report with a title, header, footer, a table body with a sidebar and a grid body. */
    static ReportProperties definition(String title) {
        // The title may hold %application%, which is replaced by the application property:
        // reportIsShown passes "Jobs of %application%" and expects "Jobs of Backup Server".
        ReportProperties p = new ReportProperties();
        p.setProperty("className", "vrts.reporter.Report");
        p.setProperty("application", "Backup Server");
        p.setProperty("title.text", title);
        p.setProperty("header.left", "Header left");
        p.setProperty("footer.center", "Footer center");
        // Two layout cells, one for each of the bodies body0 and body1 defined below.
        p.setProperty("bodyLayout", new GridGeometry(2, 1));
        p.setProperty("body0.displayType", "TABLE");
        // Keys run from body0.table.Column0.Heading to Column6.Heading, one for each entry of
        // HEADINGS.
        for (int i = 0; i < HEADINGS.length; i++)
            p.setProperty("body0.table.Column" + i + ".Heading", HEADINGS[i]);
        p.setProperty("body0.sidebar.text", "Sidebar text");
        p.setProperty("body1.displayType", "GRID");
        p.setProperty("body1.grid.Caption.Text", "Summary");
        return p;
    }

    public static Report report(String title) {
        Report r = Reporter.createReport(definition(title));
        BodyModel table = r.getBodyModel(0);
        table.addRow(new Object[] {
            new TextCell("job-17", new ReportHyperlinkEvent("test", new ReporterURL("job://17"), "Open job 17", null), SwingConstants.LEFT),
            new NumericCell(1520), new PercentageCell(30, 40), new DateCell(new Date(0)),
            new BooleanCell(true), new LevelCell(LevelCell.HIGH), new TextAreaCell("full backup") });
        table.addRow(new Object[] {
            new TextCell("job-18"), new NumericCell(311), new PercentageCell(10, 40), new DateCell(new Date()),
            new BooleanCell(false), new LevelCell(LevelCell.LOW), new TextAreaCell("incremental") });
        BodyModel grid = r.getBodyModel(1);
        grid.addRow(new Object[] { new TextCell("Jobs"), new NumericCell(2) });
        return r;
    }

    /**
     * Builds the display manager and frame in one event-thread task, so the components are never
     * touched off that thread while being created.
     */
    SwingDisplayManager show(Report r) throws Exception {
        SwingDisplayManager dm = Reporter.createDisplayManager();
        SwingUtilities.invokeAndWait(() -> {
            dm.setReport(r);
            frame = new JFrame("test");
            frame.getContentPane().add(dm);
            frame.setSize(900, 700);
            frame.setVisible(true);
        });
        // An empty task queued after the first one runs only once the events posted while making
        // the frame visible have been handled, so the components are laid out before the test
        // reads them.
        SwingUtilities.invokeAndWait(() -> { });
        return dm;
    }

    public static JTable table(SwingDisplayManager dm) {
        // Requires body 0 to be a TABLE body; for any other display type the cast fails.
        return (JTable) dm.getBodyManagers()[0].getBodyRenderer().getPrintableBodyRendererComponent();
    }

    /**
     * Depth-first walk that appends every non-null label text and every text area or editor pane
     * text to out and returns out. JLabel is itself a Container, so its children are also visited.
     */
    static List<String> texts(Component c, List<String> out) {
        if (c instanceof JLabel && ((JLabel) c).getText() != null)
            out.add(((JLabel) c).getText());
        if (c instanceof JTextArea || c instanceof javax.swing.JEditorPane)
            out.add(((javax.swing.text.JTextComponent) c).getText());
        if (c instanceof Container)
            for (Component k : ((Container) c).getComponents())
                texts(k, out);
        return out;
    }

    static String cellText(JTable t, int row, int col) {
        // Renders the cell through the table's own renderer, as painting would, so the text is the
        // shown text rather than the model value; a renderer that is neither a JLabel nor a
        // JTextArea makes the cast fail.
        Component c = t.prepareRenderer(t.getCellRenderer(row, col), row, col);
        return c instanceof JLabel ? ((JLabel) c).getText() : ((JTextArea) c).getText();
    }

    public static void click(Component c, int x, int y, int modifiers) {
        // Any modifiers without BUTTON1_MASK are sent as button 3, which is how callers ask for a
        // popup click.
        int button = (modifiers & InputEvent.BUTTON1_MASK) != 0 ? MouseEvent.BUTTON1 : MouseEvent.BUTTON3;
        long now = System.currentTimeMillis();
        // Press, release and click are dispatched directly to the component with the same time
        // stamp and a click count of 1. Each dispatchEvent call runs the listeners before it
        // returns.
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, now, modifiers, x, y, 1, false, button));
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, now, modifiers, x, y, 1, false, button));
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, now, modifiers, x, y, 1, false, button));
    }

    public static void clickHeader(JTable t, int viewColumn, int modifiers) {
        JTableHeader h = t.getTableHeader();
        Rectangle r = h.getHeaderRect(viewColumn);
        // Aims at the centre of the header cell; for a header rect at x 100 with width 128, the
        // click lands at x 164.
        click(h, r.x + r.width / 2, r.y + r.height / 2, modifiers);
    }

    @Test
    void initializeRegistersSwingAndHtml() {
        // initialize must report success and leave both the Swing and the HTML display managers
        // registered with the shared renderer manager.
        assertTrue(Reporter.initialize());
        assertTrue(GlobalRendererManager.getSharedInstance().isRenderingEnvironmentRegistered(SwingDisplayManager.class));
        assertTrue(GlobalRendererManager.getSharedInstance().isRenderingEnvironmentRegistered(HTMLDisplayManager.class));
    }

    @Test
    void reportIsShown() throws Exception {
        SwingDisplayManager dm = show(report("Jobs of %application%"));
        List<String> all = texts(dm, new ArrayList<>());
        assertTrue(all.contains("Jobs of Backup Server"), all.toString());
        assertTrue(all.contains("Header left"), all.toString());
        assertTrue(all.contains("Footer center"), all.toString());
        assertTrue(all.contains("Sidebar text"), all.toString());

        JTable t = table(dm);
        assertEquals(HEADINGS.length, t.getColumnCount());
        assertEquals("job-17", cellText(t, 0, 0));
        // Each rendered cell must be non-empty and equal to its model value's toString, so the
        // renderers show each cell type's string form unchanged.
        for (int c = 0; c < HEADINGS.length; c++) {
            String text = cellText(t, 0, c);
            assertFalse(text == null || text.isEmpty(), HEADINGS[c]);
            assertEquals(t.getValueAt(0, c).toString(), text, HEADINGS[c]);
        }
        // Column 6 holds TextAreaCell values, which must be drawn by the text area renderer rather
        // than a label.
        assertTrue(t.prepareRenderer(t.getCellRenderer(0, 6), 0, 6) instanceof TextAreaCellRenderer);

        JComponent grid = (JComponent) dm.getBodyManagers()[1].getBodyRenderer().getBodyRendererComponent();
        // The grid's caption text is shown as the title of the grid component's titled border.
        assertEquals("Summary", ((TitledBorder) grid.getBorder()).getTitle());
        assertTrue(grid.isShowing());
    }

    @Test
    void headerClickSortsAndColumnsDialogHidesAColumn() throws Exception {
        SwingDisplayManager dm = show(report("Sorting"));
        JTable t = table(dm);
        // The first click on Files (view column 1) sorts ascending, 311 before 1520, so job-18
        // leads; the second click reverses the order and job-17 leads again.
        SwingUtilities.invokeAndWait(() -> clickHeader(t, 1, InputEvent.BUTTON1_MASK));
        assertEquals("job-18", t.getValueAt(0, 0).toString());
        SwingUtilities.invokeAndWait(() -> clickHeader(t, 1, InputEvent.BUTTON1_MASK));
        assertEquals("job-17", t.getValueAt(0, 0).toString());

        // A button-3 click on the header must open a popup menu holding a showing "Columns..."
        // item.
        SwingUtilities.invokeAndWait(() -> clickHeader(t, 0, InputEvent.BUTTON3_MASK));
        SwingUtilities.invokeAndWait(() -> {
            JPopupMenu popup = (JPopupMenu) SwingUtilities.getAncestorOfClass(JPopupMenu.class, findButton(null, "Columns..."));
            assertNotNull(popup);
            findButton(null, "Columns...").doClick();
        });
        SwingUtilities.invokeAndWait(() -> {
            // Only the first showing dialog is handled. Column 2 ("Done") must start checked;
            // unchecking it and pressing OK hides it. If no dialog shows, nothing here fails, but
            // the column count check below does.
            ColumnDialogs: for (Window w : Window.getWindows()) {
                if (w.isShowing() && w instanceof javax.swing.JDialog) {
                    JCheckListBox list = find(w, JCheckListBox.class);
                    assertTrue(list.isChecked(2));
                    list.setChecked(2, false);
                    findButton(w, "OK").doClick();
                    break ColumnDialogs;
                }
            }
        });
        // the column model is read on the event thread, which repaints the table meanwhile
        SwingUtilities.invokeAndWait(() -> {
            // Six of the seven columns remain, and "Started" has moved from index 3 to index 2.
            assertEquals(HEADINGS.length - 1, t.getColumnCount());
            assertEquals("Started", t.getColumnName(2));
        });
    }

    /**
     * Returns the first component of the type in depth-first order, or null. A JMenu's popup menu
     * is searched as well, after the menu's own children.
     */
    static <T> T find(Component c, Class<T> type) {
        if (type.isInstance(c))
            return type.cast(c);
        if (c instanceof Container)
            for (Component k : ((Container) c).getComponents()) {
                T found = find(k, type);
                if (found != null)
                    return found;
            }
        if (c instanceof javax.swing.JMenu)
            return find(((javax.swing.JMenu) c).getPopupMenu(), type);
        return null;
    }

    /** A showing button or menu item with the text, in window w or, for null, in any window. */
    static AbstractButton findButton(Window w, String text) {
        // The cast makes the call go to the Component overload; without it the call would resolve
        // back to this method with the same window and never return.
        for (Window win : w == null ? Window.getWindows() : new Window[] { w }) {
            AbstractButton b = findButton((Component) win, text);
            if (b != null)
                return b;
        }
        return null;
    }

    static AbstractButton findButton(Component c, String text) {
        // Only showing buttons match, so hidden menu items with the same text are skipped. The
        // text argument must not be null.
        if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()) && c.isShowing())
            return (AbstractButton) c;
        if (c instanceof Container)
            for (Component k : ((Container) c).getComponents()) {
                AbstractButton b = findButton(k, text);
                if (b != null)
                    return b;
            }
        return null;
    }

    @Test
    void linkCellReachesTheSchemeListener() throws Exception {
        SwingDisplayManager dm = show(report("Links"));
        JTable t = table(dm);
        List<ReportHyperlinkEvent> got = new ArrayList<>();
        Reporter.setHyperlinkListener("job", got::add);
        // Two pixels inside cell (0,0), the job-17 cell that carries the link.
        Rectangle r = t.getCellRect(0, 0, false);
        // One click delivers exactly one event, with the cell's URL and the display manager as its
        // rendering manager.
        SwingUtilities.invokeAndWait(() -> click(t, r.x + 2, r.y + 2, InputEvent.BUTTON1_MASK));
        assertEquals(1, got.size());
        assertEquals("job://17", got.get(0).getURL().toString());
        assertEquals(dm, got.get(0).getRenderingManager());

        SwingUtilities.invokeAndWait(() -> {
            // Enter on the selected link cell activates the link as well, so the count rises from
            // 1 to 2.
            t.changeSelection(0, 0, false, false);
            t.requestFocusInWindow();
            t.dispatchEvent(new KeyEvent(t, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n'));
        });
        assertEquals(2, got.size());

        // With no listener for "job" and hyperlink errors not ignored, the click must throw an
        // Error whose message names the scheme. The click runs on the test thread so the Error
        // reaches assertThrows directly.
        Reporter.setHyperlinkListener("job", null);
        boolean ignore = Reporter.isIgnoreHyperlinkErrors();
        Reporter.setIgnoreHyperlinkErrors(false);
        try {
            Error e = assertThrows(Error.class, () -> click(t, r.x + 2, r.y + 2, InputEvent.BUTTON1_MASK));
            assertTrue(e.getMessage().contains("job"), e.getMessage());
        } finally {
            // The ignore setting is static, so its earlier value is put back even when the
            // assertion fails.
            Reporter.setIgnoreHyperlinkErrors(ignore);
        }
    }

    @Test
    void clearedDisplayKeepsNothingOfTheFirstReport() throws Exception {
        SwingDisplayManager dm = show(report("First report"));
        // The second report has only a title and one GRID body, with no header, footer or sidebar.
        Report second = Reporter.createReport(new ReportProperties() {{
            setProperty("className", "vrts.reporter.Report");
            setProperty("title.text", "Second report");
            setProperty("body0.displayType", "GRID");
        }});
        SwingUtilities.invokeAndWait(() -> {
            // Setting a null report must already leave no label or text in the display before
            // clearDisplay runs.
            dm.setReport(null);
            assertTrue(texts(dm, new ArrayList<>()).isEmpty(), texts(dm, new ArrayList<>()).toString());
            dm.clearDisplay();
            dm.setReport(second);
            // validate lays out the components of the newly set report before texts reads them.
            dm.validate();
        });
        List<String> all = texts(dm, new ArrayList<>());
        assertTrue(all.contains("Second report"), all.toString());
        // Nothing of the first report may remain, and the body managers and renderers are counted
        // to check that the first report's two bodies are gone.
        assertFalse(all.contains("First report") || all.contains("Header left") || all.contains("Footer center")
                    || all.contains("Sidebar text"), all.toString());
        assertEquals(1, dm.getBodyManagers().length);
        assertEquals(1, dm.getBodyRenderers().length);
    }

    @Test
    void dataPickNamesTheDataSetCell() throws Exception {
        Report r = report("Picks");
        SwingDisplayManager dm = show(r);
        JTable t = table(dm);
        Rectangle cell = t.getCellRect(1, 2, false);
        // The MouseEvent arguments are source, id, time, modifiers, x, y, click count and popup
        // trigger. The point lies inside row 1, column 2, the "Done" cell of job-18.
        MouseEvent e = new MouseEvent(t, MouseEvent.MOUSE_PRESSED, 0, 0, cell.x + 2, cell.y + 2, 1, true);
        DataPick[] picks = dm.getDataPicks(e);
        assertEquals(1, picks[0].getDataCoordinates().getRow());
        assertEquals(2, picks[0].getDataCoordinates().getColumn());
        // The pick must name the data set the table body shows, which is data set 0 of body 0.
        assertEquals(r.getBodyModel(0).getDataSet(0), picks[0].getDataCoordinates().getDataSet());

        // After moving "Done" to view column 0, a pick at view column 0 must still report model
        // column 2, so picks use model indexes and not view positions.
        SwingUtilities.invokeAndWait(() -> t.moveColumn(2, 0));
        Rectangle moved = t.getCellRect(1, 0, false);
        picks = dm.getDataPicks(new MouseEvent(t, MouseEvent.MOUSE_PRESSED, 0, 0, moved.x + 2, moved.y + 2, 1, true));
        assertEquals(1, picks[0].getDataCoordinates().getRow());
        assertEquals(2, picks[0].getDataCoordinates().getColumn());
    }

    @Test
    void copyPutsTheTableOnTheClipboard() throws Exception {
        SwingDisplayManager dm = show(report("Copy"));
        // Text from both rows, including the text area cell "incremental", must reach the system
        // clipboard as a string.
        dm.copyToSystemClipboard();
        String text = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
        assertTrue(text.contains("job-17") && text.contains("job-18") && text.contains("incremental"), text);
    }

    /** A body renderer for the new body type NOTE: a label with the body's display type. */
    public static class NoteRenderer extends AbstractBodyRenderer {
        /**
         * The only component this renderer shows; its text is set when a model is assigned.
         */
        final JLabel label = new JLabel();
        BodyModel model;

        public Component getBodyRendererComponent() {
            return label;
        }

        public void setModel(BodyModel m) {
            model = m;
            label.setText("note body");
        }

        public BodyModel getModel() {
            return model;
        }

        public DataPick[] getDataPicks(MouseEvent e) {
            // The body offers no data picks, so an empty array is returned rather than null.
            return new DataPick[0];
        }
    }

    @Test
    void registeredFactoryServesNewBodyType() throws Exception {
        // Registered for the Swing display manager under "BODY.NOTE"; body0 below has display type
        // NOTE and must then be drawn by NoteRenderer.
        Reporter.registerRendererFactory(SwingDisplayManager.class, "BODY.NOTE", new AbstractRendererFactory() {
            public Class getRendererClass() {
                return NoteRenderer.class;
            }
        });
        ReportProperties p = new ReportProperties();
        p.setProperty("className", "vrts.reporter.Report");
        p.setProperty("body0.displayType", "NOTE");
        SwingDisplayManager dm = show(Reporter.createReport(p));
        assertTrue(dm.getBodyManagers()[0].getBodyRenderer() instanceof NoteRenderer);
        // The label text set in setModel must be among the shown texts, which confirms the model
        // was handed to the renderer.
        assertTrue(texts(dm, new ArrayList<>()).contains("note body"));
    }
}
