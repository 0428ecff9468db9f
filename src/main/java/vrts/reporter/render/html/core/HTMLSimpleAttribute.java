/*
 * Pairs an attribute name with a fixed string value, which getValue returns.
 */
package vrts.reporter.render.html.core;

public class HTMLSimpleAttribute extends HTMLAbstractAttribute{

    private String m_value = null;

    /**
     * Leaves the value null; HTMLObject uses this for bare flags such as nowrap.
     */
    public HTMLSimpleAttribute(String name){
        this(name, null);
    }

    /**
     * Constructs an HTMLSimpleAttribute with a value.
     */
    public HTMLSimpleAttribute(String name, String value){
        super(name);

        m_value = value;
    }

    public String getValue(){
        return(m_value);
    }
}
