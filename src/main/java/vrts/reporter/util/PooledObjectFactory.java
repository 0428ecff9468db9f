package vrts.reporter.util;

/**
 * Creates the Reusable objects of one type for the PoolManager and sets how long idle
 * ones are kept.
 */
public interface PooledObjectFactory
{
  /**
   * @return the class of the objects this factory creates
   */
  Class getType();

  Reusable create();

  /**
   * @return the time in milliseconds an idle object stays in the pool; below 1 means forever
   */
  long getPooledDuration();

  /**
   * @return the number of idle objects that are never expired
   */
  int getPooledMinimum();
}
