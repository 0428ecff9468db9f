/*
 * Holds one attribute with several distinct string values joined by a delimiter, which is a space
 * unless another is given. addValue ignores null and duplicate values and clears the cached joined
 * string. getValue rebuilds that cache on demand through createValueString, so repeated reads
 * reuse one string until the next addition.
 */
package vrts.reporter.render.html.core;

import java.util.Vector;

public class HTMLMultiAttribute extends HTMLAbstractAttribute
{
    private static final String DEFAULT_DELIMITER = " ";
    
    private Vector m_values = new Vector(4);
    /**
     * Null means stale; only createValueString sets it, and addValue resets it.
     */
    private String m_valueString = null;
    private String m_delimiter = null;
    
    public HTMLMultiAttribute(String a_name)
    {
        this(a_name, null);
    }        
    
    public HTMLMultiAttribute(String a_name, String a_delimiter)
    {
        super(a_name);
        
        if(a_delimiter == null)
            m_delimiter = DEFAULT_DELIMITER;
        else
            m_delimiter = a_delimiter;
    }
    
    public String getValue()
    {
        return createValueString();
    }
    
    public void addValue(String a_value)
    {
        // Duplicates are found by equals through Vector.contains, so adding a twice keeps one
        // entry and leaves the cache intact.
        if(a_value != null && m_values.contains(a_value) == false)
        {
            m_values.add(a_value);
            m_valueString = null;
        }
    }
    
    public String getValueAt(int a_index)
    {
        return (String) m_values.get(a_index);
    }
    
    public int getValueCount()
    {
        return m_values.size();
    }
    
    public String[] getValues()
    {
        String[] values = new String[m_values.size()];
        m_values.copyInto(values);
        return values;
    }
    
    private String createValueString()
    {
        // Example: values a and b with delimiter ; build a;b; and are then trimmed to a;b, while
        // no values give an empty string.
        if(m_valueString == null)
        {
            StringBuffer buffer = new StringBuffer();
            for(int i = 0; i < m_values.size(); i++)
            {
                buffer.append((String) m_values.elementAt(i));
                buffer.append(m_delimiter);
            }
            // drop the trailing delimiter
            if(m_values.size() > 0)
                buffer.setLength(buffer.length() - m_delimiter.length());
            m_valueString = buffer.toString();
        }
        
        return m_valueString;
    }                      
}
