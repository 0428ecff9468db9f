// Stand-in for the unavailable chart library lt.monarch (class SimpleMarkerBase): minimal working replacement written from this project's callers.
package lt.monarch.chart.marker;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import lt.monarch.chart.ChartEntity;
import lt.monarch.chart.Marker;
import lt.monarch.chart.NormalizedPoint;
import lt.monarch.chart.Projector;

/** A marker with one fill and one outline colour, drawn around its projected location. */
public abstract class SimpleMarkerBase implements Marker {
    protected Point projectedLocation = new Point();
    protected Color fillColor;
    protected Color outlineColor;
    private Projector projector;
    private NormalizedPoint location;
    private ChartEntity entity;

    public Color getFillColor() {
        return fillColor;
    }

    public Color getOutlineColor() {
        return outlineColor;
    }

    public void setFillColor(Color c) {
        fillColor = c;
    }

    public void setOutlineColor(Color c) {
        outlineColor = c;
    }

    public void setLocation(Projector projector, NormalizedPoint location) {
        this.projector = projector;
        this.location = location;
    }

    public void setEntity(ChartEntity entity) {
        this.entity = entity;
    }

    public void prepare(Graphics g) {
        if (projector != null && location != null) {
            projector.project(location, projectedLocation);
        }
    }

    public void reset() {
        entity = null;
    }

    public abstract void draw(Graphics g);

    public abstract Rectangle getBounds();
}
