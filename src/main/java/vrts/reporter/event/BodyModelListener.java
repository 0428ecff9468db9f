package vrts.reporter.event;

import java.util.EventListener;

/**
 * Listens for changes of the data of a body model.
 */
public interface BodyModelListener extends EventListener {

    void bodyModelChanged(BodyModelEvent e);
}
