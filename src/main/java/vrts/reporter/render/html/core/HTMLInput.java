/*
 * Base for HTML INPUT elements: type, name and value are tag attributes on the inherited
 * HTMLObject. setType is protected, so only subclasses or code in this package choose the input
 * type.
 */
package vrts.reporter.render.html.core;

public class HTMLInput extends HTMLObject
{
    private static final String ATR_TYPE = "type";
    private static final String ATR_NAME = "name";
    private static final String ATR_VALUE = "value";
    
    protected String type = null;    
    protected String name = null;
    protected String input_value = null;        
    protected String attributes = null;    
        
    public HTMLInput()
    {
        super("INPUT", true);
    }           
    
    protected void setType(String a_type)
    {
        super.addAttribute(ATR_TYPE, a_type);
    }
        
    public String getType()
    {
        // Reads the attribute store, so the result reflects only what setType wrote and not the
        // protected type field.
        return super.getAttributeValue(ATR_TYPE);
    }
    
    public void setName(String a_name)
    {
        super.addAttribute(ATR_NAME, a_name);
    }
    
    public String getName()
    {
        return super.getAttributeValue(ATR_NAME);
    }
    
    public void setValue(String a_value)
    {
        super.addAttribute(ATR_VALUE, a_value);
    }
    
    public String getValue()
    {
        return super.getAttributeValue(ATR_VALUE);
    }        
}
