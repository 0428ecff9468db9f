/*
 * Extends table properties for a chart legend. It adds a dataset index that defaults to
 * LAST_DATASET (-1), restricts Column entries to LegendColumnProperties, and on initialization
 * puts one KEY column at index 0.
 */
package vrts.reporter.body.chart;

import vrts.reporter.body.table.TableProperties;
import vrts.reporter.property.AbstractPropertySet;

public class TableLegendProperties extends TableProperties 
{
    public static final int LAST_DATASET = -1;
    public static final String DATASET = "Dataset";
    
    protected void setRestrictions()
    {
        // The table restrictions are registered first, and the dataset and column restrictions
        // below are added after them.
        super.setRestrictions();
        setRestrictions (DATASET, (integerClass == null) ? (integerClass = classForName("java.lang.Integer")) : integerClass, 1);
        setRestrictions ("Column", (legendColumnPropertiesClass == null) ? (legendColumnPropertiesClass = classForName("vrts.reporter.body.chart.LegendColumnProperties")) : legendColumnPropertiesClass, 13);
    }
    
    public void initialize()
    {
        super.initialize();
        // Runs after super.initialize, so the dataset default and the KEY column are set on top of
        // the table defaults.
        setProperty (DATASET, new Integer (LAST_DATASET));
        initDefaultColumns();
    }
    
    private void initDefaultColumns()
    {
        setIndexedProperty ("Column", 0, createColumnType (LegendColumnType.KEY));
    }
    
    /**
     * Builds a single legend column whose only setting is its type.
     */
    private LegendColumnProperties createColumnType (LegendColumnType type)
    {
        LegendColumnProperties col = new LegendColumnProperties();
        col.setType (type);
        return col;
    }
    
    public int getDatasetIndex()
    {
        // Returns -1 (LAST_DATASET) unless another index has been stored since initialize.
        return ((Integer) getProperty (DATASET)).intValue();
    }
    
    public AbstractPropertySet newInstance()
    {
        return new TableLegendProperties();
    }

	static Class integerClass;
	static Class legendColumnPropertiesClass;

	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
