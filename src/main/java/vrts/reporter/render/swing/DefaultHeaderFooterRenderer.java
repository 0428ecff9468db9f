/*
 * Lays out header or footer text lines in a three-column grid, with one row per property entry.
 * Each line's left, center and right text is shown through renderers taken from a reusable cache,
 * and a spoken accessibility description is rebuilt at the same time. setProperties swaps in the
 * property array, stops listening to the previous entries, lays out, then listens to the new
 * entries; any later change clears the children and lays out again.
 */
package vrts.reporter.render.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.SwingConstants;

import vrts.reporter.HeaderFooterProperties;

public class DefaultHeaderFooterRenderer
	extends AccessiblePanelRenderer
	implements SwingHeaderFooterRenderer, PropertyChangeListener
{
	private LineRendererCache lineCache = new LineRendererCache(4);
	private HeaderFooterProperties[] m_props = null;

	public DefaultHeaderFooterRenderer() {
		super();
		setLayout(new GridBagLayout());

	}

	/**
	 * Opacity is switched on only for a non-null color; passing null leaves the current opacity
	 * unchanged.
	 */
	public void setBackground(Color c) {
		super.setBackground(c);

		//Makes sure the transparent part will be painted
		if (c != null) {
			super.setOpaque(true);
		}
	}

	public void setIsHeader(boolean bIsHeader) {
		if (bIsHeader == true) {
			super.setAccessibleName("Report Header.");
		} else {
			super.setAccessibleName("Report Footer.");
		}
	}

	/**
	 *Parse a HeaderInfo object and create three column GUI layout put
	 * GUI objects in each column. Then set properties values to
	 * every column.
	 */
	public synchronized void layoutComponent() {
		// layoutComponent only adds children, so callers call removeAll first; with no properties
		// the panel stays empty.
		if (m_props == null)
			return;

		// The labels of the last layout are taken again from the cache.
		lineCache.freeAll();

		// The description is cleared here and rebuilt line by line, then published by commit at
		// the end.
		AccessibleDescriptionBuffer accessibleDescription =
			super.getDescriptionBuffer();
		accessibleDescription.clear();

		HeaderFooterProperties headerInfo;
		// j serves as both the spoken line number (j + 1) and the grid row, so a null entry leaves
		// its row index unused.
		for (int j = 0; j < m_props.length; j++) {
			headerInfo = m_props[j];
			if (headerInfo == null)
				continue;

			accessibleDescription.appendText("Line " + (j + 1));
			accessibleDescription.appendPause();

			Component renderer = null;

			// left
			renderer = null;
			String text = headerInfo.getLeft();
			accessibleDescription.appendTextPause(text);
			renderer = getLineRenderer(text, SwingConstants.LEFT);
			if (headerInfo.test("leftFont"))
				((JComponent) renderer).setFont(
					headerInfo.getLeftFont());
			((JComponent) renderer).setAlignmentX(Component.LEFT_ALIGNMENT);

			GridBagConstraints LeftContrain = new GridBagConstraints();
			LeftContrain.gridwidth = 1;
			LeftContrain.gridheight = 1;
			LeftContrain.gridx = 0;
			LeftContrain.gridy = j;
			LeftContrain.anchor = GridBagConstraints.WEST;
			LeftContrain.fill = GridBagConstraints.HORIZONTAL;
			LeftContrain.weightx = 0.1;
			add(renderer, LeftContrain);

			// center 
			text = headerInfo.getCenter();
			renderer = getLineRenderer(text, SwingConstants.CENTER);
			accessibleDescription.appendTextPause(text);

			if (headerInfo.test("centerFont"))
				((JComponent) renderer).setFont(
					headerInfo.getCenterFont());
			((JComponent) renderer).setAlignmentX(
				Component.CENTER_ALIGNMENT);

			GridBagConstraints centerContrain = new GridBagConstraints();
			centerContrain.gridx = 0;
			centerContrain.gridy = j;
			// The center cell spans columns 0 to 2 with no fill and a centered anchor, so its text
			// is centered across the whole row and overlaps the left and right cells.
			centerContrain.gridwidth = 3;
			centerContrain.anchor = GridBagConstraints.CENTER;
			centerContrain.weightx = 0.8;
			centerContrain.fill = GridBagConstraints.NONE;

			add(renderer, centerContrain);

			// right
			text = headerInfo.getRight();
			renderer = getLineRenderer(text, SwingConstants.RIGHT);
			accessibleDescription.appendTextPause(text);

			if (headerInfo.test("rightFont"))
				((JComponent) renderer).setFont(
					headerInfo.getRightFont());
			((JComponent) renderer).setAlignmentX(Component.RIGHT_ALIGNMENT);
			GridBagConstraints RightContrain = new GridBagConstraints();
			RightContrain.gridwidth = 1;
			RightContrain.gridheight = 1;
			RightContrain.gridy = j;
			RightContrain.gridx = 2;
			RightContrain.gridwidth = 1;
			RightContrain.anchor = GridBagConstraints.EAST;
			RightContrain.weightx = 0.1;
			RightContrain.fill = GridBagConstraints.NONE;
			add(renderer, RightContrain);

			//correct removal of pause
			accessibleDescription.undoLast();
			accessibleDescription.appendBreak();
		}
		accessibleDescription.commit();
	}
	/**
	 * Cached renderers are reused across columns, so the alignment is set on every fetch.
	 */
	private JComponent getLineRenderer(String s, int align) {
		LineRendererCache.LineRenderer line = null;
		line = lineCache.getLineRenderer(s);
		line.setHorizontalAlignment(align);
		return line;
	}

	/**
	 * Sets the header/footer lines and listens for their changes.
	 */
	public void setProperties(HeaderFooterProperties[] props)
	{
		// Listeners on the old entries are removed first, so a replaced array no longer triggers
		// relayouts of this panel.
		stopListening();
		m_props = props;
		removeAll();
		layoutComponent();
		for (int i = 0; i < m_props.length; i++) {
			m_props[i].addPropertyChangeListener(this);
		}
	}	

	private void stopListening() {
		if (m_props == null)
			return;
			
		for (int i = 0; i < m_props.length; i++) {
			m_props[i].removePropertyChangeListener(this);
		}
	}

	public Component getRendererComponent() {
		return this;
	}

	/**
	 * @see PropertyChangeListener#propertyChange(PropertyChangeEvent)
	 */
	public void propertyChange(PropertyChangeEvent e) {
		// A change to any single line rebuilds every row; removeAll is needed because
		// layoutComponent only appends children.
		removeAll();
		layoutComponent();
	}
}
