package vrts.reporter.body;

import java.util.Calendar;
import java.util.Vector;

import javax.swing.event.EventListenerList;

import vrts.reporter.body.chart.ChartProperties;
import vrts.reporter.body.chart.ChartableModel;
import vrts.reporter.body.grid.GridModel;
import vrts.reporter.body.grid.GridProperties;
import vrts.reporter.body.table.TableProperties;
import vrts.reporter.body.table.TabularModel;
import vrts.reporter.event.BodyModelEvent;
import vrts.reporter.event.BodyModelListener;
import vrts.reporter.util.Util;

/**
 * <CODE>DefaultBodyModel</CODE> holds the data sets of a report body together
 * with the tabular and grid models built on them, and notifies listeners of
 * changes.
 *
 */
public class DefaultBodyModel implements BodyModel {

	private TableProperties[][] tableProperties;

	/**
	 * Both vectors use the same index as dataSets. A slot stays null until getTablularModel or
	 * getGridModel first builds the model for it.
	 */
	private Vector tabulars = new Vector( 4 );
	private Vector grids = new Vector( 4 );
	private ChartableModel chartable = null;
	private int currentModelIndex;

    	private BodyProperties		bodyProperties;

	private ChartProperties		chartProperties;

	/**
	 * The list of objects that listen for events of interest on the body
	 * model.
	 */
	private EventListenerList bodyModelListeners = new EventListenerList();

	/**
	 * The set of datasets.
	 */
	private Vector dataSets = new Vector( 4 );

	/**
	 * Controls weather the broadcaster fires events. This can be very handy
	 * when modifiying large amounts of data. While set, events are dropped.
	 */
	private boolean m_silentMode = false;

	/**
	 * Batch update nesting depth
	 */
	private int batchUpdate = 0;

	/**
	 * Event holding space while the broadcaster is in batchupdate mode.
	 */
	private BodyModelEvent heldEvent;

	/**
	 * Counter for number of events that were held while in Batch Update Mode.
	 */
	private int batchedEvents = 0;

	/**
	 * One reset event instance is reused for every reset notification.
	 */
	private final BodyModelEvent RESET_EVENT = new BodyModelEvent( this );

	// ////////////////////////////////////////////////////////////////////////
	// CONSTRUCTORS //////////////////////////////////////////////////////////
	// ////////////////////////////////////////////////////////////////////////
	public DefaultBodyModel( BodyProperties bodyProperties ) {
		// clear runs first so the model always starts with one empty DefaultDataSet as the current
		// set. At this point tabulars and grids are empty, so setProperties updates no existing
		// model.
		clear();
		setProperties( bodyProperties );
	}

	// ////////////////////////////////////////////////////////////////////////
	// METHODS ///////////////////////////////////////////////////////////////
	// ////////////////////////////////////////////////////////////////////////

	/* (non-Javadoc)
	 * @see vrts.reporter.body.BodyModel#setProperties(vrts.reporter.body.BodyProperties)
	 */
	public void setProperties( BodyProperties properties ) {
		 	this.bodyProperties = properties;

		 	// Only models that already exist receive the new properties. Models built later read
		 	// them from bodyProperties when they are created.
		 	resetTabularModels(properties);
		 	resetGridModels(properties);
	}

	/**
	 * @param properties BodyProperties
	 * 
	 *            This method is called whenever the properties change to update
	 *            the grid models that comprise the grid views.
	 */
	private void resetGridModels( BodyProperties properties ) {
		
		for (int i = 0; i < grids.size(); i++) {
			GridProperties currentProperties =
				properties.getGridProperties( i ); 
			GridModel model =
				(GridModel) grids.elementAt( i );
			if ( model != null ) model.setProperties( currentProperties );
		}		
	}

	/**
	 * @param properties BodyProperties
	 * 
	 *            This method is called whenever the properties change to update
	 *            the table models that comprise the table views.
	 */
	private void resetTabularModels( BodyProperties properties ) {
		
		for (int i = 0; i < tabulars.size(); i++) {
			TableProperties currentProperties =
				properties.getTableProperties(i); 
			TabularModel model =
				(TabularModel) tabulars.elementAt( i );
			if ( model != null ) model.setProperties( currentProperties	);
		}
		
	}

	/* (non-Javadoc)
	 * @see vrts.reporter.body.BodyModel#getProperties()
	 */
	public BodyProperties getProperties() {
		return bodyProperties;
	}

	/**
	 * Drops every cached view model and data set, then adds one fresh data set, which becomes
	 * current at index 0. Finally a reset is fired.
	 */
	public void clear(){
		tabulars.setSize( 0 );
		grids.setSize( 0 );
		chartable = null;
		dataSets.setSize( 0 );
		addDataSet();
		fireReset();
	}

