// Stand-in for the unavailable page-layout library com.klg.jclass.page (page content held as draw operations): minimal working replacement written from this project's callers.
package com.klg.jclass.page;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;

/**
 * One thing drawn on a page: a run of text, an image (an embedded picture, icon or component), a
 * filled rectangle (a background) or an outlined rectangle (a table grid cell). Positions are in
 * points; x, y is the top left corner.
 */
public class DrawOp {

    public static final String TEXT = "text";
    public static final String IMAGE = "image";
    public static final String FILL = "fill";
    public static final String LINE = "line";

    public final String kind;
    public final double x;
    public final double y;
    public final double width;
    public final double height;
    /** The text drawn, or for an image what it shows (a component's class name, "image", "icon"). */
    public final String text;

    final Font font;
    final Color color;
    final double ascent;
    final Image image;

    DrawOp(String kind, double x, double y, double width, double height, String text,
            Font font, Color color, double ascent, Image image) {
        this.kind = kind;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.text = text;
        this.font = font;
        this.color = color;
        this.ascent = ascent;
        this.image = image;
    }

    DrawOp moved(double dx, double dy) {
        return new DrawOp(kind, x + dx, y + dy, width, height, text, font, color, ascent, image);
    }

    void paint(Graphics2D g) {
        if (kind == TEXT) {
            g.setFont(font);
            g.setColor(color == null ? Color.black : color);
            g.drawString(text, (float) x, (float) (y + ascent));
        } else if (kind == IMAGE) {
            g.drawImage(image, (int) Math.round(x), (int) Math.round(y),
                    (int) Math.round(width), (int) Math.round(height), null);
        } else if (kind == FILL) {
            g.setColor(color);
            g.fill(new java.awt.geom.Rectangle2D.Double(x, y, width, height));
        } else if (kind == LINE) {
            g.setColor(color);
            g.setStroke(new BasicStroke(0.5f));
            g.draw(new java.awt.geom.Rectangle2D.Double(x, y, width, height));
        }
    }

    public String toString() {
        return kind + " " + (text == null ? "" : "'" + text + "' ") + "at " + (int) x + "," + (int) y
                + " " + (int) width + "x" + (int) height;
    }
}
