package vrts.reporter.util;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DateFormat;
import java.util.Date;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import vrts.reporter.ThreadResources;
import vrts.reporter.property.PropertySet;

/**
 * Text with delimited property names (default '%') replaced from a PropertySet. Observers are
 * notified only when the rendered text changes, and Observable values are watched so changes
 * inside them re-render.
 */
public class DynamicString extends Observable
  implements PropertyChangeListener, Observer
{
  private char delimiter;
  private PropertySet values;
  private String formatString;
  private String displayString;
  private Vector replacements = new Vector();
  private DateFormat m_dateFormat;
  
  public DynamicString(String format, PropertySet values)
  {
    this(format, values, null);
  }
  
  public DynamicString(String format, PropertySet values, DateFormat dateFormat)
  {
    this(format, values, dateFormat, '%');
  }
  
  public DynamicString(String format, PropertySet values, DateFormat dateFormat, char delim)
  {
    delimiter = delim;
    this.values = values;
    this.formatString = format;
    this.m_dateFormat = dateFormat;
    values.addPropertyChangeListener(this);
    format();
  }
  
  public String toString()
  {
    return displayString;
  }

  /**
   * Stops watching the old value if it was Observable. A null old value is treated as an addition
   * and always re-renders. Otherwise the text re-renders only if the name, or its last part after
   * the prefix of the set that fired it (as "core.server" for "server"), was used as a
   * placeholder, compared in lower case.
   */
  public void propertyChange(PropertyChangeEvent e)
  {
    Object old = e.getOldValue();
    if (old instanceof Observable)
      ((Observable) e.getOldValue()).deleteObserver(this);

    Object newValue = e.getNewValue();
    if (old == null)
    // Its an add
      format();
    else
    {
      String name = replacementFor(e.getPropertyName().toLowerCase());
      if (name != null)
      {
        format();

        if (newValue == null)
          replacements.removeElement(name);
      }
    }
  }

  private String replacementFor(String name)
  {
    for (int i = 0; i < replacements.size(); i++)
    {
      String r = (String) replacements.elementAt(i);
      if (name.equals(r) || name.endsWith("." + r))
        return r;
    }
    return null;
  }

  public void update(Observable o, Object arg)
  {
    format();
  }
  
  /**
   * Each pass builds a fresh list of placeholder names and replaces the old one.
   */
  private synchronized void format()
  {
    Vector v = new Vector();
    String s = format(formatString, v);
    replacements = v;

    if (!s.equals(displayString))
    {
      displayString = s;
      setChanged();
      notifyObservers();
    }
  }
  
  /**
   * A doubled delimiter yields one delimiter. An unknown name keeps its placeholder, delimiters
   * included. Example with a="1" and b unset: "%a%-%b%" gives "1-%b%", and the value "1" is
   * expanded in turn and holds nothing to substitute.
   */
  private String format(String format, Vector v)
  {
    return format(format, v, new Vector());
  }

  /**
   * Names in chain are already being expanded and keep their placeholder.
   */
  private String format(String format, Vector v, Vector chain)
  {
    int i, j;
    int k = 0;
    String s = "";
    int j1 = 0;
    int l = format.length();
    int k1 = 0;
    do
    {

      i = format.indexOf(delimiter, k1);
      if (i - k > 0)
        s += format.substring(k, i);

      if (i >= 0)
      {

        j = format.indexOf(delimiter, i + 1);

        j1 = j - i;
        if (j1 >= 0)
        {

          if (j1 == 1)
          {

            s += delimiter;
          }
          else
          {

            // Names are stored in lower case for propertyChange, but the lookup uses the name as
            // written.
            String s1 = format.substring(i + 1, j);
            v.addElement(s1.toLowerCase());
            Object obj1 = values.getProperty(s1);
            if (obj1 == null || chain.contains(s1.toLowerCase()))
            {

              s += format.substring(i, j + 1);
            }
            else
            {

              Object obj = null;
              String s2;
              if (obj1 instanceof Date)
                s2 = formatDate((Date) obj1);
              else
                s2 = obj1.toString();

              String key = s1.toLowerCase();
              chain.addElement(key);
              s2 = format(s2, v, chain);
              chain.removeElement(key);
              s += s2;
              if (obj1 instanceof Observable)
              {

                ((Observable) obj1).addObserver(this);
              }
            }
          }
        }
        else
        {
          k = i;
          break;
        }
      }
      else
      {
        break;
      }
      
      k1 = j + 1;
      k = k1;
    }
    while (k1 < l);
    if (k < l)
      s += format.substring(k, l);
    
    // Substituted values may contain further placeholders; they are expanded as they are inserted.
    return s;
  }

  /**
   * The explicit format wins. Without one, ThreadResources supplies the date format.
   */
  private String formatDate(Date in)
  {
    String s;
    if (m_dateFormat != null)
      s = m_dateFormat.format(in);
    else
      s = ThreadResources.formatDate(in);

    return s;
  }

}
