/*
 * Wraps one body model's renderer in an HTML table, with optional sidebars on each compass side.
 * Nothing is built until getBodyRenderer or getHTMLObject calls initialize, which does its work
 * only while m_BodyRenderer is null. Style, tooltip script, URL root, cache directory and tab
 * index set before then are handed to the new renderer at that point. getHTMLObject returns the
 * table and, when a target file is set, also writes it as a full document into the cache
 * directory.
 */
package vrts.reporter.render.html;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import vrts.reporter.CoreReportProperties;
import vrts.reporter.body.BodyModel;
import vrts.reporter.body.BodyProperties;
import vrts.reporter.render.core.SidebarDirector;
import vrts.reporter.render.html.core.Alignment;
import vrts.reporter.render.html.core.HTMLDocument;
import vrts.reporter.render.html.core.HTMLProducer;
import vrts.reporter.render.html.core.HTMLTable;
import vrts.reporter.render.html.core.HTMLTableCell;
import vrts.reporter.render.html.core.HTMLTableRow;
import vrts.reporter.render.html.core.HTMLText;
import vrts.reporter.render.html.core.HTMLTooltipScript;
import vrts.reporter.type.CompassHeading;
import vrts.reporter.type.ReportColor;

/****************************************************************
 * HTMLBodyManager takes a body properties object and builds an
 * HTMLRenderer component (the manager) for displaying the BodyPanel,
 * the viewer object of the BODY element.
 ****************************************************************/
public class HTMLBodyManager extends AbstractHTMLRenderer {

	private BodyModel				m_Model = null;

	private HTMLBodyRenderer		m_BodyRenderer = null;
	private HTMLSidebarRenderer	m_LeftSidebar = null,
										m_RightSidebar = null;
	/**
	 * The outer table returned by getHTMLObject; initialize clears it and fills it.
	 */
	private HTMLTable					m_Document = new HTMLTable();
	private HTMLDisplayManager		m_DisplayMgr = null;

	private String						m_ContainerFrame,
										m_TargetFile,
										m_Style;
	private CoreReportProperties	m_reportProps;
	private HTMLTooltipScript		m_tooltipScript = null;


	/****************************************************************
	 * The body manager objects takes the display manager and
	 * a renderable body model and linearly builds the body
	 * panel renderer.
	 ****************************************************************/
	public HTMLBodyManager(HTMLDisplayManager dispMgr, BodyModel model, CoreReportProperties reportProps) {
		// The display manager and model are required; reportProps is stored as given and later
		// handed to the body renderer.
		if (dispMgr == null)
			throw new IllegalArgumentException("Display Manager cannot be null.");
		if (model == null)
			throw new IllegalArgumentException("Model cannot be null.");
		m_DisplayMgr = dispMgr;
		m_Model = model;
		m_reportProps = reportProps;
	}

	/**
	 * A null style is ignored and the earlier one is kept; after initialization the new name is
	 * also forwarded to the body renderer.
	 */
	public void setStyle(String style) {
		if (style != null) {
			m_Style = style;
			if (m_BodyRenderer != null)
				m_BodyRenderer.setStyle(m_Style);
		}
	}

	public String getStyle() {
		return m_Style;
	}

	private void setBackgroundColor(BodyProperties props) {
		if (props.test("background")) {
			Color bgc = props.getBackground();
			m_Document.setBackgroundColor(vrts.reporter.type.ReportColor.colorToRGBString(bgc));
		}
	}

	/**
	 * Only stored here; it reaches the body renderer when initialize runs, so it must be set
	 * before the first getBodyRenderer or getHTMLObject call.
	 */
	public void setTooltipScript(HTMLTooltipScript tooltipScript) {
		m_tooltipScript = tooltipScript;
	}

