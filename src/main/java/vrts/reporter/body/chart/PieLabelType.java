package vrts.reporter.body.chart;

import java.util.Hashtable;

/**
 * This class represents the type of content in a label: the label text,
 * a value, a percentage of whole, or custom content.
 * 
 */

public class PieLabelType {

    private static Hashtable table = new Hashtable();

    /**
     * Must stay below table: each constructor registers its constant there, keyed by lower-cased
     * name.
     */
    public static final PieLabelType LABEL   = new PieLabelType("Label");
    public static final PieLabelType VALUE   = new PieLabelType("Value");
    public static final PieLabelType PERCENT = new PieLabelType("Percent");
    public static final PieLabelType CUSTOM = new PieLabelType("Custom");

    private String name;

    /**
     * Protected, so a subclass can add types; one whose name lower-cases like an existing one
     * replaces it in decode.
     */
    protected PieLabelType(String name) {
        table.put(name.toLowerCase(), this);
        this.name = name;
    }

    public static PieLabelType decode(String s) {
        PieLabelType t = (PieLabelType) table.get(s.toLowerCase());
        if (t == null)
            throw new
                IllegalArgumentException(s +
                                         " is not not a recognized " +
                                         "Pie Label Content type");
        return t;
    }

    public String toString() {
        return name;
    }

}
