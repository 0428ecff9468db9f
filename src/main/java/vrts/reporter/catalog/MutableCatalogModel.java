package vrts.reporter.catalog;

/**
 * A catalog model that entries can be added to.
 */
public interface MutableCatalogModel extends CatalogModel {

	public void addEntry(CatalogEntry _entry);
}
