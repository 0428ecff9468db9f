package vrts.reporter.cell.format;

import java.text.NumberFormat;

import vrts.reporter.ReportContext;

/**
 * Provide implementation for percent cell type handling.
 *
 * @see CellTypeHandler
 */
public class PercentCellHandler
	extends NumericCellHandler {

	/**
	 * default precision for values is 0
	 */
	private static final int DEFAULT_PRECISION	= 0;


    /**
     * set display value
     *
     * @param   obj cell object to use
     * @return  String value of object for display
     */
    public synchronized String createDisplayText(Object obj) {
		// Callers that give no precision get precision 0.
		return createDisplayText( obj, DEFAULT_PRECISION);
	}

    /**
     * set display value
     *
     * @param   obj cell object to use
     * @param   precision number of decimal places
     * @return  String value of object for display
     */
    public synchronized String createDisplayText(Object obj, int precision) {
        // The formatter is looked up for the calling thread on every call, even when obj is not a
        // Number and the formatter goes unused.
        NumberFormat nf = ReportContext.getCurrentThreadsResources().getPercentFormatterForPrecision( precision);
		String result;

        if (obj instanceof Number) {
            // Non-Number input falls back to the numeric handler, which gives plain toString text,
            // or an empty string for null.
            result = nf.format(obj);
        } else
            result = super.createDisplayText(obj);

		return result;
	}
}
