// Stand-in for the unavailable chart library lt.monarch (interface ChartPlugin): minimal working replacement written from this project's callers.
package lt.monarch.chart;

import java.awt.Graphics;

/** Something added to a chart: activated with it and painted after it. */
public interface ChartPlugin {
    void activate();

    void deactivate();

    boolean isActive();

    void paint(Graphics g);
}
