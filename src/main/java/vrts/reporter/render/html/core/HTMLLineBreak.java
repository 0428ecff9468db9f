/*
 * Models the HTML BR line break element, with no attributes of its own.
 */
package vrts.reporter.render.html.core;

public class HTMLLineBreak extends HTMLObject
{
    public HTMLLineBreak()
    {
        super("BR", true);
    }
}
