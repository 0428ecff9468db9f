/*
 * Builds one HTMLStyle stylesheet from a report's properties by gathering CSS rule elements for
 * titles, bodies, sidebars, headers and footers. generateCSS is the single public entry point: it
 * reads the logical scale from the "css" property and passes it to every generator, so all font
 * sizes scale alike. Title rules and body-background rules come back as arrays that generateCSS
 * appends. Body renderers, sidebars and header/footer rules write straight into the shared
 * HTMLStyle instead. Class names join a prefix and a zero-based index, such as title3,
 * body1sidebar0 or footer0right, so markup that uses these rules must follow the same scheme.
 */
package vrts.reporter.render.html;

import java.awt.Color;
import java.awt.Font;
import java.util.Vector;

import javax.swing.SwingConstants;

import vrts.reporter.CoreReportProperties;
import vrts.reporter.HeaderFooterProperties;
import vrts.reporter.body.BodyProperties;
import vrts.reporter.body.SidebarProperties;
import vrts.reporter.render.core.RendererAssistant;
import vrts.reporter.render.html.core.CSSAssist;
import vrts.reporter.render.html.core.HTMLStyle;
import vrts.reporter.render.html.core.HTMLStyleElement;
import vrts.reporter.title.TitleProperties;
import vrts.reporter.type.GridGeometry;
import vrts.reporter.type.HorizontalAlignment;
import vrts.reporter.type.ReportColor;

/**
 * Generate CSS style elements based on a <code>CoreReportProperties</code> object.
 * @see vrts.reporter.render.html.core.HTMLStyle
 * @see vrts.reporter.render.html.core.HTMLStyleElement
 *
 */
public class CSSGenerator {
	/**
	 * Class objects are loaded through loadClass on first use by the ternary checks in
	 * generateBodyElements and translateHAlignment, then kept here for reuse.
	 */
	static Class htmlDisplayManagerClass, swingConstantsClass;

    /**
     * Font-to-CSS conversion is delegated to CSSAssist with logicalScale passed through unchanged;
     * every generator here routes its font handling through this method.
     */
    public static void addFontProperties(HTMLStyleElement element, Font font, int logicalScale) {
    	CSSAssist.addFontProperties(element, font, logicalScale);
    }

