/*
 * Turns left-button mouse use on a JTable into hyperlink activation. A press on a cell whose value
 * is a link DataCell lays a separate renderer component over that cell in the link click colour.
 * The release restores that colour, removes the component and recycles the renderer. The click
 * fires the cell's ReportHyperlinkEvent to every ReportHyperlinkListener in listenerList. The
 * press and release share firingCell, component, renderer and m_cellForeground, so a release only
 * undoes a press that set them.
 */
package vrts.reporter.render.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.event.EventListenerList;
import javax.swing.table.TableCellRenderer;

import vrts.reporter.Reporter;
import vrts.reporter.cell.DataCell;
import vrts.reporter.event.ReportHyperlinkEvent;
import vrts.reporter.event.ReportHyperlinkListener;

/**
 * Handles simulation of the click of a hyperlink, regardless of
 * the renderer utilized ... and of the intelligence of the renderer
 * itself.
 *
 */
public class DefaultHyperlinkActivator
{
    private boolean isFiring = false;

    JTable table;
    private TableCellRenderer renderer = null;
    private Component component = null;
    /**
     * Non-null only between a startFire that found a renderer and the following finishFire;
     * mouseReleased uses it as the sign that there is something to undo.
     */
    DataCell firingCell = null;
    /**
     * Colour of the overlay component before the click colour is applied, kept so finishFire can
     * put it back.
     */
    private Color m_cellForeground;

    public DefaultHyperlinkActivator(JTable table)
    {
        this.table = table;
        this.table.addMouseListener( new MouseAdapter() {

            public void mousePressed (MouseEvent e)
            {
                // only if button1
                if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0)
                {
                    // rowAtPoint and columnAtPoint return -1 when the point lies outside the
                    // table's rows or columns, which the check below filters out.
                    int row = table.rowAtPoint(e.getPoint());
                    int column = table.columnAtPoint(e.getPoint());

                    if (row > -1 && column > -1)
                    {
                        // Are we clicking on a hyperlink cell??
                        Object cellValue = table.getValueAt(row, column);
                        // Only cells that are DataCell links get the pressed look; any other value
                        // is ignored.
                        if (cellValue != null && cellValue instanceof DataCell &&
                            ((DataCell)cellValue).isLink())
                        {
                            startFire((DataCell)cellValue, row, column);
                        }

                    }
                }
            }

          public void mouseReleased (MouseEvent e)
          {
              // A press elsewhere, or one for which no renderer was returned, leaves firingCell
              // null, so this release changes nothing.
              if (firingCell!= null)
              {
                  finishFire();
              }
          }

          public void mouseClicked(MouseEvent e)
          {
            // only if button1
            if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0)
            {
                int row = table.rowAtPoint(e.getPoint());
                int column = table.columnAtPoint(e.getPoint());
                // The event is fired on click, separately from the colour change done on press and
                // release.
                fireEventAtCell(row, column);
            }
          }
      });
    }


    /**
     * Fires the link event of the cell at row and column; a -1 index or a cell that is not a link
     * fires nothing.
     */
    public void fireEventAtCell(int row, int column)
    {
        if (row > -1 && column > -1)
        {
            // Are we clicking on a hyperlink cell??
            Object cellValue = table.getValueAt(row, column);
            if (cellValue != null && cellValue instanceof DataCell &&
                ((DataCell)cellValue).isLink())
            {
                fireReportHyperlinkEvent(((DataCell)cellValue).getReportHyperlinkEvent());
            }
        }
    }

    /**
    * Changes the color, then refreshes the rendered cell.
    */
    final void startFire(DataCell cell, int row, int column)
    {
        // This renderer instance is handed back through CellRendererFactory.recycle in finishFire.
        renderer = CellRendererFactory.getUnsharedInstance(table.getCellRenderer(row,column));
        if (renderer == null) return; // nothing to do

        firingCell = cell;
        Object value = cell;
        boolean isSelected = table.isCellSelected(row,column);
        // Renders the cell as focused, with its current selection state, so the overlay matches
        // the cell apart from its colour.
        component = renderer.getTableCellRendererComponent( table,
                                                           value,
                                                           isSelected,
                                                           true,
                                                           row,
                                                           column);
        // Bounds from getCellRect without spacing place the component exactly over the cell once
        // it is added as a child of the table.
        component.setBounds(table.getCellRect(row, column, false));
        table.add(component);
        // Read before setForeground below, or the click colour would be saved and later restored.
        m_cellForeground = component.getForeground();

        component.setForeground(Reporter.getDefaultLinkClickColor());
        component.invalidate();
        component.repaint();
    }

   /**
    * Restore the destroyed things.
    */
    final void finishFire()
    {
        // Expects the component set by startFire; mouseReleased only calls this while firingCell
        // is set.
        component.setForeground(m_cellForeground);
        component.invalidate();
        component.repaint();
        table.remove(component);
        firingCell = null;
        component = null;
        if (renderer != null)
        {
            CellRendererFactory.recycle(renderer);
            renderer = null;
        }
        // Repaints the whole table so the cell is drawn by its normal renderer again.
        table.repaint();
    }

    /**
     * Adds an <code>ReportHyperlinkListener</code> to this activator.
     * @param listener the <code>ReportHyperlinkListener</code> to be added
     * @see #removeReportHyperlinkListener
     */
    public void addReportHyperlinkListener(ReportHyperlinkListener listener) {
	listenerList.add(ReportHyperlinkListener.class, listener);
    }

    /**
     * Removes a <code>ReportHyperlinkListener</code> from this activator.
     * @param listener the <code>ReportHyperlinkListener</code> to be removed
     * @see #addReportHyperlinkListener
     */
    public void removeReportHyperlinkListener(ReportHyperlinkListener listener) {
	listenerList.remove(ReportHyperlinkListener.class, listener);
    }

   /**
    * Fires the Event.
    *
    * @param he Hyperlink event captured by the event listener.
    */
    public void fireReportHyperlinkEvent(ReportHyperlinkEvent he) {
	Object listeners[] = listenerList.getListenerList();
	// The array holds class and listener pairs, so walking back by two notifies the last added
	// listener first; with two listeners the length is 4 and i takes 2 then 0.
	for (int i = listeners.length - 2; i >= 0; i -= 2) {
	    if (listeners[i] == ReportHyperlinkListener.class) {
		((ReportHyperlinkListener) listeners[i + 1]).reportHyperlinkActivated(he);
	    }
	}
    }

   /** List of event listeners. */
    protected EventListenerList listenerList = new EventListenerList();
}
