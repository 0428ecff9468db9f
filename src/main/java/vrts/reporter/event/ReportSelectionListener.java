package vrts.reporter.event;

import java.util.EventListener;

import vrts.reporter.ReportProperties;

/**
 * Listens for reports selected from a catalog.
 */
public interface ReportSelectionListener extends EventListener {

    /**
     * @param properties the definition of the selected report
     */
    void reportSelected(ReportProperties properties);
}
