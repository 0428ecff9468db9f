package vrts.reporter.render.html.core;

/**
 * An abstract <code>HTMLScript</code> component used for scripts that
 * require tooltip functionality.
 **/
public abstract class HTMLTooltipScript
    extends HTMLScript
    implements HTMLEmbeddable {
    // key code of '?'
    private static final int DEF_KEY_CODE = 63;
    /**
     * The text to display as the tooltip popup
     **/
    private String m_tooltip = null;
    /**
     * Stays at the default until setTipActivationKey accepts a new value.
     */
    private int m_keyCode = DEF_KEY_CODE;

    /**
     * sets the text to display as the tooltip popup
     * @param tooltip the text string
     **/
    public void setTooltipText(String tooltip) {
        m_tooltip = tooltip;
    }

    /**
     * gets the text to display as the tooltip popup
     * @return the text string
     **/
    public String getTooltipText() {
        return m_tooltip;
    }

    /**
     * Gets the keycode value associated with the keypressed event that
     * will trigger the tooltip.
     */
    public int getTipActivationKey () {
        return m_keyCode;
    }

    /**
     * Sets the keycode value associated with the keypressed event that
     * will trigger the tooltip.
     */
    public void setTipActivationKey (int keyCode) {
        // Only 0 to 255 is accepted. An out-of-range value throws before assignment, so the
        // previous key code is kept.
        if (keyCode < 0 || keyCode > 255)
            throw new IllegalArgumentException("Keycode must be >= 0 and <= 255.");
            
        m_keyCode = keyCode;
    }    
}
