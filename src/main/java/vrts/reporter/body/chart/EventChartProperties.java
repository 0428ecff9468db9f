/*
 * Property set holding an indexed list of event-type definitions for an event chart;
 * setRestrictions loads the EventTypeProperties class by name once into a static field, initialize
 * sets no defaults, and getEventTypeProperties returns the whole list.
 */
package vrts.reporter.body.chart;

import vrts.reporter.property.AbstractPropertySet;
import vrts.reporter.property.LinkedPropertySet;

public class EventChartProperties
  extends LinkedPropertySet
{
  public EventChartProperties()
  {
  }

  public void setRestrictions()
  {
    setRestrictions("eventType", eventTypeClass != null ? eventTypeClass : (eventTypeClass = classForName("vrts.reporter.body.chart.EventTypeProperties")), 12);
  }

  public void initialize()
  {
  }

  public AbstractPropertySet newInstance()
  {
    return new EventChartProperties();
  }

  public EventTypeProperties[] getEventTypeProperties()
  {
    // The cast needs the inherited lookup to return an EventTypeProperties[] array.
    return (EventTypeProperties[])getIndexedPropertyArray("eventType");
  }

  public static final String EVENT_TYPE = "eventType";
  private static Class eventTypeClass;

  private static Class classForName(String className) {
      try {
          return Class.forName(className);
      } catch (ClassNotFoundException cnfe) {
          throw new NoClassDefFoundError(cnfe.getMessage());
      }
  }
}
