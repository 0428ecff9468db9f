/*
 * Builds the HTML head section by hand rather than through the inherited attribute machinery.
 * toHTML emits the title, then each added style in insertion order, then each added header link,
 * and each of these renders itself through its own toHTML. Styles and links are held in two
 * Vectors that the add methods fill and the clear methods empty. Null titles, styles and links are
 * ignored.
 */
package vrts.reporter.render.html.core;

import java.util.Vector;

public class HTMLHead extends HTMLObject
{
    private String m_title = "";
    private Vector m_linkList = new Vector();
    private Vector m_styeList = new Vector();

    public HTMLHead()
    {
        super("HEAD");
    }

    public HTMLHead(String a_title)
    {
        this();
        setTitle(a_title);
    }

    public void setTitle(String a_title)
    {
        if(a_title != null)
            m_title = a_title;
    }

    public void addStyle(HTMLStyle a_style)
    {
        if(a_style != null)
            m_styeList.add(a_style);
    }

    public void addLink(HTMLHeaderLink a_link) { if(a_link != null) m_linkList.add(a_link); }

    public String getTitle() { return m_title; }

    public HTMLHeaderLink getLinkAt(int a_index) { return (HTMLHeaderLink) m_linkList.get(a_index); }

    public int getLinkCount() { return m_linkList.size(); }

    public void clearLinks() { m_linkList.clear(); }

    public HTMLStyle getStyleAt(int a_index) { return (HTMLStyle) m_styeList.get(a_index); }

    public int getStyleCount() { return m_styeList.size(); }

    public void clearStyles() { m_styeList.clear(); }

    public String toHTML()
    {
        StringBuffer buffer = new StringBuffer("<head>\n");
        // The title is inserted unescaped, after a single space inside the tag, so an empty title
        // still yields a title element.
        buffer.append("<title> " + m_title + "</title>\n");

        int count = m_styeList.size();

        for(int i = 0; i < count; i++)
        {
            HTMLStyle style = (HTMLStyle) m_styeList.get(i);
            buffer.append(style.toHTML());
        }

        count = m_linkList.size();

        for(int i = 0; i < count; i++)
        {
            HTMLHeaderLink link = (HTMLHeaderLink) m_linkList.get(i);
            buffer.append(link.toHTML());
        }

        buffer.append("</head>\n\n");

        return buffer.toString();
    }
}
