package vrts.reporter.render.core;

/**
 * Type-safe enumeration of the rendering managers. <code>toString()</code> is the manager's
 * fully qualified class name, which <code>Reporter.createDisplayManager</code> instantiates.
 */
public final class RenderingManagerEnum {
  public static final RenderingManagerEnum SWING_MANAGER = new RenderingManagerEnum("vrts.reporter.render.swing.SwingDisplayManager");

  private final String m_ClassName;

  private RenderingManagerEnum(String className) {
    m_ClassName = className;
  }

  public String toString() {
    return m_ClassName;
  }
}
