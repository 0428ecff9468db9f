/*
 * Marker drawn purely as lines: the fill does nothing, and the outline calls drawLine for each
 * index from 0 to getLineCount() minus 1 at the marker position, drawing nothing when the count is
 * zero or negative.
 */
package vrts.reporter.render.swing.chart;

import java.awt.Graphics;

public abstract class AbstractLineMarker extends AbstractCommonMarker {

    protected void drawFill(Graphics g, int xCoord, int yCoord) {

    }
    
    protected void drawOutline(Graphics g, int xCoord, int yCoord) {
        int lineCount = getLineCount();
        
        for(int i=0; i<lineCount; i++) {
            drawLine(g, i, xCoord, yCoord);
        }
    }
    
    protected abstract int getLineCount();
    
    protected abstract void drawLine(Graphics g, int index, int xCoord, int yCoord);
}
