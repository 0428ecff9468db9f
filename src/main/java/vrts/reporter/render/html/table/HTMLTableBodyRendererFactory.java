package vrts.reporter.render.html.table;

import vrts.reporter.render.core.AbstractRendererFactory;

/**
 * Factory for the HTML table body renderer and its property set.
 */
public class HTMLTableBodyRendererFactory extends AbstractRendererFactory {
	
    // reflective types to set the properties (as Class objects)
    static Class htmlTableBodyRendererClass        = null;
    /**
     * Each Class is looked up once and cached in a static shared by all factories. Concurrent
     * first calls just repeat the lookup.
     */
    static Class htmlTablePropertiesClass = null;

    // load the required classes
    static Class loadClass(String className) {
        Class c;
        try {
            c = Class.forName(className);
        } catch (ClassNotFoundException e) {
            // The checked exception becomes an Error, so callers need not declare it.
            throw new NoClassDefFoundError(e.getMessage());
        }
        return c;
    }

    public Class getRendererClass() {
        if (htmlTableBodyRendererClass != null){
			return htmlTableBodyRendererClass;
		}
		else{
			return (htmlTableBodyRendererClass = loadClass("vrts.reporter.render.html.table.HTMLTableBodyRenderer"));
		}
    }

    public Class getPropertySetClass() {
        if (htmlTablePropertiesClass != null){
			return htmlTablePropertiesClass;
		}
		else{
			return (htmlTablePropertiesClass = loadClass("vrts.reporter.render.html.table.HTMLTableProperties"));
		}
    }

    public int getPropertySetAttributes() {
        return 4;
    }
}
