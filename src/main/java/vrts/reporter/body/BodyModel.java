package vrts.reporter.body;

import java.util.Calendar;
import java.util.Vector;

import vrts.reporter.body.grid.GridModel;
import vrts.reporter.body.table.TabularModel;
import vrts.reporter.event.BodyModelListener;

/**
 * A body model holds one or more data sets and one current index. The row, column, series, date,
 * hole-value and label methods act on the data set chosen by setDataSetIndex.
 */
public interface BodyModel {

	/**
	 * Sets the properties of the model.
	 * @param properties BodyProperties
	 */
	public void setProperties(BodyProperties properties);

	/**
	 * Gets the properties of the model.
	 */
	public BodyProperties getProperties();
	
	/**
	 * Returns the tabular model for the given data set index.
	 */
	public TabularModel getTablularModel(int dataSetIndex);
	
	/**
	 * Returns the grid model for the given data set index.
	 */
	public GridModel getGridModel(int dataSetIndex);

	public void clear();

	/**
	 * Selects the data set that the per-set mutators and getters below act on.
	 */
	public void setDataSetIndex(int index);
	
	public int getDataSetIndex();
		
	/**
	 * Add a row to the current dataset
	 */	
	public void addRow(Vector v);
	public void addRow(Object[] o);
	
	/**
	 * Add a column to the current dataset
	 */	
    public void addColumn(Vector v);
    public void addColumn(Object[] o);
        
	public void setHoleValue(double holeValue);
	public void setBaseDate(Calendar calendar);
    public Calendar getBaseDate();
    
	public void setXSeries(Vector v);
	public void setXSeries(Object[] o);

	public void setYSeries(int seriesIdx, Vector v);    
	public void setYSeries(int seriesIdx, Object[] o);

	public void addYSeries(Vector v);
    public void addYSeries(Object[] o);

	public void addDataSet();
	public void addDataSet(BaseDataSet dataSet);
	public void setDataSet(int dataSetIndex, BaseDataSet dataSet);
	/**
	 * The immutable form can be any BaseDataSet. The mutable and plain getters return it as a
	 * DataSet and so require a DataSet at that index.
	 */
	public BaseDataSet getImmutableDataSet(int dataSetIndex);
	public DataSet getMutableDataSet(int dataSetIndex);
	public DataSet getDataSet(int dataSetIndex);	
    public int getNumDataSets();

    /**
     * Controls whether change notifications are delivered at once or gathered until the update
     * ends.
     */
    public void setBatchUpdate(boolean batchUpdate);

    public void addBodyModelListener(BodyModelListener listener);
	public void removeBodyModelListner(BodyModelListener listener);
	
	public void setPointLabels(Vector pointLabels);
	public Vector getPointLabels();

    public void setDataSets(BaseDataSet[] sets);	
}
