/*
 * Adapts one column of a chart data source into a pie model in which each series of the source
 * becomes one slice. The slice count is the series count, x values are series labels and y values
 * are that series' entry in the column. Tooltips are built once in the constructor. Each slice
 * uses its series' own tooltip, or else a formatted mix of label, value and percentage.
 * Percentages come from a total of all y values that is computed lazily and then cached. Labels
 * switch to custom text only while annotation mode is on and the labeling type is CUSTOM.
 */
package vrts.reporter.render.swing.chart;

import lt.monarch.chart.ChartDataModel2D;
import lt.monarch.chart.ChartDataModelAnnotations;
import lt.monarch.chart.ChartDataModelListener;

import vrts.reporter.ThreadResources;
import vrts.reporter.body.chart.PieLabelType;

/**
 * for Pie Charts
 */
public class PieDataModel2D implements ChartDataModel2D, ChartDataModelAnnotations {
    private MChartChartableModel.DataSource m_delegate;
    private int m_column;
    private String m_tooltips[];
    /**
     * Marks the total as not yet computed. getTotalValue replaces it with 0 or the sum on first
     * call, and nothing in this class resets it, so the first total is kept for the life of the
     * model.
     */
    private double m_totalValues = -Double.MIN_VALUE;// sentinel: total not yet computed
    private boolean m_labelsForAnnotations = false;
    private PieLabelType m_labelType = null;

    public PieDataModel2D(MChartChartableModel.DataSource ds, int col) {
        m_delegate = ds;
        m_column = col;
        // Tooltips are fixed here, so getDescriptionAt returns text built from the data as it
        // stood at construction.
        loadTooltips();
    }

    private void loadTooltips() {
        final int NUM_MAX = getValueCount();
        // Sized by the series count, so getDescriptionAt with an index outside 0..count-1 throws
        // ArrayIndexOutOfBoundsException.
        m_tooltips = new String[NUM_MAX];

        for(int i = 0; i < m_tooltips.length; i++) {
            String tip = null;
            MChartChartableModel.SeriesSource src = m_delegate.getSeriesSource(i);

            tip = src.getTooltipAt(m_column, false);
            // Only when the series supplies no tooltip for this column is a default built, with
            // arguments in the order series name, value, percent.
            if(tip == null) {
                Object yVal = getYValueAt(i);
                String seriesName = src.getSeriesLabel();
                String yValue = yVal.toString();
                String percentage = getPercentage(yVal);

                String[] p = {
                        seriesName,
                        yValue,
                        percentage            };
                tip = ThreadResources.getString("default.chart.pie.tooltip.format", p);
            }

            m_tooltips[i] = tip;
        }
    }

    /*pkg*/ String getPercentage(Object yValueAtCol) {
        int percent = 0;
        // based on total y value, whats the percentage of this curr yvalue
        double total = getTotalValue();
        if(total > 0 && yValueAtCol instanceof Number) {
            // The share is rounded to the nearest whole percent: for example, 25 of a total of 80
            // gives 31.25, which becomes 31. A zero total or a non-numeric value leaves the result
            // at "0".
            percent = (int) Math.round(((Number) yValueAtCol).doubleValue() / total * 100);
        }

        return String.valueOf(percent);
    }

    /**
     * call this, to know total "Y value" of all series.
     * It is valid (> 0), if Y values are numeric.
     *
     */
    /*pkg*/ double getTotalValue() {
        // A single non-numeric y value zeroes the whole total and stops the loop. For example,
        // values 10, "n/a", 5 give 0, so every slice's percentage then reads 0.
        if(m_totalValues == -Double.MIN_VALUE) {
            m_totalValues = 0;
            for(int i = 0; i < getValueCount(); i++) {
                Object yVal = getYValueAt(i);
                if(yVal instanceof Number) {
                    m_totalValues += ((Number) yVal).doubleValue();
                }
                else {
                    m_totalValues = 0;
                    break;
                }
            }
        }

        return m_totalValues;
    }

    public int getValueCount() {
        return m_delegate.getNumSeries();
    }

    public Object getXValueAt(int i) {
        return m_delegate.getSeriesLabel(i);
    }

    public Object getYValueAt(int i) {
        MChartChartableModel.SeriesSource s = m_delegate.getSeriesSource(i);
        return s.getYValueAt(m_column);
    }

    public Object getRawYValueAt(int i) {
        MChartChartableModel.SeriesSource s = m_delegate.getSeriesSource(i);
        return s.getRawYValueAt(m_column);
    }

    public void addListener(ChartDataModelListener l) {
        m_delegate.addListener(l);
    }

    public void removeListener(ChartDataModelListener l) {
        m_delegate.removeListener(l);
    }

    /*
    * a basic handle for toolTips
    */
    public String getDescriptionAt(int i) {
        return m_tooltips[i];
    }

    public String getLabelAt(int i) {
        String label = null;

        // Custom text is used only while the renderer has annotation mode on and the type is
        // CUSTOM. Otherwise the label falls through to the series label below.
        if(m_labelsForAnnotations && m_labelType == PieLabelType.CUSTOM) {
            label = m_delegate.getSeriesSource(i).getLabelAt(m_column);
            // If the series has no custom label for this column, one is formatted from the x value
            // and its percentage.
            if(label == null) {
                String percent = getPercentage(getYValueAt(i));
                String xVal = getXValueAt(i).toString();
                label = ThreadResources.getString("default.chart.pie.label.format",
                        new String[]{xVal,percent});
            }
        }

        if(label == null) label = getXValueAt(i).toString();
        if(label == null) label = "";

        return label;
    }

    /*
     * called by the renderer around drawing
     */
    public void useLabelsForAnnotations(boolean b) {
        // PieSeriesRenderer.draw sets this true just before painting and false right after, so
        // calls to getLabelAt outside draw get the plain series label.
        m_labelsForAnnotations = b;
    }

    public void setLabelingType(PieLabelType type) {
        m_labelType = type;
    }
}
