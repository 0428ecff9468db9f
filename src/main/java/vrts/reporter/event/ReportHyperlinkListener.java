package vrts.reporter.event;

import java.util.EventListener;

/**
 * Listens for activated hyperlinks of a report.
 */
public interface ReportHyperlinkListener extends EventListener {

    void reportHyperlinkActivated(ReportHyperlinkEvent e);
}
