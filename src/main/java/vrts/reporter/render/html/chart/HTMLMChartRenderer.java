/*
 * Renders a chart body into HTML as an image file plus a client-side image map. setModel builds
 * the chart through ChartDirector with an MChart factory. getHTMLObject then resolves the
 * background, renders the chart and collects clickable areas for series segments, legend entries
 * and axis labels with consecutive tab indexes. It writes the image, and optionally a text
 * description, to temporary files and emits an IMG tag, an optional description link and a MAP
 * element. setReportProperties and setModel must precede getHTMLObject, and after dispose a new
 * setModel is needed.
 */
package vrts.reporter.render.html.chart;

import java.awt.Color;
import java.awt.Dimension;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

import lt.monarch.chart.AbstractChart;
import lt.monarch.chart.Axis;
import lt.monarch.chart.ChartEntity;
import lt.monarch.chart.ChartPlugin;
import lt.monarch.chart.View;
import lt.monarch.chart.chart2D.Axis2D;
import lt.monarch.chart.servlet.ChartImageBuilder;
import lt.monarch.chart.util.ImagePlugin;
import lt.monarch.chart.util.JPEGEncoderPlugin;
import lt.monarch.chart.util.PNGEncoderPlugin;

import vrts.reporter.CoreReportProperties;
import vrts.reporter.ReportContext;
import vrts.reporter.ReporterURL;
import vrts.reporter.ThreadResources;
import vrts.reporter.body.BodyModel;
import vrts.reporter.event.ReportHyperlinkEvent;
import vrts.reporter.render.core.Hyperlinkable;
import vrts.reporter.render.core.chart.ChartDirector;
import vrts.reporter.render.core.chart.ChartFactory;
import vrts.reporter.render.html.AbstractHTMLRenderer;
import vrts.reporter.render.html.HTMLRenderer;
import vrts.reporter.render.html.core.HTMLDependencyManager;
import vrts.reporter.render.html.core.HTMLImage;
import vrts.reporter.render.html.core.HTMLLink;
import vrts.reporter.render.html.core.HTMLProducer;
import vrts.reporter.render.html.core.HTMLScriptKeyEventHandler;
import vrts.reporter.render.html.core.HTMLString;
import vrts.reporter.render.swing.chart.AxisLabelEntity;
import vrts.reporter.render.swing.chart.MChartAxis;
import vrts.reporter.render.swing.chart.MChartDataView;
import vrts.reporter.render.swing.chart.MChartFactory;
import vrts.reporter.render.swing.chart.MChartRenderer;
import vrts.reporter.render.swing.chart.SeriesRenderer;
import vrts.reporter.render.swing.chart.SeriesSegment;
import vrts.reporter.type.ImageEncoding;

