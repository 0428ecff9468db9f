// Stand-in for the unavailable chart library lt.monarch (interface LinearLabelLayouter): minimal working replacement written from this project's callers.
package lt.monarch.chart.chart2D;

import java.awt.Polygon;
import java.awt.Rectangle;

/** Places the labels along an axis. */
public interface LinearLabelLayouter extends Cloneable {
    /** One label of an axis. */
    interface Label {
        String getText();

        Rectangle getBounds();

        /** The exact (rotated) label area, or null. */
        Polygon fullLabelArea();

        boolean isVisible();

        void setVisible(boolean visible);
    }

    void layout(Label[] labels);

    Object clone();
}
