/*
 * Body properties for the Swing renderer. setRestrictions applies the inherited restrictions and
 * then limits the renderer setting to the SwingDisplayManager class, loaded by name.
 */
package vrts.reporter.render.swing;

import vrts.reporter.body.BodyProperties;
import vrts.reporter.property.AbstractPropertySet;

public class SwingBodyProperties extends BodyProperties {
    
    static Class swingDisplayManagerClass;
    
    public void setRestrictions() {
        super.setRestrictions();
        // The display manager class is looked up once and cached
        super.setRRERendererRestrictions(
            swingDisplayManagerClass == null
                ? (swingDisplayManagerClass = loadClass("vrts.reporter.render.swing.SwingDisplayManager"))
                : swingDisplayManagerClass);
    }
    
    public void initialize() {
    }
    
    
    /**
     * Supplies a new, empty SwingBodyProperties wherever the base property-set class asks for a
     * fresh instance.
     */
    protected AbstractPropertySet newInstance() {
        return new SwingBodyProperties();
    }
    
    /**
     * Turns a missing class into NoClassDefFoundError, an unchecked error, so setRestrictions
     * needs no throws clause.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
