// Stand-in for the unavailable chart library lt.monarch (class DateAxisMapper): minimal working replacement written from this project's callers.
package lt.monarch.chart.mapper;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

import lt.monarch.chart.AxisMapper;

/** Linear time mapper between two dates, with ticks at calendar units. */
public class DateAxisMapper implements AxisMapper {
    private final long min;
    private final long max;
    private DateFormat format = DateFormat.getDateInstance(DateFormat.SHORT);
    private int majorUnit = Calendar.DAY_OF_MONTH;
    private int minorUnit = Calendar.DAY_OF_MONTH;

    public DateAxisMapper(Date min, Date max) {
        this.min = min == null ? 0 : min.getTime();
        this.max = max == null ? this.min : max.getTime();
    }

    public double map(Object value) {
        if (!(value instanceof Date)) {
            return -1;
        }
        if (max == min) {
            return 0.5;
        }
        return (double) (((Date) value).getTime() - min) / (double) (max - min);
    }

    public void setDateFormat(DateFormat format, int calendarField) {
        this.format = format;
        majorUnit = calendarField;
    }

    public void setStartingScaleUnits(int calendarField) {
        majorUnit = calendarField;
    }

    public void setFinestScaleUnits(int calendarField) {
        minorUnit = calendarField;
    }

    public String formatKey(Object key) {
        return (key instanceof Date) ? format.format((Date) key) : String.valueOf(key);
    }

    private Date[] ticks() {
        java.util.Vector v = new java.util.Vector();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(min);
        int guard = 0;
        while (c.getTimeInMillis() <= max && guard++ < 200) {
            v.addElement(c.getTime());
            c.add(majorUnit, 1);
        }
        return (Date[]) v.toArray(new Date[v.size()]);
    }

    public int getTickCount() {
        return ticks().length;
    }

    public Object getTickKey(int i) {
        return ticks()[i];
    }

    public String getTickLabel(int i) {
        return formatKey(ticks()[i]);
    }
}
