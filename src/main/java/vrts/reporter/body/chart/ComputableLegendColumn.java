/*
 * A ComputableColumn whose constructors pass everything straight to the superclass and whose sole
 * override names LegendColumnProperties as the class for its column properties, resolved by name
 * on first request and cached in a static field.
 */
package vrts.reporter.body.chart;

import vrts.reporter.body.table.ComputableColumn;
import vrts.reporter.cell.format.CellTypeHandler;
import vrts.reporter.eval.DataRange;
import vrts.reporter.eval.DataRangeEvaluator;

public class ComputableLegendColumn
  extends ComputableColumn
{

  public ComputableLegendColumn(DataRange dataRange, DataRangeEvaluator evaluator)
  {
    super(dataRange, evaluator);
  }

  public ComputableLegendColumn(DataRange dataRange, DataRangeEvaluator evaluator, CellTypeHandler typeHandler)
  {
    super(dataRange, evaluator, typeHandler);
  }

  public ComputableLegendColumn(String name, DataRange dataRange, DataRangeEvaluator evaluator, CellTypeHandler typeHandler)
  {
    super(name, dataRange, evaluator, typeHandler);
  }

  /**
   * The first call loads the class and later calls reuse the cached value; a missing class
   * surfaces as NoClassDefFoundError instead of a checked exception.
   */
  protected Class getColumnPropertyClass()
  {
    return legendColumnPropertiesClass != null ? legendColumnPropertiesClass : (legendColumnPropertiesClass = classForName("vrts.reporter.body.chart.LegendColumnProperties"));
  }

  private static Class legendColumnPropertiesClass;

  private static Class classForName(String className) {
      try {
          return Class.forName(className);
      } catch (ClassNotFoundException cnfe) {
          throw new NoClassDefFoundError(cnfe.getMessage());
      }
  }
}
