package vrts.reporter.catalog;

import java.util.Enumeration;

/**
 * Root node of a tree built over a flat catalog model. Each entry's display name, split at ".",
 * is its path below the root; folders named on the way that have no entry of their own are made
 * as needed. Entries added to the model later are added to the tree.
 */
public class CatalogTreeModel extends OrderedTreeNode implements CatalogListener {

	CatalogModel model;

	public CatalogTreeModel(String _rootTitle, CatalogModel _model) {
		super(_rootTitle, null);
		model = _model;
		for (Enumeration e = model.entries(); e.hasMoreElements();) {
			insertEntry((CatalogEntry) e.nextElement());
		}
		model.addListener(this);
	}

	/**
	 * @return the catalog model this tree is built over
	 */
	public CatalogModel getModel() {
		return model;
	}

	/**
	 * Finds a node by its path below the root: the texts of the nodes joined with ".".
	 * @return the node, or null if there is none
	 */
	public OrderedTreeNode find(String _path) {
		OrderedTreeNode node = this;
		String[] names = _path.split("\\.");
		for (int i = 0; node != null && i < names.length; i++) {
			node = node.getChild(names[i]);
		}
		return node;
	}

	/**
	 * Selects the entry in the catalog model.
	 */
	public void setSelection(CatalogEntry _entry) {
		model.setSelection(_entry);
	}

	/**
	 * Adds the nodes of entries added to the model.
	 */
	public void catalogModified(CatalogEvent _event) {
		if (_event.getAction() == CatalogEvent.ITEM_ADDED)
			insertEntry(_event.getEntry());
	}

	void insertEntry(CatalogEntry _entry) {
		String[] names = _entry.getDisplayName().split("\\.");
		OrderedTreeNode parent = this;
		for (int i = 0; i < names.length - 1; i++) {
			OrderedTreeNode folder = parent.getChild(names[i]);
			if (folder == null) {
				folder = new OrderedTreeNode(names[i], null);
				parent.addOrdered(folder);
			}
			parent = folder;
		}
		String name = names[names.length - 1];
		OrderedTreeNode node = parent.getChild(name);
		if (node == null) {
			node = new OrderedTreeNode(name, _entry);
		}
		else {
			// A folder made earlier for this name, or an entry replaced: the node takes the entry
			// and is placed again by its sort order.
			parent.remove(node);
			node.setUserObject(_entry);
		}
		parent.addOrdered(node);
	}
}
