/*
 * Base for chart markers drawn at projectedLocation. draw fills the shape in fillColor, then
 * outlines it in outlineColor with m_stroke. Subclasses supply the shape through drawFill,
 * drawOutline and getBounds. Size defaults to 8, and the stroke to a 1-pixel line with butt caps
 * and mitered joins.
 */
package vrts.reporter.render.swing.chart;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;

import lt.monarch.chart.Marker;
import lt.monarch.chart.marker.SimpleMarkerBase;
import lt.monarch.chart.util.Graphics2DFallback;

public abstract class AbstractCommonMarker extends SimpleMarkerBase implements CommonMarker {

    private int m_size = 8;
    protected Stroke m_stroke = new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);
    
    /**
     * Bounds are always taken around the current projected location.
     */
    public Rectangle getBounds() {
        return getBounds(projectedLocation);
    }
    
    public void setStroke(Stroke stroke) {
        m_stroke = stroke;
    }
    
    public void setSize(int size) {
        m_size = size;
    }
    
    public int getSize() {
        return m_size;
    }

    /**
     * The marker is itself the Marker, so callers can use it directly.
     */
    public Marker getMarker() {
        return this;
    }

    public void draw(Graphics g) {

        int xCoord = projectedLocation.x;
        int yCoord = projectedLocation.y;

        // The caller's color is saved here and restored after drawing, leaving the Graphics color
        // unchanged.
        Color storeColor = g.getColor();
        
        // draw the shape
        if(fillColor != null) {
            // With no fillColor, the fill uses whatever color g already had.
            g.setColor(fillColor);
        }
        
        drawFill(g, xCoord, yCoord);

        // draw the outline
        if(outlineColor != null) {
            g.setColor(outlineColor);

        } else { //reset to whatever the original color was
            // With no outlineColor, the outline uses the caller's original color rather than the
            // fill color.
            g.setColor(storeColor);
        }
        
        Graphics2DFallback.strategy.setStroke(g, m_stroke);
        
        drawOutline(g, xCoord, yCoord);
        
        g.setColor(storeColor);
        
        Graphics2DFallback.strategy.setStroke(g, null);
    }

    protected abstract void drawFill(Graphics g, int xCoord, int yCoord);

    protected abstract void drawOutline(Graphics g, int xCoord, int yCoord);

    protected abstract Rectangle getBounds(Point location);
}
