package vrts.reporter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;

import org.junit.jupiter.api.Test;

import vrts.reporter.body.BodyModel;

/**
 * Copying a report to the clipboard.
 */
public class ReportClipboardJobsTest {

    /**
     * Job (and fault: the text buffer was cleared for every data set): the clipboard text of a
     * report whose body has two data sets holds the values of both.
     */
    @Test
    public void clipboardTextHoldsBothDataSets() throws Exception {
        ReportProperties props = new ReportProperties();
        props.setProperty("className", "vrts.reporter.Report");
        props.setProperty("title.text", "Volumes");
        props.setProperty("body.displayType", "TABLE");
        Report report = new ReportFactory().createReport(props);

        BodyModel body = report.getBodyModel(0);
        body.setXSeries(new Object[] { "alpha", "beta" });
        body.addYSeries(new Object[] { Integer.valueOf(11), Integer.valueOf(12) });
        body.addDataSet();
        body.setXSeries(new Object[] { "gamma", "delta" });
        body.addYSeries(new Object[] { Integer.valueOf(21), Integer.valueOf(22) });

        report.copyToSystemClipboard();

        String text = (String) Toolkit.getDefaultToolkit().getSystemClipboard()
                .getData(DataFlavor.stringFlavor);
        assertTrue(text.startsWith("Volumes"), text);
        assertTrue(text.contains("alpha") && text.contains("12"), text);
        assertTrue(text.contains("gamma") && text.contains("22"), text);
        assertEquals(text.indexOf("alpha") < text.indexOf("gamma"), true, text);
    }

    /**
     * The heading line of a body's second data set starts its own line, above its data.
     */
    @Test
    public void secondDataSetHeadingIsNotShifted() throws Exception {
        ReportProperties props = new ReportProperties();
        props.setProperty("className", "vrts.reporter.Report");
        props.setProperty("body.table0.Column0.Heading", "Host");
        props.setProperty("body.table1.Column0.Heading", "Drive");
        Report report = new ReportFactory().createReport(props);
        BodyModel body = report.getBodyModel(0);
        body.setXSeries(new Object[] { "alpha" });
        body.addDataSet();
        body.setXSeries(new Object[] { "gamma" });

        report.copyToSystemClipboard();

        String text = (String) Toolkit.getDefaultToolkit().getSystemClipboard()
                .getData(DataFlavor.stringFlavor);
        assertTrue(text.contains("alpha\n\nDrive\ngamma\n"), text);
    }
}
