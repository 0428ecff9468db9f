package vrts.reporter;

import javax.swing.JMenu;
import javax.swing.JTree;

import vrts.reporter.catalog.CatalogEntry;
import vrts.reporter.catalog.CatalogEvent;
import vrts.reporter.catalog.CatalogListener;
import vrts.reporter.catalog.CatalogModel;
import vrts.reporter.catalog.DefaultMutableCatalog;
import vrts.reporter.catalog.MutableCatalogModel;
import vrts.reporter.event.ReportSelectionListener;
import vrts.reporter.event.ReportSelectionSupport;
import vrts.reporter.event.ReportSelector;
import vrts.reporter.render.swing.CatalogMenu;
import vrts.reporter.render.swing.CatalogTree;

/**
 * Abstract implementation that manages report selection and catalog
 * rendering.  Subclasses must load a catalog of report definitions.  The
 * catalog class stores and manages a set of report properties.
 */

public abstract class AbstractReportCatalog implements ReportCatalog, CatalogListener, ReportSelector {

	protected CatalogModel				model;
	protected ReportSelectionSupport	selectionSupport = new ReportSelectionSupport();

	/**
	* Default Constructor:  Creates an empty catalog, to be filled extending classes.
	*/
	public AbstractReportCatalog() {
		// Construction goes through setModel, so this catalog listens to the model from the start
		// and catalog selections reach catalogItemSelected.
		this(new DefaultMutableCatalog());
	}

	/**
	* Creates a catalog backed by the given model.
	* @param aModel CatalogModel
	*/
	private AbstractReportCatalog(CatalogModel aModel) {
		super();
		setModel(aModel);
	}

	/**
	* Loads the catalog.
	*/
	protected abstract void loadCatalog();
	
	/**
	* Get the report model
	*
	* @return the report model
	*/
	public CatalogModel getModel() {
		return model;
	}

	/**
	* Sets the model
	*/
	private void setModel(CatalogModel aModel) {
		
		// The model is still null during construction, so nothing is removed. On a later
		// replacement, the old model stops notifying this catalog.
		CatalogModel curModel = getModel();
		if(curModel != null) {
			curModel.removeListener(this);
		}
		
		model = aModel;
		model.addListener(this);
	}
	
	/**
	 * Selects a report by name.
	 */
    public ReportProperties selectReport(String reportName) {
    	
        // An unknown name or a non-report entry gives null here, and then no event is fired. The
        // caller gets the clone made by getReport, and listeners get another clone of it.
        ReportProperties reportProps = getReport(reportName);
        selectReport(reportProps);
        return reportProps;
    }
    
    /**
     * Fires a report selection event with a copy of the given properties.
     * @param reportProperties ReportProperties
     */
    protected void selectReport(ReportProperties reportProperties)
    {
        if (reportProperties != null)
        {
            // Listeners receive the result of clone(), not the item stored in the model.
            ReportProperties clonedProperties = cloneSelectedReportProperties(reportProperties);
            selectionSupport.fireReportSelectionEvent(clonedProperties);
        }
    }

    /**
     * Creates a ReportProperties object for a named report.
     */
    public ReportProperties getReport(String name) {

		ReportProperties report = null;
		Object item = null;
		// Null is returned both for a name with no entry and for an entry whose item is not a
		// ReportProperties.
		CatalogEntry entry = getModel().getEntry(name);
		if(entry == null)
			return null;
		item =  entry.getItem();
		if (item instanceof ReportProperties) {
			report = ((ReportProperties) item);
			return (ReportProperties) report.clone();
		}
		return null;
	}

    public void addReportSelectionListener(ReportSelectionListener listener) {
        selectionSupport.addReportSelectionListener(listener);
    }

    public void removeReportSelectionListener(ReportSelectionListener listener) {
        selectionSupport.removeReportSelectionListener(listener);
    }

	public void add(String storageName, ReportProperties report, int sortOrder) {
		// The storage name is also the display name, so a storage name starting with "$." gives a
		// non-permanent entry.
		add(report, storageName, storageName, sortOrder);
	}


	public void add(ReportProperties report, String storageName, String displayName, int sortOrder)
	{
		CatalogEntry entry;
		// Only display names beginning with "$." make non-permanent entries. displayName must not
		// be null.
		boolean permanent = !displayName.startsWith("$.");
		entry = new CatalogEntry(report, storageName, displayName, sortOrder, permanent);
		add(entry);
	}

	public void add(String catalogName, int sortOrder) {
		add(new CatalogEntry(catalogName, catalogName, catalogName, sortOrder));
	}

	public void add(CatalogEntry newEntry)
	{
		// Entries can only be added to a MutableCatalogModel. Any other model throws
		// ImmutableModelException.
		if(!(getModel() instanceof MutableCatalogModel) )
			throw new ImmutableModelException("report model is immutable!");
		MutableCatalogModel mut = (MutableCatalogModel)getModel();
		mut.addEntry(newEntry);
	}



	public JTree getCatalogTree(String name) {
		// Each call builds a new view over the same shared model.
		return new CatalogTree(name, getModel());
	}
	
	public JMenu getCatalogMenu(String label) {
		return getCatalogMenu(label, true);
	}
	
	public JMenu getCatalogMenu(String label, boolean addBack) {

		return new CatalogMenu(label, getModel(), addBack);
	}
    /**
     * Fires a report selected event.
     * @param reportProperties ReportProperties
     */
    protected void fireReportSelected(ReportProperties reportProperties)
    {
		// Unlike selectReport, this fires the given instance as it is, with no clone and no null
		// check.
		selectionSupport.fireReportSelectionEvent(reportProperties);
    }

	public void catalogModified(CatalogEvent ce) 
	{
		// Only action 0 is handled. Every other action is ignored.
		switch(ce.getAction()) 
		{
			// action 0: an item was selected
			case CatalogEvent.ITEM_SELECTED:
				catalogItemSelected(ce);
				break;
		}
	}

	/**
	* Logic to handle when a node in the report catalog is selected.
	*/
	public void catalogItemSelected(CatalogEvent ce) {
		CatalogEntry entry = ce.getEntry();
		Object entryItem = entry.getItem();
		// Entries without a ReportProperties item are ignored and fire nothing.
		if ((entryItem == null) || (!(entryItem instanceof ReportProperties)))
			return;

		ReportProperties reportProperties = (ReportProperties) entryItem;
		selectReport(reportProperties);
	}
    private ReportProperties cloneSelectedReportProperties(ReportProperties reportProperties)
    {
        return (ReportProperties)reportProperties.clone();
    }
}
