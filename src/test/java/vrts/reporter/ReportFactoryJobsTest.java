package vrts.reporter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.jupiter.api.Test;

import vrts.reporter.type.TimeFrame;
import vrts.reporter.type.TimeUnit;

/**
 * Creating a report from its properties.
 */
public class ReportFactoryJobsTest {

    /**
     * Job: ReportFactory builds a Report whose title substitutes %key% placeholders from the
     * report properties and whose time frame comes from the time span properties; a class name
     * that is no Report gives null.
     */
    @Test
    public void factoryCreatesReportWithTitleAndTimeFrame() {
        ReportProperties props = new ReportProperties();
        props.setProperty("className", "vrts.reporter.Report");
        props.setProperty("application", "Backup");
        props.setProperty("title.text", "%application% jobs");
        props.setProperty("timeSpan", Integer.valueOf(2));
        props.setProperty("timeSpanUnit", TimeUnit.DAYS);
        props.setProperty("body.displayType", "TABLE");

        Calendar reference = new GregorianCalendar(2024, Calendar.MARCH, 10);
        Report report = new ReportFactory(reference).createReport(props);

        assertEquals("Backup jobs", report.getTitleModel().getText(0).toString());
        assertEquals("Backup jobs", report.toString());
        TimeFrame expected = new TimeFrame(new GregorianCalendar(2024, Calendar.MARCH, 10), 2, TimeUnit.DAYS);
        assertEquals(expected.toString(), report.getTimeFrame().toString());
        assertEquals(expected.toString(), report.getTitleModel().getText(1).toString());

        props.setProperty("className", "java.lang.String");
        assertNull(new ReportFactory().createReport(props));
    }

    /**
     * Fault: setBodyModelIndex checked the old index, so a bad index was stored before failing.
     */
    @Test
    public void badBodyModelIndexIsRefusedAndNotStored() {
        ReportProperties props = new ReportProperties();
        props.setProperty("className", "vrts.reporter.Report");
        props.setProperty("body1.displayType", "TABLE");
        Report report = new ReportFactory().createReport(props);

        report.setBodyModelIndex(1);
        assertEquals(1, report.getBodyModelIndex());
        assertThrows(IndexOutOfBoundsException.class, () -> report.setBodyModelIndex(2));
        assertEquals(1, report.getBodyModelIndex());
    }
}
