package vrts.reporter.type;

import java.util.Hashtable;

/**
 * Type-safe units of length for page layout. 72 points make an inch.
 */
public class MeasurementUnits {

    private static final Hashtable table = new Hashtable(4);

    public static final MeasurementUnits INCH = new MeasurementUnits("Inch", 72.0);
    public static final MeasurementUnits POINTS = new MeasurementUnits("Points", 1.0);

    private final String name;
    // size of one unit in points
    private final double points;

    private MeasurementUnits(String name, double points) {
        this.name = name;
        this.points = points;
        table.put(name.toLowerCase(), this);
    }

    /**
     * Converts a value in these units into the target units.
     */
    public double convertValueTo(double value, MeasurementUnits target) {
        return value * points / target.points;
    }

    /**
     * @return the unit of that name (case-insensitive), or null if unknown
     */
    public static MeasurementUnits decode(String s) {
        return (MeasurementUnits) table.get(s.trim().toLowerCase());
    }

    public String toString() {
        return name;
    }
}
