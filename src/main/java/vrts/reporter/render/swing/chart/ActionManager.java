/*
 * Finds the hyperlink for a screen point or a chart entity by asking each registered producer in
 * the order it was added, and fires the first hit to the shared hyperlink listeners.
 */
package vrts.reporter.render.swing.chart;

import java.awt.Point;
import java.util.Vector;
import java.util.logging.Logger;

import lt.monarch.chart.ChartEntity;

import vrts.reporter.event.HyperlinkListenerSupport;
import vrts.reporter.event.ReportHyperlinkEvent;
import vrts.reporter.util.LogManager;

class ActionManager {
	
	private HyperlinkListenerSupport m_hyperlinkListeners;
	/**
	 * Holds producers in the order they were added, with no duplicates, as enforced by
	 * addHyperlinkProducer.
	 */
	private Vector m_hyperlinkProducers;
	
	
	// logging
	private static final Logger m_log = LogManager.getLogger(
		"vrts.reporter.render.swing.chart");
	
	public ActionManager(HyperlinkListenerSupport hyperlinkListeners) {
		
		m_hyperlinkProducers = new Vector(3);
		m_hyperlinkListeners = hyperlinkListeners;
		
	}
	
	public void addHyperlinkProducer(HyperlinkEventProducer eventProducer) {
		
		// Duplicate detection uses equals, so adding the same producer twice keeps one entry.
		if (!m_hyperlinkProducers.contains(eventProducer)) {
			
			m_hyperlinkProducers.add(eventProducer);
			
		}
		
	}
	
	public ReportHyperlinkEvent getHyperlink(java.awt.Point point) {
		
		ReportHyperlinkEvent linkEvent = null;
		
		// The first producer to return a non-null event wins; with no producers, or no match, the
		// result is null.
		for (int i = 0; i < m_hyperlinkProducers.size(); i++) {
			
			linkEvent = ((HyperlinkEventProducer) m_hyperlinkProducers
				.elementAt(i)).getHyperlinkAtPoint(point);
			
			if (linkEvent != null) { break; }
			
		}
		
		return linkEvent;
	}
	
	public ReportHyperlinkEvent getHyperlink(ChartEntity e) {
		
		ReportHyperlinkEvent linkEvent = null;
		
		for (int i = 0; i < m_hyperlinkProducers.size(); i++) {
			
			linkEvent = ((HyperlinkEventProducer) m_hyperlinkProducers
				.elementAt(i)).getHyperlinkForEntity(e);
			
			if (linkEvent != null) { break; }
			
		}
		
		return linkEvent;
	}
	
	public void actionActivate(ReportHyperlinkEvent event) {
		
		// A null event means nothing is linked at that point or entity, so nothing is fired.
		if (event != null) {
			
			m_log.info("Firing ReportHyperlinkEvent: " + event.getURL().toString());
			m_hyperlinkListeners.fireHyperlinkEvent(event);
			
		}
		
	}
	
	public void actionActivate(Point p) {
		
		actionActivate(getHyperlink(p));
		
	}
	
	public void actionActivate(ChartEntity e) {
		
		actionActivate(getHyperlink(e));
		
	}
	
	/**
	 * Does nothing; tooltips are handled by the chart panel.
	 */
	public void actionTooltip(ChartEntity entity) {
		
	}
	
}
