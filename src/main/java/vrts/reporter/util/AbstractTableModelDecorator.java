package vrts.reporter.util;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * Forwards every TableModel call to the wrapped model and re-fires the wrapped model's events to
 * listeners registered here, so subclasses can override single methods without losing
 * notifications.
 */
public abstract class AbstractTableModelDecorator extends AbstractTableModel
  implements TableModelListener
{
  private TableModel m_delegate = null;

  public AbstractTableModelDecorator()
  {
  }

  /**
   * Wraps the given model, listening to it in place of the previous one.
   */
  protected void setModel(TableModel model)
  {
    if (m_delegate != null)
      m_delegate.removeTableModelListener(this);
    m_delegate = model;
    if (model != null)
      model.addTableModelListener(this);
    fireTableStructureChanged();
  }

  protected TableModel getModel()
  {
    return m_delegate;
  }

  public int getRowCount()
  {
    return (m_delegate == null) ? 0 : m_delegate.getRowCount();
  }

  public int getColumnCount()
  {
    return (m_delegate == null) ? 0 : m_delegate.getColumnCount();
  }

  public String getColumnName(int columnIndex)
  {
    return m_delegate.getColumnName(columnIndex);
  }

  public Class getColumnClass(int columnIndex)
  {
    return m_delegate.getColumnClass(columnIndex);
  }

  public boolean isCellEditable(int rowIndex, int columnIndex)
  {
    return m_delegate.isCellEditable(rowIndex, columnIndex);
  }

  public Object getValueAt(int rowIndex, int columnIndex)
  {
    return m_delegate.getValueAt(rowIndex, columnIndex);
  }

  public void setValueAt(Object aValue, int rowIndex, int columnIndex)
  {
    m_delegate.setValueAt(aValue, rowIndex, columnIndex);
  }

  /**
   * Re-fires the wrapped model's event with this decorator as source.
   */
  public void tableChanged(TableModelEvent e)
  {
    fireTableChanged(new TableModelEvent(this, e.getFirstRow(), e.getLastRow(),
        e.getColumn(), e.getType()));
  }
}
