/*
 * Collects timed events per named source and turns them into one data set column per source.
 * addEvent may be called any number of times to fill per-source vectors and track the overall
 * earliest and latest times; commit then pads the vectors to equal length and adds them to the
 * data set in the order the sources first appeared.
 */
package vrts.reporter.body.chart;

import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import vrts.reporter.body.BodyModel;
import vrts.reporter.body.DataSet;
import vrts.reporter.body.DefaultDataSet;
import vrts.reporter.cell.EventCell;

public class EventChartDataAdaptor
{
  public EventChartDataAdaptor(BodyModel bodyModel)
  {
    this(bodyModel, 0);
  }

  public EventChartDataAdaptor(BodyModel bodyModel, int dataViewIndex)
  {
    this(bodyModel.getMutableDataSet(dataViewIndex));
    m_bodyModel = bodyModel;
  }

  public EventChartDataAdaptor(DataSet dataSet)
  {
    m_bodyModel = null;
    m_sourceNames = new Vector();
    m_numSources = 0;
    m_maxColumnSize = 0;
    m_earliest = null;
    m_latest = null;
    m_dataSet = dataSet;
  }

  public EventCell addEvent(String sourceName, Date startTime, Date endTime, EventTypeProperties eventType)
  {
    return addEvent(sourceName, startTime, endTime, eventType.getName());
  }

  public EventCell addEvent(String sourceName, Date startTime, Date endTime)
  {
    return addEvent(sourceName, startTime, endTime, (String)null);
  }

  /**
   * A column holds the source index followed by one EventCell and end Date pair per event; two
   * events on the first source give [0, cell, end, cell, end], size 5.
   */
  public EventCell addEvent(String sourceName, Date startTime, Date endTime, String eventType)
  {
    Vector data = (Vector)m_eventDataMap.get(sourceName);
    if (data == null)
    {
      // each source's column starts with the source index
      data = new Vector();
      data.add(new Integer(m_numSources));
      m_eventDataMap.put(sourceName, data);
      m_sourceNames.add(sourceName);
      m_numSources++;
    }
    // The dates are cloned, and swapped if reversed, so later changes to the caller's Date objects
    // leave stored events untouched.
    Date start = (Date)startTime.clone();
    Date end = (Date)endTime.clone();
    if (end.before(start))
    {
      Date temp = start;
      start = end;
      end = temp;
    }
    updateEarliest(start);
    updateLatest(end);
    EventCell eventCell = new EventCell(start, eventType);
    data.add(eventCell);
    data.add(end);
    m_maxColumnSize = Math.max(m_maxColumnSize, data.size());
    return eventCell;
  }

  private void updateEarliest(Date date)
  {
    if (m_earliest == null || date.before(m_earliest))
      m_earliest = date;
  }

  private void updateLatest(Date date)
  {
    if (m_latest == null || date.after(m_latest))
      m_latest = date;
  }

  public void commit()
  {
    if (m_dataSet instanceof DefaultDataSet)
      ((DefaultDataSet)m_dataSet).setFastAddIsOn(true);
    m_dataSet.setBatchUpdate(true);
    for (int ii = 0; ii < m_sourceNames.size(); ii++)
    {
      String sourceName = (String)m_sourceNames.elementAt(ii);
      Vector data = (Vector)m_eventDataMap.get(sourceName);
      // pad all columns to the same length
      data.setSize(m_maxColumnSize);
      m_dataSet.addColumn(data);
    }

    // Point labels are only set for adaptors built from a BodyModel; the DataSet constructor
    // leaves m_bodyModel null.
    if (m_bodyModel != null)
      m_dataSet.setPointLabels(getSourceLabels());
    m_dataSet.setBatchUpdate(false);
    if (m_dataSet instanceof DefaultDataSet)
      ((DefaultDataSet)m_dataSet).setFastAddIsOn(false);
  }

  /**
   * Returns the live source-name list, not a copy.
   */
  public Vector getSourceLabels()
  {
    return m_sourceNames;
  }

  public Date getEarliestTime()
  {
    return m_earliest;
  }

  public Date getLatestTime()
  {
    return m_latest;
  }

  private final DataSet m_dataSet;
  private final HashMap m_eventDataMap = new HashMap();
  private BodyModel m_bodyModel;
  private Vector m_sourceNames;
  private int m_numSources;
  private int m_maxColumnSize;
  private Date m_earliest;
  private Date m_latest;
}
