/*
 * Supplies the renderer and property-set classes for the chart body renderer, loading each by name
 * on first request and caching it in a static field shared by all factory instances.
 */
package vrts.reporter.render.swing.chart;

import vrts.reporter.render.core.AbstractRendererFactory;

public class MChartBodyRendererFactory extends AbstractRendererFactory {

	static Class rendererClass;
	static Class propertiesClass;


	public Class getRendererClass() {
		return (rendererClass == null) ? 
			(rendererClass = loadClass("vrts.reporter.render.swing.chart.MChartBodyRenderer")) : rendererClass;
	}

	public Class getPropertySetClass() {
		return (propertiesClass == null) ? 
			(propertiesClass = loadClass("vrts.reporter.render.swing.chart.SwingChartProperties")) : propertiesClass;
	}

	/**
	 * A missing class surfaces as an unchecked NoClassDefFoundError carrying the lookup's message,
	 * so callers need no checked-exception handling.
	 */
	static Class loadClass(String className)  {
		Class c = null;
		try {
			c = Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new  NoClassDefFoundError(e.getMessage());
		}
		return c;
	}
}
