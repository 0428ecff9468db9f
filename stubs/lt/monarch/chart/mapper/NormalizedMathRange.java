// Stand-in for the unavailable chart library lt.monarch (class NormalizedMathRange): minimal working replacement written from this project's callers.
package lt.monarch.chart.mapper;

/** A numeric range with its tick step; the step is "nice" unless fixed by setStep. */
public class NormalizedMathRange {
    double min;
    double max = 1;
    private double fixedStep;
    private int minimumSteps = 5;

    public void setRange(double min, double max) {
        this.min = min;
        this.max = max;
    }

    public void setMinimumSteps(int steps) {
        minimumSteps = Math.max(1, steps);
    }

    /** Fixes the tick step (0 or less = automatic). */
    public void setStep(double step) {
        fixedStep = step;
    }

    public double getStep() {
        double span = max - min;
        if (fixedStep > 0 && span / fixedStep <= 1000) {
            return fixedStep;
        }
        if (!(span > 0)) {
            return 1;
        }
        double raw = span / Math.max(minimumSteps, 5);
        double mag = Math.pow(10, Math.floor(Math.log10(raw)));
        double n = raw / mag;
        double nice = n <= 1 ? 1 : n <= 2 ? 2 : n <= 5 ? 5 : 10;
        return nice * mag;
    }

    /** Value of tick i: multiples of the step from the first one at or above the minimum. */
    public double getTick(int i) {
        double step = getStep();
        return (Math.ceil(min / step - 1e-9) + i) * step;
    }

    public int getTickCount() {
        double step = getStep();
        if (!(max >= min)) {
            return 0;
        }
        int n = 0;
        while (getTick(n) <= max + step * 1e-9 && n < 1001) {
            n++;
        }
        return n;
    }
}
