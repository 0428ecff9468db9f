package vrts.reporter.event;

/**
 * Something from which reports are selected.
 */
public interface ReportSelector {

    void addReportSelectionListener(ReportSelectionListener listener);

    void removeReportSelectionListener(ReportSelectionListener listener);
}
