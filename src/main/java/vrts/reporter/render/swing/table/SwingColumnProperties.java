package vrts.reporter.render.swing.table;

import vrts.reporter.body.table.ColumnProperties;
import vrts.reporter.property.AbstractPropertySet;

/**
 * Column properties of a Swing table (the "Column" entries of SwingTableProperties). The columns
 * read only the platform independent ColumnProperties keys.
 */
public class SwingColumnProperties extends ColumnProperties {

    /**
     * Creates this subclass, so copies keep the Swing column type.
     */
    public AbstractPropertySet newInstance() {
        return new SwingColumnProperties();
    }
}
