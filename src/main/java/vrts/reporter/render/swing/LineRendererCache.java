package vrts.reporter.render.swing;

import java.awt.Color;
import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * This cache is for LineRenderer objects. These are the JLabel used
 * to render just one line of text.
 */
class LineRendererCache implements PropertyChangeListener {
    
    /**
     * Entries before nextFree are handed out; the rest can be reused. The vector only grows.
     */
    private Vector cache;
    private int nextFree;
    
    /**
     * Creates a Line Renderer cache of the specified initial size.
     * The
     * getLineRenderer() method ensures that if we run out of cached
     * objects, a new one is created on the fly.
     */
    public LineRendererCache(int initialSize) {
        this.nextFree = 0;
        this.cache = new Vector(initialSize);
        for (int i = 0; i < initialSize; i++) {
            cache.addElement(new LineRenderer(this));
        }
        // Keeps cached labels in step with the desktop text colour.
        DesktopColorMonitor.addPropertyChangeListener(this);
    }
    
    /**
     * Resets the line renderer cache so that all the LineRenderers
     * are marked as unused.
     */
    public void freeAll() {
        // Labels are not cleared here; each is reset when it is handed out again, so earlier
        // holders must stop using them after this.
        this.nextFree = 0;
    }
    
    public LineRenderer getLineRenderer() {
        LineRenderer l;
        
        if (nextFree < cache.size()) {
            l = (LineRenderer) cache.elementAt(nextFree);
            l.reset();
        } else {
            // A new renderer is reset by its constructor, so no reset() is needed here.
            l = new LineRenderer(this);
            cache.addElement(l);
        }
        
        nextFree++;
        
        return l;
    }
    
    public LineRenderer getLineRenderer(String text) {
        return this.getLineRenderer(text, null, DesktopColorMonitor.getForeground());
    }
    
    public LineRenderer getLineRenderer(String text, Font font, Color color) {
        LineRenderer l = getLineRenderer();
        l.setText(text);
        // The one-argument overload passes a null font and the desktop colour, matching what
        // reset() set.
        l.setFont(font);
        l.setForeground(color);
        return (l);
    }
    
    public void propertyChange(PropertyChangeEvent evt) {
        // Recolours every cached label, including ones handed out, overriding colours passed to
        // getLineRenderer(text, font, color).
        if (evt.getPropertyName().equals("win.frame.textColor")) {
            for (int i = 0; i < cache.size(); i++) {
                LineRenderer l = (LineRenderer) cache.elementAt(i);
                l.setForeground(DesktopColorMonitor.getForeground());
            }
        }
    }
    
    /**
     * This class is a specific type of JLabel which is used
     * to render just one line of text.
     */
    static class LineRenderer extends JLabel {
        
        private final LineRendererCache owner;
        
        LineRenderer(LineRendererCache owner) {
            this.owner = owner;
            reset();
        }
        
        public void reset() {
            this.setHorizontalAlignment(SwingConstants.CENTER);
            this.setText("");
            this.setFont(null);
            this.setForeground(DesktopColorMonitor.getForeground());
        }
    }
}
