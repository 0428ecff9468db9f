/*
 * Lets the user choose which table columns are shown. The constructor keeps the table properties
 * and builds a check list of column headings, each checked when its column is currently visible.
 * The OK button calls apply, which writes the check marks back to the columns and then closes the
 * dialog through cancel. The Cancel button only closes it. Both steps read the same column array,
 * so check-list index i always stands for column i.
 */
package vrts.reporter.render.swing.table;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;

import vrts.reporter.body.table.ColumnProperties;
import vrts.reporter.body.table.TableProperties;
import vrts.reporter.render.swing.JCheckListBox;

/**
 * Dialog that lists every column heading in a check list, checked for the visible columns. OK
 * shows the checked columns and hides the others; Cancel leaves them as they are.
 */
public class ColumnConfigureDialog extends JDialog {
    private final TableProperties m_tableProps;
    /**
     * Row i of this list belongs to column i of getColumnProperties(), so apply reads the marks by
     * the same index that build used.
     */
    private JCheckListBox m_listBox;

    public ColumnConfigureDialog(TableProperties tableProps) {
        m_tableProps = tableProps;
        build();
    }
    
    private void build() {
        Container contentPane = getContentPane();

        contentPane.setLayout(new BorderLayout());

        ColumnProperties[] colProps = m_tableProps.getColumnProperties();
        String[] colNames = new String[colProps.length];

        for(int i=0; i<colProps.length; i++) {
            colNames[i] = colProps[i].getHeading();
        }

        JCheckListBox listBox = new JCheckListBox(colNames);
        // Each mark starts from the column's current visibility, so pressing OK without changes
        // writes nothing.
        for(int i=0; i<colProps.length; i++) {
            listBox.setChecked(i, colProps[i].getIsVisible());
        }
        m_listBox = listBox;

        contentPane.add(listBox, BorderLayout.CENTER);

        Box box = Box.createHorizontalBox();

        // The glue takes up the free width and pushes both buttons to the right edge.
        box.add(Box.createHorizontalGlue());

        box.add(new JButton(new OkAction(this)));
        box.add(new JButton(new CancelAction(this)));

        contentPane.add(box, BorderLayout.SOUTH);

        // The dialog is sized to the preferred size of the list and the button row.
        pack();
    }

    /**
     * Hides the dialog and releases its window resources.
     */
    protected void cancel() {
        super.setVisible(false);
        super.dispose();
    }

    /**
     * Sets each column's "visible" property from its check mark, then closes the dialog.
     */
    protected void apply() {
        ColumnProperties[] colProps = m_tableProps.getColumnProperties();

        for(int i=0; i<colProps.length; i++) {
            boolean visible = m_listBox.isChecked(i);
            // Only changed columns are written. For example, if A is visible and B hidden and the
            // user unchecks only A, only A gets "visible" set to false.
            if (colProps[i].getIsVisible() != visible) {
                colProps[i].setProperty("visible", Boolean.valueOf(visible));
            }
        }
        // OK closes the dialog through the same path as Cancel, after the changes have been
        // written.
        cancel();
    }

    static class OkAction extends AbstractAction {
        private final ColumnConfigureDialog dialog;

        public OkAction(ColumnConfigureDialog dialog) {
            super("OK");

            this.dialog = dialog;
        }

        public void actionPerformed(ActionEvent event) {
            dialog.apply();
        }
    }

    static class CancelAction extends AbstractAction {
        private final ColumnConfigureDialog dialog;

        public CancelAction(ColumnConfigureDialog dialog) {
            super("Cancel");

            this.dialog = dialog;
        }

        public void actionPerformed(ActionEvent event) {
            dialog.cancel();
        }
    }
}
