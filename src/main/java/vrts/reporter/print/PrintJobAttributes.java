package vrts.reporter.print;

import java.awt.Dimension;
import java.awt.Insets;

/**
 * Implemented by printers that know the page format of the job, so that it overrides the page
 * size and margins of the print properties. Values are in points; null means "use the configured
 * value".
 */
public interface PrintJobAttributes
{
	public Dimension getPageDimensions(int pageNum);

	public Insets getPageMargins(int pageNum);
} //PrintJobAttributes
