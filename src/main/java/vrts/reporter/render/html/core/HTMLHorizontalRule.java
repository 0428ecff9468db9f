/*
 * Models the HTML HR horizontal rule element, with no attributes of its own.
 */
package vrts.reporter.render.html.core;

public class HTMLHorizontalRule extends HTMLObject
{    
    public HTMLHorizontalRule()
    {
        super("HR", true);
    }
}
