package vrts.reporter.print;

import vrts.reporter.Report;

/**
 * Prints reports. Reporter holds one (a ReportPrinter unless set otherwise), and the Swing display
 * manager prints through it.
 */
public interface PrintManager
{
	/**
	 * Prints the given report with no dialogs.
	 */
	public void print(Report report) throws PrintingException;

	/**
	 * Prints the given report, optionally showing the print dialog and the page-setup dialog.
	 */
	public void print(Report report,
	                  boolean showDialog,
	                  boolean showPageDialog,
	                  boolean showProgress) throws PrintingException;

} //PrintManager
