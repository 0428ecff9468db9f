package vrts.reporter.render.core.table;

import java.util.Vector;

import vrts.reporter.body.table.ColumnProperties;

/**
 * This class is responsible to provide an Object to hold column data and properties.
 * 
 **/
public class DefaultColumnPopulator
{

  /**
   * The heading is fixed at construction. The properties can be null if the caller passes null.
   */
  private final Object m_heading;
  private ColumnProperties m_properties;
  private final Vector m_data = new Vector();

  /**
   * The DefaultColumnPopulator constructor.
   * @param heading heading associated with the column populator data.
   * @param columnProperties column properties
   */
  public DefaultColumnPopulator( Object heading, ColumnProperties columnProperties )
  {
    m_heading = heading;
    m_properties = columnProperties;
  }

  /**
   * Add the cell data object to the populator.
   **/
  public void add( Object cellData )
  {
    m_data.add( cellData );
  }

  /**
   *  Retrieve Populators cell data. 
   **/
  public Vector getData()
  {
    // Returns the live vector, not a copy, so a caller's changes alter this column's data. Cells
    // keep insertion order.
    return m_data;
  }

  /**
   *  Retrieve Populators column heading.
   **/
  public Object getHeading()
  {
    return m_heading;
  }

  /**
   *  Retrieve Populators column properties.
   **/
  public ColumnProperties getProperties()
  {
    return m_properties;
  }
}
