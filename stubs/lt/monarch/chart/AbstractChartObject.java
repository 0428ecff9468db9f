// Stand-in for the unavailable chart library lt.monarch (class AbstractChartObject): minimal working replacement written from this project's callers.
package lt.monarch.chart;

import java.awt.Graphics;

/** Base of the objects a chart draws; holds the style and the owning chart. */
public abstract class AbstractChartObject implements ChartObject {
    public Style style = new Style();
    private Chart owner;

    /** The chart this object was added to, or null. */
    public Chart chart() {
        return owner;
    }

    /** Called by the chart when the object is added to it (null when removed). */
    void setChart(Chart chart) {
        owner = chart;
    }

    public void draw(Graphics g) {
    }
}
