/*
 * Abstracts a chart marker whose fill, outline color and size can be set.
 */
package vrts.reporter.render.swing.chart;

import java.awt.Color;

import lt.monarch.chart.Marker;

public interface CommonMarker {
    
    void setFillColor(Color color);
    
    Marker getMarker();

    void setSize(int size);

    void setOutlineColor(Color color);
}
