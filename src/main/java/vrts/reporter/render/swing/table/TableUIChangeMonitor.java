package vrts.reporter.render.swing.table;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import vrts.reporter.body.table.TableProperties;

/**
 * Keeps a DefaultTableRenderer in step with its TableProperties and with the Swing look and feel
 * after setModel: a change of grid, resize mode, row height, reordering, tip marker or
 * background, or of the look and feel, is applied to the table again.
 */
class TableUIChangeMonitor implements PropertyChangeListener {
    private final DefaultTableRenderer m_table;
    private final TableProperties m_properties;
    private boolean m_isMonitoring = false;

    TableUIChangeMonitor(DefaultTableRenderer table, TableProperties properties) {
        m_table = table;
        m_properties = properties;
    }

    void startMonitoring() {
        if (m_isMonitoring) {
            return;
        }
        m_isMonitoring = true;
        if (m_properties != null) {
            m_properties.addPropertyChangeListener(this);
        }
        UIManager.addPropertyChangeListener(this);
    }

    void stopMonitoring() {
        if (!m_isMonitoring) {
            return;
        }
        m_isMonitoring = false;
        if (m_properties != null) {
            m_properties.removePropertyChangeListener(this);
        }
        UIManager.removePropertyChangeListener(this);
    }

    public void propertyChange(PropertyChangeEvent e) {
        String name = e.getPropertyName();
        if (name == null) {
            return;
        }
        if (e.getSource() != m_properties) {
            // UIManager: once the components took the new look and feel (fonts, borders), the row
            // height is worked out again
            if ("lookAndFeel".equals(name)) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        m_table.determineRowHeight();
                        m_table.repaint();
                    }
                });
            }
            return;
        }
        // the properties send their keys upper-cased
        if (name.equalsIgnoreCase(TableProperties.SHOW_GRID)) {
            m_table.setShowGrid(m_properties.getShowGrid());
        } else if (name.equalsIgnoreCase(TableProperties.AUTO_RESIZE)) {
            m_table.setAutoResizeMode(m_properties.getAutoResizeMode());
        } else if (name.equalsIgnoreCase(TableProperties.ROW_HEIGHT)) {
            m_table.determineRowHeight();
        } else if (name.equalsIgnoreCase(TableProperties.ALLOW_REORDERING)) {
            m_table.getTableHeader().setReorderingAllowed(m_properties.getAllowReordering());
        } else if (name.equalsIgnoreCase(TableProperties.TIP_MARKER)
                || name.regionMatches(true, 0, TableProperties.TIP_MARKER + ".", 0, TableProperties.TIP_MARKER.length() + 1)) {
            m_table.setTipMarkerValues(m_properties.getTipMarkerProperties());
        } else if (name.equalsIgnoreCase(TableProperties.BACKGROUND)) {
            m_table.setProperties(m_properties);
        } else {
            return;
        }
        m_table.repaint();
    }
}
