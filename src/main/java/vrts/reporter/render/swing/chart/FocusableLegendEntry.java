package vrts.reporter.render.swing.chart;

import java.awt.Color;
import java.util.logging.Logger;

import vrts.reporter.util.LogManager;

/**
 * A focusable legend entry
 */
class FocusableLegendEntry extends FocusableEntity {

	private static final Logger m_log = LogManager.getLogger("vrts.reporter.render.swing.chart");
	/** The Legend being decorated.   */
	private final VxLegend m_legend;

	/** The LegendEntity to focus on.   */
	private LegendEntity m_legendEntity;

	/**
	 * FocusableLegendEntry constructor.
	 */
	public FocusableLegendEntry(LegendEntity legendEntity, VxLegend legend) {
		super(legendEntity);
		m_legend = legend;
		m_legendEntity = legendEntity;
	}

	/**
	 * The outline color is read from the legend's foreground on every call, so it follows later
	 * foreground changes.
	 */
	public void select() {
		m_log.entering("vrts.reporter.render.swing.chart.FocusableLegendEntry", "select");
		Color focusColor = m_legend.style.getForeground();
		m_legend.setSelectionOutlineColor(focusColor);
		m_legend.setCurrentSelection(m_legendEntity);
	}

	public void deselect() {
		m_log.entering("vrts.reporter.render.swing.chart.FocusableLegendEntry", "deselect");
		// This clears the legend's selection even when a different entry is the one currently
		// selected.
		m_legend.setCurrentSelection(null);
	}

	/**
	 * Returns whether this Entity can be manipulated with the
	 * keyboard via focus highlighting.
	 */
	public boolean isFocusable() {
		return true;
	}

	public String getAccessibleName() {
		// Name and description come from the wrapped legend entity, so this wrapper adds no text
		// of its own.
		return m_legendEntity.getAccessibleName();
	}

	public String getAccessibleDescription() {
		return m_legendEntity.getAccessibleDescription();
	}

}
