package vrts.reporter.util;

/**
 * An object that can be kept in the PoolManager and handed out again.
 */
public interface Reusable
{
  /**
   * Called when the object is checked back into the pool; resets its state.
   */
  void recycle();

  /**
   * Called before a pooled object is handed out again.
   * @return false if the object can no longer be used
   */
  boolean verify();

  /**
   * Called when the object leaves the pool for good; frees its resources.
   */
  void expire();
}
