// Stand-in for the unavailable page-layout library com.klg.jclass.page (class JCUnit): minimal working replacement written from this project's callers.
package com.klg.jclass.page;

/**
 * Units of length. Every length is kept as a value plus its unit; the page space is in points
 * (1/72 inch), the space of java.awt.print.PageFormat.
 */
public class JCUnit {

    public static final JCUnit POINTS = new JCUnit(1.0);
    static final JCUnit INCHES = new JCUnit(72.0);
    static final JCUnit CM = new JCUnit(72.0 / 2.54);

    /** Size of one unit in points. */
    final double points;

    private JCUnit(double points) {
        this.points = points;
    }

    /** The unit named in a page template: inches, cm or points. */
    static JCUnit forName(String name) {
        if (name == null) {
            return POINTS;
        }
        String n = name.trim().toLowerCase();
        if (n.startsWith("in")) {
            return INCHES;
        }
        if (n.startsWith("cm")) {
            return CM;
        }
        return POINTS;
    }

    /** A length in a unit. */
    public static class Measure implements Cloneable {
        private JCUnit unit;
        private double value;

        public Measure(JCUnit unit, double value) {
            this.unit = unit;
            this.value = value;
        }

        public double getAs(JCUnit as) {
            return value * unit.points / as.points;
        }

        public void divide(double d) {
            value = value / d;
        }

        public Object clone() {
            return new Measure(unit, value);
        }
    }

    /** A width and a height. */
    public static class Dimension {
        private Measure width;
        private Measure height;

        public Dimension(JCUnit unit, double width, double height) {
            this.width = new Measure(unit, width);
            this.height = new Measure(unit, height);
        }

        public Measure getWidth() {
            return width;
        }

        public Measure getHeight() {
            return height;
        }
    }

    /** A position in points. */
    public static class Point {
        public double x;
        public double y;

        public Point(double x, double y) {
            this.x = x;
            this.y = y;
        }

        public Measure getX() {
            return new Measure(POINTS, x);
        }

        public Measure getY() {
            return new Measure(POINTS, y);
        }
    }
}
