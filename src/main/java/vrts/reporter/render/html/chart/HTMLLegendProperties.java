/*
 * Legend property set for HTML charts that adds a restriction tying the "table" property to
 * TableLegendProperties on top of those of LegendProperties. That class is resolved by name once
 * and cached in a static field. newInstance returns this subclass.
 */
package vrts.reporter.render.html.chart;

import vrts.reporter.body.chart.LegendProperties;
import vrts.reporter.property.AbstractPropertySet;

public class HTMLLegendProperties extends LegendProperties {

	static Class tableLegendPropertiesClass;

	protected void setRestrictions() {
		super.setRestrictions();
		setRestrictions(
				"table",
				tableLegendPropertiesClass == null ? (tableLegendPropertiesClass = loadClass("vrts.reporter.body.chart.TableLegendProperties"))
						: tableLegendPropertiesClass, 8);
	}

	protected AbstractPropertySet newInstance() {
		return new HTMLLegendProperties();
	}

	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException classnotfoundexception) {
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}
}
