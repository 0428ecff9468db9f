package vrts.reporter.render.swing.table;

import vrts.reporter.render.core.AbstractRendererFactory;
import vrts.reporter.render.core.ReportRenderer;

/**
 * Creates the Swing table body renderers (BODY.TABLE) and names SwingTableProperties as the
 * property set of table bodies.
 */
public class SwingTableBodyRendererFactory extends AbstractRendererFactory {
    public SwingTableBodyRendererFactory() {
    }

    public Class getRendererClass() {
        return TableBodyRenderer.class;
    }

    public Class getPropertySetClass() {
        return SwingTableProperties.class;
    }

    /**
     * Table properties are indexed per body.
     */
    public int getPropertySetAttributes() {
        return 4;
    }

    /**
     * Releases the table: its model listener, UI monitor and sort listener.
     */
    public void dispose(ReportRenderer renderer) {
        if (renderer instanceof TableBodyRenderer) {
            ((TableBodyRenderer) renderer).dispose();
        }
        super.dispose(renderer);
    }
}
