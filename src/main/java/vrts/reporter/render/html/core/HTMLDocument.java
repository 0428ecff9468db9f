package vrts.reporter.render.html.core;

import java.util.Vector;

/**
 * A whole HTML page: the HTML element holding the head (title, embedded styles, header links and
 * any other header objects) followed by the body objects in the order they were added. Unless
 * setBody(false) is called the body objects are wrapped in a BODY tag carrying the background
 * colour and image; without it they stand directly in the HTML element, as a FRAMESET does.
 */
public class HTMLDocument implements HTMLProducer
{
    private static final String HEAD_END = "</head>";

    private HTMLHead m_head = new HTMLHead();
    private Vector m_headerObjects = new Vector();
    private Vector m_objects = new Vector();
    private boolean m_body = true;
    private String m_backgroundColor = null;
    private String m_backgroundImage = null;

    public HTMLDocument()
    {
    }

    /**
     * A null title is ignored.
     */
    public void setTitle(String title)
    {
        m_head.setTitle(title);
    }

    public String getTitle()
    {
        return m_head.getTitle();
    }

    /**
     * @param addSurroundingBody whether the objects are wrapped in a BODY tag
     */
    public void setBody(boolean addSurroundingBody)
    {
        m_body = addSurroundingBody;
    }

    public boolean getBody()
    {
        return m_body;
    }

    public void addHeaderLink(HTMLHeaderLink link)
    {
        m_head.addLink(link);
    }

    public HTMLHeaderLink getHeaderLink(int index)
    {
        return m_head.getLinkAt(index);
    }

    public int getHeaderLinkCount()
    {
        return m_head.getLinkCount();
    }

    public void clearHeaderLinks()
    {
        m_head.clearLinks();
    }

    public void addHeaderStyle(HTMLStyle style)
    {
        m_head.addStyle(style);
    }

    /**
     * Adds an object written inside the head, after the styles and links. Null is ignored.
     */
    public void addHeaderObject(HTMLProducer object)
    {
        if (object != null)
            m_headerObjects.add(object);
    }

    /**
     * Adds an object to the body. Null is ignored.
     */
    public void addObject(HTMLProducer object)
    {
        if (object != null)
            m_objects.add(object);
    }

    public void setBackgroundColor(String color)
    {
        m_backgroundColor = color;
    }

    public String getBackgroundColor()
    {
        return m_backgroundColor;
    }

    public void setBackgroundImage(String image)
    {
        m_backgroundImage = image;
    }

    public String getBackgroundImage()
    {
        return m_backgroundImage;
    }

    /**
     * Passes the setting on to every header and body object.
     */
    public void setIsAccessible(boolean isAccessible)
    {
        m_head.setIsAccessible(isAccessible);
        for (int i = 0; i < m_headerObjects.size(); i++)
            ((HTMLProducer) m_headerObjects.get(i)).setIsAccessible(isAccessible);
        for (int i = 0; i < m_objects.size(); i++)
            ((HTMLProducer) m_objects.get(i)).setIsAccessible(isAccessible);
    }

    public String toHTML()
    {
        StringBuffer html = new StringBuffer("<HTML>\n");

        // The header objects go inside the head written by HTMLHead, just before its end tag.
        String head = m_head.toHTML();
        int headEnd = head.lastIndexOf(HEAD_END);
        html.append(head.substring(0, headEnd));
        for (int i = 0; i < m_headerObjects.size(); i++)
            html.append(((HTMLProducer) m_headerObjects.get(i)).toHTML()).append("\n");
        html.append(head.substring(headEnd));

        if (m_body)
        {
            html.append("<BODY");
            if (m_backgroundColor != null)
                html.append(" bgcolor=\"").append(m_backgroundColor).append("\"");
            if (m_backgroundImage != null)
                html.append(" background=\"").append(m_backgroundImage).append("\"");
            html.append(">\n");
        }

        for (int i = 0; i < m_objects.size(); i++)
            html.append(((HTMLProducer) m_objects.get(i)).toHTML()).append("\n");

        if (m_body)
            html.append("</BODY>\n");

        html.append("</HTML>\n");
        return html.toString();
    }
}
