package vrts.reporter.render.html.table;

import java.awt.Color;

import vrts.reporter.CoreReportProperties;
import vrts.reporter.body.BodyModel;
import vrts.reporter.body.BodyProperties;
import vrts.reporter.render.html.HTMLBodyRenderer;
import vrts.reporter.render.html.HTMLRenderer;
import vrts.reporter.render.html.core.HTMLStyle;
import vrts.reporter.render.html.core.HTMLStyleElement;
import vrts.reporter.render.html.core.HTMLTooltipScript;
import vrts.reporter.type.ReportColor;

/**
 * Body renderer that renders the body model as an HTML table.
 */
public class HTMLTableBodyRenderer implements HTMLBodyRenderer {

    /**
     * This initializer calls an overridable factory method before the constructor body runs. An
     * override therefore sees its own subclass fields still unset.
     */
    private HTMLTableRenderer table = createBodyRendererComponent();
    private BodyModel bodyModel;
    private String bodyStyle;

    public HTMLTableBodyRenderer() {
    }

    public HTMLRenderer getBodyRendererComponent() {
        return table;
    }

    public void setReportProperties(CoreReportProperties rp) {
    }

    public void setModel(BodyModel model) {
        if (model == null) {
            throw new IllegalArgumentException("BodyRenderer model");
        }
        bodyModel = model;
        // Only the first tabular model, index 0, of the body is rendered.
        table.setModel(bodyModel.getTablularModel(0));

        // The background is passed on as an RGB string. When it is absent, the table keeps its
        // current color.
        if (bodyModel.getProperties().getProperty("background") != null) {
            table.setBackgroundColor(ReportColor.colorToRGBString(bodyModel.getProperties().getBackground()));
        }
    }

    public BodyModel getModel() {
        return bodyModel;
    }

    public void dispose() {
    }

    public void setTabIndexStart(int start) {
    }

    public void setTooltipScript(HTMLTooltipScript script) {
        table.setTooltipScript(script);
    }

    protected HTMLTableRenderer createBodyRendererComponent() {
        return new HTMLTableRenderer();
    }

    /**
     * A style element for the body's class (body0 for level 0) is always added to hs, even with no
     * background, in which case it has no properties.
     */
    public void getStyleFromProperties(HTMLStyle hs, BodyProperties bprops, int level, int column) {
        HTMLStyleElement hse = new HTMLStyleElement();
        hse.setClassName("body" + level);
        Color c = bprops.getBackground();

        if (c != null) {
            hse.addProperty("background-color", ReportColor.colorToRGBString(c));
        }

        hs.addObject(hse);
    }

    public void setStyle(String s) {
        // A null style is ignored, and the previous style stays in effect.
        if (s != null) {
            bodyStyle = s;

            if (table != null) {
                table.setStyle(s);
            }
        }
    }

    public String getStyle() {
        return bodyStyle;
    }

    public HTMLStyleElement[] getDependentStyleElements() {
        // Returns an empty array rather than null when there is no table.
        HTMLStyleElement[] a = new HTMLStyleElement[0];

        if (table != null) {
            a = table.getDependentStyleElements();
        }

        return a;
    }
}
