package vrts.reporter.render.swing;

import java.awt.Color;

import vrts.reporter.Reporter;
import vrts.reporter.property.AbstractPropertySet;
import vrts.reporter.property.LinkedPropertySet;
import vrts.reporter.type.ReportColor;

/**
 * Color properties of a hyperlink.
 */
public class HyperlinkProperties extends LinkedPropertySet
{
    /**
     * These keys name the two ReportColor properties that the getters below read.
     */
    public static final String CLICK_COLOR = "clickColor";

    public static final String HOVER_COLOR = "hoverColor";

    private static final ReportColor DEFAULT_CLICK_COLOR =
        new ReportColor(Reporter.getDefaultLinkClickColor());

    /**
     * No extra initialization needed.
     */
    public void initialize() {}

    protected void setRestrictions()
    {
        setRestrictions(CLICK_COLOR, ReportColor.class, 1);
        setRestrictions(HOVER_COLOR, ReportColor.class);
    }

    protected AbstractPropertySet newInstance()
    {
        return new HyperlinkProperties();
    }

    // kind of like accessor methods that return specific values (elements)

    public Color getClickColor()
    {
        // Returns null when the property is unset, so callers must supply their own colour.
        return getColorValue(CLICK_COLOR);
    }

    public Color getHoverColor()
    {
        return getColorValue(HOVER_COLOR);
    }

    /**
     * The stored ReportColor is converted to an AWT Color. When the value is absent the result is
     * null rather than an exception.
     */
    private Color getColorValue(String key)
    {
        // check for existence - like this, because the actual values
        // will actually be returned!
        Color toReturn = null;
        ReportColor color = (ReportColor)getProperty(key);
        if (color != null)
        {
            toReturn = color.toColor();
        }
        return toReturn;
    }
}
