/*
 * Checks chart body behaviours that depend on timing or on changes made after a chart exists:
 * bounds that follow new data, properties set after the view was built, axes and time units that
 * follow property changes, listener counts, disposal and recycling. Some tests show the chart
 * through a ChartBodyJobsTest instance and its helpers; others build it directly with
 * ChartDirector and MChartFactory over the body model, with no window. Several read private fields
 * by reflection (the axis font, the legend table, the model's listener list), so they depend on
 * those field names.
 */
package vrts.reporter.render.swing.chart;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.util.List;
import java.util.Vector;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import vrts.reporter.Report;
import vrts.reporter.ReportProperties;
import vrts.reporter.Reporter;
import vrts.reporter.body.BodyModel;
import vrts.reporter.body.DefaultBodyModel;
import vrts.reporter.body.DefaultDataSet;
import vrts.reporter.body.chart.AreaProperties;
import vrts.reporter.body.chart.AxisProperties;
import vrts.reporter.body.chart.ChartProperties;
import vrts.reporter.body.chart.ChartType;
import vrts.reporter.body.chart.LinePattern;
import vrts.reporter.cell.NumericCell;
import vrts.reporter.render.core.chart.ChartDirector;
import vrts.reporter.type.ReportColor;
import vrts.reporter.type.TimeUnit;

/**
 * Faults mended in the chart body.
 */
public class ChartFaultsTest {

    /**
     * Uses an instance so its frame field and close method serve this class; close after each test
     * disposes the latest shown frame.
     */
    private final ChartBodyJobsTest shown = new ChartBodyJobsTest();

    @AfterEach
    void close() throws Exception {
        shown.close();
    }

    static MChartDataView view(AccessibleChartPanel.VxChartPanel panel) {
        // The first data view of the shown chart, the one definition sets the chart type for.
        return (MChartDataView) ChartBodyJobsTest.renderer(panel).getDataViews().get(0);
    }

    @Test
    void chartWithAForegroundIsBuilt() throws Exception {
        ReportProperties p = ChartBodyJobsTest.definition(ChartType.BAR_CHART);
        p.setProperty("core.body0.chart.foreground", ReportColor.blue);
        AccessibleChartPanel.VxChartPanel panel = shown.show(ChartBodyJobsTest.report(p), null);
        // Series 0 of the three-point data must still map three bars when a foreground colour is
        // set.
        assertEquals(3, ChartBodyJobsTest.elements(panel, 0).length);
    }

    @Test
    void yBoundsFollowTheDataBothWays() throws Exception {
        Report r = ChartBodyJobsTest.report(ChartBodyJobsTest.definition(ChartType.BAR_CHART));
        AccessibleChartPanel.VxChartPanel panel = shown.show(r, null);
        BodyModel m = r.getBodyModel(0);
        // The largest value overall is 40, Tuesday in series 0, and it is taken exactly as the
        // upper bound.
        assertEquals(40.0, view(panel).getUpperBoundY(), 0.0);
        SwingUtilities.invokeAndWait(() -> m.setYSeries(0,
            new Object[] { new NumericCell(1), new NumericCell(2), new NumericCell(3) }));
        // With series 0 lowered to 1, 2 and 3 the largest value is 30, Tuesday in series 2, so the
        // bound must fall as well as rise.
        assertEquals(30.0, view(panel).getUpperBoundY(), 0.0);
    }

    @Test
    void aShownChartFollowsNewSeriesAndNewHighs() throws Exception {
        Report r = ChartBodyJobsTest.report(ChartBodyJobsTest.definition(ChartType.BAR_CHART));
        AccessibleChartPanel.VxChartPanel panel = shown.show(r, null);
        BodyModel m = r.getBodyModel(0);
        SwingUtilities.invokeAndWait(() -> m.addYSeries(
            new Object[] { new NumericCell(1), new NumericCell(2), new NumericCell(3) }));
        // The added series is the fifth, index 4 in mapped's numbering, and must have one bar per
        // x value.
        assertEquals(3, ChartBodyJobsTest.elements(panel, 4).length, "the added series has its bars");
        SwingUtilities.invokeAndWait(() -> {
            m.clear();
            m.setXSeries(new Object[] { "Mon", "Tue" });
            m.addYSeries(new Object[] { new NumericCell(8), new NumericCell(9) });
        });
        // After clear and a refill with two x values and one series, series 0 must draw two bars.
        assertEquals(2, ChartBodyJobsTest.elements(panel, 0).length, "the refilled series is drawn");
        shown.close();

        r = ChartBodyJobsTest.report(ChartBodyJobsTest.definition(ChartType.CANDLE));
        panel = shown.show(r, null);
        int before = ChartBodyJobsTest.elements(panel, 0)[0].height;
        BodyModel candle = r.getBodyModel(0);
        SwingUtilities.invokeAndWait(() -> candle.setYSeries(0,
            new Object[] { new NumericCell(100), new NumericCell(100), new NumericCell(100) }));
        // Setting the first candle's values to 100 must stretch it to more than twice its height,
        // and the value axis must reach at least 100.
        assertTrue(ChartBodyJobsTest.elements(panel, 0)[0].height > 2 * before, "the candle spans the new high");
        assertTrue(view(panel).getUpperBoundY() >= 100.0, "the axis takes the new high");
    }

