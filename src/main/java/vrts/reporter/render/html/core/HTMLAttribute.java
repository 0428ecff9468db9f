package vrts.reporter.render.html.core;

/** 
 * An attribute of HTML mark-up, consisting of a name and an optional value.
 */
public interface HTMLAttribute {

    /**
     * Retrieve attribute name.
     * 
     * @return String an attribute name. [ex: "color"]
     */
    public String getName();

	/**
	 * Retrieve attribute value.
	 * 
	 * @return String an attribute value. [ex: "red"]
	 */
    public String getValue();

    /**
     * Retrieve the attribute definition. An attribute definition consists of two parts:
     * the attribute name and the value assigned to the name.
     * 
     * @return String representing an attribute definition [ex: background-color="#fefefe"].
     */
    public String getDefinition();
}
