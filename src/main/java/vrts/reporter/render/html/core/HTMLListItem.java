/*
 * Models an HTML LI element; each setContent call wraps the string in an HTMLString child through
 * the inherited addObject.
 */
package vrts.reporter.render.html.core;

public class HTMLListItem extends HTMLObject
{

    public HTMLListItem()
    {
        super("LI");
    }
    
    public HTMLListItem(String a_content)
    {
        this();        
        setContent(a_content);
    }
    
    public void setContent(String a_content)
    {
        super.addObject(new HTMLString(a_content));
    }
}
