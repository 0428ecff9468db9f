// Stand-in for the unavailable chart library lt.monarch (class MultiSeriesChartBase): minimal working replacement written from this project's callers.
package lt.monarch.chart;

import java.util.Vector;

import lt.monarch.chart.legend.Legend;

/** A chart drawing a list of chart objects (grid, axes, series). */
public class MultiSeriesChartBase extends AbstractChart {
    private ChartObject[] objects = new ChartObject[0];

    /** Sets the draw list; it may contain null. */
    public void setObjects(ChartObject[] objs) {
        for (int i = 0; i < objects.length; i++) {
            if (objects[i] instanceof AbstractChartObject) {
                ((AbstractChartObject) objects[i]).setChart(null);
            }
        }
        objects = (objs == null) ? new ChartObject[0] : (ChartObject[]) objs.clone();
        for (int i = 0; i < objects.length; i++) {
            if (objects[i] instanceof AbstractChartObject) {
                ((AbstractChartObject) objects[i]).setChart(this);
            }
        }
        repaint();
    }

    public ChartObject[] getObjects() {
        return objects;
    }

    public void removeObject(ChartObject o) {
        Vector v = new Vector();
        for (int i = 0; i < objects.length; i++) {
            if (objects[i] != o) {
                v.addElement(objects[i]);
            }
        }
        if (o instanceof AbstractChartObject) {
            ((AbstractChartObject) o).setChart(null);
        }
        objects = (ChartObject[]) v.toArray(new ChartObject[v.size()]);
    }

    /** One entry per series that shows a legend. */
    public Legend.Entry[] createLegendEntries() {
        Vector v = new Vector();
        for (int i = 0; i < objects.length; i++) {
            if (objects[i] instanceof ChartSeries) {
                Legend.Entry e = ((ChartSeries) objects[i]).createLegendEntry();
                if (e != null) {
                    v.addElement(e);
                }
            }
        }
        return (Legend.Entry[]) v.toArray(new Legend.Entry[v.size()]);
    }
}
