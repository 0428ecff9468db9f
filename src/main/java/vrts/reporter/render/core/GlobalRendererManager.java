/*
 * Keeps one process-wide registry of rendering environments, keyed by their manager class.
 * Registering first initializes the RRERegistration, which builds its factory table, and only then
 * stores it. Lookups return that registration or its RendererFactoryManager. Every method that
 * touches the table is synchronized on the single instance.
 */
package vrts.reporter.render.core;

import java.util.Enumeration;
import java.util.Hashtable;

public class GlobalRendererManager {
  /**
   * Maps manager Class to its RRERegistration; a second registration for the same class replaces
   * the first.
   */
  private Hashtable m_ManagerTable = new Hashtable(4);
  private static GlobalRendererManager m_Instance = null;

  private GlobalRendererManager() {
  }

  /**
   * Created lazily under the class lock, so concurrent first calls share one instance.
   */
  public static synchronized GlobalRendererManager getSharedInstance() {
    if (m_Instance == null) {
      m_Instance = new GlobalRendererManager();
    }
    return m_Instance;
  }

  /**
   * Returns null when the class was never registered.
   */
  public synchronized RendererFactoryManager getRendererManager(Class rreManagerClass) {
    RendererFactoryManager m = null;
    RRERegistration registration = getRRERegistration(rreManagerClass);
    if (registration != null)
      m = registration.getRendererManager();
    return m;
  }

  public synchronized boolean isRenderingEnvironmentRegistered(Class rreManagerClass) {
    return getRRERegistration(rreManagerClass) != null;
  }

  public synchronized RRERegistration getRRERegistration(Class rreManagerClass) {
    if (rreManagerClass == null)
      throw new IllegalArgumentException("rreManagerClass cannot be null.");

    return (RRERegistration)m_ManagerTable.get(rreManagerClass);
  }

  /**
   * Builds and validates the registration outside the lock, then delegates to the synchronized
   * overload.
   */
  public void registerRenderingEnvironment(String environmentID, Class rreManagerClass, Class rreProperties) throws RendererRegistrationException {
    registerRenderingEnvironment(new RRERegistration(environmentID, rreManagerClass, rreProperties));
  }

  public synchronized void registerRenderingEnvironment(RRERegistration registration) throws RendererRegistrationException {
    if (registration == null)
      throw new IllegalArgumentException("RRERegistration cannot be null.");

    // Initialization runs before the put, so if it throws, any earlier registration for this class
    // stays in place.
    registration.initialize();
    m_ManagerTable.put(registration.getManagerClass(), registration);
  }

  /**
   * Returns a snapshot array; its order follows Hashtable key enumeration and is unspecified.
   */
  public synchronized RRERegistration[] getRenderingEnvironmentRegistry() {
    int i = 0;
    RRERegistration[] registrations = new RRERegistration[m_ManagerTable.size()];
    Enumeration e = m_ManagerTable.keys();

    while (e.hasMoreElements())
      registrations[i++] = getRRERegistration((Class)e.nextElement());

    return registrations;
  }
}
