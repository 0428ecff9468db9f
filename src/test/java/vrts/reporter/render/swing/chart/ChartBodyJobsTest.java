/*
 * Shows CHART bodies through the Swing display manager, paints the chart panel into an off-screen
 * image and reads the panel's hot spot map to get the screen rectangles of bars, slices and legend
 * entries. definition builds the properties, report fills the x series and four y series, show
 * puts the report in a frame on the event thread and paints it, and elements turns the hot spots
 * into one rectangle per element of a series. The tests check that every chart type draws, and
 * they check legend names, tooltips and links of bars, repaints after data changes, chart
 * descriptions and an empty chart. The frame field holds only the latest shown frame, so tests
 * that show several charts call close between them; ChartFaultsTest reuses these helpers through
 * an instance.
 */
package vrts.reporter.render.swing.chart;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import lt.monarch.chart.ChartEntity;
import lt.monarch.chart.IndexedChartElementEntity;
import vrts.reporter.Report;
import vrts.reporter.ReportProperties;
import vrts.reporter.Reporter;
import vrts.reporter.ReporterURL;
import vrts.reporter.body.BodyModel;
import vrts.reporter.body.DefaultBodyModel;
import vrts.reporter.body.DefaultDataSet;
import vrts.reporter.body.chart.ChartType;
import vrts.reporter.body.chart.LegendType;
import vrts.reporter.cell.NumericCell;
import vrts.reporter.event.ReportHyperlinkEvent;
import vrts.reporter.render.swing.SwingDisplayManager;

/**
 * Chart bodies shown through the Swing display manager.
 */
@SuppressWarnings("unchecked")
public class ChartBodyJobsTest {

    /**
     * Replaced by each show call, so close disposes only the most recently shown frame.
     */
    private JFrame frame;

    @AfterEach
    void close() throws Exception {
        if (frame != null) {
            // Disposes through invokeAndWait so the window is gone before another chart is shown.
            SwingUtilities.invokeAndWait(() -> frame.dispose());
        }
    }

    /** A report with one CHART body of the given type. */
    static ReportProperties definition(ChartType type) {
        ReportProperties p = new ReportProperties();
        p.setProperty("core.className", "vrts.reporter.Report");
        p.setProperty("core.body0.displayType", "CHART");
        // Chooses the chart type of data view 0, the only data view these tests use.
        p.setProperty("core.body0.chart.dataView0.chartType", type);
        return p;
    }

    /** Four series over three points: 10 40 20, 5 15 25, 7 30 22 and 9 20 12. */
    static Report report(ReportProperties p) {
        Report r = Reporter.createReport(p);
        BodyModel m = r.getBodyModel(0);
        // Three x values with four y series; the largest value overall is 40, Tuesday in series 0,
        // which sets the top of the value axis in the bar tests.
        m.setXSeries(new Object[] { "Mon", "Tue", "Wed" });
        m.addYSeries(new Object[] { new NumericCell(10), new NumericCell(40), new NumericCell(20) });
        m.addYSeries(new Object[] { new NumericCell(5), new NumericCell(15), new NumericCell(25) });
        m.addYSeries(new Object[] { new NumericCell(7), new NumericCell(30), new NumericCell(22) });
        m.addYSeries(new Object[] { new NumericCell(9), new NumericCell(20), new NumericCell(12) });
        return r;
    }

    /** Shows the report in a display manager and returns the painted chart panel. */
    AccessibleChartPanel.VxChartPanel show(Report r, SwingDisplayManager[] dmOut) throws Exception {
        // A one-slot array lets the event-thread task hand back the panel, which a local variable
        // captured by the lambda could not.
        AccessibleChartPanel.VxChartPanel[] out = new AccessibleChartPanel.VxChartPanel[1];
        SwingUtilities.invokeAndWait(() -> {
            SwingDisplayManager dm = Reporter.createDisplayManager();
            dm.setReport(r);
            frame = new JFrame();
            frame.getContentPane().add(dm);
            frame.setSize(600, 400);
            frame.setVisible(true);
            // The panel is searched for after validate, in the same task, so the component tree is
            // complete.
            frame.validate();
            out[0] = find(dm);
            if (dmOut != null)
                dmOut[0] = dm;
        });
        // paint runs after the task because settle calls invokeAndWait, which cannot be called
        // from the event thread.
        paint(out[0]);
        return out[0];
    }

