package vrts.reporter.type;

import java.util.Hashtable;

/**
 * Type-safe orientation, horizontal or vertical.
 */
public class Orientation {

    private static final Hashtable table = new Hashtable(2);

    public static final Orientation HORIZONTAL = new Orientation("Horizontal");
    public static final Orientation VERTICAL = new Orientation("Vertical");

    private final String name;

    private Orientation(String name) {
        this.name = name;
        table.put(name.toLowerCase(), this);
    }

    /**
     * @return the orientation of that name (case-insensitive), or null if unknown
     */
    public static Orientation decode(String s) {
        return (Orientation) table.get(s.trim().toLowerCase());
    }

    public String toString() {
        return name;
    }
}
