// Stand-in for the unavailable chart library lt.monarch (class EventSeries): minimal working replacement written from this project's callers.
package lt.monarch.chart.chart2D;

import java.awt.Graphics;

import lt.monarch.chart.AbstractChartSeries;
import lt.monarch.chart.AxisMapper;
import lt.monarch.chart.ChartEntity;
import lt.monarch.chart.IndexedChartElementEntity;
import lt.monarch.chart.PlaneMapper;

/** Base of event series: keeps the mappers; subclasses draw the events. */
public class EventSeries extends AbstractChartSeries {
    protected PlaneMapper mapper;
    protected AxisMapper xMapper;
    protected AxisMapper yMapper;

    public EventSeries(EventChartDataModel model, PlaneMapper mapper, AxisMapper xMapper, AxisMapper yMapper) {
        super(model);
        this.mapper = mapper;
        this.xMapper = xMapper;
        this.yMapper = yMapper;
    }

    public ChartEntity getEventEntity(int i) {
        return new IndexedChartElementEntity(this, i);
    }

    public void draw(Graphics g) {
    }
}
