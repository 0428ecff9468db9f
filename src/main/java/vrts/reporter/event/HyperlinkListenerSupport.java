/*
 * Keeps report hyperlink listeners in a Swing EventListenerList under the ReportHyperlinkListener
 * type. fireHyperlinkEvent builds one new event that carries this support's source and gives that
 * same event to each listener.
 */
package vrts.reporter.event;

import javax.swing.event.EventListenerList;

/**
 * Keeps ReportHyperlinkListeners for a source and passes hyperlink events on to them, with the
 * source as the event source.
 */
public class HyperlinkListenerSupport {

    private final Object m_source;
    private final EventListenerList m_listeners = new EventListenerList();

    public HyperlinkListenerSupport(Object source) {
        m_source = source;
    }

    public void addReportHyperlinkListener(ReportHyperlinkListener l) {
        m_listeners.add(ReportHyperlinkListener.class, l);
    }

    public void removeReportHyperlinkListener(ReportHyperlinkListener l) {
        m_listeners.remove(ReportHyperlinkListener.class, l);
    }

    public void fireHyperlinkEvent(ReportHyperlinkEvent e) {
        // getListeners returns a new array, so a listener that adds or removes listeners during
        // the call does not disturb this loop.
        ReportHyperlinkListener[] ls =
            m_listeners.getListeners(ReportHyperlinkListener.class);
        // With no listeners, no new event is built.
        if (ls.length == 0)
            return;
        ReportHyperlinkEvent event = new ReportHyperlinkEvent(m_source, e);
        for (int i = 0; i < ls.length; i++)
            ls[i].reportHyperlinkActivated(event);
    }
}
