/*
 * Extends DataEvaluator with a setter that hands it the DataRange to evaluate.
 */
package vrts.reporter.eval;

public interface DataRangeEvaluator extends DataEvaluator {
    void setData(DataRange range);
}
