/*
 * Stores a chart element's accessible name as given and its description with HTML removed.
 */
package vrts.reporter.render.swing.chart;

import vrts.reporter.util.Util;

class AbstractAccessibleChartElement implements AccessibleChartElement {
   

	protected void setAccessibleName(String name) {
		m_accessibleName = name;
	}
	
	protected void setAccessibleDescription(String description) {
		m_accessibleDesription = cleanText(description);
	}
	
	public String getAccessibleDescription() {
		return m_accessibleDesription;
	}
	
	public String getAccessibleName() {
		return m_accessibleName;
	}
	
	protected String cleanText(String str) {
		String rtn;
		// A null description is stored as an empty string, not as null.
		if(str == null) rtn = "";
		else {
			rtn = Util.removeHTML(str);
		}
		return rtn;
	}
	
    private String m_accessibleName;
    private String m_accessibleDesription;

}
