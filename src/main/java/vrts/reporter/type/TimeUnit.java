package vrts.reporter.type;

import java.util.Calendar;
import java.util.Hashtable;

/**
 * TimeUnit is an object-representation of a grain of time.
 */

public class TimeUnit {

  /**
   * Declared first so it exists when the constants below register themselves.
   */
  private static final Hashtable milliTab = new Hashtable(7);


  public static final TimeUnit SECONDS = new TimeUnit("SECONDS", 1000L,Calendar.SECOND);
  /**
   * Each unit is built from the one declared before it, so this order must stay.
   */
  public static final TimeUnit MINUTES = new TimeUnit("MINUTES", 60*SECONDS.toMillis(),Calendar.MINUTE);
  public static final TimeUnit HOURS   = new TimeUnit("HOURS",   60*MINUTES.toMillis(),Calendar.HOUR_OF_DAY);
  public static final TimeUnit DAYS    = new TimeUnit("DAYS",    24*HOURS.toMillis(),Calendar.DAY_OF_MONTH);
  /**
   * A year is 365.25 days: 36525 * 86,400,000 / 100 = 31,557,600,000 ms. Multiplying before
   * dividing keeps it exact in long arithmetic.
   */
  public static final TimeUnit YEARS   = new TimeUnit("YEARS",   (36525*DAYS.toMillis())/100,Calendar.YEAR);
  /**
   * A twelfth of YEARS: 2,629,800,000 ms, or 30.4375 days.
   */
  public static final TimeUnit MONTHS  = new TimeUnit("MONTHS",  YEARS.toMillis()/12,Calendar.MONTH);


  private long millis;
  private String name = null;
  private int calendarUnit;

  private TimeUnit(String name, long millis, int calendarUnit) {
    this(millis);
    String lowerCase = name.toLowerCase();
    milliTab.put(lowerCase, this);
    this.name = name;
    this.calendarUnit = calendarUnit;
  }

  private TimeUnit(long millis) {
    this.millis = millis;
  }

  public static TimeUnit decode(String s) {
    Object tu = milliTab.get(s.toLowerCase());
    if (tu == null) {
      // Lookup is case-insensitive; a null argument throws NullPointerException.
      throw new IllegalArgumentException( s + " is not not a recognized " +
              "named time unit");
    }
    return (TimeUnit) tu;
  }

  public String toString() {
    if (name != null) return name;
    return "Unnamed time unit (" + millis + " milliseconds)";
  }

  public long toMillis() {
    return millis;
  }


  /**
   * Convert to the best java.util.Calendar field unit, approximating by
   * calendar months and years. Obviously, this is lossy (finer granularity is
   * lost for years and months).
   */
  public int toCalendarUnits () {
    return this.calendarUnit;
  }

  /**
   * Return the largest fixed TimeUnit (SECONDS, MINUTES etc.) whose length
   * is no more than the period passed in; SECONDS for shorter periods.
   */
  public static TimeUnit getTimeUnit(long millis){
	    TimeUnit ti=null;
	    // Checked from largest down; e.g. 40 days (3,456,000,000 ms) is at least one MONTHS and
	    // returns MONTHS.
	    if(millis>=YEARS.toMillis()){
		ti=YEARS;
	    }else if(millis>=MONTHS.toMillis()){
		ti=MONTHS;
	    }else if(millis>=DAYS.toMillis()){
		ti=DAYS;
	    }else if(millis>=HOURS.toMillis()){
		ti=HOURS;
	    }else if(millis>=MINUTES.toMillis()){
		ti=MINUTES;
	    }else{
		ti=SECONDS;
	    }
	    return ti;
	 }

}
