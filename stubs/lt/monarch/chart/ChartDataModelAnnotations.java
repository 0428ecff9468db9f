// Stand-in for the unavailable chart library lt.monarch (interface ChartDataModelAnnotations): minimal working replacement written from this project's callers.
package lt.monarch.chart;

/** Texts for the elements of a model. */
public interface ChartDataModelAnnotations {
    /** Tooltip of element i. */
    String getDescriptionAt(int i);

    /** Label drawn on element i, or null for none. */
    String getLabelAt(int i);
}
