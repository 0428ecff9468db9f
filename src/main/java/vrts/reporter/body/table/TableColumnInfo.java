/*
 * Describes a column to add to a table: cell data, properties and optional value class.
 */
package vrts.reporter.body.table;

import java.util.Vector;

public interface TableColumnInfo {
    public Vector getColumnData();
    public ColumnProperties getColumnProperties();
    public Class getColumnClass();
}
