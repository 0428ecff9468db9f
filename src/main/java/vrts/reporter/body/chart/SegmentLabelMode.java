/*
 * Enumerated segment labeling modes held as two singletons, AUTOMATIC and MANUAL, registered under
 * lower-cased names so decode returns the same instance for any capitalization.
 */
package vrts.reporter.body.chart;

import java.util.Hashtable;

/**
 * Represents the various modes for labeling a series segment.
 * 
 */
public class SegmentLabelMode {

    private static Hashtable table = new Hashtable();

    public static final SegmentLabelMode AUTOMATIC =
        new SegmentLabelMode("Automatic");
    public static final SegmentLabelMode MANUAL =
        new SegmentLabelMode("Manual");

    private String name;

    /**
     * Because the constructor is protected, a subclass can register further names; a name that
     * lower-cases to one already present replaces the earlier entry in the table.
     */
    protected SegmentLabelMode(String name) {
        table.put(name.toLowerCase(), this);
        this.name = name;
    }

    public static SegmentLabelMode decode(String s) {
        SegmentLabelMode t = (SegmentLabelMode) table.get(s.toLowerCase());
        if (t == null)
            throw new
                IllegalArgumentException(s +
                                         " is not not a recognized "
                                         + "Segement Label Mode type");
        return t;
    }

    public String toString() {
        return name;
    }

}
