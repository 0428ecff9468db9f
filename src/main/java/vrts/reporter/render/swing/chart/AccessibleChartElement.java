/*
 * Read-only access to a chart element's accessible name and description.
 */
package vrts.reporter.render.swing.chart;

interface AccessibleChartElement {
	String getAccessibleDescription();
	String getAccessibleName();	
}
