// Stand-in for the unavailable chart library lt.monarch (class MathAxisMapper): minimal working replacement written from this project's callers.
package lt.monarch.chart.mapper;

import java.text.NumberFormat;
import java.util.Date;

import lt.monarch.chart.AxisMapper;
import lt.monarch.chart.AxisScale;

/** Linear numeric mapper: (v - min) / (max - min). Dates map by their time. */
public class MathAxisMapper implements AxisMapper {
    protected NormalizedMathRange range = new NormalizedMathRange();
    private NumberFormat format = NumberFormat.getInstance();

    public MathAxisMapper() {
        range.setRange(0, 1);
    }

    public MathAxisMapper(double min, double max) {
        range.setRange(min, max);
    }

    public void setRange(double min, double max) {
        range.setRange(min, max);
    }

    public double map(Object value) {
        double v;
        if (value instanceof Number) {
            v = ((Number) value).doubleValue();
        } else if (value instanceof Date) {
            v = ((Date) value).getTime();
        } else {
            return -1;
        }
        double span = range.max - range.min;
        if (span == 0) {
            return 0.5;
        }
        return (v - range.min) / span;
    }

    /** The scale giving the tick labels. */
    protected AxisScale createScale() {
        MathAxisScale s = new MathAxisScale(range);
        s.setNumberFormat(format);
        return s;
    }

    public String formatKey(Object key) {
        return (key instanceof Number) ? format.format(((Number) key).doubleValue()) : String.valueOf(key);
    }

    public void setNumberFormat(NumberFormat nf) {
        format = nf;
    }

    public int getTickCount() {
        return range.getTickCount();
    }

    public Object getTickKey(int i) {
        return Double.valueOf(range.getTick(i));
    }

    public String getTickLabel(int i) {
        return createScale().getLabelAt(i);
    }
}