	/* (non-Javadoc)
	 * @see vrts.reporter.body.BodyModel#getTablularModel(int)
	 */
	public TabularModel getTablularModel(int dataModelIndex) {
		// Returns null for an index with no data set. Otherwise it grows the model vector with
		// null slots as needed; index 3 with size 1 grows it to size 4.
		if ( dataSets.size() <= dataModelIndex)
			return null;
		 
		if (tabulars.size() <= dataModelIndex)
			tabulars.setSize( dataModelIndex + 1 );
		
		TabularModel tabular =
			(TabularModel)tabulars.elementAt( dataModelIndex );
		if ( tabular == null ) {
			TableProperties tableProperties =
				 bodyProperties.getTableProperties(dataModelIndex);
			tabular = new TabularModel(
				getImmutableDataSet( dataModelIndex ),
				 tableProperties );
			tabulars.setElementAt( tabular,dataModelIndex );
		}
		

		return tabular;
		
	}

	/* (non-Javadoc)
	 * @see vrts.reporter.body.BodyModel#getGridModel(int)
	 */
	public GridModel getGridModel(int dataModelIndex) {
		if ( dataSets.size() <= dataModelIndex)
			return null;
		 
		if (grids.size() <= dataModelIndex)
			grids.setSize( dataModelIndex + 1 );
		
		GridModel grid =
			(GridModel)grids.elementAt( dataModelIndex );
		if ( grid == null ) {
			GridProperties gridProperties =
				 bodyProperties.getGridProperties(dataModelIndex);
			grid = new GridModel (
				getImmutableDataSet( dataModelIndex ),
				 gridProperties);
			grids.setElementAt( grid,dataModelIndex );
		}
		

		return grid;
		
	}

	/**
	 * The index is not checked here; an out-of-range value fails on the next call that reads the
	 * current data set.
	 */
	public void setDataSetIndex(int index){
		currentModelIndex = index;
	}

	public int getDataSetIndex(){
		return currentModelIndex;
	}

	public void addRow(Vector v) {
		getCurrentMutableDataSet().addRow(v);
	}

	public void addRow(Object[] row) {
		addRow( Util.arrayToVector(row) );
	}

	public void addColumn(Vector v) {
		getCurrentMutableDataSet().addColumn(v);
	}
	public void addColumn(Object[] column) {
		addColumn( Util.arrayToVector(column) );
	}

    public void setBaseDate(Calendar calendar){
        getCurrentMutableDataSet().setBaseDate(calendar);
    }

    public Calendar getBaseDate(){
        return getCurrentDataSet().getBaseDate();
    }


	public void setHoleValue(double holeValue) {
		getCurrentMutableDataSet().setHoleValue(holeValue);
	}

	public void setXSeries(Vector v) {
		getCurrentMutableDataSet().setXSeries(v);
	}

	public void setXSeries(Object[] xSeries) {
		setXSeries( Util.arrayToVector(xSeries) );
	}

	public void setYSeries(int seriesIdx, Vector v) {
		getCurrentMutableDataSet().setYSeries(seriesIdx, v);
	}

	public void setYSeries(int seriesIdx, Object[] ySeries) {
		setYSeries( seriesIdx, Util.arrayToVector(ySeries) );
	}

	public void addYSeries(Vector v) {
		getCurrentMutableDataSet().addYSeries(v);
		fireReset();
	}

    public void addYSeries(Object[] ySeries) {
        addYSeries( Util.arrayToVector(ySeries) );
    }

	public DataSet getMutableDataSet(int index) {
		try {
		    // Any failure here is reported as IllegalStateException. This includes an out-of-range
		    // index and a set that is not a DataSet.
		    return (DataSet) dataSets.elementAt(index);
		} catch (Exception e){
			throw new IllegalStateException( "DataSet is not mutable." );
		}

	}

    public DataSet getDataSet(int index) {
        return getMutableDataSet( index );
    }

	public void addDataSet() {
		addDataSet( new DefaultDataSet() );
	}
	/**
	 * numDataSets always equals dataSets.size(), so this always adds one empty slot and fills it.
	 * It then makes the new set current. No replaced event fires because the slot was empty.
	 */
	public void addDataSet( BaseDataSet dataSet ) {
		int numDataSets = getNumDataSets();
		if (numDataSets <= dataSets.size()) {
			dataSets.setSize(numDataSets + 1);
		}
		setDataSet( numDataSets, dataSet );
		setDataSetIndex( numDataSets );
	}

