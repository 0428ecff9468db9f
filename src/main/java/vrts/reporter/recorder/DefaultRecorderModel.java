package vrts.reporter.recorder;

import java.util.Vector;

import javax.swing.AbstractListModel;

/**
 * Records items, such as recently used reports, in the order they were recorded, the oldest
 * first. Beyond the maximum number of recordings the oldest item is dropped. Recording an item
 * again moves it to the end. One item may be selected.
 */
public class DefaultRecorderModel extends AbstractListModel {
  public static final int DEFAULT_MAX_RECORDINGS = 10;

  protected Vector itemList = new Vector();
  private int maxRecordings;
  private int selectedIndex = -1;

  public DefaultRecorderModel() {
    this(DEFAULT_MAX_RECORDINGS);
  }

  public DefaultRecorderModel(int maxRecordings) {
    this.maxRecordings = maxRecordings;
  }

  public int getSize() {
    return itemList.size();
  }

  public Object getElementAt(int index) {
    return itemList.elementAt(index);
  }

  public void record(Object target) {
    Object selected = getSelectedItem();
    itemList.removeElement(target);
    itemList.addElement(target);
    while (itemList.size() > maxRecordings)
      itemList.removeElementAt(0);
    selectedIndex = itemList.indexOf(selected);
    fireContentsChanged(this, 0, itemList.size() - 1);
  }

  public void clearSelection() {
    setSelectedIndex(-1);
  }

  /**
   * @param index a list index, or -1 for no selection
   */
  public void setSelectedIndex(int index) {
    selectedIndex = index;
    fireContentsChanged(this, -1, -1);
  }

  public int getSelectedIndex() {
    return selectedIndex;
  }

  public Object getSelectedItem() {
    return (selectedIndex >= 0 && selectedIndex < itemList.size())
      ? itemList.elementAt(selectedIndex) : null;
  }
}
