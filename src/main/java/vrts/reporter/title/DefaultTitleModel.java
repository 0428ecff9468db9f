/*
 * Keeps the title model in step with a TitleProperties set: each property change rebuilds the
 * per-row text, font and color plus the grid geometry and background. Each title text becomes a
 * DynamicString over the substitution set, and this model observes it so that a changed title
 * reaches this model's own observers. Two nesting counters shape the flow: batch update holds back
 * notifications until the outermost batch ends, and batch rebuild defers rebuilds and runs one
 * when it ends.
 */
package vrts.reporter.title;

import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Observable;
import java.util.Observer;

import vrts.reporter.property.PropertySet;
import vrts.reporter.type.GridGeometry;
import vrts.reporter.type.ReportColor;
import vrts.reporter.util.DynamicString;

public class DefaultTitleModel extends AbstractTitleModel implements TitleModel, Observer, PropertyChangeListener
{

	protected TitleProperties titleProps;
	protected PropertySet substiSet;

	protected boolean batchUpdate = false;
	int batchUpdateCount = 0;

	protected boolean batchRebuild = false;
	int batchRebuildCount = 0;
	private boolean rebuildPending = false;

	/**
	 * Construct and initialize a TitleModel from new TitleProperties, which also serve as the
	 * substitution set.
	 */
	public DefaultTitleModel()
	{
		TitleProperties props = new TitleProperties();
		initialize(props, props);
	}

	/**
	 * Construct and initialize using TitleProperties.
	 * 
	 * @param substiSet
	 *  used for substitution methods on TitleProperties.
	 */
	public DefaultTitleModel(TitleProperties props, PropertySet substiSet)
	{
		initialize(props, substiSet);
	}

	public void setProperties(TitleProperties props)
	{
		initialize(props, this.substiSet);
	}

	public void initialize(TitleProperties props, PropertySet substiSet)
	{
		// Detaches from the old properties first, so their changes stop triggering rebuilds here.
		if (this.titleProps != null)
			this.titleProps.removePropertyChangeListener(this);

		this.titleProps = props;
		this.substiSet = substiSet;
		titleProps.addPropertyChangeListener(this);

		rebuild();
	}

	protected void rebuild()
	{
		// Inside a rebuild batch the request is only recorded; setBatchRebuild(false) runs it once
		// the count returns to zero.
		if (batchRebuild) {
			rebuildPending = true;
			return;
		}

		RuntimeException exc = null;
		// Holding a batch update turns the many notifications from setText, setFont and setColor
		// below into one.
		setBatchUpdate(true);

		try
		{
			//*************************************************
			// TITLE
			//*************************************************
			// go through TitleProperties looking for title objects
			int i = 0;
			while (true)
			{
				// Rows are read from 0 up to the first row without text.
				String titleX = titleProps.getText(i);
				if (titleX == null)
					break;
				DynamicString ds = new DynamicString(titleX, substiSet);

				// remove any old dynamic title
				Object oldTitle = getText(i);
				// The previous DynamicString at this row is unobserved before it is replaced, so
				// it no longer pushes updates.
				if (oldTitle != null && oldTitle instanceof DynamicString) {
					DynamicString oldDynamicTitle = (DynamicString) oldTitle;
					oldDynamicTitle.deleteObserver(this);
				}

				// add new to report title model
				// but not as a simple string anymore.
				setText(i, ds);
				// observe when the report title changes
				ds.addObserver(this);

				// simple font
				Font font = titleProps.getFont(i);
				if (font != null)
					setFont(i, font);

				// reflect color
				ReportColor color = titleProps.getColor(i);
				if (color != null)
					setColor(i, color.toColor());

				i++;
			}

			//*************************************************
			// layout and background
			//*************************************************

			setGridGeometry((GridGeometry) titleProps.getProperty(TitleProperties.GRID_GEOMETRY));
			setBackground(titleProps.getBackground());

			//*************************************************
		}
		catch (RuntimeException rte)
		{
			// The exception is held so that the batch count is still lowered below; otherwise
			// notifications would stay suppressed.
			exc = rte;
		}

		// mark changed so observers are notified when the batch update ends
		setChanged();
		setBatchUpdate(false);

		if (exc != null)
			throw exc;
	}

	/**
	 * Get TitleProperties.
	 * 
	 * @return TitleProperties
	 */
	public TitleProperties getProperties()
	{
		return titleProps;
	}

	/**
	 * Nested true calls raise the count; a false call lowers it only while batching, and notifies
	 * at zero. For example, true, true, false, false goes 1, 2, 1, 0 and notifies once. Returns
	 * the state before the call.
	 */
	public synchronized boolean setBatchUpdate(boolean batch)
	{
		boolean previousBatchState = batchUpdate;
		if (batch == true) {
			batchUpdateCount++;
			batchUpdate = true;
		}
		else if (previousBatchState == true) {
			batchUpdateCount--;
			if (batchUpdateCount == 0) {
				batchUpdate = false;
				notifyObservers();
			}
		}
		return previousBatchState;
	}

	public boolean getBatchUpdate()
	{
		return batchUpdate;
	}

	public synchronized boolean setBatchRebuild(boolean batch)
	{
		boolean previousBatchState = batchRebuild;
		if (batch == true) {
			batchRebuildCount++;
			batchRebuild = true;
		}
		else if (previousBatchState == true) {
			batchRebuildCount--;
			if (batchRebuildCount == 0) {
				batchRebuild = false;
				if (rebuildPending) {
					rebuildPending = false;
					rebuild();
				}
				notifyObservers();
			}
		}
		return previousBatchState;
	}

	public boolean getBatchRebuild()
	{
		return (batchRebuild);
	}

	public void notifyObservers()
	{
		notifyObservers(null);
	}

	public void notifyObservers(Object obj)
	{
		// Notifications in a batch are dropped but the changed flag stays set, so the notify at
		// batch end still reaches observers.
		if (getBatchUpdate()) {
			return;
		}
		super.notifyObservers(obj);
	}

	//*****************************************************************
	// java.beans.PropertyChangeListener methods
	//*****************************************************************
	public void propertyChange(PropertyChangeEvent evt)
	{
		rebuild();
	}

	//*****************************************************************
	// java.util.Observer methods
	//*****************************************************************
	public void update(Observable obs, Object obj)
	{
		// A title changed; marking changed lets the notify through now or, inside a batch, when
		// the batch ends.
		setChanged();
		notifyObservers(null);
	}
}
