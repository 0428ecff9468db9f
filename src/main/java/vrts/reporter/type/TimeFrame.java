package vrts.reporter.type;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import vrts.reporter.ThreadResources;

/**
 * TimeFrame is used to identify a start/end time frame for
 * a Report.  The start is always the earlier of the two times
 * given to a constructor.
 */


public final class TimeFrame {

  // These field constants are shadowed from java.util.Calendar
  public static final int MILLISECONDS = Calendar.MILLISECOND;
  public static final int SECONDS      = Calendar.SECOND;
  public static final int MINUTES      = Calendar.MINUTE;
  public static final int HOURS        = Calendar.HOUR;
  public static final int DAYS         = Calendar.DAY_OF_MONTH;
  public static final int MONTHS       = Calendar.MONTH;
  public static final int YEARS        = Calendar.YEAR;

  private Calendar startDate;  //start of time frame
  private Calendar endDate;  //end of time frame
    
  /**
  * @param d1 start date in millis
  * @param d2 date in millis
  */
  public TimeFrame(long d1, long d2) {
    // Arguments are milliseconds since the epoch, in either order.
    this(new Date(d1), new Date(d2));  
  }



  /**
  * @param duration positive int, in seconds
  * @param unit int   (unused)
  */
  public TimeFrame(int duration, int unit) {
    this(new GregorianCalendar(), duration, Calendar.SECOND);
  }

  public TimeFrame(Date d1, Date d2) {
     // get the default Locale's GregorianCalendar and 
     // TimeZone from now.
     GregorianCalendar startCal = new GregorianCalendar();
     // Both calendars use the default time zone and locale.
     GregorianCalendar endCal = new GregorianCalendar();
     // either order of Dates are acceptable, init() takes care of it
     startCal.setTime(d1);
     endCal.setTime(d2);
     init(startCal, endCal);
  }

  public TimeFrame(Calendar d1, Calendar d2) {
    // Stores the given Calendars themselves, not copies, so later changes to them alter this
    // frame.
    init(d1, d2);
  }

  public TimeFrame(TimeFrame ts) {
    // Shares the Calendar objects with ts; nothing in this class changes them after init, and
    // getStart and getEnd hand out clones.
    startDate = ts.startDate;
    endDate = ts.endDate;
  }

  /**
   * Constructs a TimeFrame object by initializing the startDate 
   * from a Date (converted to a Calendar), and a duration and a 
   * unit of time (defaulting to DAYS)
   */
  public TimeFrame(Date start, int duration) {
      GregorianCalendar startCalendar = new GregorianCalendar();
      startCalendar.setTime(start);
      init(startCalendar, duration, Calendar.DAY_OF_MONTH);
  }

  /**
   * Constructs a TimeFrame object by initializing the startDate 
   * from a Calendar, and a duration and a Calendar field as
   * unit of time
   */
  public TimeFrame(Calendar start, int duration, int unit) {
      init(start, duration, unit);
  }
  /**
   * Constructs a TimeFrame object by initializing the startDate 
   * from a Calendar, and a duration and a TimeUnit
   */
    public TimeFrame(Calendar start, int duration, TimeUnit unit) {
        init(start, duration, unit.toCalendarUnits());
    }


  /**
  * Time frame starting now, lasting the given number of days
  * @param duration int
  */
  public TimeFrame(int duration) {
    this(new GregorianCalendar(), duration, Calendar.DAY_OF_MONTH);
  }

  // these methods to do the actual work of init'ing the Calendars
  private void init(Calendar start, int duration, int unit) {
    // Cloned so that adding to calEnd leaves the caller's Calendar untouched; e.g. 1 March plus 2
    // DAYS gives 1 March to 3 March. A negative duration puts the end first, and init swaps them.
    Calendar calStart = (Calendar)start.clone();
    Calendar calEnd = (Calendar)start.clone();
    calEnd.add(unit, duration);
    init(calStart, calEnd);
  }

  private void init(Calendar start, Calendar end) {
  // Equal times take the else branch; either way the start is never after the end.
  if (start.getTime().getTime() < end.getTime().getTime()) {
    startDate = start;
    endDate = end;
  } else {  //the other way around if start is greater than end
    startDate = end;
    endDate = start;
  }
  }

  /**
  * Return start date
  * @return Date
  */
  public Date getStartDate() {
    return startDate.getTime();
  }

  /**
  * Return end date
  * @return Date
  */
  public Date getEndDate() {
    return endDate.getTime();
  }

  /**
   * Return start date
   * @return Calendar
   */
  public Calendar getStart() {
    // Cloned so callers cannot move this frame's bounds.
    return (Calendar)startDate.clone();
  }

  /**
   * Return end date
   * @return Calendar
   */
  public Calendar getEnd() {
    return (Calendar)endDate.clone();
  }

  /**
  * Get subtitle text
  * @return String
  */
  public String getDisplayText() {
  String date1 = ThreadResources.formatDate(startDate.getTime());
  String date2 = ThreadResources.formatDate(endDate.getTime());

  // When both bounds format to the same text only one is shown; otherwise Default_Subtitle
  // receives start then end.
  if ( date1.equals( date2 )) {
    return date1;
  }
  return ThreadResources.getString("Default_Subtitle", new Object[]{date1, date2});
  }

  /**
  * Return a string representation
  * @return java.lang.String
  */
  public String toString() {
    return getDisplayText();
  }

  /**
   * Checks if this TimeFrame describes same times as another TimeFrame.
   * @param equals the other TimeFrame.  If this TimeFrame has the same StartDate and EndDate (begins and ends the same time) as the other, returns true, else returns false;
   */
  public boolean equals(TimeFrame equals){
    // Takes a TimeFrame, so it is chosen only when the argument's static type is TimeFrame.
    // Calendar.equals also compares time zone and other calendar settings, not just the instant.
    if(equals == null)
      return false;
    return startDate.equals(equals.startDate) && endDate.equals(equals.endDate);
  }

}
