/*
 * Renders reports through HTMLDisplayManager and checks the resulting HTML page as a string, using
 * regular expressions. Shared helpers build a report definition that stacks its bodies in a
 * one-column grid, fill a chart body with two linked bars, and render with a cache directory and
 * URL root. The chart, JPEG and accessibility tests then read the images and description pages
 * written into a temporary directory. One test runs ReportExample in a separate headless JVM and
 * inspects the files it writes.
 */
package vrts.reporter.render.html;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import vrts.reporter.Report;
import vrts.reporter.ReportContext;
import vrts.reporter.ReportProperties;
import vrts.reporter.Reporter;
import vrts.reporter.ReporterURL;
import vrts.reporter.body.BodyModel;
import vrts.reporter.cell.NumericCell;
import vrts.reporter.event.ReportHyperlinkEvent;
import vrts.reporter.layout.LayoutStyle;
import vrts.reporter.render.html.chart.HTMLChartAccDescType;
import vrts.reporter.title.TitleProperties;
import vrts.reporter.type.GridGeometry;
import vrts.reporter.type.ImageEncoding;
import vrts.reporter.type.ReportColor;

/**
 * A report as one HTML page, with its charts as images and image maps.
 */
public class HTMLOutputJobsTest {

	/**
	 * The tip always becomes the tooltip, but a hyperlink event is attached only when url is
	 * non-null, so cell(7, null, null) gives a plain cell with no link.
	 */
	static NumericCell cell(int value, String tip, String url) {
		NumericCell c = new NumericCell(value, url == null ? null
			: new ReportHyperlinkEvent(HTMLOutputJobsTest.class, new ReporterURL(url), tip, null));
		c.setToolTipText(tip);
		return c;
	}

	/** A report definition whose bodies are stacked in a one-column grid, the default layout style. */
	static ReportProperties definition(String... displayTypes) {
		// Each display type becomes body<i>.displayType in the given order, so definition("TABLE",
		// "GRID") yields body0 as a table and body1 as a grid, in a 2 by 1 layout grid.
		ReportProperties p = new ReportProperties();
		p.setProperty("className", Report.class.getName());
		p.setProperty("title.text", "Network traffic");
		p.setProperty("HTML.layout.grid", new GridGeometry(displayTypes.length, 1));
		for (int i = 0; i < displayTypes.length; i++)
			p.setProperty("body" + i + ".displayType", displayTypes[i]);
		return p;
	}

	/**
	 * Fills the given body with the x values Mon and Tue and one y series of 10 and 20. Each of
	 * these cells carries a tip and a link, which the image-map tests search for in the page.
	 */
	static Report chartReport(ReportProperties p, int body) {
		Report r = Reporter.createReport(p);
		BodyModel chart = r.getBodyModel(body);
		chart.setXSeries(new Object[] { "Mon", "Tue" });
		chart.addYSeries(new Object[] { cell(10, "Monday load", "http://example.com/mon"),
			cell(20, "Tuesday load", "http://example.com/tue") });
		return r;
	}

	/**
	 * The cache directory receives written images and description files, and the URL root prefixes
	 * their references in the page. With the root "/charts" an image appears as
	 * src="/charts/<name>.png"; with "" it appears as src="/<name>".
	 */
	static String html(Report r, File cacheDir, String urlRoot) {
		HTMLDisplayManager dm = new HTMLDisplayManager();
		dm.setCacheDirectory(cacheDir.getPath());
		dm.setURLRoot(urlRoot);
		dm.setReport(r);
		return dm.toHTML();
	}

	/**
	 * Each search resumes one character after the last match, so overlapping matches count:
	 * count("aaa", "aa") finds index 0, then index 1, then nothing, giving 2.
	 */
	static int count(String text, String part) {
		int n = 0;
		for (int i = text.indexOf(part); i >= 0; i = text.indexOf(part, i + 1))
			n++;
		return n;
	}

