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
    int open, close;
    int copyFrom = 0;
    String result = "";
    int span = 0;
    int length = format.length();
    int searchFrom = 0;
    do
    {

      open = format.indexOf(delimiter, searchFrom);
      if (open - copyFrom > 0)
        result += format.substring(copyFrom, open);

      if (open >= 0)
      {

        close = format.indexOf(delimiter, open + 1);

        span = close - open;
        if (span >= 0)
        {

          if (span == 1)
          {

            result += delimiter;
          }
          else
          {

            // Names are stored in lower case for propertyChange, but the lookup uses the name as
            // written.
            String name = format.substring(open + 1, close);
            v.addElement(name.toLowerCase());
            Object value = values.getProperty(name);
            if (value == null || chain.contains(name.toLowerCase()))
            {

              result += format.substring(open, close + 1);
            }
            else
            {

              String text;
              if (value instanceof Date)
                text = formatDate((Date) value);
              else
                text = value.toString();

              String key = name.toLowerCase();
              chain.addElement(key);
              text = format(text, v, chain);
              chain.removeElement(key);
              result += text;
              if (value instanceof Observable)
              {

                ((Observable) value).addObserver(this);
              }
            }
          }
        }
        else
        {
          copyFrom = open;
          break;
        }
      }
      else
      {
        break;
      }
      
      searchFrom = close + 1;
      copyFrom = searchFrom;
    }
    while (searchFrom < length);
    if (copyFrom < length)
      result += format.substring(copyFrom, length);
    
    // Substituted values may contain further placeholders; they are expanded as they are inserted.
    return result;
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
