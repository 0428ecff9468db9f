package vrts.reporter.print;

/**
 * Raised when a report cannot be printed, including when the user cancels a print dialog.
 */
public class PrintingException extends Exception
{
	public PrintingException(String message, Throwable cause)
	{
		super(message, cause);
	}
} //PrintingException