    @Test
    void valuesAfterAnXOriginAboveZeroCount() throws Exception {
        Report r = Reporter.createReport(ChartBodyJobsTest.definition(ChartType.PLOT_CHART));
        DefaultDataSet data = new DefaultDataSet();
        data.setXSeries(new Vector(List.of(1, 2, 3)));
        data.addYSeries(new Vector(List.of(new NumericCell(-5), new NumericCell(-10), new NumericCell(-20))));
        // The x origin is at index 1, so only -10 and -20 count: the upper bound is -10 and the
        // lower bound is -20, and -5 at index 0 does not set the upper bound.
        data.setXOriginIndex(1);
        ((DefaultBodyModel) r.getBodyModel(0)).setDataSet(0, data);
        AccessibleChartPanel.VxChartPanel panel = shown.show(r, null);
        assertEquals(-10.0, view(panel).getUpperBoundY(), 0.0, "the last value is not taken as 0");
        assertEquals(-20.0, view(panel).getLowerBoundY(), 0.0);
    }

    /** A chart built by the chart director itself over the report's body model. */
    static MChartRenderer build(Report r) {
        return (MChartRenderer) new ChartDirector(new MChartFactory(), r.getBodyModel(0)).buildChart();
    }

    @Test
    void backgroundSetAfterTheViewWasBuiltIsUsed() throws Exception {
        MChartRenderer chart = build(ChartBodyJobsTest.report(ChartBodyJobsTest.definition(ChartType.BAR_CHART)));
        // Fetches the view before the background is set, so the colour must reach a view that
        // already exists.
        lt.monarch.chart.AbstractView view = (lt.monarch.chart.AbstractView) chart.getChartView();
        chart.setBackground(Color.red);
        assertEquals(Color.red, view.style.getBackground());
    }

    @Test
    void linePatternIsDrawn() throws Exception {
        Report r = ChartBodyJobsTest.report(ChartBodyJobsTest.definition(ChartType.PLOT_CHART));
        ChartProperties chart = r.getBodyModel(0).getProperties().getChartProperties();
        // LONG_DASH is set on the line style of series 0 before the chart is built.
        chart.getDataViewProperties(0).getSeriesProperties(0).getSeriesStyle().getLineStyle()
            .setProperty("pattern", LinePattern.LONG_DASH);
        MChartDataView view = (MChartDataView) build(r).getDataViews().get(0);
        // The series stroke must carry a non-empty dash array; a solid line has none.
        BasicStroke stroke = (BasicStroke) view.getViewSeries()[0].getStyle().getStroke(null);
        assertTrue(stroke.getDashArray() != null && stroke.getDashArray().length > 0);
    }

    @Test
    void eventSeriesAreNamedAfterTheirOwnSeries() throws Exception {
        AccessibleChartPanel.VxChartPanel panel = shown.show(
            ChartBodyJobsTest.report(ChartBodyJobsTest.definition(ChartType.EVENT_CHART)), null);
        // With four series the event chart has renderers named "Series 0" and "Series 2", so the
        // second renderer takes its name from series 2 and not from its position 1.
        SeriesRenderer[] events = view(panel).getViewSeries();
        assertEquals("Series 0", events[0].getName());
        assertEquals("Series 2", events[1].getName());
    }

    @Test
    void eventChartWhoseDataEmptiedPaints() throws Exception {
        Report r = ChartBodyJobsTest.report(ChartBodyJobsTest.definition(ChartType.EVENT_CHART));
        AccessibleChartPanel.VxChartPanel panel = shown.show(r, null);
        // Emptying the x series of a shown event chart must leave it paintable without an
        // exception.
        SwingUtilities.invokeAndWait(() -> r.getBodyModel(0).setXSeries(new Object[0]));
        assertDoesNotThrow(() -> ChartBodyJobsTest.paint(panel));
    }

    @Test
    void seriesPastTheLastOneIsRefused() throws Exception {
        AccessibleChartPanel.VxChartPanel panel = shown.show(
            ChartBodyJobsTest.report(ChartBodyJobsTest.definition(ChartType.BAR_CHART)), null);
        ChartDataSet data = view(panel).getDataSource().getDataSet();
        assertEquals(4, data.getNumSeries());
        // Four series are indexed 0 to 3, so index 4 must throw.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> data.getYSeries(4));
    }

