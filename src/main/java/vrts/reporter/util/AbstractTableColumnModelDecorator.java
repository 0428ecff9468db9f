/*
 * Wraps another TableColumnModel so subclasses can change column behaviour while every query and
 * change still reaches the wrapped model. The wrapper registers itself as a listener on the
 * wrapped model, and each column event it receives is passed on to its own listeners. Callers
 * therefore register with the wrapper rather than the wrapped model, and they see every event the
 * wrapped model raises. Subclasses override the forwarding methods or call the protected fire
 * methods to change what callers see.
 */
package vrts.reporter.util;

import java.util.Enumeration;

import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public abstract class AbstractTableColumnModelDecorator
  implements TableColumnModel,
    javax.swing.event.TableColumnModelListener
{
  /**
   * Set only by the constructor and never null afterwards, so the forwarding methods need no null
   * check.
   */
  private TableColumnModel m_delegate = null;
  protected EventListenerList m_listenerList = new EventListenerList();
  /**
   * Made once, on the first margin change, and reused for every later one, with this wrapper as
   * its source.
   */
  private ChangeEvent m_changeEvent = null;
  
  public AbstractTableColumnModelDecorator(TableColumnModel model)
  {
    // A null model is rejected at once, so no wrapper ever exists without a model to forward to.
    if (model != null)
    {
      m_delegate = model;
      model.addColumnModelListener(this);
    }
    else
      throw new IllegalArgumentException("model cannot be null.");
  }
  
  public void addColumn(TableColumn aColumn)
  {
    m_delegate.addColumn(aColumn);
  }
  
  public void removeColumn(TableColumn column)
  {
    m_delegate.removeColumn(column);
  }
  
  public void moveColumn(int columnIndex,
                         int newIndex)
  {
    m_delegate.moveColumn(columnIndex, newIndex);
  }
  
  public void setColumnMargin(int newMargin)
  {
    m_delegate.setColumnMargin(newMargin);
  }
  
  public int getColumnCount()
  {
    return m_delegate.getColumnCount();
  }
  
  public Enumeration getColumns()
  {
    return m_delegate.getColumns();
  }
  
  public int getColumnIndex(Object columnIdentifier)
  {
    return m_delegate.getColumnIndex(columnIdentifier);
  }
  
  public TableColumn getColumn(int columnIndex)
  {
    return m_delegate.getColumn(columnIndex);
  }
  
  public int getColumnMargin()
  {
    return m_delegate.getColumnMargin();
  }
  
  /**
   * Walks the columns from the left, taking each width off x until x goes negative. With widths 50
   * and 30, x = 60 leaves 10 and then -20, so it returns 1. x = 80 leaves 30 and then 0, so it
   * returns -1.
   */
  public int getColumnIndexAtX(int xPosition)
  {
    int col;
    if (xPosition < 0)
      return -1;

    int count = getColumnCount();
    for (col = 0; col < count; ++col)
    {
      // Calls this.getColumn rather than the wrapped model, so a subclass that overrides getColumn
      // or getColumnCount also changes the hit test.
      xPosition -= getColumn(col).getWidth();
      if (xPosition < 0)
        return col;
    }

    return -1;
  }
  
  public int getTotalColumnWidth()
  {
    return m_delegate.getTotalColumnWidth();
  }
  
  public void setColumnSelectionAllowed(boolean flag)
  {
    m_delegate.setColumnSelectionAllowed(flag);
  }
  
  public boolean getColumnSelectionAllowed()
  {
    return m_delegate.getColumnSelectionAllowed();
  }
  
  public int[] getSelectedColumns()
  {
    return m_delegate.getSelectedColumns();
  }
  
  public int getSelectedColumnCount()
  {
    return m_delegate.getSelectedColumnCount();
  }
  
  public void setSelectionModel(ListSelectionModel newModel)
  {
    m_delegate.setSelectionModel(newModel);
  }
  
  public ListSelectionModel getSelectionModel()
  {
    return m_delegate.getSelectionModel();
  }
  
  /**
   * Listeners live in the wrapper's own list keyed by the listener interface, so they are never
   * added to the wrapped model itself.
   */
  public void addColumnModelListener(TableColumnModelListener x)
  {
       m_listenerList.add(tableColumnModelListenerClass == null ? (tableColumnModelListenerClass = classForName("javax.swing.event.TableColumnModelListener")) : tableColumnModelListenerClass,
          x);
  }
  
  public void removeColumnModelListener(TableColumnModelListener x)
  {
    m_listenerList.remove(tableColumnModelListenerClass == null ? (tableColumnModelListenerClass = classForName("javax.swing.event.TableColumnModelListener")) : tableColumnModelListenerClass,
             x);
  }
  
  protected void fireColumnAdded(TableColumnModelEvent e)
  {
    Object[] listeners = m_listenerList.getListenerList();
    // EventListenerList stores pairs of class and listener, so the loop steps back two at a time
    // and calls the most recently added listener first.
    for (int i = listeners.length - 2; i >= 0; i -= 2)
      if (listeners[i] == (tableColumnModelListenerClass == null ? (tableColumnModelListenerClass = classForName("javax.swing.event.TableColumnModelListener")) : tableColumnModelListenerClass))
        ((TableColumnModelListener) listeners[i + 1]).columnAdded(e);
  }
  
  protected void fireColumnRemoved(TableColumnModelEvent e)
  {
    Object[] listeners = m_listenerList.getListenerList();
    for (int i = listeners.length - 2; i >= 0; i -= 2)
      if (listeners[i] == (tableColumnModelListenerClass == null ? (tableColumnModelListenerClass = classForName("javax.swing.event.TableColumnModelListener")) : tableColumnModelListenerClass))
        ((TableColumnModelListener) listeners[i + 1]).columnRemoved(e);
  }
  
  protected void fireColumnMoved(TableColumnModelEvent e)
  {
    Object[] listeners = m_listenerList.getListenerList();
    for (int i = listeners.length - 2; i >= 0; i -= 2)
      if (listeners[i] == (tableColumnModelListenerClass == null ? (tableColumnModelListenerClass = classForName("javax.swing.event.TableColumnModelListener")) : tableColumnModelListenerClass))
        ((TableColumnModelListener) listeners[i + 1]).columnMoved(e);
  }
  
  protected void fireColumnSelectionChanged(ListSelectionEvent e)
  {
    Object[] listeners = m_listenerList.getListenerList();
    for (int i = listeners.length - 2; i >= 0; i -= 2)
      if (listeners[i] == (tableColumnModelListenerClass == null ? (tableColumnModelListenerClass = classForName("javax.swing.event.TableColumnModelListener")) : tableColumnModelListenerClass))
        ((TableColumnModelListener) listeners[i + 1]).columnSelectionChanged(e);
  }
  
  protected void fireColumnMarginChanged()
  {
    Object[] listeners = m_listenerList.getListenerList();
    for (int i = listeners.length - 2; i >= 0; i -= 2)
    {
      if (listeners[i] == (tableColumnModelListenerClass == null ? (tableColumnModelListenerClass = classForName("javax.swing.event.TableColumnModelListener")) : tableColumnModelListenerClass))
      {
        // Built only when at least one listener is present, so a margin change with no listeners
        // creates no object.
        if (m_changeEvent == null)
          m_changeEvent = new ChangeEvent(this);
        ((TableColumnModelListener) listeners[i + 1]).columnMarginChanged(m_changeEvent);
      }
    }
  }
  
  /**
   * Events from the wrapped model are passed on unchanged, so their source stays the wrapped
   * model, unlike margin changes.
   */
  public void columnAdded(TableColumnModelEvent e)
  {
    fireColumnAdded(e);
  }
  
  public void columnRemoved(TableColumnModelEvent e)
  {
    fireColumnRemoved(e);
  }
  
  public void columnMoved(TableColumnModelEvent e)
  {
    fireColumnMoved(e);
  }
  
  public void columnMarginChanged(ChangeEvent e)
  {
    fireColumnMarginChanged();
  }
  
  public void columnSelectionChanged(ListSelectionEvent e)
  {
    fireColumnSelectionChanged(e);
  }
  /**
   * Caches the Class of the listener interface the first time any add, remove or fire method needs
   * it.
   */
  static Class tableColumnModelListenerClass;
	static Class classForName(String className) 
  {
      try 
      {
          return Class.forName(className);
      } 
      catch (ClassNotFoundException e) 
      {
          // The interface is part of the Java platform, so the lookup is not expected to fail; any
          // failure is raised as an Error, not as a checked exception.
          throw new NoClassDefFoundError (e.getMessage());
      }
  }
  
}
