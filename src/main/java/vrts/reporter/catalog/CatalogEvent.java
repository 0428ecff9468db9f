package vrts.reporter.catalog;

import java.util.EventObject;

/**
 * Tells catalog listeners that an entry was selected, added or removed.
 */
public class CatalogEvent extends EventObject {

	/** An entry was selected. */
	public static final int ITEM_SELECTED = 0;
	/** An entry was added to the catalog. */
	public static final int ITEM_ADDED = 1;
	/** An entry was removed from the catalog. */
	public static final int ITEM_REMOVED = 2;

	private int action;
	private CatalogEntry entry;

	public CatalogEvent(Object _source, int _action, CatalogEntry _entry) {
		super(_source);
		action = _action;
		entry = _entry;
	}

	/**
	 * @return ITEM_SELECTED, ITEM_ADDED or ITEM_REMOVED
	 */
	public int getAction() {
		return action;
	}

	public CatalogEntry getEntry() {
		return entry;
	}
}
