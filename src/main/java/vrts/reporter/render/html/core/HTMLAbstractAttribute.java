package vrts.reporter.render.html.core;

/**
 * The name is fixed and non-null from construction. The value comes from the subclass and may be
 * null.
 */
public abstract class HTMLAbstractAttribute implements HTMLAttribute {
    protected String m_name = null;

    /**
     * Main constructor
     * 
     * @param name an non-<code>null</code> name for this attribute.
     */
    public HTMLAbstractAttribute(String name) {
        if (name == null) {
            throw new IllegalArgumentException("name cannot be null.");
        }
        m_name = name;
    }

    /**
     * Retrieve attribute name.
     * 
     * @return an attribute name. [ex: "color"]
     */
    public String getName() {
        return m_name;
    }

    /**
     * Retrieve attribute value.
     * 
     * @return an attribute value. [ex: "red"]
     */
    public abstract String getValue();

    /**
     * Retrieve the attribute definition. An attribute definition consists of two parts: the
     * attribute name and the value assigned to the name.
     * 
     * @return a String representing an attribute definition
     *  [ex: background-color="#fefefe"].
     */
    public String getDefinition() {
        StringBuffer attr = new StringBuffer(m_name);
        // A null value writes the bare name, e.g. checked.
        if (getValue() != null) {
            attr.append("=").append(quote(getValue()));
        }
        return attr.toString();
    }

    private String quote(String value) {
        return "\"" + value + "\"";
    }

    /**
     * Compares this attribute object with another for equality. If the specified object is not an
     * instance of HTMLAttribute, the method returns false.
     * 
     * @param object object to compare with this object
     * @return <code>true</code> if this HTMLAttribute is the same as argument; otherwise,
     *         <code>false</code>.
     */
    public boolean equals(Object object) {
        boolean ret = false;
        if (object instanceof HTMLAttribute) {
            HTMLAttribute attr = (HTMLAttribute) object;
            ret = m_name.equals(attr.getName());
            // When this value is null, only the names are compared.
            if (getValue() != null) {
                ret = ret && getValue().equals(attr.getValue());
            }
        }
        return ret;
    }

    /**
     * Returns a hash code value for the object.
     * 
     * @return a hash code value for this object.
     */
    public int hashCode() {
        // Hashes the same fields equals uses: the name, plus the value when present.
        int hash = 17;
        hash = 37 * hash + m_name.hashCode();
        if (getValue() != null) {
            hash = 37 * hash + getValue().hashCode();
        }
        return hash;
    }
}
