package vrts.reporter.catalog;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Catalog tree node that keeps its children ordered by sort order, and by name where sort orders
 * are equal. Its user object is the node's CatalogEntry, or null for a folder that has no entry of
 * its own; its text is its own part of the entry's dotted display name.
 */
public class OrderedTreeNode extends DefaultMutableTreeNode {

	String name;

	public OrderedTreeNode(String _name, CatalogEntry _entry) {
		super(_entry);
		name = _name;
	}

	/**
	 * @return the entry's sort order, or 0 for a node without an entry
	 */
	int getSortOrder() {
		Object entry = getUserObject();
		return (entry instanceof CatalogEntry) ? ((CatalogEntry) entry).getSortOrder() : 0;
	}

	/**
	 * @return the child with the given text, or null
	 */
	OrderedTreeNode getChild(String _name) {
		for (int i = 0; i < getChildCount(); i++) {
			OrderedTreeNode child = (OrderedTreeNode) getChildAt(i);
			if (child.name.equals(_name))
				return child;
		}
		return null;
	}

	/**
	 * Inserts the child before the first child it sorts ahead of.
	 */
	void addOrdered(OrderedTreeNode _child) {
		int i = 0;
		for (; i < getChildCount(); i++) {
			OrderedTreeNode other = (OrderedTreeNode) getChildAt(i);
			if (_child.getSortOrder() < other.getSortOrder()
				|| (_child.getSortOrder() == other.getSortOrder() && _child.name.compareTo(other.name) < 0))
				break;
		}
		insert(_child, i);
	}

	public String toString() {
		return name;
	}
}
