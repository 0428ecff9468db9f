package vrts.reporter.render.swing;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import vrts.reporter.cell.TextAreaCell;

/**
 * Supplies the Swing cell renderers of report tables and grids: installs the default renderer per
 * cell class in a table, and hands out separate (unshared) renderer instances, kept in a pool per
 * renderer class, for painting a single cell over the table.
 */
public final class CellRendererFactory {
    /**
     * Renderer class to a Vector of idle unshared instances.
     */
    private static final Hashtable m_pool = new Hashtable(4);

    private CellRendererFactory() {
    }

    /**
     * Installs the default cell renderers: every value is drawn by a DefaultDataCellRenderer,
     * except text area cells, drawn by a TextAreaCellRenderer. Uses only the JTable API, as it
     * runs while the table is being constructed.
     */
    public static void installDefaultCellRenderers(JTable table) {
        table.setDefaultRenderer(Object.class, new DefaultDataCellRenderer());
        table.setDefaultRenderer(TextAreaCell.class, new TextAreaCellRenderer());
    }

    /**
     * Returns an instance of the same renderer class as <code>shared</code> that the table does
     * not use for painting, or null if none can be made.
     */
    public static TableCellRenderer getUnsharedInstance(TableCellRenderer shared) {
        if (shared == null) {
            return null;
        }
        Class cls = shared.getClass();
        synchronized (m_pool) {
            Vector idle = (Vector) m_pool.get(cls);
            if (idle != null && !idle.isEmpty()) {
                return (TableCellRenderer) idle.remove(idle.size() - 1);
            }
        }
        try {
            return (TableCellRenderer) cls.getConstructor().newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Takes back an instance obtained from getUnsharedInstance.
     */
    public static void recycle(TableCellRenderer renderer) {
        if (renderer == null) {
            return;
        }
        synchronized (m_pool) {
            Vector idle = (Vector) m_pool.get(renderer.getClass());
            if (idle == null) {
                idle = new Vector(2);
                m_pool.put(renderer.getClass(), idle);
            }
            idle.addElement(renderer);
        }
    }
}
