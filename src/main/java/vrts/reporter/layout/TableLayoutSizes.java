/*
 * Holds a list of table sizes parsed from a delimited string. Numbers are kept as given, and words
 * starting with f or p become the FILL or PREFERRED markers. toString writes the values back
 * joined by the inherited delimiter.
 */
package vrts.reporter.layout;

import java.util.Vector;

import vrts.reporter.type.ArrayValue;

public class TableLayoutSizes extends ArrayValue {
    /**
     * The markers are the largest positive and largest negative doubles.
     */
    public static final double FILL = Double.MAX_VALUE;
    public static final double PREFERRED = - Double.MAX_VALUE;

    private double [] m_values = new double[0];

    public TableLayoutSizes() {
    }

    public TableLayoutSizes(String sizes) {
        m_values = parseArray(sizes);
    }

    /**
     * The array is stored as is, so later changes the caller makes to it show up here.
     */
    public TableLayoutSizes(double [] sizes) {
        m_values = sizes;
    }

    public static TableLayoutSizes decode(String raw) {
        return new TableLayoutSizes(raw);
    }

    public double [] getArray() {
        return m_values;
    }

    public String toString() {
        StringBuffer result = new StringBuffer();

        // For {10.0, FILL} this writes "10.0", the delimiter, then "1.7976931348623157E308", which
        // parseArray reads back as FILL.
        if (m_values.length > 0) {
            int j = 0;
            for (j = 0; j < m_values.length - 1; j++) {
                result.append(m_values[j]);
                result.append(myDelimitor);
            }
            result.append(m_values[j]);
        }

        return result.toString();
    }

    private double [] parseArray(String str) {
        String [] array = tokenize(str);
        Vector result = new Vector(array.length);

        for (int j = 0; j < array.length; j++) {
            String value = array[j];

            // Numeric text is tried first. Otherwise the first letter decides, so "Fill" and
            // "fixed" both give FILL and "pref" gives PREFERRED, while anything else throws
            // IllegalArgumentException.
            try {
                result.add(new Double(value));
            }
            catch (NumberFormatException e) {
                if (value.toLowerCase().startsWith("f")) {
                    result.add(new Double(FILL));
                }
                else if (value.toLowerCase().startsWith("p")) {
                    result.add(new Double(PREFERRED));
                }
                else {
                    throw new IllegalArgumentException(
                        "Unknown Table Layout Size value given: " + value);
                }
            }
        }

        // Unboxes the collected Doubles into a primitive array of the same length.
        double [] ra = new double[result.size()];
        for (int j = 0; j < result.size(); j++) {
            ra[j] = ((Double) result.get(j)).doubleValue();
        }

        return ra;
    }
}