    @Test
    void focusManagerRefusesANullChart() {
        assertThrows(IllegalArgumentException.class, () -> new ChartFocusManager().setChart(null));
    }

    @Test
    void axisFontChangeReachesTheAxis() throws Exception {
        Report r = ChartBodyJobsTest.report(ChartBodyJobsTest.definition(ChartType.BAR_CHART));
        AreaProperties area = (AreaProperties) r.getBodyModel(0).getProperties().getChartProperties().getProperty("area");
        // The reverse flag is set before the chart is built; the font is set after, and it must
        // reach the axis's private font field, read by reflection.
        area.getXAxisProperties(0).setProperty("reverse", Boolean.FALSE);
        MChartDataView view = (MChartDataView) build(r).getDataViews().get(0);
        Font font = new Font("Dialog", Font.BOLD, 20);
        area.getXAxisProperties(0).setProperty("font", font);
        java.lang.reflect.Field f = MChartAxis.class.getDeclaredField("m_font");
        f.setAccessible(true);
        assertEquals(font, f.get(view.getXAxis()));
    }

    @Test
    void aDataViewMovedToAnotherXAxisFollowsItsTimeUnit() throws Exception {
        ReportProperties p = ChartBodyJobsTest.definition(ChartType.BAR_CHART);
        // Two x axes: "first" with no time unit and "second" with HOURS.
        p.setProperty("core.body0.chart.area.XAxis0.name", "first");
        p.setProperty("core.body0.chart.area.XAxis1.name", "second");
        p.setProperty("core.body0.chart.area.XAxis1.timeUnit", TimeUnit.HOURS);
        Report r = ChartBodyJobsTest.report(p);
        ChartProperties chart = r.getBodyModel(0).getProperties().getChartProperties();
        AxisProperties second = ((AreaProperties) chart.getProperty("area")).getXAxisProperties(1);
        MChartDataView view = (MChartDataView) build(r).getDataViews().get(0);
        // Moving data view 0 onto "second" must bring that axis's unit to the data source, and
        // later changes to that axis must follow.
        chart.getDataViewProperties(0).setProperty("XAxis", "second");
        assertEquals(TimeUnit.HOURS, view.getDataSource().getTimeUnit());
        second.setProperty("timeUnit", TimeUnit.MINUTES);
        assertEquals(TimeUnit.MINUTES, view.getDataSource().getTimeUnit());
        // After the view moves back to "first", changing the unit of "second" must no longer
        // affect it, so MINUTES stays.
        chart.getDataViewProperties(0).setProperty("XAxis", "first");
        second.setProperty("timeUnit", TimeUnit.SECONDS);
        assertEquals(TimeUnit.MINUTES, view.getDataSource().getTimeUnit(), "the axis left behind sets no unit");
    }

    /**
     * Counts body model listeners in DefaultBodyModel's private list read by reflection; the model
     * must be a DefaultBodyModel.
     */
    static int modelListeners(BodyModel m) throws Exception {
        java.lang.reflect.Field f = DefaultBodyModel.class.getDeclaredField("bodyModelListeners");
        f.setAccessible(true);
        return ((javax.swing.event.EventListenerList) f.get(m))
            .getListenerCount(vrts.reporter.event.BodyModelListener.class);
    }

    @Test
    void theChartListensToItsModelOnce() throws Exception {
        Report r = ChartBodyJobsTest.report(ChartBodyJobsTest.definition(ChartType.BAR_CHART));
        int before = modelListeners(r.getBodyModel(0));
        build(r);
        // Building one chart adds exactly one model listener, and replacing the data set must not
        // add another.
        assertEquals(before + 1, modelListeners(r.getBodyModel(0)));
        DefaultDataSet data = new DefaultDataSet();
        data.setXSeries(new Vector(List.of("Mon")));
        data.addYSeries(new Vector(List.of(new NumericCell(1))));
        ((DefaultBodyModel) r.getBodyModel(0)).setDataSet(0, data);
        assertEquals(before + 1, modelListeners(r.getBodyModel(0)));
    }

