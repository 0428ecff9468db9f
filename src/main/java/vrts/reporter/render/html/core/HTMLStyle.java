package vrts.reporter.render.html.core;

/**
 * STYLE container whose children are HTMLStyleElement rules, each rendered by toHTML and followed
 * by a newline.
 */
public class HTMLStyle  extends HTMLObject{
    /**
     * Attribute name for Type.
     */
    private static final String ATR_TYPE = "type";
    /**
     * Default Type Value.
     */
    private static final String DEFAULT_TYPE = "text/css";

    /**
     * Constructs and initializes a new <code>HTMLStyle</code>.
     */
    public HTMLStyle()
    {
        super("STYLE");
        // The type is set once here. reset() clears it along with all other attributes.
        setType(DEFAULT_TYPE);
    }

    private void setType(String type)
    {
        super.addAttribute(ATR_TYPE, type);
    }

    public void clearStyles(){
        super.clearObjects();
    }

    public void addStyleElement(HTMLStyleElement element){
        super.addObject(element);
    }

    public void removeStyleElement(HTMLStyleElement element){
        super.removeObject(element);
    }

    /**
     * Sets This Object's ability to be ACCESSABILITY.
     * Default behavior of this object. This is Empty Implementation.
     * @param value true for Accessible, false otherwise.
     */
    public void setIsAccessible(final boolean value){
        return;
    }

}
