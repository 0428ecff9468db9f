package vrts.reporter.render.swing;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import vrts.reporter.catalog.CatalogEntry;
import vrts.reporter.catalog.CatalogEvent;
import vrts.reporter.catalog.CatalogListener;
import vrts.reporter.catalog.CatalogModel;
import vrts.reporter.catalog.CatalogTreeModel;
import vrts.reporter.catalog.OrderedTreeNode;

/**
* Swing presentation of UI menu containing a catalog tree.
* <p>
**/


public class CatalogMenu
    extends    JMenu
    implements CatalogListener {

    /**
     * model of the catalog
     **/
    private CatalogTreeModel    m_ctModel;
    /**
     * Whether mnemonics are applied each time the items are built.
     */
    private boolean             m_autoMnemonic = false;

    /**
    * Builds a <code>CatalogMenu</code> to display the passed in
    * <code>CatalogModel</code>.
    * @param rootTitle the display title of the root
    * @param model the catalog model
    * @param useMnemonics If true, mnemonics will be applied to all items in
    *                     the catalog tree.
    **/
    public CatalogMenu(String rootTitle, CatalogModel model, boolean useMnemonics) {

        this (new CatalogTreeModel(rootTitle, model), useMnemonics);
    }

    /**
    * Builds a <code>CatalogMenu</code> from a <code>CatalogTreeModel</code>.
    * @param m_ctModel The <code>CatalogTreeModel</code> that wraps
    *                the <code>CatalogModel</code> providing a tree
    *                structure to the linear <code>CatalogModel</code>.
    * @param useMnemonics If true, mnemonics will be applied to all items in the catalog tree. 
    **/
    public CatalogMenu(CatalogTreeModel m_ctModel, boolean useMnemonics) {

        // The menu title is the tree model's own text. The root itself is not added as an item.
        super (m_ctModel.toString());

        this.m_ctModel = m_ctModel;
	m_autoMnemonic = useMnemonics;

        buildItems();
        // Registered after the tree model, so the model has added an entry's node when this menu is told.
        m_ctModel.getModel().addListener(this);
    }

    /**
     * Adds an item for each child of the tree model, with mnemonics if they were asked for.
     */
    private void buildItems() {
        OrderedTreeNode ctNode;

        // Top-level identifiers start at the child's text, without the root. A child A holding
        // leaf B gives the action command "A.B".
        for (Enumeration e = this.m_ctModel.children(); e.hasMoreElements();) {

            ctNode = (OrderedTreeNode) e.nextElement();
            add (wrap(ctNode, ctNode.toString()));
        }
	// Runs after the whole tree is built, because mnemonic generation reads the finished menu
	// components.
	if (m_autoMnemonic)
	    generateMnemonicKeysOnMenuTree(this);
    }

    JMenuItem
        wrap(OrderedTreeNode node, String identifier)
        {
	JMenu              menu;
	OrderedTreeNode ctNode;
	String              str = node.toString();

	if (node.isLeaf())
	    return wrapLeaf (node, identifier);
	else
	    menu = new JMenu (str);

	// recur the tree
	for (Enumeration e = node.children(); e.hasMoreElements();) {

	    ctNode = (OrderedTreeNode) e.nextElement();

	    // Dotted path built from node texts. forwardMenuAction passes it to m_ctModel.find, so it
	    // must match the model's path format.
	    menu.add (wrap (ctNode, identifier + "." + ctNode.toString()));
	}
	return menu;
    }

    /**
     * Depth first, submenus before this level. Each level is keyed on its own, so the same
     * mnemonic can repeat across levels.
     */
    private void generateMnemonicKeysOnMenuTree(JMenu parent)
    {
	if (parent != null) {
	    Component[] children = parent.getMenuComponents();
	    for (int i = 0; i < children.length; i++) {
		if (children[i] instanceof JMenu)
		    generateMnemonicKeysOnMenuTree((JMenu) children[i]);
	    }
	    generateMnemonicKeysOnMenu(parent);
	}
    }

    /* Generation of Mnemonic Keys on a single menu (one level) */
    private void generateMnemonicKeysOnMenu(JMenu parent)
    {
	Component[] children = parent.getMenuComponents();
	// Maps each chosen character to its item. Keys are stored upper-case, so 'a' and 'A' are the
	// same mnemonic.
	Hashtable   keyTable = new Hashtable(children.length);
	JMenuItem   mItem    = null;
	
	// If the first component is not a JMenuItem, for example a separator, this level gets no
	// mnemonics.
	if ((children.length > 0) && (children[0] instanceof JMenuItem)) {
	    // 1. build a temporary hashtable keymap
	    buildKeyMap((JMenuItem) children[0], keyTable, children);
	    // 2. assign mnemonics to the menu items 
	    for (Enumeration e = keyTable.keys(); e.hasMoreElements(); ) {
		Character ckey = (Character) e.nextElement();
		((JMenuItem) keyTable.get(ckey)).setMnemonic(ckey.charValue());
	    }
	}
    }

    /* Use a hashtable with Character keys and JMenuItem values to 
     * build the key map for a single menu. A string is searched for
     * a unique char set in the passed in Hashtable
     */
    private void buildKeyMap(JMenuItem startItem, Hashtable table, Component[] children)
    {
	JMenuItem   mItem;
	String      label;
	boolean     done    = false;
	int         i;

	// 1. Build up the single-char menuItem mnemonics 
	for (int headRot = 0; !done && headRot < startItem.getText().length(); headRot++) {
	    table.clear();
	    table.put(new Character(Character.toUpperCase(startItem.getText().charAt(headRot))), startItem);
	    // Skip the first one, ie., the startItem.
	    for (i = 1; i < children.length; i++) 
		if (children[i] instanceof JMenuItem) {
		    mItem = (JMenuItem) children[i];
		    label = mItem.getText();
		    if (label != null && label.length() > 0) {
			char[] strChars = label.toCharArray();
			boolean match = false;
			for (int j = 0; !match && j < strChars.length; j++) {
			    Character ignoreCase = new Character(Character.toUpperCase(strChars[j]));
			    if (table.get(ignoreCase) == null) {
				table.put(ignoreCase, mItem);
				match = true;
			    }
			}
			// no unique key found: retry with the next start char unless this was the last one
			if (!match && headRot < startItem.getText().length() -1)
			    break;
		    }		
		}
	    // done when every item was visited without giving up
	    done = i == children.length;
	}
	return;
    }

    private JMenuItem
        wrapLeaf(OrderedTreeNode n, String c)
        {
	String str = n.toString();
	JMenuItem ml = new JMenuItem (str);

	// The dotted path becomes the action command, so a click can be traced back to its tree node.
	ml.setActionCommand (c);
	ml.addActionListener (
	    new ActionListener() {
		public void
		    actionPerformed(ActionEvent e) {
			forwardMenuAction (e);
		    }
	    });
	return ml;
    }

    /**
    * Action listener for all the menu items.
    * @param e action event from a MenuItem
    **/
    private void
        forwardMenuAction(ActionEvent e)
    {
        String            ac = e.getActionCommand();
        OrderedTreeNode ctNode = m_ctModel.find (ac);
        // Only nodes holding a CatalogEntry change the selection. Other nodes are ignored.
        if (ctNode.getUserObject() instanceof CatalogEntry)
            m_ctModel.setSelection ((CatalogEntry) ctNode.getUserObject());
    }

    /**
    * CatalogListener event, change has already been made to the catalog
    * model of this CatalogMenu. An added entry is shown by building the
    * items again.
    **/
    public void
        catalogModified(CatalogEvent e)
    {
        if (e.getAction() == CatalogEvent.ITEM_ADDED) {
            removeAll();
            buildItems();
        }
    }
}
