package vrts.reporter.render.swing;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import vrts.reporter.ThreadResources;
import vrts.reporter.catalog.CatalogEntry;
import vrts.reporter.catalog.CatalogEvent;
import vrts.reporter.catalog.CatalogListener;
import vrts.reporter.catalog.CatalogModel;
import vrts.reporter.catalog.CatalogTreeModel;

/**
 * Swing presentation of catalog tree.
 * <p>
 **/


public class CatalogTree
    extends JTree
    implements CatalogListener, TreeSelectionListener, TreeExpansionListener
{
    /**
     * Selected object; not currently used.
     **/
    private Object                      selectedInTree    = null;

    /** Used to skip TreeSelectionEvents for paths under a node
     *  that was just collapsed.
     **/ 
    TreePath pathJustCollapsed = null; 

    /**
     * cTmodel is the model of the tree
     **/
    CatalogTreeModel cTmodel;
    /**
     * Refers to this tree. The anonymous listeners below use it.
     */
    JTree m_thisTree    = null;

    /**
    * Builds a <code>CatalogTree</code> to display the passed in
    * <code>CatalogModel</code>.<p>
    * The root will be displayed as the root of the tree with all
    * the passed in catalog contents.
    * @param rootTitle the display title of the root
    * @param model the <code>CatalogModel</code>
    **/
    public CatalogTree(String rootTitle, CatalogModel model) {

        this(new CatalogTreeModel(rootTitle, model));
    }

    /**
    * Builds a <code>CatalogTree</code> from a <code>CatalogTreeModel</code>.
    * @param model the catalogTreeModel
    **/
    public CatalogTree(CatalogTreeModel model) {

	super();

	m_thisTree = this;
        cTmodel = model;
        // The catalog tree model is itself the root node of a DefaultTreeModel.
        setModel (new DefaultTreeModel (cTmodel));
	addTreeExpansionListener (this);

        getSelectionModel().setSelectionMode (TreeSelectionModel.SINGLE_TREE_SELECTION);

	// Assumes the look and feel's default renderer is a DefaultTreeCellRenderer. Any other
	// renderer makes this cast throw.
	DefaultTreeCellRenderer cellRenderer = (DefaultTreeCellRenderer) getCellRenderer();
	cellRenderer.setLeafIcon(ThreadResources.getIcon("catalog.tree.leaf.icon"));
        cellRenderer.setOpenIcon(ThreadResources.getIcon("catalog.tree.folder.open.icon"));
        cellRenderer.setClosedIcon(ThreadResources.getIcon("catalog.tree.folder.closed.icon"));

	// The tree is not registered as its own selection listener. valueChanged runs only from these
	// mouse and Enter handlers, so arrow-key moves select no entry.
	addListeners();
        // Registered after the tree model, so the model has added an entry's node when this tree is told.
        cTmodel.getModel().addListener(this);
    }

    private void addListeners() 
    {
	/** mouse click notification callback **/
	addMouseListener(new MouseAdapter() {
	    public void mousePressed(MouseEvent e) {
		int row;
		TreePath selPath;
		
		// Row is -1 when the press is not on a row, and then nothing is selected.
		row = m_thisTree.getRowForLocation(e.getX(), e.getY());
		selPath = m_thisTree.getPathForLocation(e.getX(), e.getY());
		if (row != -1 && e.getClickCount() == 1) {
                    // Sends a single added path with no lead paths, even when the row is already
                    // selected.
                    TreeSelectionEvent tse = new TreeSelectionEvent(m_thisTree, selPath, true, null, null);
                    valueChanged(tse);
		}
	    }
	});
	
	/** Adds listener to the tree which allows navigation 
	    of leaves with the keyboard. It collapses and expands nodes underneath. **/
	addKeyListener(new KeyAdapter() {
	    public void keyPressed(KeyEvent e) {
		int keyCode = e.getKeyCode();
                TreePath selPath;
		DefaultMutableTreeNode dmTN;
		
		// Enter selects a leaf's entry, or toggles a folder between expanded and collapsed.
		if (keyCode == KeyEvent.VK_ENTER) {
		    selPath = m_thisTree.getSelectionPath();
		    if (selPath != null) {
			dmTN = 
			    (DefaultMutableTreeNode) selPath.getLastPathComponent();
			if (dmTN.isLeaf()) {
			    
                            TreeSelectionEvent tse = new TreeSelectionEvent(m_thisTree, selPath, true, null, null);
                            valueChanged(tse);
			}
			else {
			    if (m_thisTree.isCollapsed(selPath))
				m_thisTree.expandPath(selPath);
			    else
				m_thisTree.collapsePath(selPath);
			}
		    }
		}
	    }
	});	
    }

    /**
    * CatalogListener event, change has already been made to the catalog
    * model of this CatalogTree. An added entry is shown by reloading the
    * tree and expanding again what was expanded.
    **/
    public void catalogModified(CatalogEvent e)
    {
        if (e.getAction() == CatalogEvent.ITEM_ADDED) {
            Enumeration expanded = getExpandedDescendants(new TreePath(cTmodel));
            ((DefaultTreeModel) getModel()).reload();
            while (expanded != null && expanded.hasMoreElements())
                expandPath((TreePath) expanded.nextElement());
        }
    }

    /**
    * Passes the selected catalog entry, if any, to the
    * <code>CatalogTreeModel</code>.
    **/
    public void valueChanged(TreeSelectionEvent e) {

        getModel();
        TreePath          tp      = e.getPath();

        // isDescendant also matches the collapsed path itself. Presses there and below are ignored
        // until any node is next expanded.
        if ( pathJustCollapsed != null 
	     && pathJustCollapsed.isDescendant( tp ) ) {
            return;
	}

        DefaultMutableTreeNode selNode = (DefaultMutableTreeNode)tp.getLastPathComponent();
        if (selNode.getUserObject() instanceof CatalogEntry) {
            cTmodel.setSelection ((CatalogEntry) selNode.getUserObject());
        }
    }

    public void treeExpanded( TreeExpansionEvent event ){
        pathJustCollapsed = null;
    }

    public void treeCollapsed( TreeExpansionEvent event ){
        pathJustCollapsed = event.getPath();
    }
}