public class HTMLMChartRenderer extends AbstractHTMLRenderer implements
		HTMLRenderer {
	public void setModel(BodyModel model) {
		m_model = model;
		ChartDirector director = new ChartDirector(m_factory, m_model);
		m_chart = (MChartRenderer) director.buildChart();
		// The chart is only drawn to an image here, so its event manager is taken off as a plugin.
		m_chart.getChart().removePlugin(m_chart.getEventManager());
		// The director is needed only to build the chart, and the built chart stays in m_chart.
		director.dispose();
	}

	public void setReportProperties(CoreReportProperties coreprops) {
		m_reportProps = coreprops;
	}

	public HTMLProducer getHTMLObject() {
		double browserLevel = getMinimumBrowserLevel();
		HTMLImage htmlImg = new HTMLImage();
		HTMLChartProperties props = (HTMLChartProperties) m_model
				.getProperties().getChartProperties();
		int ht = ((Integer) props.getProperty("height")).intValue();
		int wd = ((Integer) props.getProperty("width")).intValue();
		View view = m_chart.getChartView();
		Color background = props.getBackground();
		// The background falls back from chart properties to body properties to report properties
		// and finally to white. For example, with only the report background set to gray, the
		// chart is drawn on gray. Reaching the third level needs non-null report properties.
		if (background == null) {
			background = m_model.getProperties().getBackground();
			if (background == null) {
				background = m_reportProps.getBackground();
				if (background == null)
					background = DEFAULT_CHART_BACKGROUND;
			}
		}
		m_chart.setBackground(background);
		m_chart.setForeground(Color.black);
		m_chart.setOpaque(true);
		addEventHandlers(htmlImg);
		ChartImageBuilder chartimagebuilder = new ChartImageBuilder(view);
		chartimagebuilder.setSize(new Dimension(wd, ht));
		VxImageMap vximagemap = new VxImageMap();
		// Tab indexes run on across the three groups. Starting at 10 with 3 segments, 2 legend
		// entries and 4 axis labels, segments get 10 to 12, legend entries 13 and 14, and labels
		// 15 to 18.
		int tabIndex = generateSeriesSegmentLinks(browserLevel, getTabIndexStart(), vximagemap);
		chartimagebuilder.render();
		// Legend and axis entities are read only after render() has drawn the chart, while segment
		// links are defined before it.
		tabIndex = generateLegendEntryLinks(browserLevel, tabIndex, vximagemap);
		generateAxisLabelLinks(browserLevel, tabIndex, vximagemap);
		// The hot spot map is attached only once every link has been defined.
		chartimagebuilder.setHotSpotMap(vximagemap);
		File imageFile;
		try {
			imageFile = encodeImageToFile(view, m_chart.getChart());
		} catch (IOException ioexception) {
			return new HTMLString(
					"<B>HTMLChartRenderer threw exception in caching image</b>");
		}
		String imageURL = createPeerURL(imageFile);
		htmlImg.setImageURL(imageURL);
		String mapName = imageFile.getName();
		// The map name is the image file name up to its first dot. For example, "c42.png" gives
		// map "c42", which the IMG tag references as "#c42".
		if (mapName.indexOf('.') > -1)
			mapName = mapName.substring(0, mapName.indexOf('.'));
		htmlImg.setMap((new StringBuffer()).append("#").append(mapName).toString());
		HTMLLink htmllink = configureAccessibleDescription(props, htmlImg);
		StringBuffer stringbuffer = new StringBuffer();
		stringbuffer.append((new StringBuffer()).append(htmlImg.toHTML())
				.append("\n").toString());
		if (htmllink != null)
			stringbuffer.append((new StringBuffer()).append(htmllink.toHTML())
					.append("\n").toString());
		// This name must equal the one set on the image with setMap, or the areas do not attach to
		// the image.
		stringbuffer.append((new StringBuffer()).append("<MAP name=\"")
				.append(mapName).append("\">").append("\n").toString());
		String mapHTML = vximagemap.renderMap();
		stringbuffer.append((new StringBuffer()).append(mapHTML).append("\n")
				.append("</MAP>").append("\n").toString());
		String html = stringbuffer.toString();
		return new HTMLString(html);
	}

	/**
	 * The last tab index is not returned because axis labels are the final numbered group.
	 */
	private void generateAxisLabelLinks(double browserLevel, int tabIndex, VxImageMap vximagemap) {
		Axis2D aaxis[] = m_chart.getAxes();
		for (int j = 0; j < aaxis.length; j++)
			tabIndex = generateAxisLinks(aaxis[j], browserLevel, tabIndex, vximagemap);

	}

	private int generateLegendEntryLinks(double browserLevel, int tabIndex,
			VxImageMap vximagemap) {
		ChartEntity achartentity[] = m_chart.getLegend().getChartEntities();
		for (int j = 0; j < achartentity.length; j++) {
			ChartEntity chartentity = achartentity[j];
			VxImageMapLink vximagemaplink = createImageMapLink(chartentity, browserLevel);
			vximagemaplink.setTabIndex(tabIndex++);
			vximagemap.defineLink(vximagemaplink);
		}

		return tabIndex;
	}

	private int generateSeriesSegmentLinks(double browserLevel, int tabIndex,
			VxImageMap vximagemap) {
		// Walks every data view, every series in it and every segment of each series. A segment
		// with a hyperlink event uses that event's URL, and otherwise the link gets a null URL.
		Vector vector = m_chart.getDataViews();
		for (int j = 0; j < vector.size(); j++) {
			MChartDataView mchartdataview = (MChartDataView) vector.get(j);
			SeriesRenderer aseriesrenderer[] = mchartdataview.getViewSeries();
			for (int k = 0; k < aseriesrenderer.length; k++) {
				SeriesRenderer seriesrenderer = aseriesrenderer[k];
				SeriesSegment aseriessegment[] = seriesrenderer.getSegments();
				for (int l = 0; l < aseriessegment.length; l++) {
					SeriesSegment seriessegment = aseriessegment[l];
					ChartEntity chartentity = seriessegment.getEntity();
					String url = null;
					ReportHyperlinkEvent reporthyperlinkevent = seriessegment
							.getReportHyperlinkEvent();
					if (reporthyperlinkevent != null)
						url = reporthyperlinkevent.getURL().toString();
					VxImageMapLink vximagemaplink = new VxImageMapLink(
							chartentity, url, browserLevel);
					vximagemaplink.setTooltipScript(getTooltipScript());
					vximagemaplink.setTabIndex(tabIndex++);
					vximagemap.defineLink(vximagemaplink);
				}

			}

		}

		return tabIndex;
	}

	private int generateAxisLinks(Axis axis, double browserLevel, int tabIndex,
			VxImageMap vximagemap) {
		// Only AxisFacade axes expose label entities. Other axes, or a null entity array, add no
		// links and return the tab index unchanged.
		if (axis instanceof MChartAxis.AxisFacade) {
			AxisLabelEntity aaxislabelentity[] = ((MChartAxis.AxisFacade) axis)
					.getAxisEntities();
			if (aaxislabelentity == null)
				return tabIndex;
			for (int j = 0; j < aaxislabelentity.length; j++) {
				VxImageMapLink vximagemaplink = createImageMapLink(
						aaxislabelentity[j], browserLevel);
				vximagemaplink.setTabIndex(tabIndex++);
				vximagemap.defineLink(vximagemaplink);
			}

		}
		return tabIndex;
	}

	/**
	 * Only a Hyperlinkable entity with a non-null URL gets a link target. Every link, targeted or
	 * not, carries the tooltip script.
	 */
	private VxImageMapLink createImageMapLink(ChartEntity chartentity, double browserLevel) {
		String url = null;
		if (chartentity instanceof Hyperlinkable) {
			ReporterURL reporterurl = ((Hyperlinkable) chartentity)
					.getHyperlinkURL();
			if (reporterurl != null)
				url = reporterurl.toString();
		}
		VxImageMapLink vximagemaplink = new VxImageMapLink(chartentity, url, browserLevel);
		vximagemaplink.setTooltipScript(getTooltipScript());
		return vximagemaplink;
	}

	/**
	 * The key-press handler comes from the tooltip script, so without a script the image gets no
	 * keyboard handler.
	 */
	private void addEventHandlers(HTMLImage htmlimage) {
		if (getTooltipScript() != null) {
			HTMLScriptKeyEventHandler htmlscriptkeyeventhandler = getTooltipScript()
					.getKeyEventHandler();
			if (htmlscriptkeyeventhandler != null)
				htmlimage.setKeyPressEventHandler(htmlscriptkeyeventhandler);
		}
	}

	private HTMLLink configureAccessibleDescription(HTMLChartProperties props,
			HTMLImage htmlimage) {
		HTMLLink htmllink = null;
		String lang = ThreadResources.getString("access.lang");
		vrts.reporter.ResourceSet threadresources = ReportContext
				.getCurrentThreadsResources();
		// A description is produced only when the thread's resources match the language named by
		// the access.lang resource and the type is not NONE.
		if (threadresources.isLanguage(lang)) {
			HTMLChartAccDescType htmlchartaccdesctype = props
					.getAccessDescriptionType();
			if (htmlchartaccdesctype != HTMLChartAccDescType.NONE)
				try {
					boolean isDLink = htmlchartaccdesctype == HTMLChartAccDescType.DLINK;
					File file = generateDescriptionHTML(m_chart, isDLink);
					if (isDLink) {
						String symbol = ThreadResources
								.getString("access.chart.dlink.symbol");
						String descURL = createPeerURL(file);
						htmllink = new HTMLLink(descURL, new HTMLString(symbol));
						htmllink.setTitle(ThreadResources
								.getString("access.chart.dlink.desc"));
					} else {
						String descURL = createPeerURL(file);
						htmlimage.setLongDesc(descURL);
					}
				} catch (IOException _ex) {
				}
		}
		return htmllink;
	}

	/**
	 * Joins the URL root and the file name with exactly one slash. Root "/out" or "/out/" with
	 * file "c1.png" both give "/out/c1.png".
	 */
	private String createPeerURL(File file) {
		String urlRoot = getURLRoot();
		StringBuffer stringbuffer = new StringBuffer(urlRoot);
		if (!urlRoot.endsWith("/"))
			stringbuffer.append("/");
		stringbuffer.append(file.getName());
		return stringbuffer.toString();
	}

	/**
	 * m_chart is null afterwards, so getHTMLObject and dispose must not be called again until
	 * setModel builds a new chart. The renderer is also unregistered from HTMLDependencyManager.
	 */
	public void dispose() {
		m_chart.recycle();
		m_chart = null;
		m_model = null;
		HTMLDependencyManager.removeHTMLDependent(this);
	}

	/**
	 * An unset encoding property gives PNG. Any encoding other than PNG is written as JPEG. The
	 * encoder plugin is removed after writing, so repeated calls do not stack plugins on the chart.
	 */
	private File encodeImageToFile(View view, AbstractChart abstractchart)
			throws IOException {
		ImageEncoding imageencoding = (ImageEncoding) m_model
				.getProperties().getChartProperties().getProperty("encoding");
		if (imageencoding == null)
			imageencoding = ImageEncoding.PNG;
		// The temporary file takes the encoding's extension, which getHTMLObject strips when
		// naming the map.
		File file = createTempFile(imageencoding.getFilenameExtension());
		Object encoder;
		if (imageencoding.equals(ImageEncoding.PNG))
			encoder = new PNGEncoderPlugin(view);
		else
			encoder = new JPEGEncoderPlugin(view);
		abstractchart.addPlugin((ChartPlugin) encoder);
		FileOutputStream fileoutputstream = new FileOutputStream(file);
		BufferedOutputStream bufferedoutputstream = new BufferedOutputStream(
				fileoutputstream);
		// The stream is closed in finally even when encoding throws.
		try {
			((ImagePlugin) encoder).generateImageFile(bufferedoutputstream);
		} finally {
			bufferedoutputstream.close();
		}
		((ImagePlugin) encoder).deactivate();
		abstractchart.removePlugin((ChartPlugin) encoder);
		return file;
	}

	/**
	 * Writes the chart's text description, built by HTMLChartDescriptionGenerator, to a new
	 * temporary file. With withBackLink, a paragraph tag and a javascript:history.back() link
	 * labelled from the access.chart.backlink resource are appended, so DLINK readers can return
	 * to the report.
	 */
	private File generateDescriptionHTML(MChartRenderer mchartrenderer,
			boolean withBackLink) throws IOException {
		File file = createTempFile();
		HTMLChartDescriptionGenerator htmlchartdescriptiongenerator = new HTMLChartDescriptionGenerator();
		String description = htmlchartdescriptiongenerator
				.describeChart(mchartrenderer);
		FileWriter filewriter;
		if (withBackLink) {
			StringBuffer stringbuffer = new StringBuffer(description);
			stringbuffer.append(htmlchartdescriptiongenerator
					.getTagNewParagraph());
			HTMLString htmlstring = new HTMLString(
					ThreadResources.getString("access.chart.backlink"));
			stringbuffer.append((new HTMLLink("javascript:history.back()",
					htmlstring)).toHTML());
			description = stringbuffer.toString();
		}
		filewriter = new FileWriter(file);
		// The writer is closed even when the write fails, and the IOException still reaches the
		// caller.
		try {
			filewriter.write(description);
			filewriter.flush();
		} finally {
			filewriter.close();
		}
		return file;
	}

	/**
	 * White is the last fallback in the background chain of getHTMLObject.
	 */
	private static Color DEFAULT_CHART_BACKGROUND;
	private MChartRenderer m_chart;
	/**
	 * Each renderer owns its own factory, which setModel passes to ChartDirector.
	 */
	private ChartFactory m_factory = new MChartFactory();
	private BodyModel m_model;
	private CoreReportProperties m_reportProps;

	static {
		DEFAULT_CHART_BACKGROUND = Color.white;
	}
}
