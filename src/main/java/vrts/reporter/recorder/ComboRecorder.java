/*
 * Presents the entries of a DefaultRecorderModel as a Swing ComboBoxModel in reverse list order,
 * so combo index 0 is the last list entry. getDynamicModel returns a view over a window of this
 * reversed order. That view starts at a given combo row and reads through the owning recorder.
 */
package vrts.reporter.recorder;

import javax.swing.ComboBoxModel;

public class ComboRecorder extends DefaultRecorderModel implements ComboBoxModel {
  public ComboRecorder() {
    super();
  }

  public ComboRecorder(int maxRecordings) {
    super(maxRecordings);
  }

  /**
   * The mapping is its own inverse: with size 5, list index 1 gives combo index 3, and combo index
   * 3 gives list index 1.
   */
  private int calcComboIndex(int listIndex) {
    return getSize() - listIndex - 1;
  }

  /**
   * The reversal is symmetric, so this reuses calcComboIndex.
   */
  private int calcListIndex(int comboIndex) {
    return calcComboIndex(comboIndex);
  }

  public ComboBoxModel getDynamicModel(int rowCount, int displayRow) {
    return new DynamicModel(this, rowCount, displayRow);
  }

  private static class DynamicModel extends ComboRecorder {
    private final ComboRecorder owner;
    int m_maxSize;
    int m_base;

    public DynamicModel(ComboRecorder recorder, int numVisible, int firstVisible) {
      owner = recorder;
      m_base = firstVisible;
      // Example: owner size 10, rowCount 3, displayRow 2 gives m_maxSize 6, and getSize returns
      // min(6, 10 - 2) = 6.
      m_maxSize = numVisible + m_base + 1;
    }

    /**
     * Clamped to zero when the owner has fewer than m_base entries.
     */
    public int getSize() {
      return Math.max(0, Math.min(m_maxSize, owner.getSize() - m_base));
    }

    public Object getElementAt(int comboIndex) {
      if ((comboIndex >= 0) && (comboIndex < getSize()))
        return owner.getElementAt(m_base + comboIndex);
      else
        throw new ArrayIndexOutOfBoundsException(comboIndex);
    }
  }

  public void record(Object target) {
    super.record(target);
  }

  public Object getElementAt(int comboIndex) {
    return super.getElementAt(calcListIndex(comboIndex));
  }

  public void setSelectedItem(Object anItem) {
    if (anItem == null) {
      super.clearSelection();
    } else {
      // if this stops working, then this setSelectedItem needs to take into account the 'around-ness'.
      super.setSelectedIndex(itemList.indexOf(anItem));
    }
  }
}
