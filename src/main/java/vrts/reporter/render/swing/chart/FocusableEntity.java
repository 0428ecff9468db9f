package vrts.reporter.render.swing.chart;

import java.awt.BasicStroke;

import lt.monarch.chart.ChartEntity;

/**
 * An abstract superclass for focusable chart elements.
 * This class helps us work with keyboard entities that have a border
 * when focused.
 */
abstract class FocusableEntity
		extends AbstractAccessibleChartElement {

	/** A possible STROKE class to use for the focus. */
	BasicStroke FOCUS_STROKE = new BasicStroke(2.0f);

	/** The ChartEntity represented by this FocusableEntity.     */
	private final ChartEntity m_entity;

	/**
	 * FocusableEntity constructor.
	 *
	 * @param entity The ChartEntity represented by this FocusableEntity.
	 */
	public FocusableEntity(ChartEntity entity) {
		// The same entity is also reachable through getChartEntity, so the focus wrapper and the
		// chart refer to one object.
		m_entity = entity;
	}

	/**
	 * Gets the chart entity associated with this accessible element.
	 *
	 * @return the associated ChartEntity.
	 */
	public ChartEntity getChartEntity() {
		return m_entity;
	}

	/**
	 * Subclasses show this entity as the current keyboard focus.
	 */
	public abstract void select();

	/**
	 * Subclasses drop the focus highlight shown by select.
	 */
	public abstract void deselect();

	/**
	 * Returns whether this Entity can be manipulated with the
	 * keyboard via focus highlighting.
	 */
	public abstract boolean isFocusable();

}
