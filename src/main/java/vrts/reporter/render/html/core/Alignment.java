/*
 * Fixed set of HTML alignment values. Each shared instance pairs one of the int codes with the
 * lowercase keyword written into markup. Callers compare instances by getValue and emit toString.
 * The constructor is private, so the six instances declared here are the only ones.
 */
package vrts.reporter.render.html.core;

import java.util.Hashtable;

/** 
 * A collection of common HTML alignment attributes.
 */
public class Alignment {
    public static final int LEFT = 0;
    public static final int CENTER = 1;
    public static final int RIGHT = 2;
    public static final int TOP = 3;
    public static final int MIDDLE = 4;
    public static final int BOTTOM = 5;
    /**
     * Horizontal instances; the literal 0 equals LEFT.
     */
    public static final  Alignment ALIGN_LEFT = new Alignment(0, "left");
    public static final  Alignment ALIGN_CENTER = new Alignment(CENTER, "center");
    public static final  Alignment ALIGN_RIGHT = new Alignment(RIGHT, "right");
    
    /**
     * Vertical instances use codes 3 to 5.
     */
    public static final  Alignment VALIGN_TOP = new Alignment(TOP, "top");
    public static final  Alignment VALIGN_MIDDLE = new Alignment(MIDDLE, "middle");
    public static final  Alignment VALIGN_BOTTOM = new Alignment(BOTTOM, "bottom");

    private static final Hashtable m_table = new Hashtable(6);	// 6 possible alignments
    
    private int m_align;
    private String m_name;
    
    private Alignment(int aligment, String name) {
        m_align = aligment;
        m_name = name;
    }
    
    public int getValue() {
    	return m_align;
    }
    
    /**
     * Returns the markup keyword, e.g. "center" for ALIGN_CENTER.
     */
    public String toString() {
        return m_name;
    }
}
