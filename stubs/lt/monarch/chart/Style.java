// Stand-in for the unavailable chart library lt.monarch (class Style): minimal working replacement written from this project's callers.
package lt.monarch.chart;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.util.HashMap;
import java.util.Map;

/**
 * Keyed attribute bag. Each value is stored under an optional key and an attribute name; a keyed
 * getter falls back to the unkeyed value.
 */
public class Style {
    private static final Font DEFAULT_FONT = new Font("Dialog", Font.PLAIN, 12);
    private static final Stroke DEFAULT_STROKE = new BasicStroke(1f);

    private final Map values = new HashMap();
    private String tag;
    private final RenderingHints hints = new RenderingHints(RenderingHints.KEY_ANTIALIASING,
        RenderingHints.VALUE_ANTIALIAS_ON);

    private static String id(String key, String name) {
        return (key == null ? "" : key) + "|" + name;
    }

    private Object get(String key, String name) {
        Object v = (key == null) ? null : values.get(id(key, name));
        return v != null ? v : values.get(id(null, name));
    }

    private void put(String key, String name, Object v) {
        values.put(id(key, name), v);
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setBackground(Color c) { put(null, "background", c); }
    public Color getBackground() { return (Color) get(null, "background"); }
    public void setForeground(Color c) { put(null, "foreground", c); }
    public Color getForeground() {
        Color c = (Color) get(null, "foreground");
        return c == null ? Color.black : c;
    }
    public void setBackground(String key, Color c) { put(key, "background", c); }
    public Color getBackground(String key) { return (Color) get(key, "background"); }
    public void setForeground(String key, Color c) { put(key, "foreground", c); }
    public Color getForeground(String key) {
        Color c = (Color) get(key, "foreground");
        return c == null ? Color.black : c;
    }

    public void setFont(String key, Font f) { put(key, "font", f); }
    /** The font stored under the key, or null. */
    public Font getFont(String key) { return (Font) (key == null ? get(null, "font") : values.get(id(key, "font"))); }
    public Font getFont() {
        Font f = (Font) get(null, "font");
        return f == null ? DEFAULT_FONT : f;
    }

    public void setColor(String name, Color c) { put(null, name, c); }
    public Color getColor(String key, String name) { return (Color) get(key, name); }

    public void setFlag(String key, String name, int value) { put(key, name, Integer.valueOf(value)); }
    public void setFlag(String name, int value) { put(null, name, Integer.valueOf(value)); }
    public int getFlag(String key, String name) {
        Object v = get(key, name);
        return v instanceof Integer ? ((Integer) v).intValue() : 0;
    }

    public void setStroke(String key, Stroke s) { put(key, "stroke", s); }
    public Stroke getStroke(String key) {
        Stroke s = (Stroke) get(key, "stroke");
        return s == null ? DEFAULT_STROKE : s;
    }
    public Stroke getStroke() { return getStroke(null); }

    public void setComposite(Composite c) { put(null, "composite", c); }
    public Composite getComposite() { return (Composite) get(null, "composite"); }
    public Composite getComposite(String key) { return (Composite) get(key, "composite"); }

    public Map getRenderingHints() {
        return hints;
    }

    public void setObject(String name, Object o) { put(null, name, o); }
    public Object getObject(String name) { return get(null, name); }

    /** Stores a colour under a key (for example a per-element "fill"). */
    public void setColor(String key, String name, Color c) { put(key, name, c); }
}
