package vrts.reporter.catalog;

import java.util.EventListener;

/**
 * Listens for changes to a catalog model: items selected, added or removed.
 */
public interface CatalogListener extends EventListener {

	/**
	 * Called after the catalog has changed; the event's action tells what happened.
	 */
	public void catalogModified(CatalogEvent _event);
}
