package vrts.reporter.render.core;

import vrts.reporter.util.PoolManager;
import vrts.reporter.util.Reusable;

/**
 * Base factory: creates renderers of <code>getRendererClass()</code> through its public
 * no-argument constructor. Reusable renderers are checked out of and back into the shared
 * <code>PoolManager</code>. By default no property set class is named.
 */
public abstract class AbstractRendererFactory implements RendererFactory {

  protected AbstractRendererFactory() {
  }

  /**
   * @return the class of the renderers this factory creates
   */
  public abstract Class getRendererClass();

  public Class getPropertySetClass() {
    return null;
  }

  public int getPropertySetAttributes() {
    return 0;
  }

  public ReportRenderer createRenderer() {
    Class cls = getRendererClass();

    if (Reusable.class.isAssignableFrom(cls))
      return (ReportRenderer)PoolManager.getSharedInstance().checkOut(cls);

    try {
      return (ReportRenderer)cls.getConstructor().newInstance();
    }
    catch (java.lang.reflect.InvocationTargetException ex) {
      Throwable t = ex.getTargetException();
      if (t instanceof RuntimeException)
        throw (RuntimeException)t;
      if (t instanceof Error)
        throw (Error)t;
      throw new IllegalStateException("Cannot create renderer " + cls.getName(), t);
    }
    catch (ReflectiveOperationException ex) {
      throw new IllegalStateException("Cannot create renderer " + cls.getName(), ex);
    }
  }

  /**
   * Returns a Reusable renderer to the pool; other renderers are simply dropped.
   */
  public void dispose(ReportRenderer renderer) {
    if (renderer instanceof Reusable)
      PoolManager.getSharedInstance().checkIn((Reusable)renderer);
  }
}