    /**
     * A null array is rejected, and an empty array leaves one default data set. The index is reset
     * to 0 because each addDataSet moved it to the last set added.
     */
    public void setDataSets( BaseDataSet[] sets ) {
        if ( sets != null ) {
            dataSets.clear();
            tabulars.setSize( 0 );
            grids.setSize( 0 );
            chartable = null;
            if ( sets.length != 0 ) {
                for ( int i = 0; i < sets.length; i++ ) {
                        addDataSet( sets[i] );
                }
            } else {
                addDataSet();
            }
			setDataSetIndex( 0 );
			fireReset();
        } else {
            throw new IllegalArgumentException( "sets cannot be null." );
        }
    }

	public void setDataSet( int index, BaseDataSet dataSet ) {
		if ( dataSet == null ) {
			throw new IllegalArgumentException( "parameter is null" );
		}

		// A replaced event fires only when the slot already held a set, so filling a new slot is
		// silent. Views cached for the slot were built on the old set and are dropped.
		BaseDataSet oldSet = (BaseDataSet) dataSets.elementAt( index );
		dataSets.setElementAt( dataSet, index );
		if ( index < tabulars.size() ) tabulars.setElementAt( null, index );
		if ( index < grids.size() ) grids.setElementAt( null, index );

		if ( oldSet != null ) {
		    fireDataSetReplaced( index );
		}
	}
	public BaseDataSet getImmutableDataSet( int index ) {
		return (BaseDataSet) dataSets.elementAt( index );
	}

	public int getNumDataSets() {
		return dataSets.size();
	}

	/**
	 * Adds a listener to the data model.
	 */
	public void addBodyModelListener( BodyModelListener listener ) {
		bodyModelListeners
			.add( BodyModelListener.class, listener );
	}

	/**
	 * Removes a listener from this data model.
	 */
	public void removeBodyModelListner( BodyModelListener listener ) {
		bodyModelListeners
			.remove( BodyModelListener.class, listener );
	}

    protected BaseDataSet getCurrentDataSet() {
        return (BaseDataSet) dataSets.elementAt( currentModelIndex );
    }

    protected DataSet getCurrentMutableDataSet() {
        try {
            return (DataSet) getCurrentDataSet();
        } catch ( ClassCastException e ){
            throw new IllegalStateException( "Current DataSet is Immutable." );
        }
    }

    /**
     * Calls nest: each true raises the depth and each false lowers it, and a false at depth 0 is
     * ignored. At depth 0 a single held event is re-sent unchanged. Several held events collapse
     * into one reset; three changes in a batch give one reset.
     */
    public void setBatchUpdate( boolean b ) {
        if ( b == true )
            batchUpdate++;
        else {
            if ( batchUpdate > 0 )
                if ( --batchUpdate == 0 ) {
                    if ( batchedEvents == 1 ) {
                        fireBodyModelEvent( heldEvent );
                    } else if ( batchedEvents > 1 ) {
                        fireReset();
                    }
                    heldEvent = null;
                    batchedEvents = 0;
                }
        }
    }

	/**
	 * Notifies listeners that an DataSet was replaced.
	 */
	protected void fireDataSetReplaced( int seriesIndex ) {
		fireBodyModelEvent(
			new BodyModelEvent(
				this,
				BodyModelEvent.DATASET_REPLACED,
				seriesIndex ) );
	}

	/**
	 * Notifies listeners that the model was reset.
	 */
	protected void fireReset() {
		fireBodyModelEvent( RESET_EVENT );
	}

	/**
	 * Notifies listeners of a <code>BodyModelEvent</code>.
	 */
	protected void fireBodyModelEvent( BodyModelEvent e ) {
		// Silent mode drops events outright, even during a batch. They are not counted, so nothing
		// is replayed when the batch ends.
		if (m_silentMode) {
			return;
		}
		
		if ( batchUpdate > 0 ) {
			heldEvent = e;
			batchedEvents++;
		} else {
			// Guaranteed to return a non-null array
			Object[] listeners = bodyModelListeners.getListenerList();

			// Process the listeners first to last, notifying
			// those that are interested in this event
			for ( int i = 0; i < listeners.length; i += 2 ) {
				if ( BodyModelListener.class == listeners[i] ) {
					( (BodyModelListener) listeners[i + 1] )
						.bodyModelChanged( e );
				}
			}
		}
	}

	public void setPointLabels(Vector pointLabels) {
		getCurrentMutableDataSet().setPointLabels(pointLabels);
	}

	public Vector getPointLabels(){
	    return getCurrentDataSet().getPointLabels();
	}

	/**
	 * @param silentMode Controls weather the broadcaster fires events.
	 *        This can be very handy when modifiying large amounts of data. While
	 *        set, events are dropped.
	 */
	public void setSilentUpdate(boolean silentMode) {
		// This switch is not part of BodyModel and is independent of batch updates. Turning it off
		// does not resend anything dropped while it was on.
		m_silentMode = silentMode;
	}

}
