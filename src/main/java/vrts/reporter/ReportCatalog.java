package vrts.reporter;

import javax.swing.JMenu;
import javax.swing.JTree;

import vrts.reporter.catalog.CatalogModel;

/**
 * A catalog of report definitions, shown as a tree or menu, from which reports are taken by
 * name.
 */
public interface ReportCatalog {

    CatalogModel getModel();

    /**
     * @return a copy of the named report's properties, or null
     */
    ReportProperties getReport(String name);

    /**
     * Selects the named report, telling the selection listeners.
     */
    ReportProperties selectReport(String reportName);

    void add(String storageName, ReportProperties report, int sortOrder);

    void add(ReportProperties report, String storageName, String displayName, int sortOrder);

    void add(String catalogName, int sortOrder);

    JTree getCatalogTree(String name);

    JMenu getCatalogMenu(String label);

    JMenu getCatalogMenu(String label, boolean addBack);
}
