/*
 * Stores renderer factories and nested factory managers as properties keyed by string ID. It
 * enables auto hierarchy on creation and logs each registration and removal at FINE level.
 * Registration and lookup methods are synchronized on the instance.
 */
package vrts.reporter.render.core;

import java.util.Enumeration;
import java.util.logging.Logger;

import vrts.reporter.property.AbstractPropertySet;
import vrts.reporter.property.DefaultPropertySet;
import vrts.reporter.util.LogManager;

public class RendererFactoryManager extends DefaultPropertySet {
  private static final Logger m_log = LogManager.getLogger("vrts.reporter.render.core");

  public RendererFactoryManager() {
    super.setAutoHierarchy(true);
  }
  
  public synchronized void registerRendererFactory(String id, RendererFactory renderer) {
    super.setProperty(id, renderer);
    m_log.fine("Registering Renderer: " + id);
  }

  public synchronized void registerRendererManager(String id, RendererFactoryManager mgr) {
    super.setProperty(id, mgr);
    return;
  }

  /**
   * The cast throws ClassCastException if the ID holds a nested manager instead of a factory.
   */
  public synchronized RendererFactory getRendererFactory(String id) {
    return (RendererFactory)super.getProperty(id);
  }

  /**
   * The cast throws ClassCastException if the ID holds a factory instead of a nested manager.
   */
  public synchronized RendererFactoryManager getRendererManager(String id) {
    return (RendererFactoryManager)super.getProperty(id);
  }

  public synchronized Enumeration getRendererIDs() {
    return super.getKeys();
  }

  /**
   * Gives the base property set a RendererFactoryManager whenever it creates a new set, so those
   * sets keep this type.
   */
  protected AbstractPropertySet newInstance() {
    return new RendererFactoryManager();
  }
  
  public void unregisterRendererFactory(String id) {
    super.removeProperty(id);
    m_log.fine("Unregistered Renderer: " + id);

    return;
  }
}
