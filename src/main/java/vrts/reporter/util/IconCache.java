package vrts.reporter.util;

import java.net.URL;
import java.util.Hashtable;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Loads icons from class-path resources, such as "vrts/reporter/images/leaf.gif", and keeps
 * them.
 */
public final class IconCache
{
  private static final Hashtable cache = new Hashtable();

  private IconCache()
  {
  }

  /**
   * @return the icon of the named resource, or null if it cannot be loaded
   */
  public static Icon getIcon(String name)
  {
    if (name == null)
      return null;
    Icon icon = (Icon) cache.get(name);
    if (icon == null)
    {
      String path = name.trim();
      URL url = IconCache.class.getResource(path.startsWith("/") ? path : "/" + path);
      if (url == null)
        return null;
      icon = new ImageIcon(url);
      cache.put(name, icon);
    }
    return icon;
  }
}
