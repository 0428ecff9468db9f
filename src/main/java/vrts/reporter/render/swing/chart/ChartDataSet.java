/*
 * Wraps a BaseDataSet as a chart view of its table, where row 0 holds the x values and each
 * following row is one y series. Table-model calls, hole value, base date and origin index all
 * pass straight through to the wrapped set. Point labels can be overridden locally without
 * changing the wrapped set.
 */
package vrts.reporter.render.swing.chart;

import java.util.Calendar;
import java.util.Vector;

import javax.swing.event.TableModelListener;

import vrts.reporter.body.BaseDataSet;

public class ChartDataSet implements BaseDataSet {

	private final BaseDataSet m_baseSet;

	/**
	 * Local override for point labels; while it is null, getPointLabels falls back to the wrapped
	 * set's labels.
	 */
	private Vector m_pointLabels = null;

       public ChartDataSet(BaseDataSet baseSet) { m_baseSet = baseSet; }

	public BaseDataSet getBaseSet() { return m_baseSet; }

	public Vector getXSeries()
	{
		// With no columns there are no x values, so null is returned instead of row 0.
		if(getColumnCount() == 0)
			return null;

        return getRow(0);
	}

	public Vector getYSeries(int index)
	{
		if( index < 0 || index >= getNumSeries())
			throw new ArrayIndexOutOfBoundsException(String.valueOf(index) + " > " +
												getNumSeries());

		// Series index 0 maps to row 1, so getYSeries(2) reads row 3.
		return getRow(index+1); // don't factor in the x-axis row.
	}

	public int getNumSeries() {
		int retVal = 0;
		if(!isEmpty()){	
			int size = getRowCount();
			// The x row is not a series: 3 rows give 2 series, and a single row gives 0.
			retVal = (size < 2)?0:size-1;
		}
        return retVal;
	}

	public double getHoleValue() {
		return m_baseSet.getHoleValue();
	}

	public Calendar getBaseDate() {
		return m_baseSet.getBaseDate();
	}

	public int getXOriginIndex() {
		return m_baseSet.getXOriginIndex();
	}

	public Vector getPointLabels() {
		Vector pointLabels = m_pointLabels;
		if( pointLabels == null ){
			pointLabels = m_baseSet.getPointLabels();
		}
		return pointLabels;
	}

	public void setPointLabels(Vector pointLabels) {
		this.m_pointLabels = pointLabels;
	}

	public boolean isEmpty() {
		return m_baseSet.isEmpty();
	}

	public Vector getRow(int row) {
		return m_baseSet.getRow(row);
	}

	// table model methods.
	public int getRowCount()	{
		return m_baseSet.getRowCount();
	}

	public int getColumnCount() {
		return m_baseSet.getColumnCount();
        }

	public String getColumnName(int column) 	{
		return m_baseSet.getColumnName(column);
	}

	public Class getColumnClass(int column) {
		return m_baseSet.getColumnClass(column);
	}

	public boolean isCellEditable(int row,int column) {
		return m_baseSet.isCellEditable(row,column);
	}

	public Object getValueAt(int row,int column) {
		return m_baseSet.getValueAt(row,column);
	}

	public void setValueAt(Object value, int row, int column) {
		m_baseSet.setValueAt(value,row,column);
	}

	public void addTableModelListener(TableModelListener listener) {
		m_baseSet.addTableModelListener(listener);
	}

	public void removeTableModelListener(TableModelListener listener) {
		m_baseSet.removeTableModelListener(listener);
	}

}
