/*
 * Named event drawing modes, Line and Bar, each registered under its lower-case name so decode can
 * find it regardless of case.
 */
package vrts.reporter.body.chart;

import java.util.Hashtable;

public class EventDrawMode
{

  protected EventDrawMode(String name)
  {
    m_name = name;
    m_table.put(name.toLowerCase(), this);
  }

  public static EventDrawMode decode(String s)
  {
    // Returns null for an unknown name and throws NullPointerException for a null one.
    return (EventDrawMode)m_table.get(s.toLowerCase());
  }

  public String toString()
  {
    return m_name;
  }

  public int hashCode()
  {
    return m_name.hashCode();
  }

  public boolean equals(Object o)
  {
    return o != null && (o instanceof EventDrawMode) && ((EventDrawMode)o).m_name.equals(m_name);
  }

  /**
   * Declared before LINE and BAR because static fields initialize in order and their constructors
   * fill this table.
   */
  private static Hashtable m_table = new Hashtable(2);
  private String m_name;
  public static final EventDrawMode LINE = new EventDrawMode("Line");
  public static final EventDrawMode BAR = new EventDrawMode("Bar");

}
