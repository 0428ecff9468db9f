// Stand-in for the unavailable chart library lt.monarch (class LabelAxisMapper): minimal working replacement written from this project's callers.
package lt.monarch.chart.mapper;

import lt.monarch.chart.AxisMapper;

/** Category mapper: each label gets an equal slot; a value maps to the centre of its slot. */
public class LabelAxisMapper implements AxisMapper {
    private final Object[] labels;

    public LabelAxisMapper(Object[] labels) {
        this.labels = labels == null ? new Object[0] : labels;
    }

    /** Centre of the category whose label equals the value, or -1 if none. */
    public double map(Object value) {
        for (int i = 0; i < labels.length; i++) {
            if (labels[i] != null && labels[i].equals(value)) {
                return (i + 0.5) / labels.length;
            }
        }
        return -1;
    }

    public String formatKey(Object key) {
        return key == null ? "" : key.toString();
    }

    public int getTickCount() {
        return labels.length;
    }

    public Object getTickKey(int i) {
        return labels[i];
    }

    public String getTickLabel(int i) {
        return formatKey(labels[i]);
    }

    /** Width of one category in normalised units. */
    public double getSlotWidth() {
        return labels.length == 0 ? 1 : 1.0 / labels.length;
    }
}
