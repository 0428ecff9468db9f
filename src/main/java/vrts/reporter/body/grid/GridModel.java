package vrts.reporter.body.grid;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.table.TableModel;

import vrts.reporter.body.DefaultListenerManager;
import vrts.reporter.util.AbstractTableModelDecorator;

/**
 *	This class wraps a TableModel and fires a
 *  structure change when the grid properties change.
 *
 */

public class GridModel extends AbstractTableModelDecorator
{
	protected GridProperties gridProperties;
	protected DefaultListenerManager listenerManager;
	protected boolean gridIsEditable;
	protected TableModel eventSource;
	private PropertyChangeListener propertiesListener;

	protected Caption myCaption = null;
	
	public GridModel (TableModel originalModel, GridProperties properties)
	{
		// The listener manager, the editable flag and the event source are set before the wrapped
		// model is attached.
		listenerManager = new DefaultListenerManager();
		gridIsEditable = false;
		eventSource = this;
		super.setModel (originalModel);
		
		gridProperties = properties;
		
		// myCaption is still null here, so this always builds a new Caption from the grid's
		// caption properties.
		setCaption (buildCaption (gridProperties.getCaptionProperties()));
		
		// Any change to this properties set fires a structure change. setProperties moves the
		// listener to the set that replaces it.
		listenerManager.addPropertyChangeListener (gridProperties,
			propertiesListener = new PropertyChangeListener()
			{
				public void propertyChange (PropertyChangeEvent e)
				{
					fireTableStructureChanged();		
				}
			}
		);
	}
	
	public GridProperties getProperties()
	{
		return gridProperties;
	}
	
	public void setProperties (GridProperties properties)
	{
		listenerManager.removeAllPropertyChangeListeners();
		gridProperties = properties;
		listenerManager.addPropertyChangeListener (gridProperties, propertiesListener);
		// A caption must already exist; the constructor always creates one.
		getCaption().setProperties (gridProperties.getCaptionProperties());
	}
	
	public void setCaption (Caption caption)
	{
		myCaption = caption;
	}
	
	public Caption getCaption()
	{
		return myCaption;
	}
	
	private Caption buildCaption (CaptionProperties properties)
	{
		Caption caption = getCaption();
		if (caption == null) caption = new Caption (properties);
		
		return caption; 
	}

	public String getColumnName (int index)
	{
		// This returns null for every column.
		return null;
	}
	
	
	/**
	 * Cells are editable only when the grid is editable
	 */
	public boolean isCellEditable (int rowIndex, int columnIndex)
	{
		// The grid flag, false by default, overrides the wrapped model's answer.
		if (!gridIsEditable)
			return false;
		
		return super.isCellEditable (rowIndex, columnIndex);
	}
	
	/**
	 * Overrides settings for grid editable state
	 */
	public void setIsEditable (boolean canEdit)
	{
		gridIsEditable = canEdit;
	}
}
