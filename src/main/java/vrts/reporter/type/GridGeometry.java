package vrts.reporter.type;

import java.awt.Dimension;
import java.util.StringTokenizer;

/**
 * GridGeometry is an immutable number of rows and columns, as used for the
 * title grid and for the layout of bodies. 0 rows or columns means "as many as
 * needed", as in java.awt.GridLayout.
 */
public class GridGeometry {

    private final int rows;
    private final int columns;

    public GridGeometry(int rows, int columns) {
        this.rows = rows;
        this.columns = columns;
    }

    /**
     * One cell per row: the given number of rows in a single column.
     */
    public GridGeometry(int rows) {
        this(rows, 1);
    }

    public int getRows() {
        return rows;
    }

    public int getColumns() {
        return columns;
    }

    public int getTotalCells() {
        return rows * columns;
    }

    /**
     * Width is the number of columns, height the number of rows.
     */
    public Dimension getDimension() {
        return new Dimension(columns, rows);
    }

    /**
     * Decodes "rows x columns" (also "rows,columns"); a single number gives one column.
     */
    public static GridGeometry decode(String s) {
        StringTokenizer st = new StringTokenizer(s, "xX,* ");
        int r = Integer.parseInt(st.nextToken());
        if (!st.hasMoreTokens())
            return new GridGeometry(r);
        return new GridGeometry(r, Integer.parseInt(st.nextToken()));
    }

    public String toString() {
        return rows + "x" + columns;
    }

    public boolean equals(Object o) {
        return (o instanceof GridGeometry) && ((GridGeometry) o).rows == rows
                && ((GridGeometry) o).columns == columns;
    }

    public int hashCode() {
        return rows * 31 + columns;
    }
}
