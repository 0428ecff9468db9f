package vrts.reporter.util;

/**
 * Base of the version classes: subclasses fill in the package name, version and build date.
 */
public abstract class AbstractVersion
{
  protected static String PACKAGE = null;
  protected static String BUILD_VERSION = null;
  protected static String BUILD_DATE = null;

  /**
   * @return "package version (build date)" followed by a line break
   */
  public static String getVersionString()
  {
    return PACKAGE + " " + BUILD_VERSION + " (" + BUILD_DATE + ")"
        + System.getProperty("line.separator");
  }
}
