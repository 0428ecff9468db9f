// Stand-in for the unavailable chart library lt.monarch (class DefaultLinearLabelLayouter): minimal working replacement written from this project's callers.
package lt.monarch.chart.chart2D;

import java.awt.Rectangle;

/** Hides every label that would overlap the last shown one. */
public class DefaultLinearLabelLayouter implements LinearLabelLayouter {
    public DefaultLinearLabelLayouter() {
    }

    public void layout(LinearLabelLayouter.Label[] labels) {
        Rectangle last = null;
        for (int i = 0; i < labels.length; i++) {
            if (labels[i] == null) {
                continue;
            }
            Rectangle r = labels[i].getBounds();
            boolean show = last == null || !last.intersects(r);
            labels[i].setVisible(show);
            if (show) {
                last = r;
            }
        }
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e.toString());
        }
    }
}
