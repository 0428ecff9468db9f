package vrts.reporter.title;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import vrts.reporter.Report;
import vrts.reporter.ReportProperties;
import vrts.reporter.Reporter;

/**
 * Faults of the title model.
 */
public class TitleModelFaultsTest {

    /**
     * Fault: a rebuild asked for during a batch rebuild was lost when the batch ended.
     */
    @Test
    public void rebuildAskedForDuringBatchRunsWhenBatchEnds() {
        ReportProperties props = new ReportProperties();
        TitleProperties title = props.getCoreProperties().getTitleProperties();
        title.setProperty(TitleProperties.TEXT, "Before");
        DefaultTitleModel model = new DefaultTitleModel(title, props);

        model.setBatchRebuild(true);
        title.setProperty(TitleProperties.TEXT, "After");
        assertEquals("Before", model.getText(0).toString());
        model.setBatchRebuild(false);
        assertEquals("After", model.getText(0).toString());
    }

    /**
     * Fault: a title rebuilt while the caller held a batch update open never notified its
     * observers again.
     */
    @Test
    public void changeDuringABatchUpdateIsReportedWhenItEnds() {
        ReportProperties props = new ReportProperties();
        TitleProperties title = props.getCoreProperties().getTitleProperties();
        title.setProperty(TitleProperties.TEXT, "Before");
        DefaultTitleModel model = new DefaultTitleModel(title, props);
        int[] notified = { 0 };
        model.addObserver((o, arg) -> notified[0]++);

        model.setBatchUpdate(true);
        title.setProperty(TitleProperties.TEXT, "During");
        assertEquals(0, notified[0]);
        model.setBatchUpdate(false);
        assertEquals(1, notified[0]);
        title.setProperty(TitleProperties.TEXT, "After");
        assertEquals(2, notified[0]);
    }

    /**
     * Fault: the title did not follow a later change of a substituted key, whose event carries
     * the key under its set's prefix ("CORE.SERVER").
     */
    @Test
    public void titleFollowsALaterChangeOfItsKey() {
        ReportProperties props = new ReportProperties();
        props.setProperty("className", "vrts.reporter.Report");
        props.setProperty("server", "alpha");
        props.setProperty("title.text", "Jobs on %server%");
        props.setProperty("body0.displayType", "TABLE");
        Report report = Reporter.createReport(props);
        props.setProperty("server", "beta");
        assertEquals("Jobs on beta", report.getTitleModel().getText(0).toString());
    }
}
