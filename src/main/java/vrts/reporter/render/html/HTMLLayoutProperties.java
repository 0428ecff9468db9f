package vrts.reporter.render.html;

import vrts.reporter.layout.LayoutProperties;
import vrts.reporter.property.AbstractPropertySet;

/**
 * Defines the properties for a HTML Layout Manager.
 */
public class HTMLLayoutProperties extends LayoutProperties {
    /**
     * Property attribute keys.
     */
    public static final String WIDTH = "width";
    
    protected void setRestrictions() {
        super.setRestrictions();
        // getWidth() casts this value to HTMLWidth, so the key must stay restricted to that type.
        setRestrictions(WIDTH, HTMLWidth.class, 1); 
    }

    public void initialize() {
        super.initialize();
        // Layouts default to full width.
        setProperty(WIDTH, HTMLWidth.FULL);
    }

    protected AbstractPropertySet newInstance() {
        return new HTMLLayoutProperties();
    }

    /**
     * Returns value for the layout width.
     */
    public String getWidth() {
        return ((HTMLWidth) getProperty(WIDTH)).getWidth();
    }

}
