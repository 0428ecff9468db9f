package vrts.reporter.render.html.table;

import vrts.reporter.body.table.TableProperties;
import vrts.reporter.property.AbstractPropertySet;
import vrts.reporter.type.HorizontalAlignment;

/**
 * Table properties for the HTML table renderer, adding a horizontal alignment.
 */
public class HTMLTableProperties extends TableProperties {
    public static final String ALIGNMENT = "alignment";
    protected void setRestrictions() {
        // The base table restrictions are registered first, then the alignment restriction is
        // added on top.
        super.setRestrictions();
        // The HorizontalAlignment class is loaded on first use and kept in the static cache below.
        setRestrictions(ALIGNMENT, horizontalAlignmentClass == null ? horizontalAlignmentClass = loadClass("vrts.reporter.type.HorizontalAlignment") : horizontalAlignmentClass,
                9);
    }

    /**
     * Returns the horizontal alignment for this table.
     */
    public HorizontalAlignment getAlignment() {
        return (HorizontalAlignment) getProperty(ALIGNMENT);
    }

    /**
     * Create a new instance of this type. Implements <code>newInstance</code>
     * in <code>AbstractPropertySet</code>. This method is typically empty
     * except for the return statement:
     * 
     * <pre>
     * newInstance()
     * {
     *     return new ConreteClass();
     * }
     * </pre>
     */
    public AbstractPropertySet newInstance() {
        // Must return this concrete class so new instances carry the alignment restriction.
        return new HTMLTableProperties();
    }

    // reflective types to set the restrictions (as Class objects)
    static Class horizontalAlignmentClass = null;

    static Class loadClass(String className) {
        Class c;
        try {
            c = Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Turns the checked lookup failure into an Error so static callers need not handle it.
            throw new NoClassDefFoundError(e.getMessage());
        }
        return c;
    }
}
