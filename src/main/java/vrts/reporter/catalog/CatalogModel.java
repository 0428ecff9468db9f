package vrts.reporter.catalog;

import java.util.Enumeration;

/**
 * A flat set of catalog entries, looked up by storage name.
 */
public interface CatalogModel {

	public void addListener(CatalogListener _listener);

	public void removeListener(CatalogListener _listener);

	/**
	 * @return the entry stored under the name, or null
	 */
	public CatalogEntry getEntry(String _storageName);

	/**
	 * @return the CatalogEntry objects of this model
	 */
	public Enumeration entries();

	/**
	 * Selects an entry: the model's listeners are told.
	 */
	public void setSelection(CatalogEntry _entry);
}
