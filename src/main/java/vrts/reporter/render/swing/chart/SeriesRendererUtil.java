/*
 * Chooses single- or multi-series resource keys and localised names for a series. A series counts
 * as multi-series only when its data model is a SeriesSource holding more than one series.
 */
package vrts.reporter.render.swing.chart;

import lt.monarch.chart.AbstractChartSeries;
import lt.monarch.chart.ChartDataModel;

import vrts.reporter.ThreadResources;
import vrts.reporter.body.chart.ChartType;

public class SeriesRendererUtil {
    static synchronized boolean isMultiSeries(AbstractChartSeries r) {
	boolean result = false;
	ChartDataModel mod = r.getDataModel();
	if (mod instanceof MChartChartableModel.SeriesSource) {
	    result = (((MChartChartableModel.SeriesSource)mod).getDataSource().getNumSeries() > 1);
	}

	return result;
    }

    /**
     * Appends ".multi" or ".single" to the chart type's string form.
     */
    static synchronized String genMultiSeriesResourceKey(AbstractChartSeries r, 
							 ChartType type) {
	String result = "";

	String stype = type.toString()+".";
	
	if (SeriesRendererUtil.isMultiSeries(r)) {
	    result = stype + "multi";
	} else {
	    result = stype + "single";
	}

	return result;
    }

    /**
     * Picks multiKey or singleKey by the same test and returns its localised string from
     * ThreadResources.
     */
    static synchronized String genMultiSeriesElementName(AbstractChartSeries r, 
							String singleKey, 
							String multiKey) {
	String result = "";
	String key = (SeriesRendererUtil.isMultiSeries(r)) ? multiKey : singleKey;
	result = ThreadResources.getString(key);

	return result;
    }
}
