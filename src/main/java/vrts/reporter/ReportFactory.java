/*
 * Builds Report instances from ReportProperties. createReport loads the class named by the core
 * className property, creates it through its no-argument constructor and initializes it with the
 * properties. If the timeFrame property is the very object CoreReportProperties.DUMMY_TIMEFRAME,
 * it is replaced by a TimeFrame anchored at the reference date, sized by the core timeSpan and
 * timeSpanUnit. Loading or instantiation failures are logged and yield null.
 */
package vrts.reporter;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.logging.Logger;

import vrts.reporter.type.TimeFrame;
import vrts.reporter.type.TimeUnit;
import vrts.reporter.util.LogManager;
import vrts.reporter.util.Util;

/**
 * Utility class to create Report objects
 */
public class ReportFactory {

    private Calendar referenceDate;

    private static final Logger m_log = LogManager.getLogger("vrts.reporter");

    /**
	 * constructor sets referenceDate to one day before this moment
	 */
    public ReportFactory() {
	GregorianCalendar now = new GregorianCalendar();
	// One calendar day back, with month and year rollover, so March 1 becomes the last day of
	// February.
	now.add(GregorianCalendar.DATE, -1);
	setReferenceDate(now);
    }
    public ReportFactory(Calendar now) {
	setReferenceDate(now);
    }
    public Calendar getReferenceDate() {
	return referenceDate;
    }
    public void setReferenceDate(Calendar newReferenceDate) {
	referenceDate = newReferenceDate;
    }
    public Report createReport(ReportProperties props) {

	m_log.entering("vrts.reporter.ReportFactory", "createReport", props);
	
	String className = (String)props.getCoreProperties().getProperty(ReportProperties.CLASSNAME);

	Class reportClass = null;
	Report report = null;

	try {
	    // A null or unknown className, no no-argument constructor, or a class that is not a Report
	    // all end in the catch below.
	    reportClass = Class.forName(className);
	    report = (Report)reportClass.newInstance();
	}
	catch (Exception e) {
	    // reportClass is still null here when the class lookup itself failed.
	    String msg = new StringBuffer(256).append(
	    	"Exception caught while attempting to create report of ").append(
		reportClass).append("\n").append(
	    	e).append("\n").toString();
	    m_log.warning(msg);
	    m_log.info(Util.getStackTrace(e));
	    return null;
	}

	// Must come first, because setTimeFrame writes through the properties set here.
	report.initialize(props);

	// Identity comparison. timeSpan must then hold an Integer and timeSpanUnit a TimeUnit, or the
	// cast exception is not caught.
	if (props.getProperty("timeFrame")
		== CoreReportProperties.DUMMY_TIMEFRAME)
	    report.setTimeFrame(new TimeFrame(getReferenceDate(),
		    ((Integer)props.getCoreProperties().
			    getProperty(ReportProperties.TIMESPAN)).intValue(),
		    (TimeUnit)props.getCoreProperties().getProperty(
			    ReportProperties.TIMESPAN_UNIT)));
		    
	m_log.info(new StringBuffer(256).append(
		"Created report instance [").append(report.toString()).append("] of type ").append(
		reportClass).toString());
	
	return report;
	
    }

}
