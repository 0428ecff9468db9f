package vrts.reporter.type;

import java.util.Hashtable;

import javax.swing.JTable;

/**
 * Type-safe auto-resize modes of a table; each stands for a
 * JTable.AUTO_RESIZE_* value.
 */
public class AutoResizeMode {

    private static final Hashtable table = new Hashtable(5);

    public static final AutoResizeMode OFF = new AutoResizeMode("Off", JTable.AUTO_RESIZE_OFF);
    public static final AutoResizeMode NEXT_COLUMN = new AutoResizeMode("NextColumn", JTable.AUTO_RESIZE_NEXT_COLUMN);
    public static final AutoResizeMode SUBSEQUENT_COLUMNS = new AutoResizeMode("SubsequentColumns", JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
    public static final AutoResizeMode LAST_COLUMN = new AutoResizeMode("LastColumn", JTable.AUTO_RESIZE_LAST_COLUMN);
    public static final AutoResizeMode ALL_COLUMNS = new AutoResizeMode("AllColumns", JTable.AUTO_RESIZE_ALL_COLUMNS);

    private final String name;
    private final int mode;

    private AutoResizeMode(String name, int mode) {
        this.name = name;
        this.mode = mode;
        table.put(name.toLowerCase(), this);
    }

    /**
     * @return the JTable.AUTO_RESIZE_* value
     */
    public int getResizeMode() {
        return mode;
    }

    /**
     * @return the mode of that name (case-insensitive), or null if unknown
     */
    public static AutoResizeMode decode(String s) {
        return (AutoResizeMode) table.get(s.trim().toLowerCase());
    }

    public String toString() {
        return name;
    }
}
