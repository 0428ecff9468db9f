/*
 * Adapts a chart built by ChartDirector from a BodyModel to the Swing body-renderer contract,
 * handing out its component and forwarding hyperlink listeners to it. setModel must run first:
 * until then the component getter returns null and listener calls do nothing, and the printable
 * variant needs the chart to exist.
 */
package vrts.reporter.render.swing.chart;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;

import lt.monarch.chart.AbstractView;
import lt.monarch.chart.View;

import vrts.reporter.body.BodyModel;
import vrts.reporter.body.DataPick;
import vrts.reporter.event.ReportHyperlinkListener;
import vrts.reporter.render.core.chart.ChartDirector;
import vrts.reporter.render.core.chart.ChartFactory;
import vrts.reporter.render.swing.AbstractBodyRenderer;

public class MChartBodyRenderer extends AbstractBodyRenderer {

	private MChartRenderer m_chart;
	private BodyModel m_model;
	private ChartDirector m_Director;
	/**
	 * Shared by every director this renderer creates; setModel casts whatever chart it builds to
	 * MChartRenderer.
	 */
	private ChartFactory m_Factory = new MChartFactory();


	public Component getBodyRendererComponent() {
		Component c = null;
		if ( m_chart != null ) {
			c = m_chart.getChartComponent();
		}
		return c;
	}

	public DataPick[] getDataPicks(MouseEvent event) {
		// No hit-testing is done: every mouse event yields an empty array, never null.
		return new DataPick[0];
	}

	public void setModel(BodyModel model) {

		if ( model == null || model.getProperties() == null)
			throw new IllegalArgumentException("BodyRenderer model or model properties cannot be null");

		m_model = model;
		// Each new model gets a fresh director and chart, so listeners added to an earlier chart
		// are not carried over to the new one.
		m_Director = new ChartDirector(m_Factory, m_model);
		m_chart = (MChartRenderer) m_Director.buildChart();
	}

	public BodyModel getModel() {
		return m_model;
	}

	public void addReportHyperlinkListener(ReportHyperlinkListener listener) {
		if ( m_chart != null) {
        	m_chart.addReportHyperlinkListener(listener);
		}
	}

	public void removeReportHyperlinkListener(ReportHyperlinkListener l) {
		if ( m_chart != null) {
        	m_chart.removeReportHyperlinkListener(l);
		}
	}

	public Component getPrintableBodyRendererComponent() {

		View view = m_chart.getChartView();
		if ( view instanceof AbstractView ) {
			// printed output needs an opaque background when none was set
			if ( m_chart.getBackground() == null ) {
				((AbstractView)view).style.setBackground(Color.white);
			}
		}
		// A new panel is built around the view on each call, apart from the on-screen component.
		return new lt.monarch.chart.swing.JChartPanel(view);
	}
}
