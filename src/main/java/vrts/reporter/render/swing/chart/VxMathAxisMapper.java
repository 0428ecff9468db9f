/*
 * Extends the library's math axis mapper so that a tick spacing, a label spacing and a number
 * format set on it persist when the axis scale is rebuilt. createScale applies the stored tick
 * step to the range again, creates one VxMathAxisScale and reuses it, and pushes the stored number
 * format into it. The scale reads the mapper's label spacing to blank the labels of ticks that
 * fall between labelled ones.
 */
package vrts.reporter.render.swing.chart;

import java.text.NumberFormat;

import lt.monarch.chart.AxisScale;
import lt.monarch.chart.mapper.MathAxisMapper;
import lt.monarch.chart.mapper.MathAxisScale;
import lt.monarch.chart.mapper.NormalizedMathRange;

public class VxMathAxisMapper extends MathAxisMapper
{
	private MathAxisScale m_scale;
	/**
	 * Double.MAX_VALUE marks that no spacing has been set.
	 */
	private double m_labelSpacing = Double.MAX_VALUE;
	private double m_tickSpacing = Double.MAX_VALUE;
	private NumberFormat m_numberFormat;

	public VxMathAxisMapper()
	{
		super();
	}

	public VxMathAxisMapper (double min, double max)
	{
		super (min, max);
	}

	protected AxisScale createScale()
	{
		// Gesetzte Tick-Abstände erneut auf den Bereich anwenden
		if (m_tickSpacing != Double.MAX_VALUE)
		{
			setSteps (m_tickSpacing);
		}

		// Die Scale wird nur einmal erzeugt
		if (m_scale == null)
		{
			m_scale = new VxMathAxisScale (this, range);
		}
		setScaleNumberFormat();
		return m_scale;
	}

	public void setTickSpacing (double tickSpacing)
	{
		m_tickSpacing = tickSpacing;
		setSteps (m_tickSpacing);
	}
	private void setSteps (double step)
	{
		// Allows the range to keep a single step when a step is set.
		range.setMinimumSteps (1);
		range.setStep (step);
	}

	public void setLabelSpacing (double spacing)
	{
		m_labelSpacing = spacing;
	}

	public String formatKey (Object key)
	{
		return super.formatKey (key);
	}

	public void setNumberFormat (NumberFormat numberFormat)
	{
		super.setNumberFormat (numberFormat);
		m_numberFormat = numberFormat;
		setScaleNumberFormat();
	}

	private void setScaleNumberFormat()
	{
		// A format set before the scale exists is applied later, when createScale runs.
		if ((m_scale != null) && (m_numberFormat != null))
		{
			m_scale.setNumberFormat (m_numberFormat);
		}
	}

	/**
	* Inner Class to control which labels are drawn.
	*/
	static class VxMathAxisScale extends MathAxisScale
	{
		private final VxMathAxisMapper mapper;

		public VxMathAxisScale (VxMathAxisMapper parentMapper, NormalizedMathRange theRange)
		{
			super (theRange);
			mapper = parentMapper;
		}

		public AxisScale getSubScale()
		{
			return null;
		}

		/**
		 * Labels only ticks whose index is a multiple of labelSpacing/step. Example: step 5 and
		 * label spacing 20 label ticks 0, 4 and 8, and the rest get an empty string.
		 */
		public String getLabelAt (int currentTick)
		{
			String label = "";
			if ((mapper.m_labelSpacing == Double.MAX_VALUE)
				|| ((currentTick % (mapper.m_labelSpacing / range.getStep())) == 0.0))
			{
				label = super.getLabelAt (currentTick);
			}
			return label;
		}
	}
}