	@Test
	void reportBecomesOnePageWithItsValuesAndMatchingStyleClasses() throws Exception {
		ReportProperties p = definition("TABLE", "GRID");
		p.setProperty("header.left", "Operations");
		p.setProperty("header.leftFont", new Font("SansSerif", Font.BOLD, 12));
		p.setProperty("headerBackground", ReportColor.decode("#e0e0e0"));
		p.setProperty("footer.right", "End of report");
		p.setProperty("footerBackground", ReportColor.decode("#e0e0e0"));
		p.setProperty("body0.sidebarLeft.text", "Region A");
		p.setProperty("body0.table.Column0.Heading", "Interface");
		p.setProperty("body1.grid.Caption.Text", "Top talkers");
		Report r = Reporter.createReport(p);
		r.getBodyModel(0).addRow(new Object[] { "eth0", cell(42, "Busy link", "http://example.com/eth0") });
		r.getBodyModel(1).addRow(new Object[] { "host1", cell(7, null, null) });

		HTMLDisplayManager dm = new HTMLDisplayManager();
		dm.setReport(r);
		String page = dm.toHTML();

		assertTrue(page.startsWith("<HTML>"), page);
		// The style sheet must sit inside the head, and the head must close before the body opens.
		assertTrue(page.indexOf("<head>") < page.indexOf("<STYLE") && page.indexOf("</head>") < page.indexOf("<BODY"), page);
		for (String value : new String[] { "Network traffic", "Operations", "End of report", "Region A", "Interface", "eth0",
			"42", "href=\"http://example.com/eth0\"", "host1", "Top talkers" })
			assertTrue(page.contains(value), value);

		// every class the page uses has a rule in the page's style sheet
		Matcher m = Pattern.compile("class=\"([^\"]+)\"").matcher(page);
		// Each class attribute value must have a matching ".name {" rule in the page; requiring
		// more than five classes keeps the check from passing on a page that uses no classes at
		// all.
		int classes = 0;
		while (m.find()) {
			classes++;
			assertTrue(Pattern.compile("\\." + m.group(1) + "\\s*\\{").matcher(page).find(), m.group(1));
		}
		assertTrue(classes > 5);

		// toHTML(OutputStream) writes the same page
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The stream output is decoded with the default charset, and it must equal the string form
		// exactly.
		dm.toHTML(out);
		assertEquals(page, out.toString());
	}

	@Test
	void chartBodyWritesItsImageAndAnImageMapOfItsBars(@TempDir Path dir) throws Exception {
		Report r = chartReport(definition("CHART"), 0);
		String page = html(r, dir.toFile(), "/charts");

		// The group captures the image file name after the URL root, which is then resolved
		// against the cache directory; ImageIO.read returns non-null only for a file it can
		// decode.
		Matcher img = Pattern.compile("<IMG [^>]*src=\"/charts/([^\"]+\\.png)\"[^>]*>").matcher(page);
		assertTrue(img.find(), page);
		File png = dir.resolve(img.group(1)).toFile();
		assertNotNull(ImageIO.read(png));
		// The map name is the file name up to its first dot, so "abc.png" gives "abc". Both the
		// IMG usemap and the MAP element must use that name.
		String mapName = img.group(1).substring(0, img.group(1).indexOf('.'));
		assertTrue(img.group().contains("usemap=\"#" + mapName + "\""));
		assertTrue(page.contains("<MAP name=\"" + mapName + "\">"));
		assertTrue(page.contains("href=\"http://example.com/mon\""), page);
		assertTrue(page.contains("href=\"http://example.com/tue\""), page);
		// the tips of the bars go into the tooltip script, the areas show them by its handlers
		assertTrue(page.contains("Monday load") && page.contains("Tuesday load"), page);
		assertTrue(Pattern.compile("<AREA [^>]*onMouseover=").matcher(page).find(), page);

		// JPEG when the chart's encoding says so
		ReportProperties jp = definition("CHART");
		// With an empty URL root, the JPEG's src starts with "/" directly before the file name.
		jp.setProperty("HTML.body0.chart.encoding", ImageEncoding.JPEG);
		page = html(chartReport(jp, 0), dir.toFile(), "");
		img = Pattern.compile("<IMG [^>]*src=\"/([^\"]+\\.jpg)\"").matcher(page);
		assertTrue(img.find(), page);
		assertNotNull(ImageIO.read(dir.resolve(img.group(1)).toFile()));
	}

