// Stand-in for the unavailable chart library lt.monarch (class Chart2D): minimal working replacement written from this project's callers.
package lt.monarch.chart.chart2D;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.IdentityHashMap;
import java.util.Vector;

import lt.monarch.chart.ChartObject;
import lt.monarch.chart.MultiSeriesChartBase;
import lt.monarch.chart.NormalizedPoint;
import lt.monarch.chart.Projector;

/**
 * A 2-D chart: reserves room for the axes in its draw list, defines the plot rectangle and its
 * projector, and draws the objects in order (each once), then the plugins.
 */
public class Chart2D extends MultiSeriesChartBase {
    private static final int MARGIN = 10;

    private Axis2DX xAxis;
    private final Vector leftAxes = new Vector();
    private final Vector rightAxes = new Vector();
    private Axis2DY xPositionAxis;
    private Object xPositionValue;

    /** Projects [0..1] x [0..1] onto the plot rectangle (y upwards). */
    private static class PlotProjector implements Projector {
        private final Rectangle plot;

        PlotProjector(Rectangle plot) {
            this.plot = plot;
        }

        public void project(NormalizedPoint p, Point out) {
            out.x = plot.x + (int) Math.round(p.x * plot.width);
            out.y = plot.y + plot.height - (int) Math.round(p.y * plot.height);
        }

        public Rectangle getProjectionArea() {
            return new Rectangle(plot);
        }
    }

    public Chart2D() {
        projector = new PlotProjector(new Rectangle(0, 0, 1, 1));
    }

    public void setXAxis(Axis2DX axis) {
        xAxis = axis;
    }

    public void addLeftYAxis(Axis2DY axis) {
        if (!leftAxes.contains(axis)) {
            leftAxes.addElement(axis);
        }
        axis.rightSide = false;
    }

    public void addRightYAxis(Axis2DY axis) {
        if (!rightAxes.contains(axis)) {
            rightAxes.addElement(axis);
        }
        axis.rightSide = true;
    }

    /** Puts the X axis line at a value of the given Y axis (null = at the bottom). */
    public void setXAxisPosition(Axis2DY yAxis, Object value) {
        xPositionAxis = yAxis;
        xPositionValue = value;
    }

    /** Sets the draw list; Y axes given earlier that are no longer in it are forgotten. */
    public void setObjects(ChartObject[] objs) {
        super.setObjects(objs);
        for (int i = leftAxes.size() - 1; i >= 0; i--) {
            if (!drawn(leftAxes.elementAt(i))) {
                leftAxes.removeElementAt(i);
            }
        }
        for (int i = rightAxes.size() - 1; i >= 0; i--) {
            if (!drawn(rightAxes.elementAt(i))) {
                rightAxes.removeElementAt(i);
            }
        }
    }

    private boolean drawn(Object axis) {
        ChartObject[] objs = getObjects();
        for (int i = 0; i < objs.length; i++) {
            if (objs[i] == axis) {
                return true;
            }
        }
        return false;
    }

    protected void layout(Graphics g) {
        Rectangle b = getBounds();
        Rectangle plot = new Rectangle(b.x + MARGIN, b.y + MARGIN, b.width - 2 * MARGIN, b.height - 2 * MARGIN);
        if (xAxis != null && drawn(xAxis)) {
            plot.height -= xAxis.getExtent(g);
        }
        int[] leftExt = new int[leftAxes.size()];
        for (int i = 0; i < leftAxes.size(); i++) {
            Axis2DY a = (Axis2DY) leftAxes.elementAt(i);
            leftExt[i] = drawn(a) ? a.getExtent(g) : 0;
            plot.x += leftExt[i];
            plot.width -= leftExt[i];
        }
        int[] rightExt = new int[rightAxes.size()];
        for (int i = 0; i < rightAxes.size(); i++) {
            Axis2DY a = (Axis2DY) rightAxes.elementAt(i);
            rightExt[i] = drawn(a) ? a.getExtent(g) : 0;
            plot.width -= rightExt[i];
        }
        if (xAxis != null && drawn(xAxis) && rightAxes.isEmpty()) {
            plot.width -= Math.max(0, xAxis.getOverhang(g) - MARGIN);
        }
        plot.width = Math.max(plot.width, 1);
        plot.height = Math.max(plot.height, 1);
        projector = new PlotProjector(plot);

        int x = plot.x;
        for (int i = 0; i < leftAxes.size(); i++) {
            ((Axis2DY) leftAxes.elementAt(i)).place(plot, x);
            x -= leftExt[i];
        }
        x = plot.x + plot.width;
        for (int i = 0; i < rightAxes.size(); i++) {
            ((Axis2DY) rightAxes.elementAt(i)).place(plot, x);
            x += rightExt[i];
        }
        if (xAxis != null) {
            int y = plot.y + plot.height;
            if (xPositionAxis != null && xPositionValue != null) {
                double v = xPositionAxis.getMapper().map(xPositionValue);
                if (v >= 0 && v <= 1) {
                    y = plot.y + plot.height - (int) Math.round(v * plot.height);
                }
            }
            xAxis.place(plot, y);
        }
    }

    protected void paint(Graphics g) {
        ChartObject[] objs = getObjects();
        IdentityHashMap done = new IdentityHashMap();
        for (int i = 0; i < objs.length; i++) {
            if (objs[i] != null && done.put(objs[i], objs[i]) == null) {
                Graphics g2 = g.create();
                g2.setColor(style.getForeground());
                try {
                    objs[i].draw(g2);
                } finally {
                    g2.dispose();
                }
            }
        }
        paintPlugins(g);
    }
}
