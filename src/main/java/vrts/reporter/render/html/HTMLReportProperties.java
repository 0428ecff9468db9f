package vrts.reporter.render.html;

import vrts.reporter.CoreReportProperties;
import vrts.reporter.property.AbstractPropertySet;
import vrts.reporter.property.PropertyUtils;

/**
 * Defines the properties for a HTML Report.
 */
public class HTMLReportProperties extends CoreReportProperties {
    /**
     * Possible property value constants.
     */
    public static final double DEFAULT_MIN_BROWSER = 5.0;

    /**
     * Property attribute keys.
     */
    public static final String CSS = "css";
    /**
     * These keys name entries in the property set and must match the names used in
     * setRestrictions.
     */
    public static final String IS_ACCESSIBLE = "isAccessible";
    public static final String TOOLTIP_KEY = "tooltipKey";
    public static final String LAYOUT = "layout";
    public static final String MIN_BROWSER_LEVEL = "minBrowserLevel";

    /**
     * Constructs an empty property set.
     */
    public HTMLReportProperties() {
        // Turn off automatic initialization by the base constructor
        setAutoInitialize(false);
    }

    public void setRestrictions() {
        super.setRestrictions();
        // The report's display manager must be an HTMLDisplayManager.
        super.setRRERendererRestrictions(HTMLDisplayManager.class);
        setRestrictions("body", HTMLBodyProperties.class, 29);
        setRestrictions(CSS, HTMLCSSProperties.class, 9);
        setRestrictions(IS_ACCESSIBLE, Boolean.class);
        setRestrictions(TOOLTIP_KEY, Integer.class);
        setRestrictions(LAYOUT, HTMLLayoutProperties.class, 25);
        setRestrictions(MIN_BROWSER_LEVEL, Double.class, 1);
    }

    protected AbstractPropertySet newInstance() {
        return new HTMLReportProperties();
    }

    /**
     * Returns whether accessible features should be added to rendered html
     */
    public boolean isAccessible() {
        // Accessibility is on unless the property is explicitly set to false.
        boolean model = true;
        Boolean isTrue = (Boolean)getProperty(IS_ACCESSIBLE);
        if (isTrue != null) {
            model = isTrue.booleanValue();
        }
        return model;
    }

    /**
     * Returns the number of the tooltip-show key.
     */
    public int getTooltipKeyCode() {
        return PropertyUtils.getAsInt(this, TOOLTIP_KEY);
    }

    /**
     * Returns a value for the minimum browser level rendered HTML should support
     */
    public double getMinBrowserLevel() {
        double minBrowser = PropertyUtils.getAsDouble(this, MIN_BROWSER_LEVEL);
        // Any negative level falls back to DEFAULT_MIN_BROWSER, 5.0; zero is kept as given.
        if (minBrowser < 0) {
            minBrowser = DEFAULT_MIN_BROWSER;
        }

        return minBrowser;
    }
}
