package vrts.reporter.body;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Date;
import java.util.Vector;

import org.junit.jupiter.api.Test;

import vrts.reporter.body.chart.EventChartDataAdaptor;
import vrts.reporter.body.grid.GridModel;
import vrts.reporter.body.table.TabularModel;
import vrts.reporter.cell.PercentageCell;
import vrts.reporter.event.ChartDataEvent;
import vrts.reporter.event.ChartDataListener;

public class BodyFaultsTest {

    private static Vector values(Object... v) {
        Vector result = new Vector();
        for (Object o : v) {
            result.add(o);
        }
        return result;
    }

    /**
     * Writing to an immutable current data set reports IllegalStateException, and replacing a
     * data set drops the table view built on the old one.
     */
    @Test
    public void bodyModelDataSetReplacement() {
        DefaultBodyModel body = new DefaultBodyModel(new BodyProperties());
        body.addDataSet(new BaseDataSetAdaptor(new CoreDataSet() {
            public int getRowCount() { return 1; }
            public int getColumnCount() { return 1; }
            public Object getValueAt(int row, int column) { return "x"; }
        }));
        assertThrows(IllegalStateException.class, () -> body.addRow(new Object[] { "y" }));

        body.getTablularModel(0);
        DefaultDataSet replacement = new DefaultDataSet();
        replacement.addRow(values("new"));
        body.setDataSet(0, replacement);
        assertSame(replacement, body.getTablularModel(0).getDataSet());
        assertEquals("new", body.getTablularModel(0).getValueAt(0, 0));
    }

    /**
     * Adding a Y series announces that series once, under its own series index.
     */
    @Test
    public void addYSeriesAnnouncesTheNewSeries() {
        DefaultDataSet set = new DefaultDataSet();
        set.setXSeries(values(Integer.valueOf(0), Integer.valueOf(1)));
        final Vector events = new Vector();
        set.addChartDataListener(new ChartDataListener() {
            public void chartDataChanged(ChartDataEvent e) {
                events.add(e);
            }
        });
        set.addYSeries(values(Integer.valueOf(7), Integer.valueOf(8)));
        assertEquals(1, events.size());
        ChartDataEvent e = (ChartDataEvent) events.get(0);
        assertEquals(ChartDataEvent.ADD_SERIES, e.getType());
        assertEquals(0, e.getSeriesIndex());
    }

    /**
     * Event data committed for one data set gets its point labels on that set, not on the body's
     * current set.
     */
    @Test
    public void eventChartLabelsLandOnTheirDataSet() {
        DefaultBodyModel body = new DefaultBodyModel(new BodyProperties());
        body.addDataSet();
        EventChartDataAdaptor adaptor = new EventChartDataAdaptor(body, 0);
        adaptor.addEvent("host1", new Date(1000L), new Date(2000L));
        adaptor.commit();
        assertEquals(values("host1"), body.getImmutableDataSet(0).getPointLabels());
        assertNull(body.getImmutableDataSet(1).getPointLabels());
    }

    /**
     * A percentage cell shows value of total: 30 of 40 is 75%, not its complement.
     */
    @Test
    public void percentageCellShowsValueOfTotal() {
        assertEquals("75%", new PercentageCell(30, 40).toString());
    }

    /**
     * New body properties reach the table and grid views built only for a later data set.
     */
    @Test
    public void newPropertiesReachViewsOfALaterDataSet() {
        DefaultBodyModel body = new DefaultBodyModel(new BodyProperties());
        body.addDataSet();
        TabularModel table = body.getTablularModel(1);
        GridModel grid = body.getGridModel(1);

        BodyProperties props = new BodyProperties();
        body.setProperties(props);
        assertSame(props.getTableProperties(1), table.getProperties());
        assertSame(props.getGridProperties(1), grid.getProperties());
    }
}
