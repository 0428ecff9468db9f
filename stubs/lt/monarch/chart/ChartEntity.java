// Stand-in for the unavailable chart library lt.monarch (interface ChartEntity): minimal working replacement written from this project's callers.
package lt.monarch.chart;

import java.util.Properties;

/** Something drawn in a chart that can be pointed at: it has a description (tooltip) and a parent. */
public interface ChartEntity {
    String getDescription();

    String getShortDescription();

    ChartEntity getParentEntity();

    void fillEntitySheet(Properties sheet);
}
