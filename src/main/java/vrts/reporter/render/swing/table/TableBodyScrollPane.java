package vrts.reporter.render.swing.table;

import java.awt.event.MouseListener;

import javax.swing.JScrollPane;

/**
 * Scroll pane that holds the table of a TableBodyRenderer. Mouse listeners added to the pane also
 * go to the table, so clicks on the table (popup, data picks) reach them in table coordinates.
 */
class TableBodyScrollPane extends JScrollPane {
    /**
     * The table shown in this pane.
     */
    final DefaultTableRenderer table;

    TableBodyScrollPane(TableBodyRenderer renderer) {
        table = renderer.table;
    }

    /**
     * The focus asked for the body goes to the table.
     */
    public void requestFocus() {
        table.requestFocus();
    }

    public boolean requestFocusInWindow() {
        return table.requestFocusInWindow();
    }

    public void addMouseListener(MouseListener listener) {
        // JScrollPane's constructor may add listeners before the field is set
        if (table != null) {
            table.addMouseListener(listener);
        }
        super.addMouseListener(listener);
    }

    public void removeMouseListener(MouseListener listener) {
        if (table != null) {
            table.removeMouseListener(listener);
        }
        super.removeMouseListener(listener);
    }
}
