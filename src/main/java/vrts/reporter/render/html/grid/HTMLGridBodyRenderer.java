package vrts.reporter.render.html.grid;

import java.awt.Color;
import java.awt.Font;

import vrts.reporter.CoreReportProperties;
import vrts.reporter.ReportProperties;
import vrts.reporter.body.BodyModel;
import vrts.reporter.body.BodyProperties;
import vrts.reporter.body.grid.CaptionProperties;
import vrts.reporter.body.grid.GridProperties;
import vrts.reporter.event.BodyModelListener;
import vrts.reporter.render.html.CSSGenerator;
import vrts.reporter.render.html.HTMLBodyRenderer;
import vrts.reporter.render.html.HTMLRenderer;
import vrts.reporter.render.html.core.HTMLStyle;
import vrts.reporter.render.html.core.HTMLStyleElement;
import vrts.reporter.render.html.core.HTMLTooltipScript;
import vrts.reporter.type.ReportColor;

/**
 * implements a HTMLBodyRenderer which is able to render HTML from logical
 * f(GridModel, TableColumnModel).
 *
 */
public class HTMLGridBodyRenderer implements HTMLBodyRenderer
{

    /**
     * logical model.
     */
    private BodyModel bodyModel;

    /**
     * the current report properties.
     */
    private ReportProperties reportProperties;

    /**
     * listener wrapping callbacks on the model to the view.
     */
    private BodyModelListener bml;

    /**
     * the associated logical to real HTML transformation object.
     */
    private HTMLGridRenderer grid;

    /**
     * the style of the body, a prefix which is appended to the selectors as
     * class names. This is normally set by the HTMLReportRenderer.
     */
    private String bodyStyle;

    /**
     * construct a new instance and construct all the required HTMLRenderer
     * objects, set their appropriate parents and behavioural properties.
     */
    public HTMLGridBodyRenderer()
    {
        // The constructor creates grid, so setModel, setTooltipScript and getBodyRendererComponent
        // dereference it unchecked. An override of createBodyRendererComponent must assign grid or
        // those calls throw NullPointerException.
        createBodyRendererComponent() ;
    }
    /**
     * get the internal representation, used indirectly by the HTMLReportRenderer
     * to create the nodes and elements.
     */
    public HTMLRenderer getBodyRendererComponent() {
        return grid;
    }
    /**
     * set the model we wish to transform, it merely sets the GridModel and the
     * associated background as well.
     */
    public void setModel (BodyModel bm) {
        if (bm == null)
            throw new IllegalArgumentException("BodyRenderer model");

        bodyModel = bm;
        // Only grid model 0 is rendered, the same index getStyleFromProperties reads. bm itself is
        // stored for getModel.
        grid.setModel(bm.getGridModel(0));
        // With no background property the grid keeps whatever background it already had. The value
        // is passed as an RGB string.
        if (bm.getProperties().getProperty("background") != null)
            grid.setBackgroundColor(
                ReportColor.colorToRGBString(bm.getProperties().getBackground()));
    }

    public void setTooltipScript(HTMLTooltipScript tooltipScript) {
        grid.setTooltipScript(tooltipScript);
    }

    public void setTabIndexStart(int startIndex) {
        
    }

    protected void createBodyRendererComponent() {
        grid = new HTMLGridRenderer();
        
    }

    public void setReportProperties(CoreReportProperties reportProperties) {
        
    }
    public BodyModel getModel () {
        return bodyModel;
    }

    /**
     * converts the BodyProperties which were set on the model into HTML
     * styles and apply them with the current set style. The style
     * parameter corresponds with the <body0> or <body1> style property.
     */
    public void getStyleFromProperties (
                                        HTMLStyle style,
                                        BodyProperties bp,
                                        int bodyStyle,
                                        int fontUnit) {

        // bp and the caption properties of grid 0 are dereferenced without checks, so both must be
        // non-null.
        GridProperties gp = bp.getGridProperties(0);// TODO .. fix to
        // allow multiple grids
        CaptionProperties cp = gp.getCaptionProperties();
        // This first element is the body's class (body0 for bodyStyle 0) and carries only the grid
        // colors. A null color is skipped, so the element may be added with no properties.
        HTMLStyleElement se = new HTMLStyleElement();
        se.setClassName("body" + bodyStyle);
        Color C;
        Font f;
        // use a general <body0> or <body1> style for the foreground and
        // backgrounds

        C = gp.getForeground();
        if (C != null) {
            se.addProperty(
                           "color",
                           ReportColor.colorToRGBString(C));
        } // end if
        C = gp.getBackground();
        if (C != null) {
            se.addProperty(
                           "background-color",
                           ReportColor.colorToRGBString(C));
        } // end if

        style.addObject(se);

        se = new HTMLStyleElement();
        // Here bodyStyle is the int parameter, not the field. For example, 0 gives "body0caption".
        se.setClassName("body" + bodyStyle + "caption");

        f = cp.getFont();
        if (f != null) {
            CSSGenerator.addFontProperties(se, f, fontUnit);
        }

        // foreground
        ReportColor rc = cp.getForeground();
        // Caption colors are ReportColor and go through toColor, unlike the java.awt.Color grid
        // colors above.
        if (rc != null) {
            se.addProperty(
                           "color",
                           ReportColor.colorToRGBString(rc.toColor()));
        } // end if

        // background
        rc = cp.getBackground();
        if (rc != null) {
            se.addProperty(
                           "background-color",
                           ReportColor.colorToRGBString(rc.toColor()));
        } // end if

        style.addObject(se);

    } // end getStyleFromProperties

    /**
     * this simple method just assigns the style property, and passes it onto the map.
     */
    public void setStyle (String styleName) {
        // A null name is ignored and keeps the earlier style. The grid check only matters if
        // createBodyRendererComponent left grid unset.
        if (styleName != null) {
            bodyStyle = styleName;
            if (grid != null)
                grid.setStyle(bodyStyle);
        } // end if != null
    } // end setStyle

    /**
     * gets the style which was assigned to this property.
     */
    public String getStyle () {
        return bodyStyle;
    }

    public void dispose() {

    }
    public HTMLStyleElement [] getDependentStyleElements() {

        // Returns a new empty array rather than null, so callers can iterate without a check.
        return new HTMLStyleElement[]{};
    }

}