    /**
     * Returns one element per grid cell, rows times columns, or null when there are no title
     * properties.
     */
    private static HTMLStyleElement[] generateTitleElements(TitleProperties titles, int logicalScale) {
        if (titles == null) {
            return null;
        }
        GridGeometry grid = (GridGeometry)titles.getProperty("gridGeometry");
        int rows = grid.getRows();
        int cols = grid.getColumns();
        int cell = 0;
        HTMLStyleElement[] elements = new HTMLStyleElement[rows * cols];
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < cols; col++) {
                HTMLStyleElement spec = new HTMLStyleElement();
                // Cells are numbered row by row, so in a 2 x 3 grid the cell at row 1, column 2
                // becomes title5.
                spec.setClassName(new StringBuffer().append("title").append(cell).toString());
                // Font and color are looked up by row only, so every cell in one row receives the
                // same values.
                Font f = titles.getFont(row);
                if (f != null) {
                    addFontProperties(spec, f, logicalScale);
                }
                ReportColor color = titles.getColor(row);
                if (color != null) {
                    spec.addProperty("color", ReportColor.colorToRGBString(color.toColor()));
                }
                elements[cell] = spec;
                cell++;
            }
        }
        return elements;
    }

    /**
     * Adds rules straight into style rather than returning them. It first adds plain background
     * rules built from the names header and footer when those colors are set, then font rules for
     * each header and footer slot by index.
     */
    private static void generateHFElements(HTMLStyle style, CoreReportProperties reportProps, int scaleFactor) {
        HeaderFooterProperties[] headers = reportProps.getHeaders();
        HeaderFooterProperties[] footers = reportProps.getFooters();
        Color headerbg = reportProps.getHeaderBackground();
        Color footerbg = reportProps.getFooterBackground();
        if (headerbg != null) {
            HTMLStyleElement header = new HTMLStyleElement("header");
            header.addProperty("background-color", ReportColor.colorToRGBString(headerbg));
            addStyleElements(style, new HTMLStyleElement[] { header });
        }
        if (footerbg != null) {
            HTMLStyleElement footer = new HTMLStyleElement("footer");
            footer.addProperty("background-color", ReportColor.colorToRGBString(footerbg));
            addStyleElements(style, new HTMLStyleElement[] { footer });
        }
        if (headers != null) {
            for (int header = 0; header < headers.length; header++) {
                // Each header index i yields up to three classes, for example header0left,
                // header0center and header0right; a header with no fonts adds nothing, because its
                // empty array is skipped.
                addStyleElements(style, generateHFElement(headers[header], new StringBuffer().append("header").append(header).toString(), scaleFactor));
            }
        }
        if (footers != null) {
            for (int footer = 0; footer < footers.length; footer++) {
                addStyleElements(style, generateHFElement(footers[footer], new StringBuffer().append("footer").append(footer).toString(), scaleFactor));
            }
        }
    }

    /**
     * Returns null when either argument is null. Otherwise it builds a rule with an optional font,
     * foreground and background, and always a text-align.
     */
    private static HTMLStyleElement generateSidebarElement(SidebarProperties sidebarProps, String baseName, int logicalScale) {
        if (baseName == null || sidebarProps == null) {
            return null;
        }
        HTMLStyleElement element = new HTMLStyleElement();
        element.setClassName(baseName);
        Font font = (Font)sidebarProps.getProperty("font");
        if (font != null) {
            addFontProperties(element, font, logicalScale);
        }
    
        ReportColor color = (ReportColor)sidebarProps.getProperty("foreground");
        if (color != null) {
            element.addProperty("color", ReportColor.colorToRGBString(color.toColor()));
        }
        color = (ReportColor)sidebarProps.getProperty("background");
        if (color != null) {
            element.addProperty("background-color", ReportColor.colorToRGBString(color.toColor()));
        }
        // Alignment is always written; any value other than right or center maps to left.
        element.addProperty("text-align",translateHAlignment(sidebarProps.getAlignText()));
    
        return element;
    }

    /**
     * Builds up to three rules, one for each non-null left, center or right font, named key plus
     * the slot. For example, key header1 with only a center font gives a one-element array holding
     * header1center.
     */
    private static HTMLStyleElement[] generateHFElement(HeaderFooterProperties hfProps, String key, int logicalScale) {
        if (key == null || hfProps == null) {
                return null;
        }
        Vector vec = new Vector();
        HTMLStyleElement[] elements = new HTMLStyleElement[0];
        Font leftFont = hfProps.getLeftFont();
        if (leftFont != null) {
            HTMLStyleElement spec = new HTMLStyleElement();
            spec.setClassName(new StringBuffer().append(key).append("left").toString());
            addFontProperties(spec, leftFont, logicalScale);
            vec.add(spec);
        }
        Font centerFont = hfProps.getCenterFont();
        if (centerFont != null) {
            HTMLStyleElement spec = new HTMLStyleElement();
            spec.setClassName(new StringBuffer().append(key).append("center").toString());
            addFontProperties(spec, centerFont, logicalScale);
            vec.add(spec);
        }
        Font rightFont = hfProps.getRightFont();
        if (rightFont != null) {
            HTMLStyleElement spec = new HTMLStyleElement();
            spec.setClassName(new StringBuffer().append(key).append("right").toString());
            addFontProperties(spec, rightFont, logicalScale);
            vec.add(spec);
        }
        // toArray with the empty typed array yields a correctly sized HTMLStyleElement[], which is
        // empty when no font was set.
        return (HTMLStyleElement[])vec.toArray(elements);
    }

    /**
     * Each body's own renderer adds its dependent rules directly to style, followed by that body's
     * sidebar rules. The returned array holds only the bodyN background rules, which generateCSS
     * appends after all of those.
     */
    private static HTMLStyleElement[] generateBodyElements(HTMLStyle style, CoreReportProperties reportProps, int logicalScale) {
        if (reportProps == null) {
            return null;
        }
        // The assistant is tied to the HTML display manager class so that display-type keys
        // resolve to HTML body renderers.
        RendererAssistant util = new RendererAssistant(htmlDisplayManagerClass == null ? (htmlDisplayManagerClass = loadClass("vrts.reporter.render.html.HTMLDisplayManager")) : htmlDisplayManagerClass);
        int bodyCount = reportProps.getBodyProperties().length;
        HTMLStyleElement[] bodies = new HTMLStyleElement[bodyCount];
        for (int body = 0; body < bodyCount; body++) {
            HTMLStyleElement spec = new HTMLStyleElement();
            spec.setClassName(new StringBuffer().append("body").append(body).toString());
            BodyProperties bodyProps = reportProps.getBodyProperties(body);
            Color color;
            color = bodyProps.getBackground();
            if (color != null) {
                spec.addProperty("background-color", ReportColor.colorToRGBString(color));
            }
            // The key is BODY. followed by the display type, the same form HTMLBodyManager uses;
            // the cast requires that renderer to implement HTMLBodyRenderer.
            HTMLBodyRenderer bodyRendererComponent = (HTMLBodyRenderer)util.createRenderer(new StringBuffer().append("BODY.").append(bodyProps.getDisplayType()).toString());
            bodyRendererComponent.getStyleFromProperties(style, bodyProps, body, logicalScale);
            bodies[body] = spec;
            addSidebarProperties(bodyProps, body, logicalScale, style);
        }
        // Called once after the loop, after every renderer has added its style.
        util.freeAll();
        return bodies;
    }

    /**
     * count runs across all three sidebar sources, so names stay unique within a body. Two
     * sidebars from the list plus a left sidebar give body0sidebar0, body0sidebar1 and
     * body0sidebar2, and a right sidebar would then be body0sidebar3.
     */
    private static void addSidebarProperties(BodyProperties bodyProps, int body, int logicalScale, HTMLStyle style) {
        int count = 0;
        if (bodyProps.test("sidebar")) {
            SidebarProperties[] sidebarProps = bodyProps.getSidebarProperties();
            for (int sidebar = 0; sidebar < sidebarProps.length; sidebar++) {
                style.addObject(generateSidebarElement(sidebarProps[sidebar], new StringBuffer().append("body").append(body).append("sidebar").append(count).toString(), logicalScale));
                count++;
            }
        }
        if (bodyProps.test("sidebarLeft")) {
            SidebarProperties sidebarProps = bodyProps.getSidebarLeftProperties();
            HTMLStyleElement sidebar = generateSidebarElement(sidebarProps, new StringBuffer().append("body").append(body).append("sidebar").append(count).toString(), logicalScale);
            count++;
            style.addObject(sidebar);
        }
        if (bodyProps.test("sidebarRight")) {
            SidebarProperties sidebarProps = bodyProps.getSidebarRightProperties();
            HTMLStyleElement sidebar = generateSidebarElement(sidebarProps, new StringBuffer().append("body").append(body).append("sidebar").append(count).toString(), logicalScale);
            count++;
            style.addObject(sidebar);
        }
    }

    /**
     * Null or empty input, including a null stylesheet, is ignored, so callers can pass the
     * possibly null results of the generators directly.
     */
    private static void addStyleElements(HTMLStyle style, HTMLStyleElement[] elements) {
        if (elements == null || style == null || elements.length == 0) {
            return;
        }
        for (int el = 0; el < elements.length; el++) {
            style.addObject(elements[el]);
        }
    }

    /**
     * Given a <code>CoreReportProperties</code> object, return an <code>HTMLStyle</code>
     * object containing the appropriate style element definitions. <code>null</code> is
     * returned if neither title nor body style elements were generated.
     */
    public static HTMLStyle generateCSS(CoreReportProperties reportProps) {
        // status stays true only while neither titles nor bodies have produced any element; header
        // and footer rules do not affect it.
        boolean status = true;
        HTMLStyle htmlStyle = new HTMLStyle();
        int scalingFactor = ((HTMLCSSProperties)reportProps.getProperty("css")).getLogicalScale();
        HTMLStyleElement[] titles = generateTitleElements(reportProps.getTitleProperties(), scalingFactor);
        if (titles != null && titles.length > 0) {
            status = false;
        }
        addStyleElements(htmlStyle, titles);
        HTMLStyleElement[] bodies = generateBodyElements(htmlStyle, reportProps, scalingFactor);
        if (bodies.length > 0) {
            status = false;
        }
        addStyleElements(htmlStyle,bodies);
        generateHFElements(htmlStyle, reportProps, scalingFactor);
        // When neither titles nor bodies produced rules, null is returned, and any header or
        // footer rules added above are dropped along with htmlStyle.
        if (status) {
            return null;
        }
        return (htmlStyle);
    }

    private static String translateHAlignment(HorizontalAlignment align) {
        // The alignment is first converted into a SwingConstants int, then mapped to a CSS keyword
        // by the int overload.
        return translateHAlignment(align.translateAlignmentTo(swingConstantsClass == null ? (swingConstantsClass = loadClass("javax.swing.SwingConstants")) : swingConstantsClass));
    }

    private static String translateHAlignment(int align) {
        // Starts at left, so LEFT, LEADING, TRAILING or any other code ends up as left; only RIGHT
        // and CENTER change it.
        String alignment = "left";
        if (align == SwingConstants.RIGHT) {
            alignment = "right";
        } else if (align == SwingConstants.CENTER) {
            alignment = "center";
        }
        return alignment;
    }
    
    /**
     * Wraps the checked ClassNotFoundException in NoClassDefFoundError, an unchecked error, so the
     * lazy lookups above need no throws clause.
     */
    static Class loadClass(String name) {
    	try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
    }
}
