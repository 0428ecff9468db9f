// Stand-in for the unavailable chart library lt.monarch (class AbstractChartSeries): minimal working replacement written from this project's callers.
package lt.monarch.chart;

import java.awt.Color;
import java.util.Properties;

import lt.monarch.chart.legend.Legend;
import lt.monarch.chart.legend.LegendBoxSymbol;
import lt.monarch.chart.legend.LegendSymbol;

/**
 * Base of all series: keeps the data model, the name, the legend flag, and repaints the chart
 * when the model reports a change.
 */
public abstract class AbstractChartSeries extends AbstractChartObject implements ChartSeries, ChartEntity {
    private final ChartDataModel dataModel;
    private String name;
    private boolean legendShown = true;
    private boolean showNullValues;

    protected AbstractChartSeries(ChartDataModel model) {
        dataModel = model;
        if (model != null) {
            model.addListener(new ChartDataModelListener() {
                public void chartDataModelChanged(ChartDataModel m) {
                    Chart c = chart();
                    if (c instanceof AbstractView) {
                        ((AbstractView) c).repaint();
                    }
                }
            });
        }
    }

    public ChartDataModel getDataModel() {
        return dataModel;
    }

    public void setShowNullValues(boolean show) {
        showNullValues = show;
    }

    public Projector getProjector() {
        Chart c = chart();
        return (c instanceof AbstractChart) ? ((AbstractChart) c).getProjector() : null;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void showLegend(boolean show) {
        legendShown = show;
    }

    /** One entry naming this series, or null after showLegend(false). */
    public Legend.Entry createLegendEntry() {
        if (!legendShown) {
            return null;
        }
        LegendSymbol symbol = createLegendSymbol();
        symbol.setReferencedEntity(this);
        return new Legend.Entry(getName(), symbol);
    }

    /** The symbol shown for this series in a legend. */
    protected LegendSymbol createLegendSymbol() {
        return new LegendBoxSymbol(getSeriesColor());
    }

    /** The main colour of the series. */
    protected Color getSeriesColor() {
        Color c = style.getForeground();
        return c == null ? Color.gray : c;
    }

    /** True when element i (or the whole series) is focused: the focus manager's selection flag. */
    protected boolean isSelected(int i) {
        return style.getFlag(String.valueOf(i), "selection") == 1;
    }

    /** Registers an element area in the container's hot-spot map, unless in draft mode. */
    protected HotSpotMap hotSpots() {
        Chart c = chart();
        if (c == null || c.isDraftMode() || c.container() == null) {
            return null;
        }
        return c.container().getHotSpotMap();
    }

    public String getDescription() {
        return getName();
    }

    public String getShortDescription() {
        return getName();
    }

    public ChartEntity getParentEntity() {
        return null;
    }

    public void fillEntitySheet(Properties sheet) {
        if (getName() != null) {
            sheet.setProperty("name", getName());
        }
    }

    /** Numeric value of a model value (Number or Date), or NaN for anything else. */
    protected static double toDouble(Object v) {
        if (v instanceof Number) {
            return ((Number) v).doubleValue();
        }
        if (v instanceof java.util.Date) {
            return ((java.util.Date) v).getTime();
        }
        return Double.NaN;
    }
}
