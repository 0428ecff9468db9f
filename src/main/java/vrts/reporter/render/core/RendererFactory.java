package vrts.reporter.render.core;

/**
 * Creates and releases the renderers registered under one renderer ID, and names the property
 * set class the renderer reads, so report properties can be restricted to it.
 */
public interface RendererFactory {
  /**
   * @return a new (or pooled) renderer, never null
   */
  public ReportRenderer createRenderer();

  /**
   * Releases a renderer created by this factory.
   */
  public void dispose(ReportRenderer renderer);

  /**
   * @return the property set class for the renderer's ID, or null to leave the ID's restriction as it is
   */
  public Class getPropertySetClass();

  /**
   * @return the restriction flags added to that property set class
   */
  public int getPropertySetAttributes();
}
