// Stand-in for the unavailable chart library lt.monarch (class MathAxisScale): minimal working replacement written from this project's callers.
package lt.monarch.chart.mapper;

import java.text.NumberFormat;

import lt.monarch.chart.AxisScale;

/** Ticks of a numeric axis, labelled with a number format. */
public class MathAxisScale implements AxisScale {
    protected NormalizedMathRange range;
    private NumberFormat format = NumberFormat.getInstance();

    public MathAxisScale(NormalizedMathRange range) {
        this.range = range;
    }

    public AxisScale getSubScale() {
        return null;
    }

    public String getLabelAt(int tick) {
        return format.format(range.getTick(tick));
    }

    public void setNumberFormat(NumberFormat nf) {
        format = nf;
    }
}