    /**
     * Depth-first search for the first chart panel; returns null when the tree holds none.
     */
    static AccessibleChartPanel.VxChartPanel find(Component c) {
        if (c instanceof AccessibleChartPanel.VxChartPanel)
            return (AccessibleChartPanel.VxChartPanel) c;
        if (c instanceof Container)
            for (Component k : ((Container) c).getComponents()) {
                AccessibleChartPanel.VxChartPanel p = find(k);
                if (p != null)
                    return p;
            }
        return null;
    }

    /** Lets the pending window, focus and paint events run. */
    static void settle() throws Exception {
        // Three rounds of a 100 ms pause followed by an empty event-thread task give events posted
        // in response to earlier events a chance to run, about 300 ms in all.
        for (int i = 0; i < 3; i++) {
            Thread.sleep(100);
            SwingUtilities.invokeAndWait(() -> { });
        }
    }

    /**
     * Runs the task on the event thread and returns its result on the calling thread. A checked
     * exception from the task is rethrown as is; an Error such as a failed assertion instead
     * reaches the caller wrapped by invokeAndWait. The unchecked cast of the result is why the
     * class suppresses unchecked warnings.
     */
    static <T> T onEdt(java.util.concurrent.Callable<T> task) throws Exception {
        Object[] out = new Object[1];
        Exception[] err = new Exception[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                out[0] = task.call();
            } catch (Exception e) {
                err[0] = e;
            }
        });
        if (err[0] != null)
            throw err[0];
        return (T) out[0];
    }

    static void paint(Component c) throws Exception {
        settle();
        SwingUtilities.invokeAndWait(() -> {
            // At least 1 by 1 pixels, because BufferedImage refuses a zero width or height, which
            // a panel that has not been laid out would have.
            BufferedImage img = new BufferedImage(Math.max(1, c.getWidth()), Math.max(1, c.getHeight()),
                BufferedImage.TYPE_INT_RGB);
            c.paint(img.getGraphics());
        });
    }

    /** The mapped areas of the elements of the n-th series, by element index. */
    static Rectangle[] elements(AccessibleChartPanel.VxChartPanel panel, int series) throws Exception {
        // Paints first so the hot spots read afterwards come from a paint of the current data.
        paint(panel);
        return onEdt(() -> mapped(panel, series));
    }

    /**
     * Parents of indexed element entities are numbered in the order they first appear among the
     * hot spots, and that number is taken as the series index. Each rectangle is stored at its
     * element index and missing indexes stay null; for series 1 with elements 0, 1 and 2 the
     * result has three rectangles.
     */
    static Rectangle[] mapped(AccessibleChartPanel.VxChartPanel panel, int series) {
        List<Object> parents = new ArrayList<>();
        List<Rectangle> result = new ArrayList<>();
        for (VxHotSpotMap.HotSpot hs : ((VxHotSpotMap) panel.getHotSpotMap()).getHotSpots()) {
            ChartEntity e = hs.entity;
            if (e instanceof IndexedChartElementEntity && e.getParentEntity() instanceof SeriesRenderer) {
                if (!parents.contains(e.getParentEntity()))
                    parents.add(e.getParentEntity());
                int i = ((IndexedChartElementEntity) e).getIndex();
                if (parents.indexOf(e.getParentEntity()) == series && hs.rectangle != null) {
                    // Grows the list with nulls so that set can place an element whose index lies
                    // past the current end.
                    while (result.size() <= i)
                        result.add(null);
                    result.set(i, hs.rectangle);
                }
            }
        }
        return result.toArray(new Rectangle[0]);
    }

    @Test
    void everyChartTypeIsShownAndPaints() throws Exception {
        // Eleven chart types, each shown, checked and closed in turn.
        ChartType[] types = { ChartType.BAR_CHART, ChartType.STACKBAR_CHART, ChartType.AREA_CHART,
            ChartType.STACKAREA_CHART, ChartType.PLOT_CHART, ChartType.SCATTER_PLOT, ChartType.PIE_CHART,
            ChartType.CANDLE, ChartType.HILO_CHART, ChartType.HILO_OPEN_CLOSE, ChartType.EVENT_CHART };
        for (ChartType type : types) {
            AccessibleChartPanel.VxChartPanel panel = show(report(definition(type)), null);
            // Every type must put at least one entity in the hot spot map after painting.
            assertTrue(onEdt(() -> ((VxHotSpotMap) panel.getHotSpotMap()).getEntities().length) > 0,
                type + " maps its elements");
            if (type == ChartType.BAR_CHART) {
                // Series 0 holds 10, 40 and 20, so the bar heights must rank index 1 above index 2
                // above index 0.
                Rectangle[] disk = elements(panel, 0);
                assertTrue(disk[1].height > disk[2].height && disk[2].height > disk[0].height,
                    "40 is taller than 20, which is taller than 10");
            }
            if (type == ChartType.PIE_CHART) {
                // Counts slices as the highest element index plus one among entities of the pie
                // renderer; with four series this must be 4, one slice per series rather than one
                // per x value.
                int slices = onEdt(() -> {
                    int n = 0;
                    for (ChartEntity e : ((VxHotSpotMap) panel.getHotSpotMap()).getEntities())
                        if (e instanceof IndexedChartElementEntity && e.getParentEntity() instanceof PieSeriesRenderer)
                            n = Math.max(n, ((IndexedChartElementEntity) e).getIndex() + 1);
                    return n;
                });
                assertEquals(4, slices, "one slice per series");
            }
            close();
        }
    }

    static MChartRenderer renderer(AccessibleChartPanel.VxChartPanel panel) {
        // Reads the renderer field of the panel's parent, so the panel must sit directly inside an
        // AccessibleChartPanel.
        return ((AccessibleChartPanel) panel.getParent()).m_renderer;
    }

    /**
     * Collects the entry labels in the legend's own enumeration order.
     */
    static List<String> labels(MChartLegend legend) {
        List<String> names = new ArrayList<>();
        for (java.util.Enumeration e = legend.getEntries(); e.hasMoreElements();)
            names.add(((VxLegend.Entry) e.nextElement()).getLabel());
        return names;
    }

    @Test
    void legendsNameEachSeries() throws Exception {
        AccessibleChartPanel.VxChartPanel panel = show(report(definition(ChartType.BAR_CHART)), null);
        // With no series names given, the legend names the series "Series 0" to "Series 3" in
        // order.
        assertEquals(List.of("Series 0", "Series 1", "Series 2", "Series 3"), labels(renderer(panel).getLegend()));
        close();

        ReportProperties p = definition(ChartType.BAR_CHART);
        // A TABLE_LEGEND makes the renderer use a table legend; its private table is read by
        // reflection and column 0 of each row must hold a series name.
        p.setProperty("core.body0.chart.legend.type", LegendType.TABLE_LEGEND);
        panel = show(report(p), null);
        MChartLegend legend = renderer(panel).getLegend();
        assertTrue(legend instanceof MChartTableLegend);
        java.lang.reflect.Field f = MChartTableLegend.class.getDeclaredField("m_table");
        f.setAccessible(true);
        javax.swing.JTable table = (javax.swing.JTable) f.get(legend);
        List<String> rows = new ArrayList<>();
        for (int r = 0; r < table.getRowCount(); r++)
            rows.add(String.valueOf(table.getValueAt(r, 0)));
        assertEquals(List.of("Series 0", "Series 1", "Series 2", "Series 3"), rows);
    }

    static MouseEvent mouse(Component c, int id, Rectangle r) {
        // A button-1 event with a click count of 1 at the centre of the rectangle, which is inside
        // the element it was mapped from.
        return new MouseEvent(c, id, System.currentTimeMillis(), MouseEvent.BUTTON1_MASK,
            (int) r.getCenterX(), (int) r.getCenterY(), 1, false, MouseEvent.BUTTON1);
    }

    @Test
    void tooltipAndHyperlinkOfABar() throws Exception {
        ReportProperties p = definition(ChartType.BAR_CHART);
        Report r = Reporter.createReport(p);
        BodyModel m = r.getBodyModel(0);
        m.setXSeries(new Object[] { "Mon", "Tue" });
        NumericCell linked = new NumericCell(40,
            new ReportHyperlinkEvent(this, new ReporterURL("chartjob://tue"), "Tuesday", null));
        m.addYSeries(new Object[] { new NumericCell(10), linked });
        SwingDisplayManager[] dm = new SwingDisplayManager[1];
        AccessibleChartPanel.VxChartPanel panel = show(r, dm);
        List<ReportHyperlinkEvent> heard = new ArrayList<>();
        Reporter.setHyperlinkListener("chartjob", e -> heard.add(e));

        Rectangle[] bars = elements(panel, 0);
        SwingUtilities.invokeAndWait(() -> {
            panel.dispatchEvent(mouse(panel, MouseEvent.MOUSE_PRESSED, bars[0]));
            panel.dispatchEvent(mouse(panel, MouseEvent.MOUSE_CLICKED, bars[0]));
        });
        settle();
        // A bar without a link shows its series name and value as tooltip, and clicking it fires
        // no event.
        assertEquals("Series 0: 10", onEdt(() -> panel.getToolTipText(mouse(panel, MouseEvent.MOUSE_MOVED, bars[0]))));
        assertEquals(0, heard.size(), "no link on this bar");
        SwingUtilities.invokeAndWait(() -> {
            panel.dispatchEvent(mouse(panel, MouseEvent.MOUSE_PRESSED, bars[1]));
            panel.dispatchEvent(mouse(panel, MouseEvent.MOUSE_CLICKED, bars[1]));
        });
        settle();
        // A linked bar shows the link's description as tooltip, and the one click fires exactly
        // one event with the link's URL.
        assertEquals("Tuesday", onEdt(() -> panel.getToolTipText(mouse(panel, MouseEvent.MOUSE_MOVED, bars[1]))));
        assertEquals(1, heard.size());
        assertEquals("chartjob://tue", heard.get(0).getURL().toString());
    }

    @Test
    void changedDataIsRepainted() throws Exception {
        Report r = report(definition(ChartType.BAR_CHART));
        BodyModel m = r.getBodyModel(0);
        AccessibleChartPanel.VxChartPanel panel = show(r, null);
        // First bar of series 1, whose value is 5.
        Rectangle before = elements(panel, 1)[0];

        // 5 becomes 35 while the largest value overall stays 40, so the axis scale is unchanged
        // and the bar grows by 35 / 5 = 7, which is more than the 5 required.
        SwingUtilities.invokeAndWait(() -> m.setYSeries(1,
            new Object[] { new NumericCell(35), new NumericCell(15), new NumericCell(25) }));
        paint(panel);
        Rectangle after = elements(panel, 1)[0];
        assertTrue(after.height > 5 * before.height, before + " -> " + after);

        // a new data set reaches the screen, with the value axis over the new values
        DefaultDataSet data = new DefaultDataSet();
        data.setXSeries(new Vector(List.of("Mon", "Tue")));
        data.addYSeries(new Vector(List.of(new NumericCell(400), new NumericCell(100))));
        ChartFocusManager focus = renderer(panel).getEventManager().getChartFocusManager();
        // Before the change the focus manager walks more than three entities: twelve bars plus the
        // legend entries.
        assertTrue(onEdt(() -> focus.getFocusableEntityCount()) > 3);
        SwingUtilities.invokeAndWait(() -> ((DefaultBodyModel) m).setDataSet(0, data));
        paint(panel);
        Rectangle[] bars = elements(panel, 0);
        assertEquals(2, bars.length);
        // The new values 400 and 100 give a height ratio of 4, allowing 0.2 for pixel rounding;
        // this holds only if the value axis was rescaled to the new data.
        assertEquals(4.0, (double) bars[0].height / bars[1].height, 0.2);
        assertEquals(List.of("Series 0"), labels(renderer(panel).getLegend()));
        // keyboard focus walks the new bars and legend entry only
        assertEquals(3, (int) onEdt(() -> focus.getFocusableEntityCount()));
    }

    /**
     * The values that report puts in each series, indexed by series and then by point.
     */
    static final int[][] VALUES = { { 10, 40, 20 }, { 5, 15, 25 }, { 7, 30, 22 }, { 9, 20, 12 } };

    @Test
    void descriptionNamesEachSeriesWithItsValues() throws Exception {
        // the stacked area holds its renderers top layer first
        for (ChartType type : new ChartType[] { ChartType.BAR_CHART, ChartType.STACKAREA_CHART }) {
            AccessibleChartPanel.VxChartPanel panel = show(report(definition(type)), null);
            // Every series and value must appear in the text in the form "Series s,  Value is v.",
            // with two spaces after the comma.
            String text = new ChartDescriptionGenerator().describeChart(renderer(panel));
            for (int series = 0; series < VALUES.length; series++)
                for (int point = 0; point < 3; point++)
                    assertTrue(text.contains("Series " + series + ",  Value is " + VALUES[series][point] + "."),
                        type + ": series " + series + " point " + point + " in " + text);
            close();
        }
    }

    @Test
    void emptyDataShowsAnEmptyChart() throws Exception {
        // No series are added, so the chart has no elements to map or focus.
        Report r = Reporter.createReport(definition(ChartType.BAR_CHART));
        AccessibleChartPanel.VxChartPanel panel = show(r, null);
        assertNotNull(panel);
        SwingUtilities.invokeAndWait(() -> {
            // Sends focus-gained straight to every focus listener; with no elements there must be
            // nothing to describe, so the tooltip stays null.
            for (java.awt.event.FocusListener l : panel.getFocusListeners())
                l.focusGained(new FocusEvent(panel, FocusEvent.FOCUS_GAINED));
        });
        assertNull(panel.getToolTipText());
    }
}
