package vrts.reporter.print;

import com.klg.jclass.page.EndOfFrameException;
import com.klg.jclass.page.JCFrame;
import com.klg.jclass.page.JCTab;
import com.klg.jclass.page.JCTextStyle;
import com.klg.jclass.page.JCUnit;

import java.awt.Font;

import vrts.reporter.HeaderFooterProperties;
import vrts.reporter.property.PropertySet;
import vrts.reporter.util.DynamicString;

/**
 * Prints one header or footer line, with left, center and right text,
 * into a JCFrame.
 */
class ReportHeaderFooter {

    /**
     * Styles are created on first use and reused for every page.
     */
    JCTextStyle leftStyle;
    JCTextStyle centerStyle;
    JCTextStyle rightStyle;

    /**
     * Each part holds either an empty string for absent text or a DynamicString. It is built on
     * the first read and kept, so later edits to properties are not seen.
     */
    Object left;
    Object right;
    Object center;

    HeaderFooterProperties properties;
    PropertySet substitutionProperties;

    /**
     * Constructor taking the header/footer format and the properties used for text substitution.
     */
    ReportHeaderFooter(HeaderFooterProperties properties, PropertySet substitutionProperties) {
        this.properties = properties;
        this.substitutionProperties = substitutionProperties;
    }

    /**
     * Gets the style properties for left align
     */
    public JCTextStyle getLeftStyle() {
        if (leftStyle == null) {
            leftStyle = createStyle(properties.getLeftFont(), 2);
        }
        return leftStyle;
    }

    /**
     * Gets the style properties for center align
     */
    public JCTextStyle getCenterStyle() {
        if (centerStyle == null) {
            centerStyle = createStyle(properties.getCenterFont(), 4);
        }
        return centerStyle;
    }

    /**
     * Gets the style properties for right align
     */
    public JCTextStyle getRightStyle() {
        if (rightStyle == null) {
            rightStyle = createStyle(properties.getRightFont(), 3);
        }
        return rightStyle;
    }

    /**
     * Creates style insatnce with alignment and font.
     */
    public JCTextStyle createStyle(
            Font font, int align) {
        // clone generic instance style
        JCTextStyle style = (JCTextStyle) JCTextStyle.HEADING7.clone();

        if (font != null) {
            style.setFont(font);
        }

        // set the text alignment
        style.setAlignment(align);

        // Only the immutable copy is kept. The clone of HEADING7 is never shared.
        return style.getImmutable();
    }

    /**
     * Gets the left string of header/footer
     */
    public String getLeftText() {

        if (left == null) {
            String s = properties.getLeft();

            if (s == null) {
                left = "";
            } else {
                left = new DynamicString(properties.getLeft(), this.substitutionProperties);
            }
        }
        return left.toString();
    }

    /**
     * Gets the center string of header/footer
     */
    public String getCenterText() {

        if (center == null) {
            String s = properties.getCenter();

            if (s == null) {
                center = "";
            } else {
                center = new DynamicString(properties.getCenter(), this.substitutionProperties);
            }
        }
        return center.toString();
    }

    /**
     * Gets the right string of header/footer
     */
    public String getRightText() {

        if (right == null) {
            String s = properties.getRight();

            if (s == null) {
                right = "";
            } else {
                right = new DynamicString(properties.getRight(), this.substitutionProperties);
            }
        }
        return right.toString();
    }

    /**
     * Stops the texts following the substitution properties, once the line has been printed.
     */
    public void dispose() {
        dispose(left);
        dispose(center);
        dispose(right);
    }

    private void dispose(Object text) {
        if (text instanceof DynamicString) {
            substitutionProperties.removePropertyChangeListener((DynamicString) text);
        }
    }

    public void print(JCFrame out) {

        JCTextStyle tStyle = (JCTextStyle) JCTextStyle.NORMAL.clone();

        JCUnit.Measure width = out.getSize().getWidth();
        // Cloned so that divide leaves width, used for the right stop, unchanged. A 540-point
        // frame gets stops at 270 and 540.
        JCUnit.Measure m = (JCUnit.Measure) width.clone();

        // tab stops at the middle and at the right edge of the frame
        m.divide(2.0);
        tStyle.addTab(new JCTab(m, 3));
        tStyle.addTab(new JCTab(width, 2));

        try {
            // Left, center and right text are printed in that order, separated by tabs. Text that
            // overflows the frame ends the line early.
            out.print(getLeftStyle(), getLeftText());
            out.tab(tStyle);
            out.print(getCenterStyle(), getCenterText());
            out.tab(tStyle);
            out.print(getRightStyle(), getRightText());
            out.newLine(JCTextStyle.NORMAL);
        } catch (EndOfFrameException e) {
            // text that does not fit in the frame is dropped
        }
    }
}
