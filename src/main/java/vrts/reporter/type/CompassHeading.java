package vrts.reporter.type;

import java.util.Hashtable;

/**
 * Type-safe compass headings, used for anchors of sidebars, legends and
 * titles. Instances are compared with ==.
 */
public class CompassHeading {

    private static final Hashtable table = new Hashtable(8);

    public static final CompassHeading NORTH = new CompassHeading("North");
    public static final CompassHeading SOUTH = new CompassHeading("South");
    public static final CompassHeading EAST = new CompassHeading("East");
    public static final CompassHeading WEST = new CompassHeading("West");
    public static final CompassHeading NORTHEAST = new CompassHeading("NorthEast");
    public static final CompassHeading NORTHWEST = new CompassHeading("NorthWest");
    public static final CompassHeading SOUTHEAST = new CompassHeading("SouthEast");
    public static final CompassHeading SOUTHWEST = new CompassHeading("SouthWest");

    private final String name;

    private CompassHeading(String name) {
        this.name = name;
        table.put(name.toLowerCase(), this);
    }

    /**
     * @return the heading of that name (case-insensitive), or null if unknown
     */
    public static CompassHeading decode(String s) {
        return (CompassHeading) table.get(s.trim().toLowerCase());
    }

    public String toString() {
        return name;
    }
}
