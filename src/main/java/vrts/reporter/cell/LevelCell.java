package vrts.reporter.cell;

import java.awt.Color;
import java.awt.Font;

import vrts.reporter.ThreadResources;
import vrts.reporter.event.ReportHyperlinkEvent;

/**
 * This class displays a level value (low, medium, high).
 * @see vrts.reporter.cell.AbstractCell#AbstractCell(java.lang.Object)
 * @see vrts.reporter.cell.DataCell
 * @see vrts.reporter.cell.NumericCell
 * @see vrts.reporter.event.ReportHyperlinkEvent
 */
public class LevelCell extends AbstractCell {
///////////////////////////////////////////////////////////////////////////////
//CONSTANTS
///////////////////////////////////////////////////////////////////////////////
    /** constant used to determine low level. */
    public static final int LOW                         = 0;
    /** constant used to determine medium level. */
    public static final int MEDIUM                      = 1;
    /** constant used to determine high level. */
    public static final int HIGH                        = 2;
    /** default value. */
    public static final int DEFAULT                     = 0;
////////////////////////////////////////////////////////////////////////////////
//TEXT
////////////////////////////////////////////////////////////////////////////////
    /** these values are used as caption text for the particular level. */
    private static final String [] LEVEL_TEXT           = {ThreadResources.getString("Low"), ThreadResources.getString("Medium"), ThreadResources.getString("High")};
    /** default colors associated with the above text. */
    private static final Color [] LEVEL_COLORS          = {Color.green.darker(), Color.orange.brighter(), Color.red.darker()};
    /** internally we will use the level value. */
    private int myLevel                                 = DEFAULT;


    /**
     * constructor to create a level cell.
     * @param level value --> LOW, MEDIUM, HIGH
     * @param event interactive event.
     * @param alignment cell alignment value.
     * @see vrts.reporter.event.ReportHyperlinkEvent
     */
    public LevelCell (int level, ReportHyperlinkEvent event, int alignment) {
        // The stored object is an Integer holding the level, so compareTo and createDisplayText
        // see a Number, not the caption.
        super(new Integer(level), event, alignment);

        myLevel     = level;

        // level indexes LEVEL_COLORS, so it must be LOW, MEDIUM or HIGH (0 to 2); any other value
        // throws ArrayIndexOutOfBoundsException here, after the superclass constructor has already
        // run.
        setForeground(LEVEL_COLORS[level]);
        setBackground(Color.lightGray);
        setFont(new Font("Letter Gothic", Font.PLAIN, 11));
    }

    /**
     * constructor to create a level cell.
     * @param level value --> LOW, MEDIUM, HIGH
     * @param event interactive event.
     * @see vrts.reporter.event.ReportHyperlinkEvent
     */
    public LevelCell (int level, ReportHyperlinkEvent event) {
        // DEFAULT is reused as the alignment, so this form passes alignment 0.
        this (level, event, DEFAULT);
    }

    /**
     * constructor to create a level cell.
     * @param level value --> LOW, MEDIUM, HIGH
     */
    public LevelCell (int level) {
        this (level, null);
    }

    /**
     * default constructor
     */
    public LevelCell () {
        this (DEFAULT);
    }

    /**
     * user friendly output.
     * @return text caption.
     */
    public String toString() {
        // LEVEL_TEXT was filled once, when the class loaded, from whatever ThreadResources
        // returned on that thread; later resource changes do not reach these captions.
        return (LEVEL_TEXT[myLevel]);
    }

    /**
     * override parent method to provide caption text.
     * @param obj value to display.
     * @return string representation of passed value.
     */
    public String createDisplayText(Object obj) {
		// Given the stored Integer this yields the LEVEL_TEXT caption that toString returns; a null
		// obj throws NullPointerException.
		if (obj instanceof Number) {
			return(LEVEL_TEXT[((Number) obj).intValue()]);
		}
		return(obj.toString());
    }

    /**
     * compare to...same value.
     * compare 0 implys we can combine two cells.
     * @param obj other data cell to compare.
     * @return zero if equals, positive value if greater, negative value otherwise.
     */
    public int compareTo (Object obj) {
        // Levels are compared as doubles, and 0 means equal levels, which the comment above ties
        // to combining cells. Anything other than a LevelCell or a Number throws
        // ClassCastException.
        Number me       = (Number) getObject();
        Number other    = null;
        if (obj instanceof LevelCell) {
            other           = (Number) ((LevelCell) obj).getObject();
        } else if (obj instanceof Number) {
            other           = (Number) obj;
        }

        if (other != null) {
            double dme      = me.doubleValue();
            double dother   = other.doubleValue();
            if (dme == dother) {
                return (0);
            } else if (dme > dother) {
                return (1);
            } else {
                return (-1);
            }
        } else {
            throw (new ClassCastException ("Cell object not LevelCell or Number"));
        }
    }
}
