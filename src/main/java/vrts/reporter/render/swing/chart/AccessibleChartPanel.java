/*
 * Wraps a chart view in a focusable Swing panel that tells assistive technology which chart entity
 * has keyboard focus. The inner VxChartPanel registers with the renderer's ChartFocusManager. On
 * each focus change it copies the entity's name and description into both its own accessible
 * context and the outer panel's, then fires a property change so screen readers pick up the new
 * text. Tooltips come from the focused entity rather than from the mouse position. When the
 * current language matches the "access.lang" resource, a D-link button opens a modal dialog that
 * shows the renderer's full description in a read-only text area.
 */
package vrts.reporter.render.swing.chart;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseListener;

import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import lt.monarch.chart.ChartEntity;
import lt.monarch.chart.View;
import lt.monarch.chart.swing.JChartPanel;

import vrts.reporter.ReportContext;
import vrts.reporter.ThreadResources;
import vrts.reporter.render.swing.AccessiblePanelRenderer;
import vrts.reporter.render.swing.KeyActionManager;
import vrts.reporter.util.Util;

public class AccessibleChartPanel 
	extends AccessiblePanelRenderer 
	implements AccessibleChartElement, ActionListener {
	
	/**
	 * The overridden addMouseListener, removeMouseListener and setBackground can run from the
	 * superclass constructor before this field is assigned, which is why each of them checks it
	 * for null.
	 */
	private VxChartPanel m_chartPanel;
	/**
	 * Built on the first D-link press and reused afterwards, so the description is read once, when
	 * the dialog is first created.
	 */
	private DLinkDialog m_dlinkDialog = null;
	
	
	/** DLink button action command */
	private static final String DLINK_COMMAND = "dlink";
	
	// package private back-pointer to the chart renderer
	final MChartRenderer m_renderer;
	
	public AccessibleChartPanel(MChartRenderer renderer) {
		
		m_renderer = renderer;
		
		// The focus manager is shared with the renderer's event manager, so keyboard navigation
		// handled there drives the accessible text shown here.
		ChartFocusManager focusMgr = renderer.getEventManager().getChartFocusManager();
		
		m_chartPanel = new VxChartPanel(
			this, renderer.getChartView(), focusMgr);
		// Replaces the hot spot map with VxHotSpotMap and makes tooltips follow the focused
		// entity; see VxChartPanel.getToolTipText.
		m_chartPanel.enableToolTips();	// all tooltips are dynamic for now.
		
		setLayout(new BorderLayout());
		
		// add DLink button only for the accessibility language
		String lang = ThreadResources.getString("access.lang");
		
		// The button sits in the WEST slot only for the accessibility language; otherwise the
		// chart fills the whole panel.
		if (ReportContext.getCurrentThreadsResources().isLanguage(lang)) {
			add(getDLink(), BorderLayout.WEST);
		}
		add(m_chartPanel, BorderLayout.CENTER);
		
		// When the outer panel gains focus, it announces the renderer's name and only the first
		// line or sentence of its description; the full text is available through the D-link
		// dialog.
		addFocusListener(new FocusAdapter() {
			
			public void focusGained(FocusEvent e) {
				AccessibleChartPanel.this.setAccessibleName(
					m_renderer.getAccessibleName());
				AccessibleChartPanel.this.
					setAccessibleDescription(
						getShortdescription(
							m_renderer.getAccessibleDescription()));
			}
			
		});
		
	}
	
	/**
	 * Listeners go to the inner chart component as well, because mouse events over the chart area
	 * are delivered to that child rather than to this panel.
	 */
	public void addMouseListener(MouseListener ml) {
		
		if (m_chartPanel != null) {
			
			m_chartPanel.addMouseListener(ml);
			
		}
		
		super.addMouseListener(ml);
		
	}
	
	/**
	 * Mirrors addMouseListener, so a listener is detached from both components.
	 */
	public void removeMouseListener(MouseListener ml) {
		
		if (m_chartPanel != null) {
			
			m_chartPanel.removeMouseListener(ml);
			
		}
		
		super.removeMouseListener(ml);
		
	}
	
	/**
	 * Cuts at the first newline, or at the first period if there is no newline, keeping that
	 * character: "Total 5. More" gives "Total 5.", and "A\nB" gives "A\n". With neither character,
	 * ndx is -1 and substring(0, 0) gives "". Null input also gives "".
	 */
	final String getShortdescription(String longDescription) {
		
		String s = "";
		int ndx = -1;
		
		if (longDescription != null) {
			
			ndx = longDescription.indexOf("\n");
			if (ndx < 0) {
				
				ndx = longDescription.indexOf('.');
				
			}
			
			s = longDescription.substring(0, ndx + 1);
			
		}
		
		return s;
	}
	
	/**
	 * Returns a panel with DLink button
	 *
	 * @return   a JComponent containing a panel with D link button.
	 */
	private JComponent getDLink() {
		
		// Glue above the button pushes it to the bottom of the west strip.
		Box box = Box.createVerticalBox();
		box.add(Box.createVerticalGlue());
		
		String dsymbol = ThreadResources.getString("access.chart.dlink.symbol");
		JButton button = new JButton(dsymbol);
		button.setToolTipText(
			ThreadResources.getString("access.chart.dlink.desc"));
		
		button.setMnemonic(KeyEvent.VK_D);
		button.setForeground(Color.blue);
		button.setMargin(new Insets(1, 1, 1, 1));
		// The action command is how actionPerformed recognises this button's events.
		button.setActionCommand(DLINK_COMMAND);
		button.addActionListener(this);
		
		box.add(button);
		
		return box;
		
	}
	
	/**
	 * Called by VxChartPanel on every focus change, so the outer panel's accessible name and
	 * description always match the focused entity.
	 */
	private void setAccessibleInformation(AccessibleChartElement e) {
		super.setAccessibleInfo(e.getAccessibleName(),
			e.getAccessibleDescription());
		
	}
	
	public void setBackground(Color c) {
		
		super.setBackground(c);
		
		if (m_chartPanel != null) {
			
			m_chartPanel.setBackground(c);
			
		}
		
	}
	
	/** Return selectable entities count */
	public int getAccessibleChildrenCount() {
		
		// Reports the number of focusable chart entities from the focus manager, not the number of
		// Swing child components.
		return m_chartPanel.getFocusableEntityCount();
		
	}
	
	/**
	 * Reads back whatever the last focus change or focusGained stored in the accessible context.
	 */
	public String getAccessibleDescription() {
		
		return getAccessibleContext().getAccessibleDescription();
		
	}
	
	public String getAccessibleName() {
		
		return getAccessibleContext().getAccessibleName();
		
	}
	
	/** 
	 * ActionListener for DLink button
	 */
	public void actionPerformed(ActionEvent ev) {
		
		String cmd = ev.getActionCommand();
		
		if (DLINK_COMMAND.equals(cmd)) {
			
			if (m_dlinkDialog == null) {
				
				m_dlinkDialog = new DLinkDialog(this, this); 
				m_dlinkDialog.setDescription(m_renderer.getAccessibleDescription());
				
			}
			
			// The dialog is modal, so this call blocks until the user closes it.
			m_dlinkDialog.showDialog();
			
		}
		
	}
	
	/**
	 * Dialog displayed by DLink button
	 */
	static class DLinkDialog 
		extends JDialog {
		
		JTextArea m_textArea;
		private Component m_parent;
		private JButton m_closeButton;
		private final AccessibleChartPanel m_panel;
		
		/**
		 * The owner frame is looked up from parent, and the final argument true makes the dialog
		 * modal.
		 */
		DLinkDialog(AccessibleChartPanel panel, JComponent parent) {
			
			super (JOptionPane.getFrameForComponent(parent),
				ThreadResources.getString("access.chart.dlink.desc"), true);
			
			m_panel = panel;
			m_parent = parent;
			
			init();
			
		}
		
		
		public void setDescription(String desc) {
			
			m_textArea.setText(desc);
			// Moving the caret to 0 scrolls a long description back to its first line.
			m_textArea.setCaretPosition(0);
			
		}

		
		public void showDialog() {
			
			setLocationRelativeTo(m_parent);
			// The close button gets focus, and it is also the root pane's default button, so Enter
			// dismisses the dialog at once.
			m_closeButton.requestFocus();
			m_textArea.setCaretPosition(0);
			setVisible(true);
			
		}
		
		/**
		 * Dialog with a close button and a JTextArea in the center
		 */
		private void init() {
			
			m_closeButton = new JButton(ThreadResources.getString("close"));
			m_closeButton.setMnemonic(KeyEvent.VK_C);
			m_closeButton.addActionListener(new ActionListener() {
				
				public void actionPerformed(ActionEvent e) {
					
					// The dialog is hidden rather than disposed, so the panel's cached instance
					// can be shown again.
					setVisible(false);
					
				}
				
			});
			
			getRootPane().setDefaultButton(m_closeButton);
			
			buildTextArea();
			
			JScrollPane scrollPane = new JScrollPane(m_textArea);
			// pack() sizes the dialog around this fixed 300x400 scroll area.
			scrollPane.setPreferredSize(new Dimension(300, 400));
			
			JPanel bottom = new JPanel();
			bottom.setLayout(new BoxLayout(bottom, BoxLayout.X_AXIS));
			bottom.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
			bottom.add(Box.createHorizontalGlue());
			bottom.add(m_closeButton);
			
			Container contentPane = getContentPane();
			contentPane.add(scrollPane, BorderLayout.CENTER);
			contentPane.add(bottom, BorderLayout.SOUTH);
			
			pack();
			
		}
		
		private void buildTextArea() {
			
			m_textArea = new JTextArea();
			m_textArea.setEditable(false);
			// A null background makes the text area inherit its parent's colour, so it reads like
			// a label.
			m_textArea.setBackground(null);
			
			// Turning off traversal keys lets Tab and Shift+Tab reach the key actions below; those
			// actions move focus explicitly.
			m_textArea.setFocusTraversalKeysEnabled(false);
			
			// the text area should receive the focus to be keyboard accessible
			Util.setFocusable(m_textArea, true);
			// Selecting all text on focus gives the whole description to screen readers and to
			// copy.
			m_textArea.addFocusListener(new FocusAdapter() {
				
				public void focusGained(FocusEvent e) {
					
					m_textArea.selectAll();
					
				}
				
			});
			
			// Tab moves focus forward out of the text area.
			KeyActionManager.setKeyAction
				(
				m_textArea, "TAB",
				new AbstractAction()
				{
				
					public void actionPerformed(ActionEvent ae)
					{
					
						KeyboardFocusManager kmf = 
							KeyboardFocusManager.getCurrentKeyboardFocusManager();
						
						kmf.focusNextComponent();
						
					}
					
				}
				);
			
			
			// Shift+Tab moves focus backward.
			KeyActionManager.setKeyAction
				(
				m_textArea, "shift TAB",
				new AbstractAction()
				{
				
					public void actionPerformed(ActionEvent ae)
					{
						
						KeyboardFocusManager kmf = KeyboardFocusManager.
							getCurrentKeyboardFocusManager();
						
						kmf.focusPreviousComponent();
						
					}
					
				}
				);
			
		}
		
	}
	
	/**
	 * The chart component inside AccessibleChartPanel; as a ChartFocusListener it keeps accessible
	 * text in step with entity focus.
	 */
	static class VxChartPanel
		extends JChartPanel
		implements ChartFocusListener {
		
		final ChartFocusManager m_focusMgr;
		private final AccessibleChartPanel m_panel;
		
		
		public VxChartPanel(AccessibleChartPanel panel, View chartView,
			ChartFocusManager m_focusMgr) {
			
			super(chartView);
			
			m_panel = panel;
			this.m_focusMgr = m_focusMgr;
			// Registering here means every focus change in the shared manager calls
			// chartFocusChanged.
			this.m_focusMgr.addChartFocusListener(this);
			
			Util.setFocusable(this, true);
			
			// With traversal keys off, Tab and Shift+Tab arrive as key events instead of moving
			// Swing focus away from the chart.
			setFocusTraversalKeysEnabled(false);
			addFocusListener(new FocusAdapter() {
				
				public void focusGained(FocusEvent e) {
					
					FocusableEntity fe = VxChartPanel.this
						.m_focusMgr.getFocusedEntity();
					
					// If no entity is focused yet, the first focusable entity is announced; if the
					// chart has none, fe stays null and no text is set.
					if (fe == null) {
						
						fe = VxChartPanel.this.m_focusMgr.getFocusabeEntityAt(0);
						
					}
					
					if (fe != null) {
						
						setAccessibleInfo(fe);
						
					}
					
				}
				
			});
			
		}
		
		public void enableToolTips() {
			
			super.enableToolTips();
			// VxHotSpotMap is installed only after the superclass has enabled tooltips.
			super.setHotSpotMap(new VxHotSpotMap());
			
		}
		
		/**
		 * Using dynamic tooltip method, returning tooltip information of the
		 * focused entity from ChartFocusManager
		 *
		 * @return   dynamic tooltip text for the focused entity.
		 */
		public String getToolTipText() {
			
			// Returns null when nothing is focused or the focused entity has no chart entity, so
			// no tooltip appears.
			String tooltipText = null;
			
			FocusableEntity focused = m_focusMgr.getFocusedEntity();
			ChartEntity entity = (focused == null) ? null : focused.getChartEntity();
			
			if (entity != null) {
				
				tooltipText = entity.getDescription();
				
			}
			
			return tooltipText;
		}
		
		public View getChartView() {
			
			// chart is the view field inherited from JChartPanel.
			return chart;
			
		}
		
		int getFocusableEntityCount() {
			
			return m_focusMgr.getFocusableEntityCount();
			
		}
		
		public void chartFocusChanged(AccessibleChartElement newEntity) {
			
			setAccessibleInfo(newEntity);
			
		}
		
		/**
		 * Updates the outer panel first, then this component's own context, then fires the change
		 * event.
		 */
		final void setAccessibleInfo(AccessibleChartElement el) {
			
			m_panel.setAccessibleInformation(el);
			setAccessibleInfo(el.getAccessibleName(), el.getAccessibleDescription());
			
		}
		
		private void setAccessibleInfo(String aName, String aDescription) {
			
			getAccessibleContext().setAccessibleName(aName);
			getAccessibleContext().setAccessibleDescription(aDescription);
			fireAccessibleUIChange();
			
		}
		
		private void fireAccessibleUIChange() {
			
			// The old and new values differ, so the property change is actually delivered to
			// listeners; equal non-null values would be suppressed.
			getAccessibleContext()
				.firePropertyChange("AccessibleVisibleData", "0", "1");
			
		}
		
		public AccessibleContext getAccessibleContext() {
			
			// Created lazily so that JComponent's accessibleContext field holds an
			// AccessiblePanelContext instead of a default context.
			if (accessibleContext == null) {
				
				accessibleContext = new AccessiblePanelContext(this);
				
			}
			
			return accessibleContext;
			
		}
		
		
		protected class AccessiblePanelContext
			extends JComponent.AccessibleJComponent {
			
			private final VxChartPanel m_panel;
			
			protected AccessiblePanelContext(VxChartPanel panel) {
				
				// AccessibleJComponent is an inner class of JComponent, so its enclosing instance
				// has to be given explicitly.
				panel.super();
				m_panel = panel;
				
			}
			
			public AccessibleRole getAccessibleRole() {
				
				// The TEXT role makes readers treat the name and description as plain text.
				return AccessibleRole.TEXT; // non-linked
				
			}
			
			/**
			 * This context reports no children, while the outer panel reports the focusable entity
			 * count.
			 */
			public int getAccessibleChildrenCount() {
				
				// virtual children
				return 0;
				
			}
			
			public void setAccessibleName(String s) {
				
				super.setAccessibleName(s);
				
			}
			
		}
		
	}
	
}
