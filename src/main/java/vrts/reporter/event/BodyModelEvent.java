package vrts.reporter.event;

import java.util.EventObject;

/**
 * Tells that the data of a body model changed: all of it (RESET) or one data set.
 */
public class BodyModelEvent extends EventObject {
    public static final int ALL_DATASETS = -1;

    public static final int DATASET_REPLACED = 1;
    public static final int RESET = 12;

    private int m_eventType;
    private int m_dataSetIndex;

    /**
     * A reset of all data sets.
     */
    public BodyModelEvent(Object source) {
        this(source, RESET, ALL_DATASETS);
    }

    public BodyModelEvent(Object source, int type, int dataSetIndex) {
        super(source);

        m_eventType = type;
        m_dataSetIndex = dataSetIndex;
    }

    public int getType() {
        return m_eventType;
    }

    /**
     * @return the index of the changed data set, ALL_DATASETS (-1) for all
     */
    public int getDataSetIndex() {
        return m_dataSetIndex;
    }

    public String toString() {
        return super.toString() +
          " [Type=" + getType() + "]" +
          " [DataSet=" + getDataSetIndex() + "]";
    }
}
