package vrts.reporter.render.swing.chart;

import java.awt.Point;
import java.awt.Rectangle;

import lt.monarch.chart.ChartEntity;
import lt.monarch.chart.SimpleHotSpotMap;

/**
 * A SimpleHotSpotMap that additionally maps each hotspot's entity to the
 * center point of its rectangle or polygon.
 */
public class VxHotSpotMap extends SimpleHotSpotMap
{
	/**
	 * the super map method maps the entity to the polygon.  In addition
	 * we extract the center point of the rectangle or shape and map the
	 * entity to that point as well.
	 */
	protected void mapEntity(HotSpot chartHotSpot)
	{
		// Super maps the area first; the entity is then also mapped to the area's center point.
		super.mapEntity(chartHotSpot);
		Point centerOfHotspot = null;
		if (chartHotSpot != null)
		{
			// A rectangle takes precedence over the polygon; a polygon uses its bounding box.
			if (chartHotSpot.rectangle != null)
			{
				centerOfHotspot = getCenterPoint(chartHotSpot.rectangle);
			}
			else if (chartHotSpot.polygon != null)
			{
				Rectangle hotSpotRect = chartHotSpot.polygon.getBounds();
				centerOfHotspot = getCenterPoint(hotSpotRect);
			}
			if (centerOfHotspot != null)
				mapEntity(chartHotSpot.entity, centerOfHotspot);
		}
	}

	private Point getCenterPoint(Rectangle rect)
	{
		Point center = null;
		// A rectangle with zero or negative width or height yields no center, so no point is
		// mapped. The center is truncated: x 0 and width 5 give 2.
		if (rect.width>0 && rect.height>0)
		{
			center = new Point((int)rect.getCenterX(), (int)rect.getCenterY());
		}
		return center;
	}

	/**
	 * returns all the entities contained in the hotspot map
	 *
	 * @return	an array of all the entities; is empty if there are no entities
	 */
	public ChartEntity[] getEntities()
	{
		// Entities come back in map order; an empty map gives an empty array.
		ChartEntity[] entities = new ChartEntity[map.size()];
		for (int i=0; i<map.size(); i++)
		{
			entities[i] = ((HotSpot)map.elementAt(i)).entity;
		}
		return entities;
	}

	public HotSpot[] getHotSpots()
	{
		HotSpot[] hotSpots = new HotSpot[map.size()];
		for (int i=0; i<hotSpots.length; i++)
		{
			hotSpots[i] = (HotSpot)map.elementAt(i);
		}
		return hotSpots;
	}
}
