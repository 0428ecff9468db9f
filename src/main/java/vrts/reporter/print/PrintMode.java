package vrts.reporter.print;

import java.util.Hashtable;

/**
 * <P/>
 * Class to encode a print mode setting. An instance of PrintMode is created
 * for each possible print mode, such as fast, normal, wysiwyg.
 *
 * <P>
 *
 * A decode method is provided to return a PrintMode object from a string
 * representation of the printmode setting.
 */
public class PrintMode {

    // hashtable for storing name of printing mode strings
    private static Hashtable table = new Hashtable(3);

    // description, used for toString
    private String name;

    /**
     * Private constructor, used by the class itself to create the
     * predefined instances of PrintMode.
     * This constructor places a new object into a list of known
     * legal printmode objects. The string is lowercased to make
     * searches case insensitive.
     *
     * @param name the string representation of the printmode
     */
    private PrintMode(String name) {
        this.name = name;
        // The table is initialized before FAST, NORMAL and WYSIWYG only because it is declared
        // above them. Declaring those constants first would make this put fail with
        // NullPointerException. The private constructor limits instances to these three, which is
        // why callers can compare modes with ==.
        table.put(name.toLowerCase(), this);
    }

    /**
     * Fast print mode.
     */
    public static final PrintMode FAST = new PrintMode("Fast");

    /**
     * Normal print mode.
     */
    public static final PrintMode NORMAL = new PrintMode("Normal");

    /**
     * Print using "What You See Is What You Get"
     * WYSIWYG mode, uses embedded swing components for column rendering.
     */
    public static final PrintMode WYSIWYG = new PrintMode("WYSIWYG");

    /**
     * Return an informative String description of the PrintMode object.
     */
    public String toString() {
        // For example, "Fast print mode".
        return (name + " print mode");
    }

    /**
     * Returns a string representation of the printmode.
     */
    public String getName() {
        return (name);
    }

    /**
     * Return to a PrintMode obect the string representation of
     * the print mode.
     * @param name the string representation of the printmode
     */
    static public PrintMode decode(String name) {
        // Case is ignored, so "wysiwyg" and "WYSIWYG" both return WYSIWYG. An unknown name returns
        // null, and a null name throws NullPointerException.
        return ((PrintMode) table.get(name.toLowerCase()));
    }

}
