package vrts.reporter.event;

import java.util.EventListener;

/**
 * Listens for changes of chart data.
 */
public interface ChartDataListener extends EventListener {

    void chartDataChanged(ChartDataEvent e);
}