	private void initialize() {
		// This check makes the build run only once; assigning m_BodyRenderer below marks it as
		// done.
		if (m_BodyRenderer == null) {
			m_Document.clearObjects();
			BodyProperties props = m_Model.getProperties();

			String displayType = props.getDisplayType();
			setBackgroundColor(props);

			// add the appropriate HTMLBodyRenderer (HTMLProducer) to the document
			m_BodyRenderer = (HTMLBodyRenderer) m_DisplayMgr.createRenderer("BODY." + displayType);
			m_BodyRenderer.setReportProperties(m_reportProps);
			m_BodyRenderer.setModel(m_Model);
			m_BodyRenderer.setStyle(m_Style);
			m_BodyRenderer.setTooltipScript(m_tooltipScript);
			m_BodyRenderer.setTabIndexStart(getTabIndexStart());
			// Settings held by this manager are copied onto the inner component before it renders.
			HTMLRenderer bodyRenderer = m_BodyRenderer.getBodyRendererComponent();
			bodyRenderer.setURLRoot(getURLRoot());
			bodyRenderer.setCacheDirectory(getCacheDirectory());
			bodyRenderer.setDeleteTempFilesOnExit(isDeleteTempFilesOnExit());
			bodyRenderer.setIsAccessible(m_DisplayMgr.isAccessible());
			bodyRenderer.setMinimumBrowserLevel(getMinimumBrowserLevel());
			
			m_Document.addCommentln("Body Manager Table");
			
		
			// Look for sidebars.
			//
			// Left --> col 0
			// Right --> col 2
			// North --> row 0, span
			// South --> row 2, span
			HTMLSidebarBuilder sidebarBuilder = new HTMLSidebarBuilder();
			sidebarBuilder.setCSSStyle(m_Style);
			SidebarDirector sidebarDirector = new SidebarDirector(sidebarBuilder, m_DisplayMgr);
			sidebarDirector.build(props);
	
			HTMLTableRow bodyRow = new HTMLTableRow();
			HTMLTableCell sidebar, body = null;
	
			// West is added before the body cell and east after it, so the body row holds one to
			// three cells.
			HTMLTable sidebarTable = (HTMLTable)sidebarDirector.getSidebarContainer(CompassHeading.WEST);
			if (sidebarTable != null) {
				addSidebarCellToTableRow(sidebarTable, bodyRow);
			}
			body = new HTMLTableCell();
			m_DisplayMgr.addRenderingComments(body, bodyRenderer);
			// The body is turned into HTML text here, during initialization, and the cell keeps
			// that text as it was produced at this point.
			body.addObject(new HTMLText(bodyRenderer.toHTML()));
			body.setAlignment(Alignment.ALIGN_CENTER);
			body.setVerticalAlign(Alignment.VALIGN_TOP);
	
			bodyRow.addObject(body);
		
			sidebarTable = (HTMLTable)sidebarDirector.getSidebarContainer(CompassHeading.EAST);
			if (sidebarTable != null) {
				addSidebarCellToTableRow(sidebarTable, bodyRow);
			}
			
			// North and south cells span every cell of the body row, for example colspan 3 when
			// both west and east sidebars exist. North is added before the row and south after it,
			// so they sit above and below the body.
			sidebarTable = (HTMLTable)sidebarDirector.getSidebarContainer(CompassHeading.NORTH);
			if (sidebarTable != null) {
				sidebar = new HTMLTableCell();
				sidebar.addObject(sidebarTable);
				sidebar.setColspan(bodyRow.getObjectCount());
		
				m_Document.addObject(sidebar);
			}
			m_Document.addObject(bodyRow);
			
			sidebarTable = (HTMLTable)sidebarDirector.getSidebarContainer(CompassHeading.SOUTH);
			if (sidebarTable != null) {
				sidebar = new HTMLTableCell();
				sidebar.addObject(sidebarTable);
				sidebar.setColspan(bodyRow.getObjectCount());
		
				m_Document.addObject(sidebar);
			}
	
			m_Document.setCellPadding(0);
			m_Document.setCellSpacing(0);
	
			setHTMLTableAttributes(m_Document);
		
		}
	}

	private void setHTMLTableAttributes(HTMLTable doc) {
		doc.setCellPadding(0);
		doc.setCellSpacing(0);
	}

	private void addSidebarCellToTableRow(HTMLTable sidebarTable, HTMLTableRow bodyRow) {
		HTMLTableCell sidebar = new HTMLTableCell();
		sidebar.setVerticalAlign(Alignment.VALIGN_TOP);
		sidebar.addObject(sidebarTable);
		bodyRow.addObject(sidebar);
	}

	/****************************************************************
	 * The HTMLBodyManager also manages the initialization of
	 * sidebars.  If the rendered panel has sidebars,
	 * getLeftSidebarRenderer or getRightSidebarRenderer (as
	 * appropriate) can be called to retrieve the sidebar renderer
	 * components.
	 ****************************************************************/
	public HTMLBodyRenderer getBodyRenderer() {
		initialize();
		return m_BodyRenderer;
	}

	public Object getLeftSidebarRenderer() {
		return m_LeftSidebar;
	}

	public Object getRightSidebarRenderer() {
		return m_RightSidebar;
	}

	/**
	 * Also forwarded to the existing inner component, because initialize copies the value only
	 * once.
	 */
	public void setURLRoot(String URLRoot) {
		super.setURLRoot(URLRoot);
		if (m_BodyRenderer != null)
			m_BodyRenderer.getBodyRendererComponent().setURLRoot(URLRoot);
	}

	/**
	 * Also forwarded to the existing inner component, because initialize copies the value only
	 * once.
	 */
	public void setCacheDirectory(String CacheDirectory) {
		super.setCacheDirectory(CacheDirectory);
		if (m_BodyRenderer != null)
			m_BodyRenderer.getBodyRendererComponent().setCacheDirectory(CacheDirectory);
	}

	public void setTargetFile(String filename) {
		m_TargetFile = filename;
	}

	public String getTargetFile() {
		return m_TargetFile;
	}

	public void setContainerFrame(String frameName) {
		// A null name is ignored and the earlier frame name is kept.
		if (frameName != null)
			m_ContainerFrame = frameName;
	}

	public String getContainerFrame() {
		return m_ContainerFrame;
	}

	/****************************************************************
	 * The HTMLProducer interface requires the getHTMLObject method.
	 * When a target file is set, the body is also written to that
	 * file in the cache directory.
	 ****************************************************************/
	public HTMLProducer getHTMLObject() {
		// initialize runs first so the table exists before it is written or returned.
		initialize();
		
	   	if (m_TargetFile != null) {
            HTMLDocument doc = new HTMLDocument();
            doc.addObject(m_Document);
            // The file is placed at the cache directory joined with the target name, and it is
            // rewritten on every call while a target file is set.
            File bodyOutput = new File(getCacheDirectory() + File.separator + m_TargetFile);

            FileOutputStream os = null;
            try {
                os = new FileOutputStream(bodyOutput);
                try {
                    // getBytes uses the platform default charset.
                    os.write(doc.toHTML().getBytes());
                } catch (IOException e) {
                	System.err.println("+++ERROR - failed to write to file");
                } finally {
                    try {
                        os.close();
                    } catch (IOException e) {
                    	System.err.println("+++ERROR - failed to write to file");
                    }
                }
            } catch (Exception e) {
            	// Stream creation and write errors are reported only on standard error; the table
            	// is still returned.
            	System.err.println("+++ERROR - failed to create output stream");
            }
	   	}	
		return m_Document;
	}
}
