// Stand-in for the unavailable chart library lt.monarch (interface Marker): minimal working replacement written from this project's callers.
package lt.monarch.chart;

import java.awt.Graphics;
import java.awt.Rectangle;

/** A symbol drawn at a data point. */
public interface Marker {
    void setLocation(Projector projector, NormalizedPoint location);

    void setEntity(ChartEntity entity);

    /** Projects the location; called before draw. */
    void prepare(Graphics g);

    void draw(Graphics g);

    Rectangle getBounds();

    void reset();
}
