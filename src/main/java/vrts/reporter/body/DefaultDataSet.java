/*
 * Chart data is kept as a list of row vectors, and Y series index i maps to row i+1. Each change
 * to the data fires two events: a Swing table event and a chart event sent to the registered
 * ChartDataListeners. While batching is on, fireTableChanged and fireChartChanged keep only the
 * latest event of each kind and count how many arrived. setBatchUpdate(false) then replays that
 * one event or collapses several into a single broad event. With fast add on, vectors passed in
 * are stored by reference instead of copied.
 */
package vrts.reporter.body;

import java.util.Calendar;
import java.util.Vector;

import javax.swing.event.EventListenerList;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

import vrts.reporter.event.ChartDataEvent;
import vrts.reporter.event.ChartDataListener;

/**
 * Table model whose rows are series. Row 0 holds the X values and each later row holds one Y
 * series, so each column is one data point. Table and chart events are held while batching is on.
 */
public class DefaultDataSet extends AbstractTableModel implements DataSet {

	/**
	 * Each element is a row Vector. Slots can be null after _setRow grows the list, and getRow
	 * replaces them with empty rows on first access.
	 */
	private Vector rows;

	private Vector pointLabels;


	private static final double DEFAULT_HOLE_VALUE = Double.MAX_VALUE;
	/**
	 * Stored and returned only; nothing in this class compares data against it.
	 */
	private double holeValue = Double.MAX_VALUE;
	private Calendar baseDate    = null;
	/**
	 * Capacity reserved in each row copy that _setRow makes when fast add is off.
	 */
	private int      columnCapacity;
	/**
	 * When true, later edits to a caller's Vector change the model without firing any event.
	 */
	private boolean  fastRowAdd;
	private int      xOriginIndex = 0;
	/**
	 * Table events are counted apart from batchedChartEventCount. Only the count and the last
	 * event are kept.
	 */
	private int      m_batchedDataEventCount = 0;

	private TableModelEvent heldTableEvent;
	private boolean batchUpdate = false;
	private EventListenerList m_chartListeners = new EventListenerList();
	private ChartDataEvent heldChartEvent;
	private int batchedChartEventCount;


	/**
	 * Filled lazily by classForName and then reused.
	 */
	static Class objectClass;
	static Class chartDataListenerClass;

	public DefaultDataSet() {
		this(20, 10);
	}

	public DefaultDataSet(int rowCapacity, int columnCapacity) {
		this(rowCapacity, columnCapacity, false);
	}

	public DefaultDataSet(int rowCapacity, int columnCapacity, boolean fastRowAdd) {
		this.setFastAddIsOn(fastRowAdd);
		this.rows = new Vector(rowCapacity);
		this.columnCapacity = columnCapacity;
	}


	/**
	 * Only the rows are dropped; the hole value, base date, origin index and point labels keep
	 * their values.
	 */
	public void clear() {
		this.rows.removeAllElements();
		this.fireTableStructureChanged();
		this.fireReloadChartEvent();
	}



	// ***************** TableModel interface methods

	public int getRowCount() {
		return this.rows.size();
	}

	/**
	 * This is the width of the X row only; Y rows may be longer or shorter than it.
	 */
	public int getColumnCount() {
		if (getRowCount() > 0) {
			return ((Vector) this.rows.elementAt(0)).size();
		}
		else {
			return 0;
		}
	}

	/**
	 * The header is the X value's text, e.g. an X of 2.5 gives "2.5". At least one row must exist,
	 * or getRow throws.
	 */
	public String getColumnName(int column) {
		Object value = getValueAt(0, column);
		if (value == null) {
			return "";
		}
		return value.toString();
	}

