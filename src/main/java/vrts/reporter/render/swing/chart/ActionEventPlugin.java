/*
 * Plugin that turns mouse and keyboard input on a chart into entity focus changes and hyperlink
 * events. The constructor builds an ActionManager, a mouse handler and a ChartFocusManager.
 * activate() binds them to the chart's container and to the event source, which defaults to the
 * container's component. Once the KeyEventHandler exists, the plugin counts as active.
 * deactivate() removes the listeners and drops the key handler, after which setEventSource is
 * accepted again. The key handler maps KeyActionManager's previous, next and activate actions onto
 * the focus manager and action manager. Clicks fire the hyperlink under the pointer, and mouse
 * moves switch to a hand cursor over hyperlinks.
 */
package vrts.reporter.render.swing.chart;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.logging.Logger;

import javax.swing.JComponent;

import lt.monarch.chart.AbstractChartPlugin;
import lt.monarch.chart.Chart;
import lt.monarch.chart.ChartEntity;
import lt.monarch.chart.ViewContainer;
import lt.monarch.chart.chart2D.Chart2D;

import vrts.reporter.event.HyperlinkListenerSupport;
import vrts.reporter.render.swing.KeyActionManager;
import vrts.reporter.util.LogManager;
import vrts.reporter.util.Util;

public class ActionEventPlugin
	extends AbstractChartPlugin {
	
	private ChartFocusManager m_focusManager; 
	private MouseEventHandler m_mouseHandler;
	private ActionManager m_actionManager;
	private KeyEventHandler m_keyHandler;
	/**
	 * Null until set through the constructor or setEventSource; activate() then fills it in from
	 * the container.
	 */
	private JComponent m_eventSource;
	
	// logging
	private static final Logger m_log = LogManager.getLogger("vrts.reporter.render.swing.chart");
	
	public ActionEventPlugin(HyperlinkListenerSupport hyperlinkListeners) {
		
		// A null event source is replaced at activation by the chart container's component.
		this(hyperlinkListeners, null);
		
	}
	
	public ActionEventPlugin(HyperlinkListenerSupport hyperlinkListeners,
		JComponent eventSource) {
		
		m_eventSource = eventSource;
		
		// The mouse handler and the key handler share this one ActionManager, so both fire through
		// the same hyperlink listeners.
		m_actionManager = new ActionManager(hyperlinkListeners);
		m_mouseHandler = new MouseEventHandler(m_actionManager);
		
		m_focusManager = new ChartFocusManager();
		
	}
	
	public ChartFocusManager getChartFocusManager() {
		
		return m_focusManager;
		
	}
	
	public void setEventSource(JComponent eventSource) {
		
		// Changing the source while active is refused because the key handler is already bound to
		// the old component.
		if (m_keyHandler == null) {
			m_eventSource = eventSource;
		} else {
			throw new IllegalStateException(
				"ActionEventPlugin already active. Cannot change event source.");
		}
		
	}
	
	// 
	// ChartPlugin Impl
	// 
	
	public void activate() {
		
		// Calling activate() again while active does nothing.
		if (!isActive()) {
			
			// The cast requires a Chart2D; any other chart type throws ClassCastException here.
			Chart2D chart = (Chart2D) chart();
			
			ViewContainer container = chart.container();
			m_focusManager.setChart(chart);
			
			// if the event source hasn't been set, then by default set the
			// event source as the ViewContainer component.
			if (m_eventSource == null) {
				m_eventSource = (JComponent) container.getComponent();
			}
			
			// Let the ActionEventPlugin handle its own TAB traversal
			if (Util.isJavaVersionAtLeast(1, 4, 0)) {
				m_eventSource.setFocusTraversalKeysEnabled(false);
			}
			
			// Set the key event handler
			m_keyHandler = new KeyEventHandler(this, m_eventSource, m_focusManager, m_actionManager);
			
			// Set the mouse event handler
			m_mouseHandler.setChart(chart);
			// The mouse handler gets its chart and focus manager before it is registered, because
			// mousePressed and mouseMoved dereference both.
			m_mouseHandler.setFocusManager(m_focusManager);
			container.addMouseListener(m_mouseHandler);
			container.addMouseMotionListener(m_mouseHandler);
			
			// The focus manager listens to the event source's own focus gain and loss.
			m_eventSource.addFocusListener(m_focusManager);
			
		}
		
	}
	
	public boolean isActive() {
		
		return m_keyHandler != null;
		
	}
	
	public void deactivate() {
		
		if (isActive()) {
			
			// Listeners are removed from chart().container(), so this must be the same chart they
			// were added to in activate().
			ViewContainer container = chart().container();
			
			container.removeMouseListener(m_mouseHandler);
			container.removeMouseMotionListener(m_mouseHandler);
			m_eventSource.removeFocusListener(m_focusManager);
			
			m_keyHandler.deactivate();
			// Clearing the handler lets activate() run again and lets setEventSource accept a new
			// source.
			m_keyHandler = null;
			
		}
		
	}
	
	public void paint(Graphics g) {}
	
	
	// 
	// ActionEventPlugin implementation
	// 
	
	public void addMouseHyperlinkListener(HyperlinkEventProducer eventProducer) {
		
		m_actionManager.addHyperlinkProducer(eventProducer);
		
	}
	
	/**
	 * Does nothing; the listeners are fixed when the ActionManager is created in the constructor.
	 */
	public void setHyperlinkListeners(HyperlinkListenerSupport listeners) {
		
	}
	
	
	static class KeyEventHandler
		extends KeyActionManager {
		
		private ChartFocusManager m_focusManager;
		private ActionManager m_actionManager;
		private final ActionEventPlugin m_plugin;
		
		public KeyEventHandler(ActionEventPlugin plugin, JComponent eventSource, 
			ChartFocusManager focusManager, ActionManager actionManager) {
			
			super(eventSource);
			
			m_plugin = plugin;
			m_actionManager = actionManager;
			
			// A null focus manager is rejected at construction, so the key actions never have to
			// check for it.
			if (focusManager != null) {
				
				m_focusManager = focusManager;
				
			} else {
				
				throw new IllegalArgumentException(
					"focusManager cannot be null.");
				
			}
			
		}
		
		
		//
		// KeyActionManager impl
		//
		
		protected void actionFocusPrevious() {
			
			m_focusManager.focusPrevious();
			
		}
		
		protected void actionFocusNext() {
			
			m_focusManager.focusNext();
			
		}
		
		/**
		 * If nothing is focused, or the focused item has no chart entity, the key press is
		 * ignored.
		 */
		protected void actionActivate() {
			
			FocusableEntity focused = m_focusManager.getFocusedEntity();
			ChartEntity e = (focused == null) ? null : focused.getChartEntity();
			
			if (e != null) {
				
				m_actionManager.actionActivate(e);
				
			}
			
		}
		
	}
	
	
	//
	// Mouse event handler block
	// 
	class MouseEventHandler
		implements MouseListener, MouseMotionListener {
		
		private ChartFocusManager m_focusManager;
		/**
		 * MAX_VALUE matches no cursor constant, so the first mouse move always sets the cursor.
		 */
		int lastCursor = Integer.MAX_VALUE;
		private ActionManager m_actionManager;
		private Component m_component;
		
		// mouse event handler
		public MouseEventHandler(ActionManager actionManager) {
			
			m_actionManager = actionManager;
			
		}
		
		public void mouseClicked(MouseEvent e) {
			
			m_log.entering(
				"vrts.reporter.render.swing.chart.ActionEventPlugin.MouseEventHandler",
				"mouseClicked",
				e);
			
			// Activate the hyperlink at this point, if one exists.
			m_actionManager.actionActivate(e.getPoint());
			
		}
		
		public void mouseEntered(MouseEvent e) {}
		
		public void mouseExited(MouseEvent e) {}
		
		public void mousePressed(MouseEvent e) {
			
			// Only handle presses of the first button, alone or with Ctrl.
			if ((e.getModifiers() != (MouseEvent.BUTTON1_MASK | MouseEvent.CTRL_MASK)) 
				&& (e.getModifiers() != MouseEvent.BUTTON1_MASK)) {
				
				return;
				
			}
			
			
			m_log.entering(
				"vrts.reporter.render.swing.chart.ActionEventPlugin.MouseEventHandler",
				"mousePressed", e);
			
			// Finds the entity under the pointer through the container's hot spot map.
			ChartEntity entity = ActionEventPlugin.this.chart().container()
				.getHotSpotMap().findEntityAt(e.getPoint());
			
			if (entity != null) {
				
				// Pressing on an entity gives it keyboard focus in the shared focus manager.
				m_focusManager.setFocusedEntity(entity);
				
			} else {
				
				// Pressing on empty chart space requests focus for the chart component's parent;
				// m_component is set by setChart during activation.
				Container parent = m_component.getParent();
				
				if (Util.isJavaVersionAtLeast(1, 4, 0)) {
					
					parent.requestFocusInWindow();
					
				} else {
					
					parent.requestFocus();
					
				}
				
			}
			
		}
		
		public void mouseReleased(MouseEvent e) {}
		
		public void mouseMoved(MouseEvent e) {
			
			int cursor = Cursor.DEFAULT_CURSOR;
			
			// If this mouse point is over a hyperlink, then change the cursor 
			// to look like a hand cursor.
			if (m_actionManager.getHyperlink(e.getPoint()) != null) {
				
				cursor = Cursor.HAND_CURSOR;
				
			}
			
			if (cursor != lastCursor) {
				
				// Check to see if the cursor for this mouse moved even is
				// different than the last cursor changed - if it's changed
				// then update, otherwise do nothing.
				m_component.setCursor(Cursor.getPredefinedCursor(cursor));
				lastCursor = cursor;
				
			}
			
		}
		
		public void mouseDragged(MouseEvent e) {}
		
		public void setChart(Chart chart) {
			
			// The component is cached here; mouseMoved changes its cursor, and mousePressed
			// focuses its parent.
			m_component = chart.container().getComponent();
			
		}
		
		public void setFocusManager(ChartFocusManager fm) {
			
			m_focusManager = fm;
			
		}
		
	}
	
}
