package vrts.reporter.render.swing.chart;

import java.util.Properties;

import lt.monarch.chart.ChartEntity;
import lt.monarch.chart.chart2D.Axis2D;

import vrts.reporter.ReporterURL;
import vrts.reporter.cell.DataCell;
import vrts.reporter.render.core.Hyperlinkable;

/**
 * An implementation of an axis label chart entity. This simply wraps
 * an Axis2D.Label object.
 *
 */
public class AxisLabelEntity 
	implements ChartEntity, Hyperlinkable {
		
	/**
	 * The Axis2D.Label item that is backing this entity.
	 */
	private final Axis2D.Label m_label;
	
	
	/**
	 * The text associated with this axis label.  We simply copy this from the
	 * axis label at the time of creation, so later changes of the axis label
	 * will not be reflected here.
	 */
	private String m_text = null;
	
	/**
	 * The 0-based position of this axis label.
	 */
	private int m_position;
	
	/**
	 * If this entity is hyperlinked, this is set to the URL.  Otherwise it
	 * is set to null.
	 */
	private ReporterURL m_url = null;
	
	/**
	 * The tooltip text taken from the data cell from which this label
	 * was created.
	 */
	private final String m_toolTipText;
	
	/**
	 * Creates an axis label entity proxy around the given axis label.
	 *
	 * @param label a non-null axis label
	 * @param cell a non-null data cell
	 * @param position 0-based index of this label on the axis
	 */
	public AxisLabelEntity(Axis2D.Label label, DataCell cell, int position) {
		
		m_label = label;
		m_text = label.getText();
		m_position = position;
		
		// The URL stays null unless the cell has a hyperlink event.
		if (cell.getReportHyperlinkEvent() != null) {
			
			m_url = cell.getReportHyperlinkEvent().getURL();
			
		}
		
		m_toolTipText = cell.getToolTipText();
		
	}
	
	/**
	 * To implement Hyperlinkable.
	 *
	 * @return the proxied hyperlink URL value, or null if proxied axis label
	 *   does not have a hyperlink associated with it.
	 */
	public ReporterURL getHyperlinkURL() {
		
		return m_url;
		
	}
	
	/**
	 * To implement ChartEntity.
	 *
	 * @return the tooltip text of the underlying data cell.
	 */
	public String getDescription() {
		
		return m_toolTipText;
		
	}
	
	/**
	 * To implement ChartEntity.  Currently a one-line brief description.
	 *
	 * @return the text of the axis label.
	 */
	public String getShortDescription() {
		
		// Reads the label's current text, unlike m_text, which is a copy made at creation.
		return m_label.getText();
		
	}
	
	/**
	 * Does nothing.
	 *
	 * @param properties the properties object to be filled in
	 */
	public void fillEntitySheet(Properties properties) {
		
		// Nothing to do
	}
	
	/**
	 * There is no parent entity.
	 *
	 * @return null, always
	 */
	public ChartEntity getParentEntity() {
		
		return null;
		
	}
	
	/**
	 * Compares this object for equality to another object; two
	 * <code>AxisLabelEntity</code> objects are equal if they have the same text
	 * and position.
	 *
	 * @param o an object to be tested for equality
	 * @return true if the given object is equivalent to this
	 *   <code>AxisLabelEntity</code> instance; false otherwise
	 */
	public boolean equals(Object o) {
		
		if (this == o) {
			
			return true;
			
		}
		
		if (o instanceof AxisLabelEntity) {
			
			AxisLabelEntity e = (AxisLabelEntity) o;
			
			// Only position and the copied text decide equality. The label, URL and tooltip are
			// not compared.
			if (m_position != e.m_position) {
				
				return false;
				
			}
			
			if (m_text != null ? (!m_text.equals(e.m_text)) : (e.m_text != null)) {
				
				return false;
				
			}
			
			return true;
		}
		
		return false;
		
	}
	
	/**
	 * Returns the hash code for this <code>AxisLabelEntity</code> instance.
	 *
	 * @return the hash code for this instance
	 */
	public int hashCode() {
		
		// Matches equals(). For example, text with hash h at position 2 gives 29*h + 2, and null
		// text at position 2 gives 2.
		return 29 * ((m_text != null) ? m_text.hashCode() : 0) + m_position;
		
	}
	
}
