/*
 * Cell that formats a java.util.Date either with a DateFormat the caller supplies or in one of
 * four display modes. For the modes, formatters are built per locale of the current thread's
 * report resources and cached in a static table shared by all DateCells. Each formatter is locked
 * while the cell's time zone is applied and the date is formatted. Comparison orders cells by
 * date.
 */
package vrts.reporter.cell;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.TimeZone;

import vrts.reporter.ReportContext;
import vrts.reporter.event.ReportHyperlinkEvent;

/**
 * Allows a date to be displayed differently from the default toString() value.
 * This class also allows for a time zone to be set.
 * 
 */

public class DateCell extends AbstractCell {
	public final static int DATE = 1;

	public final static int TIME = 2;

	public final static int DATETIME = 3;

	public final static int DAYTIME = 4;

	/**
	 * Keys combine the locale, a -D- or -T- marker and the pattern or style, e.g.
	 * en_US-D-yyyy/MM/dd, so date patterns and time styles never collide.
	 */
	protected static final Hashtable m_formatTable = new Hashtable(4);

	protected DateFormat getDateFormatter(String _type) {
		Locale local = ReportContext.getCurrentThreadsResources().getLocale();
		String key = local.toString() + "-D-" + _type;
		DateFormat df = (DateFormat) m_formatTable.get(key);
		if (df == null) {
			df = new SimpleDateFormat(_type, local);
			m_formatTable.put(key, df);
		}
		return df;
	}

	protected DateFormat getTimeFormatter(int _type) {
		Locale local = ReportContext.getCurrentThreadsResources().getLocale();
		String key = local.toString() + "-T-" + _type;
		DateFormat df = (DateFormat) m_formatTable.get(key);
		if (df == null) {
			df = DateFormat.getTimeInstance(_type, local);
			m_formatTable.put(key, df);
		}
		return df;
	}

	private TimeZone m_timeZone = TimeZone.getDefault();

	private DateFormat m_dateFormat = null;

	private int m_displayFormat = DATE;

	public DateCell(java.util.Date _dateTime, int _format, TimeZone _timeZone) {
		super(_dateTime, (ReportHyperlinkEvent) null);

		m_displayFormat = _format;
		if (_dateTime == null) {
			// A null date gets an empty cached text up front, so toString returns it without
			// formatting.
			displayValue = "";
		}

		setTimeZone(_timeZone);
	}

	public DateCell(java.util.Date _dateTime, int _format) {
		this(_dateTime, _format, null);
	}

	public DateCell(java.util.Date _dateTime, DateFormat _dateFormat) {
		super(_dateTime, (ReportHyperlinkEvent) null);

		if (_dateTime == null) {
			displayValue = "";
		}

		m_dateFormat = _dateFormat;
	}

	public DateCell(java.util.Date _dateTime) {
		this(_dateTime, DATE);
	}

	public DateCell(java.util.Date _dateTime, TimeZone _timeZone) {
		this(_dateTime, DATETIME, _timeZone);
	}

	public DateCell(java.util.Date _dateTime, String _timeZoneID) {
		this(_dateTime, DATETIME, TimeZone.getTimeZone(_timeZoneID));
	}

	public DateCell(int _seconds, int _format) {
		// Seconds are widened to long before multiplying, since int arithmetic overflows past
		// 2147483 seconds; e.g. 3000000 s becomes 3000000000 ms.
		this(new java.util.Date(((long) _seconds) * 1000L), _format);
	}

	public DateCell(int _seconds) {
		this(new java.util.Date(((long) _seconds) * 1000L), DATE);
	}

	public String createDisplayText(Object _dataObj) {
		String text = null;

		// A null date shows as an empty caption, as for a cell constructed with null.
		if (_dataObj == null)
			return "";

		if (m_dateFormat == null) {
			DateFormat df = null;
			switch (m_displayFormat) {
			case DATE:
				df = getDateFormatter("yyyy/MM/dd");
				break;
			case TIME:
				df = getTimeFormatter(DateFormat.MEDIUM);
				break;
			case DATETIME:
				df = getDateFormatter("yyyy/MM/dd HH:mm:ss");
				break;
			case DAYTIME:
				// DAYTIME uses the same medium time style as TIME and differs only by the
				// day-of-week prefix added below.
				df = getTimeFormatter(DateFormat.MEDIUM);
				break;
			default:
				df = getDateFormatter("yyyy/MM/dd");
				break;
			}

			synchronized (df) {
				df.setTimeZone(m_timeZone);
				text = df.format((Date) _dataObj);
				if (m_displayFormat == DAYTIME) {
					// prefix the day of the week
					text = df.getCalendar().get(Calendar.DAY_OF_WEEK) + " "
							+ text;
				}
			}
		} else {
			// A supplied formatter is used as it is, without locking, in the time zone it already
			// carries.
			text = m_dateFormat.format((Date) _dataObj);
		}

		return text;
	}

	public int compareTo(Object _other) {
		Date dataObj = (Date) this.getObject();
		Object otherObj = _other;

		Date otherDate = null;
		if (otherObj instanceof DateCell) {
			otherDate = (Date) ((DateCell) otherObj).getObject();
		} else if (otherObj instanceof Date) {
			otherDate = (Date) otherObj;
		}
		if (otherDate != null) {
			// A null data object throws NullPointerException here; a null or other-typed argument
			// throws ClassCastException.
			if (dataObj.equals(otherDate)) {
				return 0;
			} else {
				return dataObj.after(otherDate) ? 1 : -1;
			}
		} else {
			throw new ClassCastException("Cell object not DateCell or Date");
		}
	}

	public TimeZone getTimeZone() {
		return m_timeZone;
	}

	public void setTimeZone(TimeZone _timeZone) {
		if (_timeZone == null) {
			_timeZone = TimeZone.getDefault();
		}

		m_timeZone = _timeZone;

		if (m_dateFormat != null) {
			// The formatter is cloned before its zone changes, so the instance that was passed in
			// stays unaltered.
			m_dateFormat = (DateFormat) m_dateFormat.clone();
			m_dateFormat.setTimeZone(m_timeZone);
		}
	}

	public void setTimeZone(String _timeZoneID) {
		setTimeZone(TimeZone.getTimeZone(_timeZoneID));
	}

	public DateFormat getDateFormat() {
		return m_dateFormat;
	}

	public void setDateFormat(DateFormat _dateFormat) {
		m_dateFormat = _dateFormat;

		if (m_dateFormat != null) {
			// Setting a formatter makes its zone the cell's zone, so getTimeZone reports the zone
			// actually used.
			m_timeZone = m_dateFormat.getTimeZone();
		}
	}

	protected Object clone() throws CloneNotSupportedException {
		DateCell cell = (DateCell) super.clone();
		// The copy shares the same formatter instance with this cell.
		cell.m_dateFormat = m_dateFormat;
		cell.m_displayFormat = m_displayFormat;
		cell.m_timeZone = m_timeZone;

		return cell;
	}
}
