/*
 * Cell pairing a date or other object with an event type name, shown as the object's plain
 * toString text.
 */
package vrts.reporter.cell;

import java.util.Date;

import vrts.reporter.body.chart.EventTypeProperties;

/**
 * Cell holding an event together with the name of its event type.
 */

public class EventCell extends AbstractCell {
	private String m_eventTypeName;

	public EventCell(Object _dateTime, EventTypeProperties _types) {

		// The type name is copied at construction, so later changes to the properties are not
		// seen.
		this(_dateTime, _types.getName());
	}

	public EventCell(int _seconds, String _eventTypeName) {
		this(new Date(((long) _seconds) * 1000L), _eventTypeName);
	}

	public EventCell(Object _dateTime, String _eventTypeName) {
		super(_dateTime);

		m_eventTypeName = _eventTypeName;
	}

	public String getEventTypeName() {
		return m_eventTypeName;
	}

	public String createDisplayText(Object _dataObj) {
		return _dataObj.toString();
	}
}
