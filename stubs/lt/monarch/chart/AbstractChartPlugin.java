// Stand-in for the unavailable chart library lt.monarch (class AbstractChartPlugin): minimal working replacement written from this project's callers.
package lt.monarch.chart;

import java.awt.Graphics;

/** Base of plugins; knows the chart it was added to. */
public abstract class AbstractChartPlugin implements ChartPlugin {
    private Chart owner;
    private boolean active;

    void bind(Chart chart) {
        owner = chart;
    }

    public Chart chart() {
        return owner;
    }

    public void activate() {
        active = true;
    }

    public void deactivate() {
        active = false;
    }

    public boolean isActive() {
        return active;
    }

    public void paint(Graphics g) {
    }
}
