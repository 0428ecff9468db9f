package vrts.reporter.catalog;

import java.util.Vector;

/**
 * Keeps the listeners of a catalog model and sends them its events, in the order they were added.
 */
class CatalogChangeSupport {

	Vector listeners = new Vector();
	boolean eventsEnabled = true;

	CatalogChangeSupport() {
	}

	public void addListener(CatalogListener _listener) {
		listeners.addElement(_listener);
	}

	public void removeListener(CatalogListener _listener) {
		listeners.removeElement(_listener);
	}

	public void setEventsEnabled(boolean _enabled) {
		eventsEnabled = _enabled;
	}

	public boolean areEventsEnabled() {
		return eventsEnabled;
	}

	public void fireItemSelected(CatalogEntry _entry, Object _source) {
		fire(new CatalogEvent(_source, CatalogEvent.ITEM_SELECTED, _entry));
	}

	public void fireItemAdded(CatalogEntry _entry, Object _source) {
		fire(new CatalogEvent(_source, CatalogEvent.ITEM_ADDED, _entry));
	}

	public void fireItemRemoved(CatalogEntry _entry, Object _source) {
		fire(new CatalogEvent(_source, CatalogEvent.ITEM_REMOVED, _entry));
	}

	private void fire(CatalogEvent _event) {
		if (!eventsEnabled)
			return;
		// A copy, so listeners may add or remove listeners while being told.
		Object[] targets = listeners.toArray();
		for (int i = 0; i < targets.length; i++) {
			((CatalogListener) targets[i]).catalogModified(_event);
		}
	}
}
