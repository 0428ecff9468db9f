package vrts.reporter.render.swing;

import java.awt.Component;

import javax.swing.event.EventListenerList;

import vrts.reporter.event.ReportHyperlinkEvent;
import vrts.reporter.event.ReportHyperlinkListener;

/**
 *
 * Synopsis.
 * Base implementation of the <code>SwingBodyRenderer</code> interface.
 **/
public abstract class AbstractBodyRenderer implements SwingBodyRenderer {
    //----------------------------------------------------------------------------------
    // Data Members
    //----------------------------------------------------------------------------------
    /**
     * List of listeners interested in hyperlink events.
     **/
    protected EventListenerList     listenerList = new EventListenerList();



    /**
     * @inheritDoc
     **/
    public Component getPrintableBodyRendererComponent() {
        // Defaults to the on-screen component, so printing shows the same component unless a
        // subclass overrides this.
        return getBodyRendererComponent();
    }
    /**
     * Add an event listener.
     * @param  l       An event listener
     **/
    public void addReportHyperlinkListener(
                                    ReportHyperlinkListener l) {
        listenerList.add(ReportHyperlinkListener.class, l);
    }

    /**
     * Remove event listener.
     * @param l        The event listener to remove
     **/
    public void removeReportHyperlinkListener(
                                    ReportHyperlinkListener l) {
        listenerList.remove(ReportHyperlinkListener.class, l);
    }

    /**
     * Distribute ReportHyperlinkEvents to all listeners.
     * @param evt      The event
     **/
    protected void fireReportHyperlinkEvent(ReportHyperlinkEvent evt) {

        // The array holds pairs: a listener class at even indexes and the listener right after it.
        // The class check skips other listener types that share the list.
        Object[] listeners = listenerList.getListenerList();

        // Walks the pairs from the end, so the most recently added listener hears the event first.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == ReportHyperlinkListener.class) {
                ((ReportHyperlinkListener)listeners[i+1]).
                                reportHyperlinkActivated(evt);
            }
        }
    }

}
