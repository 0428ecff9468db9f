package vrts.reporter.catalog;

/**
 * One item of a catalog. The storage name is the key of the entry in its model; the display name
 * is its place in the catalog tree, with "." between folder names (e.g. "Network.Traffic"), and the
 * sort order ranks it among its siblings.
 */
public class CatalogEntry {

	private Object item;
	private String storageName;
	private String displayName;
	private int sortOrder;
	private boolean permanent;

	public CatalogEntry(Object _item, String _storageName, String _displayName, int _sortOrder, boolean _permanent) {
		item = _item;
		storageName = _storageName;
		displayName = _displayName;
		sortOrder = _sortOrder;
		permanent = _permanent;
	}

	/**
	 * Creates a permanent entry.
	 */
	public CatalogEntry(Object _item, String _storageName, String _displayName, int _sortOrder) {
		this(_item, _storageName, _displayName, _sortOrder, true);
	}

	public Object getItem() {
		return item;
	}

	public String getStorageName() {
		return storageName;
	}

	public String getDisplayName() {
		return displayName;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public boolean isPermanent() {
		return permanent;
	}

	/**
	 * Folder entries, whose item is only the folder's name, cannot be selected.
	 */
	public boolean isSelectable() {
		return !(item instanceof String);
	}

	public String toString() {
		return displayName;
	}
}
