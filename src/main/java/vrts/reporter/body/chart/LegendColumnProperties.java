/*
 * Column properties for a legend column, adding a column type, a data-range evaluator and a cell
 * type handler to the inherited table column settings. Evaluator and handler can be set either as
 * objects or as class-name strings; setProperty turns such a string into a new instance before
 * storing it.
 */
package vrts.reporter.body.chart;

import vrts.reporter.body.table.ColumnProperties;
import vrts.reporter.cell.format.CellTypeHandler;
import vrts.reporter.eval.DataRangeEvaluator;
import vrts.reporter.property.AbstractPropertySet;

public class LegendColumnProperties
  extends ColumnProperties
{
  public LegendColumnProperties()
  {
  }

  public void setRestrictions()
  {
    super.setRestrictions();
    setRestrictions("type", legendColumnTypeClass != null ? legendColumnTypeClass : (legendColumnTypeClass = classForName("vrts.reporter.body.chart.LegendColumnType")), 9);
    setRestrictions("evaluator", dataRangeEvaluatorClass != null ? dataRangeEvaluatorClass : (dataRangeEvaluatorClass = classForName("vrts.reporter.eval.DataRangeEvaluator")));
    setRestrictions("handler", cellTypeHandlerClass != null ? cellTypeHandlerClass : (cellTypeHandlerClass = classForName("vrts.reporter.cell.format.CellTypeHandler")));
  }

  public LegendColumnType getType()
  {
    return (LegendColumnType)getProperty("type");
  }

  public void setType(LegendColumnType type)
  {
    setProperty("type", type);
  }

  public Object setProperty(String property, Object source, boolean suppressEvent)
  {
    // evaluator and handler may be given as class names; instantiate them
    if ((property.equalsIgnoreCase("evaluator") || property.equalsIgnoreCase("handler")) && source != null && (source instanceof String)) {
        // The expected type is chosen by key, so a class name is only instantiated if that class
        // is assignable to the matching type.
        Class expectedType = property.equalsIgnoreCase("evaluator") ? DataRangeEvaluator.class : CellTypeHandler.class;
        try
        {
            // Loaded through this class's own loader without running static initializers yet;
            // newInstance then needs an accessible no-argument constructor.
            Class sourceClass = Class.forName((String)source, false, LegendColumnProperties.class.getClassLoader());
            if (expectedType.isAssignableFrom(sourceClass))
                source = sourceClass.newInstance();
        }
        catch(Exception e) { }
    }
    return super.setProperty(property, source, suppressEvent);
  }

  public DataRangeEvaluator getEvaluator()
  {
    return (DataRangeEvaluator)getProperty("evaluator");
  }

  public CellTypeHandler getHandler()
  {
    return (CellTypeHandler)getProperty("handler");
  }

  protected AbstractPropertySet newInstance()
  {
    return new LegendColumnProperties();
  }

  public static final String TYPE = "type";
  public static final String EVALUATOR = "evaluator";
  public static final String HANDLER = "handler";
  private static Class legendColumnTypeClass;
  private static Class dataRangeEvaluatorClass;
  private static Class cellTypeHandlerClass;

  private static Class classForName(String className) {
      try {
          return Class.forName(className);
      } catch (ClassNotFoundException cnfe) {
          throw new NoClassDefFoundError(cnfe.getMessage());
      }
  }
}
