package vrts.reporter.type;

/**
 * The height of table or grid rows: a number followed by a unit letter,
 * "P" for pixels (e.g. "15P") or "L" for lines, a multiple of the current row
 * height (e.g. "2L"). A number alone is taken as pixels.
 */
public class RowHeight {

    public static final int PIXELS = 0;
    public static final int LINES = 1;

    private final int height;
    private final int units;

    public RowHeight(String spec) {
        String s = spec.trim().toUpperCase();
        int u = PIXELS;
        if (s.endsWith("L")) {
            u = LINES;
            s = s.substring(0, s.length() - 1);
        } else if (s.endsWith("P")) {
            s = s.substring(0, s.length() - 1);
        }
        height = Integer.parseInt(s.trim());
        units = u;
    }

    public int getHeight() {
        return height;
    }

    /**
     * @return LINES (1) or PIXELS (0)
     */
    public int getUnits() {
        return units;
    }

    public static RowHeight decode(String s) {
        return new RowHeight(s);
    }

    public String toString() {
        return height + (units == LINES ? "L" : "P");
    }
}