	/** The example's html mode on a machine without a display writes the page and its chart image. */
	@Test
	void examplePageIsWrittenWithoutADisplay(@TempDir Path dir) throws Exception {
		// Starts the same Java installation with the same classpath and forces headless AWT. All
		// output goes to out.txt, so a non-zero exit shows that output as the failure message.
		Process java = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Djava.awt.headless=true",
			"-cp", System.getProperty("java.class.path"), "ReportExample", "html", dir.toString())
			.redirectErrorStream(true).redirectOutput(dir.resolve("out.txt").toFile()).start();
		assertEquals(0, java.waitFor(), Files.readString(dir.resolve("out.txt")));
		String page = Files.readString(dir.resolve("report.html"));
		// The example refers to its chart image relative to the page, by a "./" path, and the
		// image file must be non-empty.
		Matcher image = Pattern.compile("<IMG src=\"\\./([^\"]+)\"").matcher(page);
		assertTrue(page.contains("job-17") && image.find(), page);
		assertTrue(Files.size(dir.resolve(image.group(1))) > 0);
	}

	@Test
	void tooltipScriptAndBrowserCheckAreInThePageOnce(@TempDir Path dir) {
		Report r = chartReport(definition("TABLE", "CHART"), 1);
		r.getBodyModel(0).addRow(new Object[] { "eth0", cell(42, "Busy link", null) });
		String page = html(r, dir.toFile(), "");

		// The table's tip and the chart's tips both need the tooltip script, yet the browser
		// check, the tip function and the tip DIV must each appear once, with the browser check
		// first.
		assertEquals(1, count(page, "var ns4="), page);
		assertEquals(1, count(page, "function _rc_st("), page);
		assertEquals(1, count(page, "<DIV id=\"tip\""), page);
		assertTrue(page.indexOf("var ns4=") < page.indexOf("function _rc_st("));
	}

	@Test
	void accessibleDescriptionIsWrittenBesideTheImageAndLinked(@TempDir Path dir) throws Exception {
		ReportProperties p = definition("CHART");
		// DLINK makes the chart link to a separate description page. An English context is passed
		// so that the description is written in the language the resources name.
		p.setProperty("HTML.body0.chart.accessDescType", HTMLChartAccDescType.DLINK);
		// descriptions are written in the language the resources name (access.lang: en)
		ReportContext english = ReportContext.createContext("HTMLACCESS");
		english.setLocale(Locale.ENGLISH);
		HTMLDisplayManager dm = new HTMLDisplayManager(english);
		dm.setCacheDirectory(dir.toString());
		dm.setURLRoot("/charts");
		dm.setReport(chartReport(p, 0));
		String page = dm.toHTML();

		Matcher link = Pattern.compile("<A [^>]*href=\"/charts/([^\"]+\\.html)\"").matcher(page);
		assertTrue(link.find(), page);
		// The description page is written into the cache directory under the linked name, and it
		// must offer a way back through the browser history.
		String description = Files.readString(dir.resolve(link.group(1)));
		assertTrue(description.contains("javascript:history.back()"), description);
	}

	@Test
	void showingTheSameReportTwiceKeepsWorking() {
		Report r = Reporter.createReport(definition("TABLE"));
		r.getBodyModel(0).addRow(new Object[] { "eth0", cell(42, null, null) });
		HTMLDisplayManager dm = new HTMLDisplayManager();
		dm.setReport(r);
		// Setting the same report a second time must still leave a working display that renders
		// the row.
		dm.setReport(r);
		assertTrue(dm.toHTML().contains("eth0"));
	}

	@Test
	void bodyBackgroundsAndGridColoursGiveValidStyles() {
		ReportProperties p = definition("TABLE", "GRID");
		p.setProperty("body0.background", new ReportColor(new Color(1, 2, 3)));
		p.setProperty("body1.grid.background", new ReportColor(new Color(4, 5, 6)));
		p.setProperty("body1.grid.Caption.Text", "Top talkers");
		Report r = Reporter.createReport(p);
		r.getBodyModel(0).addRow(new Object[] { "eth0" });
		r.getBodyModel(1).addRow(new Object[] { "host1" });
		HTMLDisplayManager dm = new HTMLDisplayManager();
		dm.setReport(r);
		String page = dm.toHTML();

		// The colours must be written as hex, so (1, 2, 3) becomes #010203, never as the Color
		// object's toString text.
		assertFalse(page.contains("java.awt.Color"), page);
		assertTrue(page.contains("#010203"), page);
		// outside the rules' braces there are only selectors: no stray declarations
		for (String style : page.split("<STYLE")) {
			// The text before the first "<STYLE" has no closing tag, so indexOf gives -1; Math.max
			// turns that into an empty sheet instead of an exception.
			String sheet = style.substring(0, Math.max(0, style.indexOf("</STYLE>")));
			// After every brace block is removed, only selectors remain, so any remaining colon
			// would be a declaration outside a rule.
			assertFalse(sheet.replaceAll("(?s)\\{[^}]*\\}", "").contains(":"), sheet);
		}
	}

	@Test
	void tableLayoutItemForAMissingBodyLeavesItsCellEmpty() {
		ReportProperties p = definition("TABLE");
		p.setProperty("HTML.layout.style", LayoutStyle.TABLE);
		p.setProperty("HTML.layout.table.dimensions", new GridGeometry(1, 2));
		p.setProperty("HTML.layout.table.renderer0.position", new GridGeometry(0, 0));
		// Renderer0 points at body 1, which this one-body definition lacks; the page must still
		// render body 0 and leave that cell empty.
		p.setProperty("HTML.layout.table.renderer0.body", Integer.valueOf(1));
		p.setProperty("HTML.layout.table.renderer1.position", new GridGeometry(0, 1));
		p.setProperty("HTML.layout.table.renderer1.body", Integer.valueOf(0));
		Report r = Reporter.createReport(p);
		r.getBodyModel(0).addRow(new Object[] { "eth0" });
		HTMLDisplayManager dm = new HTMLDisplayManager();
		dm.setReport(r);
		assertTrue(dm.toHTML().contains("eth0"));
	}

	@Test
	void tableLayoutCellsTakeTheWidthsOfTheirColumns() {
		// body0 fills the left column of both rows, body1 the rest of the first row, body2 (no
		// span) sits below body1 and the last spot stays empty
		ReportProperties p = definition("TABLE", "TABLE", "TABLE");
		p.setProperty("HTML.layout.style", LayoutStyle.TABLE);
		p.setProperty("HTML.layout.table.dimensions", new GridGeometry(2, 3));
		p.setProperty("HTML.layout.table.renderer0.position", new GridGeometry(0, 0));
		p.setProperty("HTML.layout.table.renderer0.span", new GridGeometry(2, 1));
		p.setProperty("HTML.layout.table.renderer1.position", new GridGeometry(0, 1));
		p.setProperty("HTML.layout.table.renderer1.span", new GridGeometry(1, 2));
		p.setProperty("HTML.layout.table.renderer2.position", new GridGeometry(1, 1));
		p.setProperty("HTML.layout.table.renderer2.span", null);
		HTMLDisplayManager dm = new HTMLDisplayManager();
		dm.setReport(Reporter.createReport(p));
		String page = dm.toHTML();

		StringBuilder widths = new StringBuilder();
		Matcher cell = Pattern.compile("<TD [^>]*rowspan=[^>]*>").matcher(page);
		while (cell.find()) {
			Matcher width = Pattern.compile("width=\"(\\d+)%\"").matcher(cell.group());
			widths.append(width.find() ? width.group(1) : "-").append(' ');
		}
		// In page order, body0 spans both rows of the first column (33), body1 spans the second
		// and third columns (33 + 34 = 67), body2 takes one column (33) and the empty spot takes
		// the last (34). A cell without a width would show "-".
		assertEquals("33 67 33 34 ", widths.toString(), page);
	}

	@Test
	void cssWithoutTitlePropertiesAndLayoutInsertAtAnIndex() {
		HTMLReportProperties props = new HTMLReportProperties() {
			public TitleProperties getTitleProperties() {
				return null;
			}
		};
		// Title properties of null must not stop CSS generation.
		assertDoesNotThrow(() -> CSSGenerator.generateCSS(props));

		HTMLBodyGridLayout layout = new HTMLBodyGridLayout();
		// Inserting at index 0 into an empty layout must add the renderer, giving a count of one.
		layout.add(0, new HTMLDisplayManager());
		assertEquals(1, layout.getRendererCount());
	}
}
