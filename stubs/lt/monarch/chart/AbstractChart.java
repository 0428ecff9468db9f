// Stand-in for the unavailable chart library lt.monarch (class AbstractChart): minimal working replacement written from this project's callers.
package lt.monarch.chart;

import java.awt.Graphics;
import java.util.Vector;

import lt.monarch.chart.legend.Legend;

/** Base chart: plugins, activation and the plot projector. */
public abstract class AbstractChart extends AbstractView implements Chart {
    private final Vector plugins = new Vector();
    private boolean active;
    protected Projector projector;

    public void addPlugin(ChartPlugin plugin) {
        if (!plugins.contains(plugin)) {
            plugins.addElement(plugin);
            if (plugin instanceof AbstractChartPlugin) {
                ((AbstractChartPlugin) plugin).bind(this);
            }
            if (active) {
                plugin.activate();
            }
        }
    }

    public void removePlugin(ChartPlugin plugin) {
        if (plugins.removeElement(plugin)) {
            if (plugin.isActive()) {
                plugin.deactivate();
            }
            if (plugin instanceof AbstractChartPlugin) {
                ((AbstractChartPlugin) plugin).bind(null);
            }
        }
    }

    public void activate() {
        active = true;
        for (int i = 0; i < plugins.size(); i++) {
            ((ChartPlugin) plugins.elementAt(i)).activate();
        }
    }

    public void deactivate() {
        active = false;
        for (int i = 0; i < plugins.size(); i++) {
            ChartPlugin p = (ChartPlugin) plugins.elementAt(i);
            if (p.isActive()) {
                p.deactivate();
            }
        }
    }

    /** Lets every plugin paint over the chart. */
    protected void paintPlugins(Graphics g) {
        for (int i = 0; i < plugins.size(); i++) {
            ((ChartPlugin) plugins.elementAt(i)).paint(g);
        }
    }

    /** Maps normalised plane points to pixels of the plot area (set during layout). */
    public Projector getProjector() {
        return projector;
    }

    public boolean isDraftMode() {
        return false;
    }

    public Legend.Entry[] createLegendEntries() {
        return new Legend.Entry[0];
    }
}
