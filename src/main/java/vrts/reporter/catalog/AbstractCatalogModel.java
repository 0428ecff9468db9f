/*
 * Base for catalog models that routes listener registration, event switching and item selected,
 * added and removed notices to one shared CatalogChangeSupport, always passing itself as the event
 * source.
 */
package vrts.reporter.catalog;

public abstract class AbstractCatalogModel implements CatalogModel {

	CatalogChangeSupport changeSupport = new CatalogChangeSupport();

	public void setSelection(CatalogEntry _entry) {
		// Entries that report themselves unselectable are dropped silently; fireItemSelected below
		// sends the event without this check.
		if (_entry.isSelectable()) {
			changeSupport.fireItemSelected(_entry, this);
		}
	}

	public void addListener(CatalogListener _listener) {
		changeSupport.addListener(_listener);
	}

	public void removeListener(CatalogListener _listener) {
		changeSupport.removeListener(_listener);
	}

	public void setEventsEnabled(boolean _enabled) {
		changeSupport.setEventsEnabled(_enabled);
	}

	public boolean areEventsEnabled() {
		return changeSupport.areEventsEnabled();
	}

	public void fireItemSelected(CatalogEntry _entry) {
		changeSupport.fireItemSelected(_entry, this);
	}

	public void fireItemAdded(CatalogEntry _entry) {
		changeSupport.fireItemAdded(_entry, this);
	}

	public void fireItemRemoved(CatalogEntry _entry) {
		changeSupport.fireItemRemoved(_entry, this);
	}
}
