import java.awt.BorderLayout;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import vrts.reporter.AbstractReportCatalog;
import vrts.reporter.Report;
import vrts.reporter.ReportProperties;
import vrts.reporter.Reporter;
import vrts.reporter.ReporterURL;
import vrts.reporter.body.BodyModel;
import vrts.reporter.cell.BooleanCell;
import vrts.reporter.cell.DateCell;
import vrts.reporter.cell.LevelCell;
import vrts.reporter.cell.NumericCell;
import vrts.reporter.cell.PercentageCell;
import vrts.reporter.cell.TextAreaCell;
import vrts.reporter.cell.TextCell;
import vrts.reporter.event.ReportHyperlinkEvent;
import vrts.reporter.render.html.HTMLDisplayManager;
import vrts.reporter.render.swing.SwingDisplayManager;

/**
 * What an application does to show a report: describe it in a ReportProperties, create it, put
 * data into its body models and show it. The first argument selects the mode (default: show).
 *
 * <pre>java -cp target/classes ReportExample [show|print|preview|html DIR]</pre>
 */
public class ReportExample {

    public static void main(String[] args) throws Exception {
        String mode = args.length > 0 ? args[0] : "show";

        Report report = Reporter.createReport(createProperties());
        fillData(report);

        // links with the scheme "job" come here
        Reporter.setHyperlinkListener("job",
            e -> System.out.println("hyperlink: " + e.getURL() + " - " + e.getDescription()));

        switch (mode) {
            case "print":
                // the pages go to the default printer (see README: the print service stand-in)
                Reporter.getPrintManager().print(report);
                System.exit(0);
            case "preview":
                // the last argument opens the print preview; its Print button prints
                Reporter.getPrintManager().print(report, false, false, true);
                System.exit(0);
            case "html":
                // the report as one HTML page, DIR/report.html, with its chart images beside it
                writeHTML(report, args.length > 1 ? args[1] : ".");
                System.exit(0);
            case "show":
            default:
                SwingUtilities.invokeLater(() -> show(report));
        }
    }

    /** The report: a title, a header and a footer, a table body with a sidebar, a grid body and a chart body. */
    static ReportProperties createProperties() {
        ReportProperties p = new ReportProperties();
        p.setProperty("className", "vrts.reporter.Report");
        p.setProperty("application", "Backup Server");
        p.setProperty("title.text", "Jobs of %application%");
        p.setProperty("title.text1", "Last 24 hours");
        p.setProperty("header.left", "Example Inc.");
        p.setProperty("header.right", new Date().toString());
        p.setProperty("footer.center", "Page footer");
        p.setProperty("bodyLayout", new vrts.reporter.type.GridGeometry(3, 1));

        p.setProperty("body0.displayType", "TABLE");
        String[] headings = { "Job", "Files", "Done", "Started", "Verified", "Priority", "Notes" };
        for (int i = 0; i < headings.length; i++) {
            p.setProperty("body0.table.Column" + i + ".Heading", headings[i]);
        }
        p.setProperty("body0.sidebar.text", "Jobs started by the scheduler.");

        p.setProperty("body1.displayType", "GRID");
        p.setProperty("body1.grid.Caption.Text", "Summary");

        p.setProperty("body2.displayType", "CHART");
        // a bar chart: one bar per job and series, clicking a bar with a link reaches the "job" listener
        p.setProperty("body2.chart.dataView0.chartType", vrts.reporter.body.chart.ChartType.BAR_CHART);
        p.setProperty("body2.chart.area.XAxis0.annotationMethod", vrts.reporter.body.chart.AxisAnnotationMethod.VALUE_LABELS);
        return p;
    }

    static void fillData(Report report) {
        BodyModel table = report.getBodyModel(0);
        table.addRow(new Object[] {
            new TextCell("job-17", new ReportHyperlinkEvent("ReportExample", new ReporterURL("job://17"), "Open job 17", null), SwingConstants.LEFT),
            new NumericCell(1520), new PercentageCell(30, 40), new DateCell(new Date()),
            new BooleanCell(true), new LevelCell(LevelCell.HIGH), new TextAreaCell("full backup\nof /home") });
        table.addRow(new Object[] {
            new TextCell("job-18"), new NumericCell(311), new PercentageCell(10, 40), new DateCell(new Date()),
            new BooleanCell(false), new LevelCell(LevelCell.LOW), new TextAreaCell("incremental") });

        BodyModel grid = report.getBodyModel(1);
        grid.addRow(new Object[] { new TextCell("Jobs"), new NumericCell(2) });
        grid.addRow(new Object[] { new TextCell("Files"), new NumericCell(1831) });

        BodyModel chart = report.getBodyModel(2);
        chart.setXSeries(new Object[] { "job-17", "job-18", "job-19" });
        chart.addYSeries(new Object[] { new NumericCell(1520, new ReportHyperlinkEvent("ReportExample", new ReporterURL("job://17"), "Open job 17", null)),
            new NumericCell(311), new NumericCell(870) });
        chart.addYSeries(new Object[] { new NumericCell(1210), new NumericCell(95), new NumericCell(640) });
        chart.addYSeries(new Object[] { new NumericCell(300), new NumericCell(216), new NumericCell(230) });
    }

    /** Writes DIR/report.html. DIR is also the cache directory the chart images go to; the page names them relative to itself. */
    static void writeHTML(Report report, String dir) throws IOException {
        new File(dir).mkdirs();
        HTMLDisplayManager dm = new HTMLDisplayManager();
        dm.setCacheDirectory(dir);
        dm.setURLRoot(".");
        dm.setReport(report);
        File page = new File(dir, "report.html");
        try (OutputStream out = new FileOutputStream(page)) {
            dm.toHTML(out);
        }
        System.out.println("written: " + page);
    }

    static void show(Report report) {
        SwingDisplayManager dm = Reporter.createDisplayManager();
        dm.setReport(report);
        JFrame frame = new JFrame("Report example");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.getContentPane().add(dm);
        // the catalog beside the display: choosing a report in it shows that report
        ExampleCatalog catalog = new ExampleCatalog();
        catalog.addReportSelectionListener(p -> { Report r = Reporter.createReport(p); fillData(r); dm.setReport(r); });
        frame.getContentPane().add(new JScrollPane(catalog.getCatalogTree("Reports")), BorderLayout.WEST);
        frame.setSize(800, 600);
        frame.setVisible(true);
    }

    /** The catalog: a folder holding the example's report. */
    static class ExampleCatalog extends AbstractReportCatalog {
        ExampleCatalog() {
            loadCatalog();
        }

        protected void loadCatalog() {
            add("Backup", 1);
            add("Backup.Jobs", createProperties(), 1);
        }
    }
}
