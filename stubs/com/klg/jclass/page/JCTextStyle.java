// Stand-in for the unavailable page-layout library com.klg.jclass.page (class JCTextStyle): minimal working replacement written from this project's callers.
package com.klg.jclass.page;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.List;

/**
 * Font, colour, alignment and tab stops of printed text. Alignment: 1 start, 2 left, 3 right,
 * 4 centre, 5 justified (printed as left). The standard styles are immutable; clone() gives a
 * changeable copy.
 */
public class JCTextStyle implements Cloneable {

    static final int LEFT = 2;
    static final int RIGHT = 3;
    static final int CENTER = 4;

    public static final JCTextStyle NORMAL = standard(new Font("Serif", Font.PLAIN, 10));
    public static final JCTextStyle DEFAULT_TEXT = standard(new Font("Serif", Font.PLAIN, 12));
    public static final JCTextStyle HEADING = standard(new Font("SansSerif", Font.PLAIN, 10));
    public static final JCTextStyle HEADING3 = standard(new Font("SansSerif", Font.BOLD, 12));
    public static final JCTextStyle HEADING4 = standard(new Font("SansSerif", Font.BOLD, 10));
    public static final JCTextStyle HEADING7 = standard(new Font("SansSerif", Font.PLAIN, 8));

    private Font font = new Font("Serif", Font.PLAIN, 10);
    private Color color = Color.black;
    private int alignment = LEFT;
    private List tabs = new ArrayList();
    private boolean immutable = false;

    public JCTextStyle() {
    }

    private static JCTextStyle standard(Font font) {
        JCTextStyle style = new JCTextStyle();
        style.font = font;
        style.immutable = true;
        return style;
    }

    /**
     * Reads a style from text of the form "family-STYLE-size" (as java.awt.Font.decode), left
     * aligned and black.
     */
    public static JCTextStyle stringToStyle(String text) {
        JCTextStyle style = new JCTextStyle();
        if (text != null) {
            style.font = Font.decode(text);
        }
        return style;
    }

    public Font getFont() {
        return font;
    }

    public void setFont(Font font) {
        checkMutable();
        this.font = font;
    }

    public int getAlignment() {
        return alignment;
    }

    public void setAlignment(int alignment) {
        checkMutable();
        this.alignment = alignment;
    }

    Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        checkMutable();
        this.color = color;
    }

    public void addTab(JCTab tab) {
        checkMutable();
        tabs.add(tab);
    }

    List getTabs() {
        return tabs;
    }

    public Object clone() {
        JCTextStyle copy = new JCTextStyle();
        copy.font = font;
        copy.color = color;
        copy.alignment = alignment;
        copy.tabs = new ArrayList(tabs);
        return copy;
    }

    public JCTextStyle getImmutable() {
        if (immutable) {
            return this;
        }
        JCTextStyle copy = (JCTextStyle) clone();
        copy.immutable = true;
        return copy;
    }

    public void makeImmutable() {
        immutable = true;
    }

    private void checkMutable() {
        if (immutable) {
            throw new IllegalStateException("immutable text style");
        }
    }
}
