/*
 * Enumerated label positions (INSIDE, OUTSIDE and HIDDEN) kept as singletons in a static table
 * keyed by lower-cased name, so decoded values can be compared with the constants by identity.
 */
package vrts.reporter.body.chart;

import java.util.Hashtable;

/**
 * Represents the various positions in which a label can be displayed.
 * 
 */

public class SegmentLabelPosition {

    private static Hashtable table = new Hashtable();

    public static final SegmentLabelPosition INSIDE =
        new SegmentLabelPosition("Inside");
    public static final SegmentLabelPosition OUTSIDE =
        new SegmentLabelPosition("Outside");
    public static final SegmentLabelPosition HIDDEN =
        new SegmentLabelPosition("Hidden");

    private String name;

    protected SegmentLabelPosition(String name) {
        table.put(name.toLowerCase(), this);
        this.name = name;
    }

    /**
     * Lookup ignores case, so "hidden" and "HIDDEN" both give HIDDEN; an unrecognized name throws
     * IllegalArgumentException, and a null name throws NullPointerException from toLowerCase.
     */
    public static SegmentLabelPosition decode(String s) {
        SegmentLabelPosition t =
            (SegmentLabelPosition) table.get(s.toLowerCase());
        if (t == null)
            throw new
                IllegalArgumentException(s +
                                         " is not not a recognized "
                                         +
                                         "Segement Label Position type");
        return t;
    }

    public String toString() {
        return name;
    }

}
