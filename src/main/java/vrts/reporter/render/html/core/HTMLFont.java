package vrts.reporter.render.html.core;

import java.awt.Font;

/** 
 * A font element for HTML.  The actual font is defined by the CSS font spec.
 * This font element is basically a font sieve that extracts the pertinent data from
 * the java.awt.Font and adds the appropriate CSS font style properties to the font element.
 * The font element is represented as a style element because the java.awt.Font contains
 * more attributes than are represent by the traditional HTML font tag, &lt;FONT&gt;.
 */
public class HTMLFont extends HTMLObject {
    // Attribute name as specified by W3C HTML spec.
    private static final String ATR_FACE = "face";
    // Attribute name as specified by W3C HTML spec.
    private static final String ATR_COLOR = "color";
    // Attribute name as specified by W3C HTML spec.
    private static final String ATR_SIZE = "size";
    // Max font size index as specified by W3C HTML spec.
    private static final int MAX_FONT_SIZE = 7;
    
    
    /**
     * Zero means no HTML size has been set. setSize accepts 0..7.
     */
    private int htmlSize = 0;
    private int pointSize = 0;
    /**
     * Exclusive upper bounds for HTML sizes 1..7. For example, 12pt is first below 16, at index 3,
     * giving size 4, and 38pt or more stays 7.
     */
    private int m_SizeMapTable[] = { 6, 10, 12, 16, 22, 30, 38 };
    
    /** Construct the font object * */
    public HTMLFont() {
        super("FONT");
    }
    
    /**
     * Main constructor
     * 
     * @param aFont the font; ignored if <code>null</code>.
     */
    public HTMLFont(Font aFont) {
        this();
        setFont(aFont);
    }

    /**
     * Main constructor
     * 
     * @param fontType specifies font type (Courier, Time New Roman, etc).
     * @param htmlFontSize the font size as specified by HTML size spec.
     * @param colorRef the String reference to font color.
     */
    public HTMLFont(String fontType, int htmlFontSize, String colorRef) {
        this();
        setFace(fontType);
        setSize(htmlFontSize);
        setColor(colorRef);
    }
    
    /**
     * Sieve the java font attributes. From the attributes, add the necessary CSS font properties.
     * 
     * @param aFont the font object; ignored if <code>null</code>.
     */
    public void setFont(Font aFont) {
        if (aFont != null) {
            setFace(aFont.getFamily());
            setSizeAsPoints(aFont.getSize());
            // Discards the style properties that setFace and setSizeAsPoints just added, keeping
            // only their attributes. The style is then rebuilt from the font in points, using
            // getName rather than getFamily.
            resetStyleElement();
            CSSAssist.addFontProperties(super.getStyleElement(), aFont, 0);
        }
    }

    /**
     * Reset style element for this font element.
     */
    private void resetStyleElement() {
        super.setStyleElement(new HTMLStyleElement());
    }
    
    /**
     * Set the font type (aka font face).
     * 
     * @param type non-<code>null</code> font type such as Arial, Courier, Serif, etc. 
     */ 
    public void setFace(String type) {
        if (type != null) {
            // Writes both the CSS property and the face attribute.
            super.addStyleProperty("font-family", type);
            super.addAttribute(ATR_FACE, type);
        }
    }
    
    public String getFace() {
        return super.getAttributeValue(ATR_FACE);
    }

    /**
     * Set the font size in points; the HTML size is derived from it.
     * 
     * @param points font size in terms of point units.
     */ 
    public void setSizeAsPoints(int points) {
        // Negative points are ignored. Zero is accepted and maps to HTML size 0.
        if (points >= 0) {
            pointSize = points;
            addStyleProperty( "font-size", pointSize + "pt");
            setSize(mapPointToHTMLSize(pointSize));
        }
    }
    
    public void setSize(int size) {
        // Out-of-range sizes are ignored and the previous size is kept.
        if (size >= 0 && size <= MAX_FONT_SIZE) {
            htmlSize = size;
            super.addAttribute(ATR_SIZE, String.valueOf(htmlSize));
        }
    }

    public int getSize() {
        return htmlSize;
    }

    public void setColor(String colorRef) {
        if (colorRef != null) {
            addStyleProperty("color", colorRef);
            super.addAttribute(ATR_COLOR, colorRef);
        }
    }
    
    public void setSizeMapTable(int[] table) {
        // Tables shorter than seven entries are rejected, and entries beyond seven are never read.
        // The first-match search assumes the table is ascending.
        if (table != null && table.length >= MAX_FONT_SIZE) {
            m_SizeMapTable = table;
        }
    }

    public int[] getSizeMapTable() {
        return m_SizeMapTable;
    }
    
    /**
     * Translate a point based size into a html point. HTML-point is a value which is an integer within
     * the inclusive range from 1..7; a value of 7 represents the largest font size; a value of 1 represents
     * the smallest font size. A point value below 1 yields 0.
     * 
     * @param pt a point.
     * @return HTML-point value.
     */
    public int mapPointToHTMLSize(int pt) {
        // Starts at 7, so points at or above the last bound get the largest size.
        int size = MAX_FONT_SIZE;
        if (pt < 1) {
            size = 0;
        } else {
            for (int i = 0; i < MAX_FONT_SIZE && i < m_SizeMapTable.length; i++) {
                if (pt < m_SizeMapTable[i]) {
                    size = i + 1;
                    break;
                }
            }
        }
        return size;
    }

    public String getColor() {
        return super.getAttributeValue(ATR_COLOR);
    }    
}
