package vrts.reporter.render.swing.chart;

public class CandleSeriesSegment extends DefaultSeriesSegment {

	public CandleSeriesSegment(SeriesRenderer 	series,
								MChartChartableModel.DataSource	source,
								int					seriesOffset,
								int					segmentIndex) {
		super(series, source, seriesOffset, segmentIndex);
		// Reads m_series and m_seriesOffset, so it runs after the superclass constructor.
		setupCandleAccessibility(source);
	}

	/*override base class - nothing to do there.*/
	protected void setupAccessibility() {
	}

	/**
	 * CandleSeriesRenderer has 1 series but potentially many displayed groups.
	 * Since the segment represents one group we won't use the same name as the
	 * series name on the segment level. Also since Candle Charts do not display
	 * in series then we do linear enumeration, ie Value1. Value2, etc.
	 */
	protected void setupCandleAccessibility(MChartChartableModel.DataSource source) {
		// The name is the element name plus m_seriesOffset + 1; offset 0 gives the suffix 1.
		StringBuffer segName = new StringBuffer(m_series.getAccessibleElementName() + " ");
		segName.append(m_seriesOffset + 1);
		setAccessibleName(segName.toString());
		setAccessibleDescription(source.getDescriptionAt(m_seriesOffset));
	}

}
