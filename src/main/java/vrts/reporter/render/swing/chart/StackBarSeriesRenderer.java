/*
 * Adapts a stacked bar series to the SeriesRenderer interface by wrapping a chart series source.
 * The constructor turns on null-Y masking in that source. Segment queries go to
 * DefaultSeriesSegment with this renderer and the source. Colors, orientation, stacking and label
 * settings are passed to the base BarSeries and its style. Stacking works only on a base renderer
 * that is itself a BarSeries, and legend entries are returned as null.
 */
package vrts.reporter.render.swing.chart;

import java.awt.Color;
import java.awt.Font;

import lt.monarch.chart.AxisMapper;
import lt.monarch.chart.ChartEntity;
import lt.monarch.chart.Marker;
import lt.monarch.chart.PlaneMapper;
import lt.monarch.chart.Style;
import lt.monarch.chart.chart2D.BarSeries;
import lt.monarch.chart.legend.Legend;

import vrts.reporter.ReporterURL;
import vrts.reporter.ThreadResources;
import vrts.reporter.body.chart.ChartType;
import vrts.reporter.body.chart.SegmentLabelPosition;

public class StackBarSeriesRenderer extends BarSeries
implements SeriesRenderer 
{
	private MChartChartableModel.SeriesSource m_source;
	private String m_description = null; // series chart description
	private ReporterURL m_url = null;
	protected String m_elementName;

	public StackBarSeriesRenderer(MChartChartableModel.SeriesSource source, 
								PlaneMapper planeMapper,
								AxisMapper xAxisMapper,
								AxisMapper yAxisMapper) 
	{
		super(source, planeMapper, xAxisMapper, yAxisMapper);
		m_source = source;
		// Masking is set on the source object itself, so it also applies to any other holder of
		// that same source.
		m_source.setMaskYNullValues(true);
	}
		
	public void setDescription(String description)
	{
		m_description = description;
	}

	public String getDescription()
	{
		return m_description;
	}

	public ChartEntity getEntityAt(int index)
	{
		return super.getBarEntity(index);
	}
	
	public SeriesSegment[] getSegments()
	{
		return DefaultSeriesSegment.getSeriesSegments(this, m_source);
	}
	
	public SeriesSegment getSegmentAt(int index) 
	{
		return DefaultSeriesSegment.getSeriesSegmentAt(this, m_source, index);
	}
	
	public Legend.Entry[] getLegendEntries()
	{
		return null;
	}

	public void setSegmentColor(int index, Color color)
	{
		super.setBarColor(index, color);	
	}

	public void setLabelingPosition(SegmentLabelPosition position)
	{
		// INSIDE gives flag value 1, OUTSIDE gives 0, and any other position, including null,
		// gives 2.
		int labelPosition = 2;

		if(position == SegmentLabelPosition.INSIDE)
		{
			labelPosition = 1;
		}
		else if(position == SegmentLabelPosition.OUTSIDE)
		{
			labelPosition = 0;
		}
		else
		{
			labelPosition = 2;
		}

		// The flag is written to the "label" group of the style returned by getStyle.
		getStyle().setFlag("label", "position", labelPosition);
	}

	public void setLabelingFont(Font font)
	{
		// A null font leaves the current label font unchanged.
		if (font != null)
			getStyle().setFont("label", font);
	}

	public void setStackBaseSeries(SeriesRenderer renderer)
	{
		// The base BarSeries does the stacking, so a renderer that is not a BarSeries, including
		// null, fails the instanceof check and is rejected.
		if(renderer instanceof BarSeries)
		{
			super.setStackBaseSeries((BarSeries)renderer);
		}
		else
		{
			throw new IllegalArgumentException("baseSeries must be instance of BarSeries.");
		}
	}
	
	public void setInverted(boolean inverted)
	{
		// true selects orientation 1 and false selects orientation 0.
		if(inverted)
			super.setOrientation(1);
		else
			super.setOrientation(0);
	}
	
	public void setHyperlinkURL(ReporterURL url)
	{
		m_url = url;
	}
	
	public Style getStyle()
	{
		return super.style;
	}
	
	public String getAccessibleElementName()
	{
		// The name is looked up on the first call only and then cached in the field.
		if(m_elementName == null)
			m_elementName = ThreadResources.getString("access.chart.stackbar.element");
		return m_elementName;
	}
	
	public String getAccessibleGroupTypeLabel(int index)
	{
		// The group index is passed as the single message argument.
		return ThreadResources.getString("access.chart.stackbar.group.type", 
			new Object[] {new Integer(index)});
	}
	
	public String getAccessibleResourceKey()
	{
		return ChartType.STACKBAR_CHART.toString();
	}

	public ReporterURL getHyperlinkURL()
	{
		return m_url;
	}
	
	// line width is not applied to stacked bars
	public void setLineWidth(int lineWidth){return;}
	
	// line color is not applied to stacked bars
	public void setLineColor(Color color){return;}
	
	// markers are not shown for stacked bars
	public void showMarkers(Marker shape){return;}
}
