package vrts.reporter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import vrts.reporter.body.BodyProperties;
import vrts.reporter.render.swing.SwingDisplayManager;

/**
 * Defining a report through ReportProperties.
 */
public class ReportPropertiesJobsTest {

    /**
     * Job: a restriction refuses a value of the wrong class, indexed keys name list elements,
     * an environment set reads through to the core set it is linked to, and a listener
     * registered under "active" hears the switch of the active set.
     */
    @Test
    public void reportPropertiesRestrictIndexLinkAndNotify() {
        ReportProperties props = new ReportProperties();

        props.setProperty("timeSpan", Integer.valueOf(7));
        props.setProperty("timeSpan", "seven");
        assertEquals(Integer.valueOf(7), props.getProperty("timeSpan"));

        props.setProperty("title.text", "Traffic");
        props.setProperty("title.text1", "last week");
        assertEquals("Traffic", props.getProperty("title.text0"));
        assertEquals("last week", props.getCoreProperties().getTitleProperties().getText(1));
        props.setProperty("body1.displayType", "CHART");
        props.setProperty("body1.chart.dataView0.seriesLabel1", "Errors");
        BodyProperties[] bodies = props.getCoreProperties().getBodyProperties();
        assertEquals(2, bodies.length);
        assertEquals("CHART", bodies[1].getDisplayType());

        List events = new ArrayList();
        props.addActivePropertyListener(e -> events.add(((PropertyChangeEvent) e).getNewValue()));
        CoreReportProperties swing = props.getActivePropertiesFor(SwingDisplayManager.class);
        assertNotSame(props.getCoreProperties(), swing);
        assertEquals(1, events.size());
        assertSame(swing, events.get(0));
        assertEquals("Traffic", swing.getTitleProperties().getText(0));
        assertEquals(Integer.valueOf(7), swing.getProperty("timeSpan"));
        assertEquals(2, swing.getBodyProperties().length);
        assertEquals("Errors", swing.getBodyProperties()[1].getChartProperties().getDataViewProperties(0).getSeriesLabel(1));
    }

    /**
     * Fault: a clone lost its context and its ACTIVE entry was a separate copy of the core set.
     */
    @Test
    public void cloneKeepsContextAndActivePairing() {
        ReportContext context = ReportContext.createContext("coreCloneTest");
        ReportProperties props = new ReportProperties(context);
        props.setProperty("title.text", "Errors");

        ReportProperties copy = (ReportProperties) props.clone();
        assertSame(context, copy.getContext());
        assertSame(copy.getCoreProperties(), copy.getActiveProperties());
        copy.setProperty("title.text", "Copy");
        assertEquals("Copy", copy.getActiveProperties().getTitleProperties().getText(0));
        assertEquals("Errors", props.getProperty("title.text"));
    }

    /**
     * Fault: getChildContext looked names up as given, but children are stored upper-cased.
     */
    @Test
    public void childContextIsFoundWhateverTheCase() {
        ReportContext child = ReportContext.getRootContext().createChildContext("coreLookup");
        assertSame(child, ReportContext.getRootContext().getChildContext("coreLookup"));
    }

    /**
     * Fault: a typed array came back from a clone as a plain Object array.
     */
    @Test
    public void cloneKeepsTheTypeOfAnArray() {
        ReportProperties props = new ReportProperties();
        props.setProperty("hosts", new String[] { "alpha", "beta" });
        String[] hosts = (String[]) ((ReportProperties) props.clone()).getProperty("hosts");
        assertEquals("beta", hosts[1]);
    }

    /**
     * Fault: removeProperty and containsKey missed keys not written in upper case.
     */
    @Test
    public void propertyIsFoundAndRemovedWhateverTheCase() {
        BodyProperties body = new BodyProperties();
        body.setProperty("note", "weekly");
        assertTrue(body.containsKey("note"));
        body.removeProperty("note");
        assertNull(body.getProperty("note"));
    }
}
