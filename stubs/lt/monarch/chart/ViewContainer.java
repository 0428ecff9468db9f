// Stand-in for the unavailable chart library lt.monarch (interface ViewContainer): minimal working replacement written from this project's callers.
package lt.monarch.chart;

import java.awt.Component;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/** What holds a view: a component with a hot-spot map. */
public interface ViewContainer {
    HotSpotMap getHotSpotMap();

    Component getComponent();

    void addMouseListener(MouseListener l);

    void removeMouseListener(MouseListener l);

    void addMouseMotionListener(MouseMotionListener l);

    void removeMouseMotionListener(MouseMotionListener l);
}
