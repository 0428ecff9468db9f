/*
 * Creates renderers for one manager class by asking the context's RendererContext for the matching
 * factory. It records which factory produced each renderer so freeAll can give every renderer back
 * to its own factory. A caller creates renderers as needed, then calls freeAll once to dispose of
 * them all and empty the table.
 */
package vrts.reporter.render.core;

import java.util.Enumeration;
import java.util.Hashtable;

import vrts.reporter.RendererContext;
import vrts.reporter.ReportContext;

public class RendererAssistant {
  private Class m_MgrClass = null;
  private final ReportContext m_context;
  private Hashtable m_ActiveRenderers = new Hashtable(4); // the key is the ReportRenderer; value is RendererFactory

  public RendererAssistant(BaseRenderingManager mgr) {
    this(mgr, null);
  }

  public RendererAssistant(BaseRenderingManager mgr, ReportContext context) {
    this(mgr.getClass(), context);
  }

  public RendererAssistant(Class mgrClass) {
    this(mgrClass, null);
  }

  public RendererAssistant(Class mgrClass, ReportContext context) {
    m_MgrClass = mgrClass;
    // A null context falls back to the root ReportContext.
    m_context = context != null ? context : ReportContext.getRootContext();
  }

  /**
   * Returns null when the lookup throws RendererRegistrationException or yields no factory;
   * nothing is stored in either case.
   */
  public ReportRenderer createRenderer(String id) {
    RendererFactory factory = null;

    try {
      factory = getRenderingContext().getRendererFactory(m_MgrClass, id);
    } catch (RendererRegistrationException re) {
      return null;
    }
    
    return this.createAndStoreRenderer(factory);
  }

  private RendererContext getRenderingContext() {
    return m_context.getRendererContext();
  }
  
  /**
   * A null object passes a null class, which requests the environment's default cell renderer.
   */
  public ReportRenderer createCellRenderer(Object obj) {
    Class cellClass = null;

    if (obj != null)
      cellClass = obj.getClass();

    return createCellRenderer(cellClass);
  }

  public ReportRenderer createCellRenderer(Class cellClass) {
    RendererFactory factory = null;

    try {
      factory = getRenderingContext().getCellRendererFactory(m_MgrClass, cellClass);
    } catch (RendererRegistrationException re) {
      return null;
    }

    return this.createAndStoreRenderer(factory);
  }

  /**
   * Only renderers created here are tracked, keyed by the renderer itself.
   */
  private ReportRenderer createAndStoreRenderer(RendererFactory factory) {
    ReportRenderer r = null;

    if (factory != null) {
      r = factory.createRenderer();
      m_ActiveRenderers.put(r, factory);
    }

    return r;
  }

  /**
   * Disposes each renderer through the factory that created it, then empties the table, so a
   * second call does nothing.
   */
  public void freeAll() {
    ReportRenderer rndr = null;

    for (Enumeration e = m_ActiveRenderers.keys(); e.hasMoreElements();) {
      rndr = (ReportRenderer)e.nextElement();
      RendererFactory factory = (RendererFactory)m_ActiveRenderers.get(rndr);
      factory.dispose(rndr);
    }

    m_ActiveRenderers.clear();
  }

  /**
   * Returns null for renderers not created here or already freed.
   */
  public RendererFactory getRendererFactory(ReportRenderer rndr) {
    return (RendererFactory)m_ActiveRenderers.get(rndr);
  }
  
  protected int getActiveRendererCount() {
    return m_ActiveRenderers.size();
  }
}
