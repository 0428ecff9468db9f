/*
 * Adapts HTMLMChartRenderer to the HTMLBodyRenderer interface. It keeps the body model and report
 * properties and forwards the model, tooltip script, tab index start and disposal to the single
 * chart renderer it creates. The style methods do nothing, and no dependent style elements are
 * reported.
 */
package vrts.reporter.render.html.chart;

import vrts.reporter.CoreReportProperties;
import vrts.reporter.body.BodyModel;
import vrts.reporter.body.BodyProperties;
import vrts.reporter.render.html.HTMLBodyRenderer;
import vrts.reporter.render.html.HTMLRenderer;
import vrts.reporter.render.html.core.HTMLStyle;
import vrts.reporter.render.html.core.HTMLStyleElement;
import vrts.reporter.render.html.core.HTMLTooltipScript;

public class HTMLMChartBodyRenderer implements HTMLBodyRenderer {

	public void setReportProperties(CoreReportProperties coreprops) {
		m_reportProps = coreprops;
	}

	public HTMLMChartBodyRenderer() {
		m_model = null;
		m_renderer = new HTMLMChartRenderer();
	}

	public HTMLRenderer getBodyRendererComponent() {
		return m_renderer;
	}

	public void setModel(BodyModel bodymodel) {
		if (bodymodel == null || bodymodel.getProperties() == null)
			throw new IllegalArgumentException(
					"BodyRenderer model or model properties cannot be null");
		// setReportProperties must come before this call, because the stored report properties are
		// handed to the chart renderer only here. The chart renderer reads them when neither the
		// chart nor the body gives a background.
		m_model = bodymodel;
		m_renderer.setModel(bodymodel);
		m_renderer.setReportProperties(m_reportProps);
	}

	public void getStyleFromProperties(HTMLStyle htmlstyle,
			BodyProperties bodyprops, int i, int j) {
	}

	public void setStyle(String style) {
	}

	public String getStyle() {
		return null;
	}

	public BodyModel getModel() {
		return m_model;
	}

	/**
	 * This clears the model and releases the inner renderer's chart, so setModel must run again
	 * before any further rendering.
	 */
	public void dispose() {
		m_model = null;
		m_renderer.dispose();
	}

	public void setTooltipScript(HTMLTooltipScript htmltooltipscript) {
		m_renderer.setTooltipScript(htmltooltipscript);
	}

	public void setTabIndexStart(int i) {
		m_renderer.setTabIndexStart(i);
	}

	public HTMLStyleElement[] getDependentStyleElements() {
		return new HTMLStyleElement[0];
	}

	private BodyModel m_model;
	private HTMLMChartRenderer m_renderer;
	private CoreReportProperties m_reportProps;
}
