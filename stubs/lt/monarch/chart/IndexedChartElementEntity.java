// Stand-in for the unavailable chart library lt.monarch (class IndexedChartElementEntity): minimal working replacement written from this project's callers.
package lt.monarch.chart;

import java.util.Properties;

/**
 * Element number index (bar, point, slice, row) of a parent series. Two entities are equal when they
 * have the same parent object and index, so they can be recreated freely and used as keys.
 */
public class IndexedChartElementEntity implements ChartEntity {
    private final ChartEntity parent;
    private final int index;

    public IndexedChartElementEntity(ChartEntity parent, int index) {
        this.parent = parent;
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public ChartEntity getParentEntity() {
        return parent;
    }

    /** The element's tooltip: the series model's annotation for this index, else the parent's text. */
    public String getDescription() {
        if (parent instanceof AbstractChartSeries) {
            ChartDataModel model = ((AbstractChartSeries) parent).getDataModel();
            if (model instanceof ChartDataModelAnnotations) {
                return ((ChartDataModelAnnotations) model).getDescriptionAt(index);
            }
        }
        return parent == null ? null : parent.getDescription();
    }

    public String getShortDescription() {
        return getDescription();
    }

    public void fillEntitySheet(Properties sheet) {
        String d = getDescription();
        if (d != null) {
            sheet.setProperty("description", d);
        }
        sheet.setProperty("index", String.valueOf(index));
    }

    public boolean equals(Object o) {
        if (!(o instanceof IndexedChartElementEntity)) {
            return false;
        }
        IndexedChartElementEntity e = (IndexedChartElementEntity) o;
        return e.parent == parent && e.index == index;
    }

    public int hashCode() {
        return System.identityHashCode(parent) * 31 + index;
    }
}
