/*
 * Binds keyboard shortcuts on a JTable to operations on the selected column: narrowing or widening
 * it, moving it one place, and sorting by it through a simulated header click. ACTION_LIST and
 * KEY_LIST are paired by position into a Hashtable that getKeyActions returns to the
 * KeyActionManager base. The column operations do nothing when no column is selected. The activate
 * action passes the selected row and column to the hyperlink activator.
 */
package vrts.reporter.render.swing.table;

import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import vrts.reporter.render.swing.DefaultHyperlinkActivator;
import vrts.reporter.render.swing.KeyActionManager;

public class TableKeyActionManager extends KeyActionManager
{

	/**
	 * Entry i is bound to KEY_LIST[i]: alt LEFT narrows, alt RIGHT widens, ctrl alt LEFT and ctrl
	 * alt RIGHT move, and alt ENTER sorts.
	 */
	public final Action[] ACTION_LIST = {
		new AbstractAction()
		{
			public void actionPerformed(ActionEvent e)
			{
				adjustColumnWidth(-COLUMN_WIDTH_STEP);
			}
		}
		,
		new AbstractAction()
		{
			public void actionPerformed(ActionEvent e)
			{
				adjustColumnWidth(COLUMN_WIDTH_STEP);
			}
		}
		,
		new AbstractAction()
		{
			public void actionPerformed(ActionEvent e)
			{
				moveColumn(MOVE_LEFT);
			}
		}
		,
		new AbstractAction()
		{
			public void actionPerformed(ActionEvent e)
			{
				moveColumn(MOVE_RIGHT);
			}
		}
		,
		new AbstractAction()
		{
			public void actionPerformed(ActionEvent e)
			{
				sortColumn();
			}
		}
	};

	/**
	 * Each row lists the key strokes for the action at the same index, so an added action needs a
	 * matching row here or buildActionMap indexes past the end.
	 */
	public final String[][] KEY_LIST = {
		{"alt LEFT"}
		,
		{"alt RIGHT"}
		,
		{"ctrl alt LEFT"}
		,
		{"ctrl alt RIGHT"}
		,
		{"alt ENTER"}
	};

	/* Map of key actions to their key strokes */
	private Map m_actionMap = null;

	private JTable m_table;

	private DefaultHyperlinkActivator m_hyperlinkActivator;

	private static final int MOVE_LEFT = -1;
	private static final int MOVE_RIGHT = 1;

	private static final int COLUMN_WIDTH_STEP = 5;
	final void sortColumn()
	{
		// The header x coordinate is the sum of widths of the view columns left of the selection.
		// For example, widths 100, 80 and 60 with column 2 selected give xPos 180 and mouseX 180 +
		// 60/2 = 210, at y 1 just inside the header.
		int xPos = 0;
		int clickCount = 1;
		TableColumnModel columnModel = m_table.getColumnModel();
		int columnIndex = m_table.getSelectedColumn();

		if (columnIndex >= 0)
		{
			for (int i = 0; i < columnIndex; i++)
			{
				int columnWidth = columnModel.getColumn(i).getWidth();
				xPos += columnWidth;
			}
			// simulate a click in the middle of the selected column's header
			int mouseX = xPos + columnModel.getColumn(columnIndex).getWidth() / 2;
			int mouseY = 1;
			int mouseClicked = MouseEvent.MOUSE_CLICKED;
			int downMaskBits = InputEvent.BUTTON1_DOWN_MASK;

			JTableHeader header = m_table.getTableHeader();
			MouseEvent mouseEvent =
				new MouseEvent(
					header,
					mouseClicked,
					0, /* when */
					downMaskBits,
					mouseX,
					mouseY,
					clickCount,
					false, /* popuptrigger */
					MouseEvent.BUTTON1);
			// The left-button click goes straight to the header, so its mouse listeners see it
			// like a real click.
			header.dispatchEvent(mouseEvent);
		}
	} // sort column
	final void moveColumn(int dir)
	{
		// Follows the header's drag-reorder setting, so keyboard moves are blocked whenever mouse
		// moves are.
		if (m_table.getTableHeader().getReorderingAllowed() == false)
		{
			return; // moving of columns is disabled
		}
		int columnIndex = m_table.getSelectedColumn();
		if (columnIndex >= 0)
		{
			int newIndex = columnIndex + dir;
			// Moves past either edge are dropped; for example, moving left from column 0 gives -1
			// and nothing happens.
			if ((newIndex >= 0) && (newIndex < m_table.getColumnCount()))
			{
				// like JTable:moveColumn for resetting the selection directly.
				ListSelectionModel selectionModel = m_table.getColumnModel().getSelectionModel();
				// Clearing before the move and selecting newIndex after keeps the selection on the
				// moved column, so repeated presses keep moving it.
				selectionModel.clearSelection();
				m_table.getColumnModel().moveColumn(columnIndex, newIndex);
				selectionModel.setSelectionInterval(newIndex, newIndex);
			}
		}
	} // move column
	// (final, non public)
	final void adjustColumnWidth(int dir)
	{
		// Adjust size of a column
		int columnIndex = m_table.getSelectedColumn();

		if (columnIndex >= 0)
		{
			TableColumnModel columnModel = m_table.getColumnModel();
			TableColumn column = columnModel.getColumn(columnIndex);
			int oldWidth = column.getWidth();
			// TableColumn clamps both widths to its min and max, so repeated shrinking stops at
			// the minimum width.
			int newWidth = oldWidth + dir;
			column.setPreferredWidth(newWidth);
			column.setWidth(newWidth);
			if (m_table.getAutoResizeMode() != JTable.AUTO_RESIZE_OFF)
			{
				// trick the table into resizing the columns
				JTableHeader tableHeader = m_table.getTableHeader();
				// With a resizing column set, JTable.doLayout spreads the change over the other
				// columns by the auto-resize mode; clearing it afterwards stops later layouts
				// treating the column as dragged.
				tableHeader.setResizingColumn(column);
				m_table.doLayout();
				tableHeader.setResizingColumn(null);
			} // if
		} // if
	} // adjust column width
	/**
	 * Map each action to the key stroke strings it is bound to and return this mapping when
	 * requested.
	 * 
	 * @return action to key strokes map
	 */
	private Map buildActionMap()
	{
		// Keys are the action objects; AbstractAction keeps Object equality, so lookups go by
		// identity.
		Map actionMap = new Hashtable(ACTION_LIST.length);

		/* we have to keep the same order */
		for (int i = 0; i < ACTION_LIST.length; i++)
			actionMap.put(ACTION_LIST[i], KEY_LIST[i]);

		return actionMap;
	}

	public TableKeyActionManager(
		JTable table,
		DefaultHyperlinkActivator hyperlinkActivator)
	{
		super();

		m_table = table;
		m_hyperlinkActivator = hyperlinkActivator;

		m_actionMap = buildActionMap();

		setComponent(m_table);
	}

	protected Map getKeyActions()
	{
		return m_actionMap;
	}

	protected void actionFocusPrevious()
	{
		KeyboardFocusManager kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
		kfm.focusPreviousComponent();
	}

	protected void actionFocusNext()
	{
		KeyboardFocusManager kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
		kfm.focusNextComponent();
	}

	protected void actionActivate()
	{
		// getSelectedCell puts the row in x and the column in y; with nothing selected both are
		// -1.
		Point selectedCell = getSelectedCell();
		m_hyperlinkActivator.fireEventAtCell(selectedCell.x, selectedCell.y);
	}

	private Point getSelectedCell()
	{
		int row = m_table.getSelectedRow();
		int col = m_table.getSelectedColumn();

		return new Point(row, col);
	}

}
