package vrts.reporter.render.html;

import vrts.reporter.CoreReportProperties;
import vrts.reporter.body.BodyModel;
import vrts.reporter.body.BodyProperties;
import vrts.reporter.render.core.BodyRenderer;
import vrts.reporter.render.html.core.HTMLStyle;
import vrts.reporter.render.html.core.HTMLStyleElement;
import vrts.reporter.render.html.core.HTMLTooltipScript;

/****************************************************************
 * HTMLBodyRenderer is implemented by every HTMLRenderer used
 * as the BODY display.  Every such renderer must implement this
 * interface (or extend AbstractHTMLBodyRenderer) in order to
 * provide uniform access to the HTMLProducer object and to define
 * every BODY display's required set of dependent style elements.
 ****************************************************************/

public interface HTMLBodyRenderer extends BodyRenderer {

	/****************************************************************
	 * The setModel method sets the body model.
	 ****************************************************************/

	public void setModel(BodyModel model);								// Set the body model

	/****************************************************************
	 * The setReportProperties method sets the core report properties.
	 ****************************************************************/

	public void setReportProperties(CoreReportProperties report);			// Set the core report properties

	/****************************************************************
	 * The getModel method returns the body model.
	 ****************************************************************/

	public BodyModel getModel();

	/****************************************************************
	 * The getBodyRendererComponent method returns the HTMLRenderer
	 * used to display the BODY property.
	 ****************************************************************/

	public HTMLRenderer getBodyRendererComponent();

	/****************************************************************
	 * The getStyleFromProperties method will build an HTMLStyle
	 * object used within a cascading stylesheet document.
	 ****************************************************************/

	public void getStyleFromProperties(HTMLStyle styleSheet,
									BodyProperties properties,
									int bodyNum,
									int logicalScale);

	/****************************************************************
	 * The setStyle method receives the current cascading style name
	 * from the containing HTMLReportManager.
	 ****************************************************************/

	public void setStyle(String styleName);

	/****************************************************************
	 * The getStyle method returns the cascading style name set
	 * during setStyle().
	 ****************************************************************/

	public String getStyle();

	/****************************************************************
	 * The setTooltipScript method receives the tooltip script from
	 * the containing HTMLReportManager.
	 ****************************************************************/

	public void setTooltipScript(HTMLTooltipScript tooltipScript);

	/****************************************************************
	 * The dispose method removes all references to resource such as:
	 * models, subviews, listeners, frames, etc.
	 * 	
	 ****************************************************************/

	public void dispose();

	/****************************************************************
	 * The getDependentStyleElements method retrieves the core BODY
	 * HTMLStyleElements bound to the renderer.
	 * 	
	 ****************************************************************/

	public HTMLStyleElement[] getDependentStyleElements();

	/**
	 * HTMLBodyManager sets the tab index start, model, style and tooltip script before it renders
	 * the body component, so implementations can rely on them during rendering. CSSGenerator
	 * creates implementations by the name BODY. followed by the display type. It calls
	 * getStyleFromProperties once per body with that body's index, and implementations add their
	 * elements directly to the style sheet passed in.
	 */
	public void setTabIndexStart(int start);
}
