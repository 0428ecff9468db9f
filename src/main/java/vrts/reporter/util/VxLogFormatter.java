/*
 * Formats java.util.logging records as two lines. The first holds the date and time, the current
 * thread's qualified context ID in brackets and the source class (or logger name) with any method
 * name. The second holds the localized level and the formatted message, followed by any thrown
 * exception's stack trace. The Date, argument array and MessageFormat are reused across calls,
 * which is why format is synchronized.
 */
package vrts.reporter.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.security.AccessController;
import java.text.MessageFormat;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

import java.security.PrivilegedAction;

import vrts.reporter.ReportContext;

public class VxLogFormatter extends Formatter
{

	Date dat = new Date();
	private final static String format =
	"{0,date} {0,time}";
	/**
	 * Built on first use by format.
	 */
	private MessageFormat formatter;

	private Object args[] = new Object[1];


    // Line separator string.  This is the value of the line.separator
    // property at the moment that this formatter was created.
    private String lineSeparator = (String) AccessController.doPrivileged(new PrivilegedAction() { public Object run() { return System.getProperty("line.separator"); } });


	/**
	* Format a log record.
	* @param record the log record
	* @return the formatted log record as a <code>String</code>.
	*/
    public synchronized String format(LogRecord record)
   	{

		StringBuffer sb = new StringBuffer();

		dat.setTime(record.getMillis());

		args[0] = dat;

		StringBuffer text = new StringBuffer();

		if( formatter == null )
         formatter = new MessageFormat(format);

        formatter.format(args, text, null);
        sb.append(text);
		
		sb.append( " " );

		// Context of the thread running format, which the record itself does not carry.
		ReportContext ctx = ReportContext.getCurrentThreadsContext();
		sb.append( "[" + ctx.getQualifiedContextID() );
		sb.append("] ");
		
		if( record.getSourceClassName() != null )
			sb.append( record.getSourceClassName() );
		else
			sb.append( record.getLoggerName() );

		if( record.getSourceMethodName() != null )
		{
			sb.append( " " );
			sb.append( record.getSourceMethodName() );
		}

		sb.append( lineSeparator );

		String message = formatMessage(record);

		sb.append(record.getLevel().getLocalizedName());
		sb.append( ": ");
		sb.append( message );
		sb.append( lineSeparator );

		if( record.getThrown() != null )
		{
			// A failure while printing the trace is swallowed, so the record is still returned
			// without it.
			try
			{
				StringWriter sw = new StringWriter();
				PrintWriter pw = new PrintWriter(sw);
				record.getThrown().printStackTrace(pw);
				pw.close();
				sb.append( sw.toString( ));
			} 
			catch (Exception ex) {
			}
		}
		return sb.toString();
	}
}
