/*
 * Passes a selected report's properties to each registered selection listener. Its add and remove
 * methods have the same signatures as ReportSelector's.
 */
package vrts.reporter.event;

import javax.swing.event.EventListenerList;

import vrts.reporter.ReportProperties;

/**
 * Keeps ReportSelectionListeners and tells them of a selected report.
 */
public class ReportSelectionSupport {

    private final EventListenerList m_listeners = new EventListenerList();

    public ReportSelectionSupport() {
    }

    public void addReportSelectionListener(ReportSelectionListener listener) {
        m_listeners.add(ReportSelectionListener.class, listener);
    }

    public void removeReportSelectionListener(ReportSelectionListener listener) {
        m_listeners.remove(ReportSelectionListener.class, listener);
    }

    public void fireReportSelectionEvent(ReportProperties properties) {
        // The array is a snapshot taken before the loop. The properties go out as they are, with
        // no event object wrapped around them.
        ReportSelectionListener[] ls =
            m_listeners.getListeners(ReportSelectionListener.class);
        for (int i = 0; i < ls.length; i++)
            ls[i].reportSelected(properties);
    }
}
