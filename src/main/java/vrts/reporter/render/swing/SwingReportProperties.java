/*
 * Swing-specific report property set that builds on the core restrictions by tying the renderer to
 * SwingDisplayManager, "body" to SwingBodyProperties and MIN_BODY_SIZE to GridGeometry. The
 * constructor switches auto-initialization off, and newInstance hands back a fresh set of this
 * same type.
 */
package vrts.reporter.render.swing;

import vrts.reporter.CoreReportProperties;
import vrts.reporter.property.AbstractPropertySet;

public class SwingReportProperties extends CoreReportProperties {

    public static final String MIN_BODY_SIZE = "minBodySize";

    /**
     * Creates a new instance of SwingReportProperties
     */
    public SwingReportProperties() {
        setAutoInitialize(false);
    }

    public void setRestrictions() {
        super.setRestrictions();
        // Each class is loaded by name on first use and cached in a static field, so later calls
        // skip Class.forName.
        super.setRRERendererRestrictions(swingDisplayManagerClass == null ? (swingDisplayManagerClass = loadClass("vrts.reporter.render.swing.SwingDisplayManager")) : swingDisplayManagerClass);
        setRestrictions("body", swingBodyPropertiesClass == null ? (swingBodyPropertiesClass = loadClass("vrts.reporter.render.swing.SwingBodyProperties")) : swingBodyPropertiesClass, 13);
        setRestrictions(MIN_BODY_SIZE, gridGeometryClass == null ? (gridGeometryClass = loadClass("vrts.reporter.type.GridGeometry")) : gridGeometryClass);
    }

    public void initialize() {
    }

    /**
     * Creates a new property set of the same type; essentially a factory method.
     */
    protected AbstractPropertySet newInstance() {
        return new SwingReportProperties();
    }

    /**
     * A missing class is rethrown as NoClassDefFoundError, an unchecked Error, so setRestrictions
     * declares no checked exception.
     */
    static Class loadClass(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }


    static Class swingDisplayManagerClass;
    static Class swingBodyPropertiesClass;
    static Class gridGeometryClass;

}
