// Stand-in for the unavailable chart library lt.monarch (class NullMarker): minimal working replacement written from this project's callers.
package lt.monarch.chart.marker;

import java.awt.Graphics;
import java.awt.Rectangle;

import lt.monarch.chart.ChartEntity;
import lt.monarch.chart.Marker;
import lt.monarch.chart.NormalizedPoint;
import lt.monarch.chart.Projector;

/** A marker that draws nothing. */
public class NullMarker implements Marker {
    public NullMarker() {
    }

    public void setLocation(Projector projector, NormalizedPoint location) {
    }

    public void setEntity(ChartEntity entity) {
    }

    public void prepare(Graphics g) {
    }

    public void draw(Graphics g) {
    }

    public Rectangle getBounds() {
        return new Rectangle();
    }

    public void reset() {
    }
}
