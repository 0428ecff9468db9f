// Stand-in for the unavailable chart library lt.monarch (interface ChartObject): minimal working replacement written from this project's callers.
package lt.monarch.chart;

import java.awt.Graphics;

/** An object drawn inside a chart's plot area (grid, axis, series). */
public interface ChartObject {
    void draw(Graphics g);
}
