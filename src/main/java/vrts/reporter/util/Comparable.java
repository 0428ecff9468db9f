package vrts.reporter.util;

/**
 * Values that can be ordered against each other.
 */
public interface Comparable extends java.lang.Comparable
{
  int compareTo(Object o);
}
