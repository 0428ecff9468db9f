/*
 * Extends the chart library's image map so each clickable area can carry extra HTML attributes.
 * mapEntity records which entity each rectangle or polygon belongs to, and addAreaAttribute stores
 * name and value pairs per entity. When the base class builds the area definition for a shape,
 * appendAreaAttributes looks up that shape's entity and appends its attributes. getHotSpots copies
 * the base class's hot spot vector into an array.
 */
package vrts.reporter.render.html.chart;

import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;

import lt.monarch.chart.ChartEntity;
import lt.monarch.chart.SimpleHotSpotMap;
import lt.monarch.chart.servlet.ImageMap;

public class VxImageMap extends ImageMap {

	public VxImageMap() {
		m_attributeTable = new Hashtable();
		m_entityTable = new Hashtable();
	}

	public void mapEntity(ChartEntity chartentity, Rectangle rectangle) {
		super.mapEntity(chartentity, rectangle);
		// Shapes are keys, so mapping an equal shape again replaces the earlier entity.
		m_entityTable.put(rectangle, chartentity);
	}

	public void mapEntity(ChartEntity chartentity, Polygon polygon) {
		super.mapEntity(chartentity, polygon);
		m_entityTable.put(polygon, chartentity);
	}

	/**
	 * The per-entity table is created on first use, and setting the same name twice keeps only the
	 * last value.
	 */
	public void addAreaAttribute(ChartEntity chartentity, String name, String value) {
		Hashtable hashtable = (Hashtable) m_attributeTable.get(chartentity);
		if (hashtable == null) {
			hashtable = new Hashtable(3);
			m_attributeTable.put(chartentity, hashtable);
		}
		hashtable.put(name, value);
	}

	protected String buildHTMLdef(Polygon polygon) {
		String def = super.buildHTMLdef(polygon);
		def = appendAreaAttributes(def, polygon);
		return def;
	}

	protected String buildHTMLdef(Rectangle rectangle) {
		String def = super.buildHTMLdef(rectangle);
		def = appendAreaAttributes(def, rectangle);
		return def;
	}

	private String appendAreaAttributes(String def, Object shape) {
		ChartEntity chartentity = null;
		Hashtable hashtable = null;
		String value = null;
		StringBuffer stringbuffer = new StringBuffer(def);
		// A shape with no recorded entity, or an entity with no attributes, leaves the definition
		// unchanged.
		chartentity = (ChartEntity) m_entityTable.get(shape);
		if (chartentity != null) {
			hashtable = (Hashtable) m_attributeTable.get(chartentity);
			if (hashtable != null) {
				// The loop's update clause appends each value after the body appends its name,
				// giving a pair like title="Sales" with a leading space. Pairs follow Hashtable
				// enumeration order.
				for (Enumeration enumeration = hashtable.keys(); enumeration
						.hasMoreElements(); stringbuffer.append((new StringBuffer())
						.append("=\"").append(value).append("\"").toString())) {
					String name = (String) enumeration.nextElement();
					value = (String) hashtable.get(name);
					stringbuffer.append((new StringBuffer()).append(" ").append(
							name).toString());
				}

			}
		}
		return stringbuffer.toString();
	}

	/**
	 * Each element of the inherited map vector is cast to HotSpot, in the vector's order.
	 */
	public SimpleHotSpotMap.HotSpot[] getHotSpots() {
		SimpleHotSpotMap.HotSpot ahotspot[] = new SimpleHotSpotMap.HotSpot[map.size()];
		for (int i = 0; i < ahotspot.length; i++)
			ahotspot[i] = (SimpleHotSpotMap.HotSpot) map.elementAt(i);

		return ahotspot;
	}

	private Hashtable m_attributeTable;
	private Hashtable m_entityTable;
}
