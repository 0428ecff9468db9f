/*
 * Looks up the object that belongs to an integer index.
 */
package vrts.reporter.render.swing.chart;

public interface EnumeratedMapper
{
    Object getObjectAt(int index);
}