    @Test
    void directorsLetGoOfThePropertiesWhenDisposed() {
        Report r = ChartBodyJobsTest.report(ChartBodyJobsTest.definition(ChartType.BAR_CHART));
        ChartProperties props = r.getBodyModel(0).getProperties().getChartProperties();
        ChartDirector director = new ChartDirector(new MChartFactory(), r.getBodyModel(0));
        director.buildChart();
        // After dispose, changing background, legend, axis and data view properties must not
        // throw.
        director.dispose();
        assertDoesNotThrow(() -> {
            props.setProperty("background", ReportColor.blue);
            ((vrts.reporter.body.chart.LegendProperties) props.getProperty("legend")).setProperty("visible", Boolean.FALSE);
            ((AreaProperties) props.getProperty("area")).getXAxisProperties(0).setProperty("font", new Font("Dialog", Font.PLAIN, 9));
            props.getDataViewProperties(0).setProperty("invert", Boolean.TRUE);
        });
    }

    @Test
    void focusWalksBackAfterTheDataShrank() throws Exception {
        Report r = ChartBodyJobsTest.report(ChartBodyJobsTest.definition(ChartType.BAR_CHART));
        AccessibleChartPanel.VxChartPanel panel = shown.show(r, null);
        ChartFocusManager focus = ChartBodyJobsTest.renderer(panel).getEventManager().getChartFocusManager();
        SwingUtilities.invokeAndWait(() -> {
            // Ten steps move focus through ten of the sixteen entities of the full chart, beyond
            // what the smaller data below has.
            for (int i = 0; i < 10; i++)
                focus.focusNext();
        });
        DefaultDataSet data = new DefaultDataSet();
        data.setXSeries(new Vector(List.of("Mon", "Tue")));
        // Two bars with one legend entry leave three focusable entities, so the old focus position
        // now lies past the end.
        data.addYSeries(new Vector(List.of(new NumericCell(4), new NumericCell(1))));
        SwingUtilities.invokeAndWait(() -> ((DefaultBodyModel) r.getBodyModel(0)).setDataSet(0, data));
        ChartBodyJobsTest.paint(panel);
        assertDoesNotThrow(() -> ChartBodyJobsTest.onEdt(() -> {
            // Stepping back from the old position must not throw once the chart holds fewer
            // entities.
            focus.focusPrevious();
            return null;
        }));
    }

    @Test
    void singlePointSeriesAreNumberedApartFromTheirName() throws Exception {
        Report r = Reporter.createReport(ChartBodyJobsTest.definition(ChartType.BAR_CHART));
        BodyModel m = r.getBodyModel(0);
        // One x value with two series, so each series has a single bar.
        m.setXSeries(new Object[] { "Mon" });
        m.addYSeries(new Object[] { new NumericCell(10) });
        m.addYSeries(new Object[] { new NumericCell(5) });
        AccessibleChartPanel.VxChartPanel panel = shown.show(r, null);
        String text = new ChartDescriptionGenerator().describeChart(ChartBodyJobsTest.renderer(panel));
        // The two single bars must be described as "Bar 1" and "Bar 2", numbered from 1.
        assertTrue(text.contains("Bar 1") && text.contains("Bar 2"), text);
    }

    @Test
    void legendKeepsTheRequestedRows() throws Exception {
        ReportProperties p = ChartBodyJobsTest.definition(ChartType.BAR_CHART);
        // Four rows by one column for the legend.
        p.setProperty("core.body0.chart.legend.gridGeometry", new vrts.reporter.type.GridGeometry(4, 1));
        AccessibleChartPanel.VxChartPanel panel = shown.show(ChartBodyJobsTest.report(p), null);
        java.util.Set<Integer> columns = ChartBodyJobsTest.onEdt(() -> {
            java.util.Set<Integer> xs = new java.util.HashSet<>();
            for (VxHotSpotMap.HotSpot hs : ((VxHotSpotMap) panel.getHotSpotMap()).getHotSpots())
                if (hs.entity instanceof VxLegend.LegendEntryEntity && hs.rectangle != null)
                    xs.add(hs.rectangle.x);
            return xs;
        });
        // All four legend entry hot spots share one x position, so the legend keeps one column as
        // asked.
        assertEquals(1, columns.size(), "four entries in four rows take one column " + columns);
    }

    @Test
    void aRecycledChartNoLongerFollowsTheDesktopColour() {
        Report r = ChartBodyJobsTest.report(ChartBodyJobsTest.definition(ChartType.BAR_CHART));
        ChartDirector director = new ChartDirector(new MChartFactory(), r.getBodyModel(0));
        MChartRenderer chart = (MChartRenderer) director.buildChart();
        java.awt.Component component = chart.getChartComponent();
        // Fetching the view builds it before the chart is recycled.
        chart.getChartView();
        chart.recycle();
        // A desktop text colour change sent straight to the monitor after recycle must not reach
        // the chart component's foreground.
        vrts.reporter.render.swing.DesktopColorMonitor.getInstance().propertyChange(
            new java.beans.PropertyChangeEvent(this, "win.frame.textColor", null, Color.red));
        assertNotEquals(Color.red, component.getForeground());
    }
}
