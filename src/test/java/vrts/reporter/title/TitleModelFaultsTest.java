package vrts.reporter.title;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import vrts.reporter.ReportProperties;

/**
 * Issue 2, core part: faults of the title model.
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
}