	public Class getColumnClass(int column) {
		if (getRowCount() <= 0) {
			return (objectClass == null) ? objectClass = vrts.reporter.body.DefaultDataSet.classForName("java.lang.Object") : objectClass;
		}
		Object obj = getValueAt(0, column);
		// Uses the X value's class, so the types of the Y cells in that column are never
		// considered.
		return (obj == null) ? ((objectClass == null) ? objectClass = vrts.reporter.body.DefaultDataSet.classForName("java.lang.Object") : objectClass) : obj.getClass();
	}

	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}

	public Object getValueAt(int row, int column) {
		Vector tmp = this.getRow(row);
		// Reading past the end of a short row returns null, but a row index past the last row
		// still throws.
		if (column >= tmp.size()) {
			return null;
		} else {
			return tmp.elementAt(column);
		}
	}

	public void setValueAt(Object aValue, int row, int column) {
		Vector tmp = this.getRow(row);
		if (column >= tmp.size()) {
			// Pads the row with nulls; e.g. a 3-element row written at column 5 grows to 6
			// elements, with nulls at 3 and 4.
			tmp.setSize(column + 1);
		}
		tmp.setElementAt(aValue, column);
		this.fireTableCellUpdated(row, column);
		// A single cell change triggers a full chart reload.
		this.fireReloadChartEvent();
	}



	// ******************* data access

	/**
	 * Get a row vector.
	 **/
	public Vector getRow(int index) {
		Vector retVal = (Vector) this.rows.elementAt(index);
		if (retVal == null) {
			retVal = new Vector();
			// The new empty row is stored back, so writes through the returned vector land in the
			// model.
			this.rows.setElementAt(retVal, index);
		}
		return retVal;
	}

	public void addRow(Vector rowVector) {
		int row = getRowCount();
		_setRow(row, rowVector);
		this.fireTableRowsInserted(row, row);
		// The series index is row-1 because row 0 is X, so adding the X row to an empty set
		// reports -1.
		this.fireChartChanged(ChartDataEvent.ADD_SERIES, row-1, ChartDataEvent.ALL_POINTS);
	}

	protected void _setRow(int row, Vector rowVector) {
		if ( !this.getFastAddIsOn()) {
			// This is a shallow copy: later changes to the caller's Vector don't reach this row,
			// but the element objects are shared.
			Vector rowClone = (Vector) rowVector.clone();
			rowClone.ensureCapacity( this.columnCapacity);
			rowClone.setSize( rowVector.size() );
			rowVector = rowClone;
		}
		if (row >= this.rows.size()) {
			// Growing the list leaves null slots in between; e.g. with 2 rows, setting row 4
			// leaves nulls at 2 and 3.
			this.rows.setSize(row + 1);
		}
		this.rows.setElementAt(rowVector, row);
	}

	public void addColumn(Vector v) {
		// Element x goes to row x, so v[0] extends X and v[i] extends Y series i-1. Rows that v
		// does not reach stay shorter and read back null there.
		for (int x = 0; x < v.size(); x++) {
			if (x >= this.rows.size()) {
				// Each missing row fires its own inserted and ADD_SERIES events before the column
				// event below.
				addRow(new Vector());
			}
			getRow(x).addElement(v.elementAt(x));
		}
		this.fireTableStructureChanged();
		// The event carries 0 and getNumSeries()-1; e.g. with 3 series it carries 0 and 2.
		this.fireChartChanged(ChartDataEvent.APPEND_DATA, 0, this.getNumSeries()-1);
	}

	/**
	 * @return vector for X series
	 **/
	public Vector getXSeries() {
		if (getColumnCount() == 0) {
			return null;
		}
		return getRow(0);
	}

	/**
	 * @param i series index
	 * @return Vector i'th series Vector
	 **/
	public Vector getYSeries(int i) {
		// The bound is getNumSeries, which is 0 whenever isEmpty holds, so Y rows behind an empty
		// X row cannot be read here.
		if (i < 0 || i >= getNumSeries()) {
			throw new ArrayIndexOutOfBoundsException("" + i + " >= " + getNumSeries());
		}
		return getRow(i+1);
	}

	/**
	 * return number of series.
	 **/
	public int getNumSeries() {
		int retVal = 0;
		// Example: 4 rows with a 5-value X row give 3 series, while a lone X row gives 0.
		if ( !this.isEmpty()) {
			int rowCount = this.getRowCount();
			if (rowCount > 1) {
				retVal = rowCount - 1;
			}
			else {
				retVal = 0;
			}
		}
		return retVal;
	}

	/**
	 * set the hole value and reload the chart.
	 **/
	public void setHoleValue(double value) {
		this.holeValue = value;
		this.fireReloadChartEvent();
	}

	public double getHoleValue() {
		return this.holeValue;
	}

	public void setXSeries(Vector v) {
		if (getRowCount() == 0) {
			this.addRow(v);
		} else {
			_setRow(0, v);
			// A structure change is fired because the new X row can change the column count.
			this.fireTableStructureChanged();
		}
		// The origin is reset without its own event; the reload below covers it.
		this._setXOriginIndex(0);
		this.fireReloadChartEvent();
	}


	public void setYSeries(int i, Vector v) {
		if (this.getRowCount() == 0) {
			// With no X row yet, one is built from v's size; e.g. v of 3 values gives X values
			// 0.0, 1.0, 2.0.
			this.addRow(getIdentityVector(v.size()));
		}
		// Either replaces row i+1 or grows the rows to reach it; the inserted event fires in both
		// cases.
		this._setRow(i+1, v);
		this.fireTableRowsInserted(i+1, i+1);
		this.fireChartChanged(ChartDataEvent.RELOAD_SERIES, i, ChartDataEvent.ALL_POINTS);
	}


	public void addYSeries(Vector v) {
		int numRows = this.getRowCount();
		if (numRows == 0) {
			this.addRow(getIdentityVector(v.size()));
			numRows = 1;
		}
		// addRow fires the ADD_SERIES event for the new series.
		this.addRow(v);
	}



	/**
	 * adds v as a new column.
	 **/
	public void append(Vector v) {
		this.addColumn(v);
	}

	public Calendar getBaseDate() {
		return baseDate;
	}

	/**
	 * set baseDate.
	 **/
	public void setBaseDate(Calendar d) {
		// The Calendar is stored by reference.
		baseDate = d;
		this.fireReloadChartEvent();
	}

	/**
	 * set origin index.
	 **/
	public void setXOriginIndex(int i) {
		this._setXOriginIndex(i);
		this.fireReloadChartEvent();
	}

	/**
	 * roll origin index
	 **/
	public void rollXOriginIndex(int delta) {
		// This is a relative move with no range check: origin 3 with delta -1 gives 2, and the
		// result may go negative.
		this.setXOriginIndex(this.getXOriginIndex() + delta);
	}

	/**
	 * Sets the origin without firing, so callers can fold the change into a single reload.
	 */
	protected void _setXOriginIndex(int i) {
		xOriginIndex = i;
	}

	/**
	 * get origin index.
	 **/
	public int getXOriginIndex() {
		return xOriginIndex;
	}

	/**
	 * method setFastAddIsOn, no data copy on addRow()
	 **/
	public void setFastAddIsOn(boolean state) {
		this.fastRowAdd = state;
	}

	/**
	 * method getFastAddIsOn, no data copy on addRow()
	 **/
	public boolean getFastAddIsOn() {
		return this.fastRowAdd;
	}

	private Vector getIdentityVector(int size) {
		Vector retVal = new Vector(size);
		retVal.setSize(size);

		for (int i = 0; i < size; i++) {
			retVal.setElementAt(new Double(i), i);
		}
		return retVal;
	}


	/**
	 * Override super method so that we can do batch updates.
	 **/
	public void fireTableChanged(TableModelEvent e) {
		// AbstractTableModel's fire helpers all end here, so batching catches every table event.
		if ( this.batchUpdate) {
			this.heldTableEvent = e;
			this.m_batchedDataEventCount++;
		}
		else {
			super.fireTableChanged(e);
		}
	}


	// **************** ChartDataListener management

	public void addChartDataListener(ChartDataListener listener) {
		// Listeners are registered under the ChartDataListener class key, which is the key
		// fireChartDataEvent matches on.
		this.m_chartListeners.add( (chartDataListenerClass == null) ? chartDataListenerClass = vrts.reporter.body.DefaultDataSet.classForName("vrts.reporter.event.ChartDataListener") : chartDataListenerClass, listener);
	}

	public void removeChartDataListener(ChartDataListener listener) {
		this.m_chartListeners.remove( (chartDataListenerClass == null) ? chartDataListenerClass = vrts.reporter.body.DefaultDataSet.classForName("vrts.reporter.event.ChartDataListener") : chartDataListenerClass, listener);
	}


	/**
	 * method to support protected fire constructor.
	 **/
	protected void fireChartChanged(int dataEventType, int changeIndex, int legendIndex) {
		fireChartChanged( new ChartDataEvent(this, dataEventType, changeIndex, legendIndex));
	}


	public void fireChartChanged(ChartDataEvent event) {
		if ( this.batchUpdate) {
			this.heldChartEvent = event;
			this.batchedChartEventCount++;
		}
		else {
			fireChartDataEvent(event);
		}
	}

	/**
	 * event dispatch.
	 **/
	private void fireChartDataEvent(ChartDataEvent event) {
		// The array alternates class and listener. Walking it from the front notifies listeners in
		// the order they were added.
		Object[] listeners = this.m_chartListeners.getListenerList();
		for (int i = 0; i < listeners.length; i += 2) {
			if ( ((chartDataListenerClass == null) ? chartDataListenerClass = vrts.reporter.body.DefaultDataSet.classForName("vrts.reporter.event.ChartDataListener") : chartDataListenerClass) == (Class) listeners[i]) {
				((ChartDataListener) listeners[i+1]).chartDataChanged(event);
			}
		}
	}


	protected void fireReloadChartEvent() {
		// The single-argument event is the reload that setBatchUpdate falls back to when several
		// chart events collapse.
		this.fireChartChanged( new ChartDataEvent(this));
	}


	public void setBatchUpdate(boolean state) {
		// Set before the replay below, so the replayed events reach listeners instead of being
		// held again.
		this.batchUpdate = state;

		// if turning off batching.
		if ( state == false) {
			// Table and chart changes are counted apart. A single held change is replayed as is.
			// Several are collapsed into a full structure change or a chart reload, because only
			// the last one was kept.
			if (m_batchedDataEventCount == 1) {
				this.fireTableChanged(this.heldTableEvent);
			}
			else if (m_batchedDataEventCount > 1) {
				this.fireTableStructureChanged();
			}
			if (batchedChartEventCount == 1) {
				this.fireChartChanged(this.heldChartEvent);
			}
			else if (batchedChartEventCount > 1) {
				this.fireReloadChartEvent();
			}
			this.heldTableEvent = null;
			this.heldChartEvent = null;
			m_batchedDataEventCount = 0;
			batchedChartEventCount = 0;
		}
	}

	public boolean getBatchUpdate() {
		return this.batchUpdate;
	}


	public void setPointLabels(Vector vec) {
		if (this.getFastAddIsOn()) {
			this.pointLabels = vec;
		}
		else {
			// Shallow copy.
			this.pointLabels = (Vector) vec.clone();
		}
		this.fireReloadChartEvent();
	}

	public Vector getPointLabels() {
		return this.pointLabels;
	}

	public boolean isEmpty() {
		// True when the X row is empty or when there is no Y row; e.g. a single X row of 5 values
		// counts as empty.
		return getColumnCount() < 1 || getRowCount() < 2;
	}


	/**
	 * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so the lazy
	 * lookups need no try block.
	 */
	static Class classForName(String elemName)
    {
        try
        {
            return Class.forName(elemName);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

}
