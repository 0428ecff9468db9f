package vrts.reporter.catalog;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Catalog model keeping its entries by storage name.
 */
public class DefaultMutableCatalog extends AbstractCatalogModel implements MutableCatalogModel {

	Hashtable entries = new Hashtable();

	public DefaultMutableCatalog() {
	}

	/**
	 * Stores the entry under its storage name, replacing any entry of that name, and fires
	 * an item added event.
	 */
	public void addEntry(CatalogEntry _entry) {
		entries.put(_entry.getStorageName(), _entry);
		fireItemAdded(_entry);
	}

	public CatalogEntry getEntry(String _storageName) {
		return (CatalogEntry) entries.get(_storageName);
	}

	public Enumeration entries() {
		return entries.elements();
	}
}
