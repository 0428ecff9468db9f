/*
 * Models an HTML FORM element whose action and method are kept as tag attributes on the inherited
 * HTMLObject, while the post or get choice is also mirrored in a boolean field. toHTML renders
 * through the superclass first and then, when the inherited horizontal alignment is centred, wraps
 * that markup in CENTER tags.
 */
package vrts.reporter.render.html.core;

public class HTMLForm extends HTMLObject
{    
    private static final String ATR_ACTION = "action";
    private static final String ATR_METHOD = "method";
    
    private static final String METHOD_POST = "post";
    private static final String METHOD_GET = "get";
    
    
    private String action = new String("");
    /**
     * Mirrors the last setPostMethod call and stays false until then, when no method attribute has
     * been added yet.
     */
    private boolean post_method = false;
    
    public HTMLForm()
    {
        super("FORM");
    }
    
    public void setAction(String a_action)
    {
        super.addAttribute(ATR_ACTION, a_action);
    }
    
    public String getAction()
    {
        return super.getAttributeValue(ATR_ACTION);
    }
    
    public void setPostMethod(boolean a_state)
    {
        post_method = a_state;
        super.addAttribute(ATR_METHOD, (post_method) ? METHOD_POST : METHOD_GET);
    }
    
    public boolean isPostMethod()
    {
        return post_method;
    }
    
    public String toHTML()
    {
        String str_html = super.toHTML();
        
        // Example: with centred alignment the result is <CENTER> followed by the superclass markup
        // and then </CENTER>; any other alignment returns the superclass markup unchanged.
        if(getHorizontalAlign() == Alignment.ALIGN_CENTER)
        {
            StringBuffer buffer = new StringBuffer(str_html);
            buffer.insert(0, "<CENTER>");
            buffer.append("</CENTER>");
            str_html = buffer.toString();
        }
        
        return str_html;
    }                
}
