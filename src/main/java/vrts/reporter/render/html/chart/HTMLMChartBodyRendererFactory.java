/*
 * Describes the HTML chart body to the renderer factory framework. It names HTMLMChartBodyRenderer
 * as the renderer class and HTMLChartProperties as its property set, and resolves each by name on
 * first call and caches it in a static field.
 */
package vrts.reporter.render.html.chart;

import vrts.reporter.render.core.AbstractRendererFactory;

public class HTMLMChartBodyRendererFactory extends AbstractRendererFactory {
	static Class rendererClass;
	static Class propertySetClass;

	public Class getRendererClass() {
		return rendererClass == null ? (rendererClass = loadClass("vrts.reporter.render.html.chart.HTMLMChartBodyRenderer"))
				: rendererClass;
	}

	public Class getPropertySetClass() {
		return propertySetClass == null ? (propertySetClass = loadClass("vrts.reporter.render.html.chart.HTMLChartProperties"))
				: propertySetClass;
	}

	public int getPropertySetAttributes() {
		return 16;
	}

	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException classnotfoundexception) {
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}
}
