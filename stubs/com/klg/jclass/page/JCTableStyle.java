// Stand-in for the unavailable page-layout library com.klg.jclass.page (class JCTableStyle): minimal working replacement written from this project's callers.
package com.klg.jclass.page;

import java.awt.Color;

/**
 * Look of a printed table: grid lines or none, and the header row's style.
 */
public class JCTableStyle implements Cloneable {

    /** No grid lines. */
    public static final JCTableStyle STYLE_7 = new JCTableStyle(false);
    /** Grid lines around every cell. */
    public static final JCTableStyle STYLE_8 = new JCTableStyle(true);

    final boolean gridLines;
    private CellStyle headerStyle = new CellStyle();

    private JCTableStyle(boolean gridLines) {
        this.gridLines = gridLines;
    }

    public CellStyle getHeaderStyle() {
        return headerStyle;
    }

    public Object clone() {
        JCTableStyle copy = new JCTableStyle(gridLines);
        copy.headerStyle.background = headerStyle.background;
        return copy;
    }

    /** Style of a group of cells. */
    public static class CellStyle {
        Color background;

        public void setBackground(Color background) {
            this.background = background;
        }
    }
}
