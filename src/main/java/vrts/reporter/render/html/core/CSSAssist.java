package vrts.reporter.render.html.core;

import java.awt.Font;

/**
 * This class provides methods to assist in the attachment of Cascading Style Sheet (CSS) attributes
 * to HTML elements.
 */
public class CSSAssist {	
	/** CSS text-align Constants	*/
	public static final String ATR_TEXT_ALIGN = "text-align";
	public static final String ATR_BACKGROUND_COLOR = "background-color";
	
    /**
     * Point-size thresholds used to compute scaled font sizes, one row per scale set.
     */
    protected static int[][] m_Scalar = {
            { 6, 8, 10, 12, 14, 18},
            { 6, 8, 12, 14, 18, 24},
            { 8, 10, 12, 16, 22, 30},
            {10, 12, 16, 22, 30, 48}
    };
    
    /**
     * Compute CSS em size.  This method is only a simple algorithm which makes use of canned
     * assumptions to compute an appropriate style sheet size.
     *
     * @param font the font being represented as a style.      
     * @param scalar number set used to compute font mapped to an index of {@link CSSAssist#m_Scalar}.
     * @return the number of EM as a double representing a size factor relative to user's perspective
     *  baseline font size.
     */
    public static double getScaledFontSize(Font font, int scalar) {
        // ensure scalar has valid lower limit
        if (scalar < 1)
            scalar = 1;
        // ensure scalar has valid upper limit
        if (scalar > 4)
            scalar = 4;
            
        // After clamping to 1..4, scalar selects row scalar - 1.
        int[] scalarSet = m_Scalar[scalar - 1];
        int size = font.getSize();
        double factor = .70d;
        // add .30 for every threshold below the font size, up to the first one that is not
        int cnt = 0;
        // Each threshold strictly below the size adds 0.30. For example, 13pt in row 1 passes 6,
        // 8, 10 and 12, giving 0.70 + 1.20 = 1.90, and stops at 14. The largest possible factor is
        // 2.50.
        while (cnt < 6 && scalarSet[cnt++] < size) {
            factor += .30d;
        }
        return factor;
    }

    
    /**
     * Add the properties of font to the given style element.   If the given style element is
     * <code>null</code>, a new, unattached style element is created and receives the properties.
     *
     * @param styleElement the style element which will have style properties added.
     * @param font the font being represented as a style; if <code>null</code>, nothing is added.
     * @param scalar number set used to compute font mapped to an index of {@link CSSAssist#m_Scalar}.     
     */
    public static void addFontProperties(HTMLStyleElement styleElement, Font font, int scalar) {
        // quick check for valid font
        if (font == null)
            return;
            
        // create new style element if null
        if (styleElement == null)
            styleElement = new HTMLStyleElement();
        
        // Java's logical "SansSerif" is matched case-insensitively and written as the CSS
        // "Sans-Serif". Other names are passed through unchanged.
        StringBuffer buffer;
        // add font family
        if (font.getName().toLowerCase().equals("sansserif")) {
            buffer = new StringBuffer("Sans-Serif");
        } else {
            buffer = new StringBuffer(font.getName());
        }
        styleElement.addProperty("font-family", buffer.toString());
        
        // add font weight
        if (font.isBold()) {
            styleElement.addProperty("font-weight", "bold");
        }            

        // add font style
        if (font.isItalic()) {
            styleElement.addProperty("font-style", "italic");
        }

        // add font size
        if (scalar > 0) {
            styleElement.addProperty("font-size", getScaledFontSize(font, scalar) + "em");
        } else {
            styleElement.addProperty("font-size", font.getSize() + "pt");            
        }
    }

    /**
     * Convert a Swing horizontal alignment value to an HTML alignment.
     * 
     * @param hAlign horizontal alignment value.
     * @return <code>String</code> HTML alignment.
     */   	
    public static String translateHAlignSwing(int hAlign) {
        String align = "left";
        // use HTML aligns
        if (hAlign == 4) {
            align = "right";        
        } else if (hAlign == 0) {
            align = "center";
        }      	       	
    	return align;
    }
    
    
    /**
     * Convert a horizontal alignment value to an HTML alignment.
     * 
     * @param hAlign horizontal alignment value.
     * @return <code>String</code> HTML alignment.
     */   	
    public static String translateHAlignHTML(int hAlign) {
        String align = "left";
        // use HTML aligns
        if (hAlign == 2) {
            align = "right";        
        } else if (hAlign == 1) {
            align = "center";
        }      	
    	return align;
    }
}
