// Stand-in for the unavailable chart library lt.monarch (class Grid): minimal working replacement written from this project's callers.
package lt.monarch.chart;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

/** Grid lines at the ticks of the given mappers (null = none in that direction). */
public class Grid extends AbstractChartObject {
    private final PlaneMapper plane;
    private final AxisMapper xMapper;
    private final AxisMapper yMapper;

    public Grid(PlaneMapper plane, AxisMapper xMapper, AxisMapper yMapper) {
        this.plane = plane;
        this.xMapper = xMapper;
        this.yMapper = yMapper;
        style.setForeground(new Color(220, 220, 220));
    }

    public void draw(Graphics g) {
        Projector p = (chart() instanceof AbstractChart) ? ((AbstractChart) chart()).getProjector() : null;
        if (p == null) {
            return;
        }
        g.setColor(style.getForeground());
        Point a = new Point();
        Point b = new Point();
        if (xMapper != null) {
            for (int i = 0; i < xMapper.getTickCount(); i++) {
                double v = xMapper.map(xMapper.getTickKey(i));
                if (v >= 0 && v <= 1) {
                    p.project(plane.map(v, 0), a);
                    p.project(plane.map(v, 1), b);
                    g.drawLine(a.x, a.y, b.x, b.y);
                }
            }
        }
        if (yMapper != null) {
            for (int i = 0; i < yMapper.getTickCount(); i++) {
                double v = yMapper.map(yMapper.getTickKey(i));
                if (v >= 0 && v <= 1) {
                    p.project(plane.map(0, v), a);
                    p.project(plane.map(1, v), b);
                    g.drawLine(a.x, a.y, b.x, b.y);
                }
            }
        }
    }
}
