/*
 * Models an HTML anchor element whose href is a tag attribute and whose content is child producers
 * added through addObject.
 */
package vrts.reporter.render.html.core;

public class HTMLLink extends HTMLObject
{
    private static final String ATR_HREF = "href";
    
    public HTMLLink()
    {
        super("A");
    }
    
    public HTMLLink(String a_href, HTMLProducer a_obj)
    {
        this();
        setHREF(a_href);
        
        // A null child is skipped, leaving an anchor that has only its href.
        if(a_obj != null)
            addObject(a_obj);
    }
    
    public void setHREF(String a_href)
    {
        super.addAttribute(ATR_HREF, a_href);
    }
    
    public String getHREF()
    {
        return super.getAttributeValue(ATR_HREF);
    }
}
