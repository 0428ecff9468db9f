package vrts.reporter.render.html;

import vrts.reporter.property.AbstractPropertySet;
import vrts.reporter.property.LinkedPropertySet;
import vrts.reporter.property.PropertyUtils;

/**
 * The style sheet properties of an HTML report.
 */
public class HTMLCSSProperties
    extends LinkedPropertySet
{
    /**
     * Font sizes are written in points by default.
     */
    private static final Integer DEFAULT_LOGICAL_SCALE = new Integer( 0 );

    /**
     * How font sizes are written: 0 or less gives point sizes, 1 to 4 picks one of the
     * CSSAssist tables of relative (em) sizes.
     */
    public final String LOGICAL_SCALE = "logicalScale";

    public HTMLCSSProperties() {
        super();
    }

    public void initialize() {
        setProperty( LOGICAL_SCALE, DEFAULT_LOGICAL_SCALE );
    }

    protected void setRestrictions() {
        setRestrictions( LOGICAL_SCALE, Integer.class, 1 );
    }

    protected AbstractPropertySet newInstance() {
        return new HTMLCSSProperties();
    }

    /**
     * Reads the LOGICAL_SCALE key.
     */
    public int getLogicalScale() {
        return PropertyUtils.getAsInt( this, LOGICAL_SCALE );
    }
}
