// Stand-in for the unavailable chart library lt.monarch (class AbstractChartDataModel): minimal working replacement written from this project's callers.
package lt.monarch.chart;

import java.util.Vector;

/** Keeps the listeners of a model and tells them of changes. */
public abstract class AbstractChartDataModel implements ChartDataModel {
    private final Vector listeners = new Vector();

    public void addListener(ChartDataModelListener l) {
        if (!listeners.contains(l)) {
            listeners.addElement(l);
        }
    }

    public void removeListener(ChartDataModelListener l) {
        listeners.removeElement(l);
    }

    protected void fireModelChanged() {
        Object[] ls = listeners.toArray();
        for (int i = 0; i < ls.length; i++) {
            ((ChartDataModelListener) ls[i]).chartDataModelChanged(this);
        }
    }
}
