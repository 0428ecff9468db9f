package vrts.reporter.util;

import java.awt.Font;
import java.util.Hashtable;

/**
 * Builds fonts from "name,style,size" specifications (see Util.makeFont) and keeps them.
 */
public final class FontCache
{
  private static final Hashtable cache = new Hashtable();

  private FontCache()
  {
  }

  /**
   * @return the font for the specification, or null if none can be built
   */
  public static Font getFont(String spec)
  {
    if (spec == null)
      return null;
    Font f = (Font) cache.get(spec);
    if (f == null)
    {
      f = Util.makeFont(spec.trim());
      if (f != null)
        cache.put(spec, f);
    }
    return f;
  }
}
