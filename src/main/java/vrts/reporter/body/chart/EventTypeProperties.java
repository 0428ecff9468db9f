/*
 * Series properties for one event type, adding a name, absolute and relative width, draw mode and
 * start and stop symbols to the inherited series settings. Line, symbol and color getters delegate
 * to the inherited "style" set, and the start and stop symbols fall back to that style's symbol
 * when not set themselves. initialize adds Line as the default draw mode after the inherited
 * defaults.
 */
package vrts.reporter.body.chart;

import java.awt.Color;

import vrts.reporter.property.AbstractPropertySet;
import vrts.reporter.property.PropertyUtils;

public class EventTypeProperties
  extends DataSeriesProperties
{
  public EventTypeProperties()
  {
  }

  public void setRestrictions()
  {
    super.setRestrictions();
    setRestrictions("name", stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), 9);
    // width and relativeWidth use the overload without a trailing number.
    setRestrictions("width", integerClass != null ? integerClass : (integerClass = classForName("java.lang.Integer")));
    setRestrictions("relativeWidth", floatClass != null ? floatClass : (floatClass = classForName("java.lang.Float")));
    setRestrictions("mode", eventDrawModeClass != null ? eventDrawModeClass : (eventDrawModeClass = classForName("vrts.reporter.body.chart.EventDrawMode")), 1);
    setRestrictions("startSymbol", symbolStyleClass != null ? symbolStyleClass : (symbolStyleClass = classForName("vrts.reporter.body.chart.SymbolStyleProperties")), 8);
    // Both symbol keys share one cached class field, loaded at the startSymbol line and reused
    // here.
    setRestrictions("stopSymbol", symbolStyleClass != null ? symbolStyleClass : (symbolStyleClass = classForName("vrts.reporter.body.chart.SymbolStyleProperties")), 8);
  }

  public void initialize()
  {
    super.initialize();
    setProperty("mode", EventDrawMode.LINE);
  }

  public AbstractPropertySet newInstance()
  {
    return new EventTypeProperties();
  }

  public int getWidth()
  {
    return PropertyUtils.getAsInt(this, "width");
  }

  public float getRelativeWidth()
  {
    return PropertyUtils.getAsFloat(this, "relativeWidth");
  }

  public String getName()
  {
    return (String)getProperty("name");
  }

  public String getLabel()
  {
    // getProperty("label") goes through the DataSeriesProperties alias, so this reads the "text"
    // key; when that is null the name is used, e.g. text unset and name "backup" gives "backup".
    String label = (String)getProperty("label");
    if (label == null)
      label = getName();
    return label;
  }

  public EventDrawMode getDrawMode()
  {
    // Defaults to EventDrawMode.LINE through initialize.
    return (EventDrawMode)getProperty("mode");
  }

  public SymbolStyleProperties getStartSymbol()
  {
    return getSymbolProperties("startSymbol");
  }

  public SymbolStyleProperties getStopSymbol()
  {
    return getSymbolProperties("stopSymbol");
  }

  // falls back to the series symbol style when the property is not set
  private SymbolStyleProperties getSymbolProperties(String index)
  {
    SymbolStyleProperties ret;
    if (test(index))
      ret = (SymbolStyleProperties)getProperty(index);
    else
      ret = getStyleProperties().getSymbolStyle();
    return ret;
  }

  public ChartStyleProperties getStyleProperties()
  {
    // Every style getter and setFillColor go through this, so they act on the set stored under
    // "style"; setFillColor changes that nested set rather than a key of this one.
    return getSeriesStyle();
  }

  public LineStyleProperties getLineStyle()
  {
    return getStyleProperties().getLineStyle();
  }

  public SymbolStyleProperties getSymbolStyle()
  {
    return getStyleProperties().getSymbolStyle();
  }

  public Color getFillColor()
  {
    return getStyleProperties().getFillColor();
  }

  public float getTransparency()
  {
    return getStyleProperties().getTransparency();
  }

  public Color getOutlineColor()
  {
    return getStyleProperties().getOutlineColor();
  }

  public void setFillColor(Color color)
  {
    getStyleProperties().setFillColor(color);
  }

  public static final String NAME = "name";
  public static final String WIDTH = "width";
  public static final String RELATIVE_WIDTH = "relativeWidth";
  public static final String MODE = "mode";
  public static final String START_SYMBOL = "startSymbol";
  public static final String STOP_SYMBOL = "stopSymbol";
  private static Class stringClass;
  private static Class integerClass;
  private static Class floatClass;
  private static Class eventDrawModeClass;
  private static Class symbolStyleClass;

  private static Class classForName(String className) {
      try {
          return Class.forName(className);
      } catch (ClassNotFoundException cnfe) {
          throw new NoClassDefFoundError(cnfe.getMessage());
      }
  }
}
