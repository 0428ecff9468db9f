/*
 * Maps width text to shared HTMLWidth instances kept in a static table keyed by that text; decode
 * reuses a cached instance, registers a new one for integer or integer-percent text, and otherwise
 * returns DEFAULT.
 */
package vrts.reporter.render.html;

import java.util.Hashtable;

public class HTMLWidth
{
    private static final Hashtable m_table;
    public static final HTMLWidth FULL;
    public static final HTMLWidth DEFAULT;
    private String m_width;

    /**
     * The table is created first because the constructor registers each instance in it.
     */
    static
    {
        m_table = new Hashtable(2);
        FULL = new HTMLWidth("100%");
        DEFAULT = new HTMLWidth("");
    }

    private HTMLWidth(String s)
    {
        m_width = null;
        m_width = s;
        m_table.put(s, this);
    }

    public static HTMLWidth decode(String s)
    {
        HTMLWidth htmlwidth = null;
        // Null becomes "", which finds DEFAULT.
        if(s == null)
            s = "";
        htmlwidth = (HTMLWidth)m_table.get(s);
        if(htmlwidth == null)
        {
            String numberText = s;
            // For example, "50%" strips to "50", parses, and caches a new instance under "50%";
            // "abc" fails and falls back to DEFAULT.
            if(numberText.endsWith("%"))
                numberText = numberText.substring(0, numberText.length() - 1);
            try
            {
                new Integer(numberText);
                htmlwidth = new HTMLWidth(s);
            }
            catch(NumberFormatException numberformatexception)
            {
                htmlwidth = getDefault();
            }
        }
        return htmlwidth;
    }

    public static HTMLWidth getDefault()
    {
        return DEFAULT;
    }

    public String getWidth()
    {
        return m_width;
    }

}
