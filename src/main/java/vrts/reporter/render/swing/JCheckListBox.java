/*
 * Shows a list of strings, each drawn as a check box, where a mouse click on a row flips that
 * row's check mark. The constructor wraps each element's toString text in a CheckableItem and
 * holds them in a fixed array behind a read-only list model. One shared renderer copies each
 * item's flag and text into a single JCheckBox for every painted row. isChecked and setChecked
 * read and write the same per-item flags.
 */
package vrts.reporter.render.swing;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractListModel;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

public class JCheckListBox extends JList {
    
    public JCheckListBox(Object[] elements) {
        // A null array gives an empty list. Every element must be non-null, because
        // createDataModel calls toString on it, and that text is taken once, so later changes to
        // the objects do not show.
        CheckableItem[] data = this.createDataModel(elements != null ? elements : new Object[0]);
        // The model never fires change events, so the rows and their count are fixed after
        // construction.
        setModel(new AbstractListModel() {
            
            public int getSize() {
                return data.length;
            }
            
            public Object getElementAt(int index) {
                return data[index];
            }
        });
        setCellRenderer(new CheckListRenderer(this));
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setBorder(new EmptyBorder(0, 4, 0, 0));
        addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent event) {
                // locationToIndex returns the nearest row rather than the row under the point,
                // which is why the bounds check follows.
                int index = locationToIndex(event.getPoint());
                // No cell under the click (e.g. empty list, or below the last row)
                if (index < 0 || !getCellBounds(index, index).contains(event.getPoint())) {
                    return;
                }
                CheckableItem item = (CheckableItem) getModel().getElementAt(index);
                // The check flag lives in the item, apart from the list's single selection, so one
                // click can both select a row and flip its mark; only that cell is repainted.
                item.setSelected(!item.isSelected());
                Rectangle rect = getCellBounds(index, index);
                repaint(rect);
            }
        });
    }
    
    /**
     * Whether the item at index carries a check mark.
     */
    public boolean isChecked(int index) {
        return ((CheckableItem) getModel().getElementAt(index)).isSelected();
    }

    /**
     * Sets or clears the check mark of the item at index.
     */
    public void setChecked(int index, boolean checked) {
        ((CheckableItem) getModel().getElementAt(index)).setSelected(checked);
        // The whole list is repainted here, whereas the click handler repaints only the clicked
        // cell.
        repaint();
    }

    /**
     * Every new item starts unchecked; for example {"a", 7} yields two unchecked items whose texts
     * are "a" and "7".
     */
    private CheckableItem[] createDataModel(Object elements[]) {
        int size = elements.length;
        CheckableItem items[] = new CheckableItem[size];
        for (int i = 0; i < size; i++) {
            items[i] = new CheckableItem(elements[i].toString());
        }
        
        return items;
    }
    
    static class CheckListRenderer extends JCheckBox implements ListCellRenderer {
        
        private final JCheckListBox checkListBox;
        
        public CheckListRenderer(JCheckListBox checkListBox) {
            this.checkListBox = checkListBox;
            // Colours are read from the look-and-feel defaults once, when the renderer is built.
            setBackground(UIManager.getColor("List.textBackground"));
            setForeground(UIManager.getColor("List.textForeground"));
        }
        
        /**
         * One renderer instance paints every row, so each call must set the enabled state, check
         * mark, font and text again. The isSelected and cellHasFocus arguments are ignored, so
         * selected rows get no highlight.
         */
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            setEnabled(list.isEnabled());
            setSelected(((CheckableItem) value).isSelected());
            setFont(list.getFont());
            setText(value.toString());
            
            return this;
        }
    }
    
    /**
     * Pairs a fixed display string with a mutable check flag; toString supplies the text the
     * renderer shows.
     */
    class CheckableItem {
        
        private String str;
        private boolean isSelected;
        
        public CheckableItem(String str) {
            this.str = str;
            this.isSelected = false;
        }
        
        public void setSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }
        
        public boolean isSelected() {
            return isSelected;
        }
        
        public String toString() {
            return str;
        }
    }
}
