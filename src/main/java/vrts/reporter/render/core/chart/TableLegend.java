/*
 * A legend that also accepts table legend properties for table-style display.
 */
package vrts.reporter.render.core.chart;

import vrts.reporter.body.chart.TableLegendProperties;

public interface TableLegend extends Legend {
   public void 	setTableLegendProperties(TableLegendProperties tableLegendProperties);
}
