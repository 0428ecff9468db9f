/*
 * Reuses Min's scanning, but keeps a value only when it compares greater.
 */
package vrts.reporter.eval;

public class Max extends Min {
    public Max() {
    }

    public Max(DataRange range) {
        super(range);
    }

    protected boolean acceptCompare(int cmp) {
        return cmp > 0;
    }
}
