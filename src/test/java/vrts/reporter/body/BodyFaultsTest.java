package vrts.reporter.body;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Date;
import java.util.Vector;

import javax.swing.event.TableModelEvent;

import org.junit.jupiter.api.Test;

import vrts.reporter.body.chart.EventChartDataAdaptor;
import vrts.reporter.body.grid.GridModel;
import vrts.reporter.body.grid.GridProperties;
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

    /**
     * A chart-only change made during a batch update reaches chart listeners when the batch ends.
     */
    @Test
    public void chartOnlyChangeInABatchIsReportedWhenItEnds() {
        DefaultDataSet set = new DefaultDataSet();
        final Vector events = new Vector();
        set.addChartDataListener(new ChartDataListener() {
            public void chartDataChanged(ChartDataEvent e) {
                events.add(e);
            }
        });
        set.setBatchUpdate(true);
        set.setHoleValue(-1);
        set.setBatchUpdate(false);
        assertEquals(1, events.size());
    }

    /**
     * A column appended after a series set past the next row fills the padded rows too.
     */
    @Test
    public void columnAppendedAfterPaddedRows() {
        DefaultDataSet set = new DefaultDataSet();
        set.setYSeries(2, values(Integer.valueOf(1), Integer.valueOf(2)));
        set.addColumn(values(Integer.valueOf(9), Integer.valueOf(8), Integer.valueOf(7), Integer.valueOf(6)));
        assertEquals(values(Integer.valueOf(8)), set.getYSeries(0));
        assertEquals(values(Integer.valueOf(1), Integer.valueOf(2), Integer.valueOf(6)), set.getYSeries(2));
    }

    /**
     * After new body properties, a change to the new grid properties refreshes the grid, and one to
     * the replaced set no longer does.
     */
    @Test
    public void gridFollowsItsNewProperties() {
        DefaultBodyModel body = new DefaultBodyModel(new BodyProperties());
        GridModel grid = body.getGridModel(0);
        GridProperties old = grid.getProperties();
        final int[] structureChanges = { 0 };
        grid.addTableModelListener(e -> {
            if (e.getFirstRow() == TableModelEvent.HEADER_ROW) {
                structureChanges[0]++;
            }
        });
        BodyProperties props = new BodyProperties();
        body.setProperties(props);
        structureChanges[0] = 0;
        old.setProperty(GridProperties.BORDER_SIZE, Integer.valueOf(3));
        assertEquals(0, structureChanges[0]);
        props.getGridProperties(0).setProperty(GridProperties.BORDER_SIZE, Integer.valueOf(4));
        assertEquals(1, structureChanges[0]);
    }
}
