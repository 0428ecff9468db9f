/*
 * Lays out and prints a report's title and bodies on a JClass page document, or shows them in a
 * preview window. print() first builds a page template by reading a base XML resource once into a
 * static cache and filling its placeholders with page, margin, header, footer and body-frame
 * geometry in inches, recording the body sizes in points for the first and continuation pages. It
 * then loads that template into a ReportDocument driven by a JCFlow, places the title in the first
 * page's "title" frame, and streams each body through the flow in the grid order kept by
 * ReportBodyLayout. Tables too wide for one page are split into segments, and the extra segments
 * are queued by column and page in m_pageColumns and printed on added pages after the main flow.
 * setReport must be called with a non-null report before print, and print clears the report when
 * it finishes.
 */
package vrts.reporter.print;

import com.klg.jclass.page.EndOfFrameException;
import com.klg.jclass.page.JCDocument;
import com.klg.jclass.page.JCFlow;
import com.klg.jclass.page.JCFlowEvent;
import com.klg.jclass.page.JCFlowListener;
import com.klg.jclass.page.JCFrame;
import com.klg.jclass.page.JCPage;
import com.klg.jclass.page.JCPageTable;
import com.klg.jclass.page.JCPageTemplate;
import com.klg.jclass.page.JCPrinter;
import com.klg.jclass.page.JCTextStyle;
import com.klg.jclass.page.JCUnit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GridLayout;
import java.awt.Insets;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

import vrts.reporter.CoreReportProperties;
import vrts.reporter.Report;
import vrts.reporter.Reporter;
import vrts.reporter.ThreadResources;
import vrts.reporter.body.BodyModel;
import vrts.reporter.property.AbstractPropertySet;
import vrts.reporter.property.DefaultPropertySet;
import vrts.reporter.render.core.BaseRenderingManager;
import vrts.reporter.render.core.RenderingManagerEnum;
import vrts.reporter.render.swing.SwingDisplayManager;
import vrts.reporter.title.TitleModel;
import vrts.reporter.type.GridGeometry;
import vrts.reporter.type.HorizontalAlignment;
import vrts.reporter.type.MeasurementUnits;
import vrts.reporter.util.DynamicString;

/**
 * Holds the state of one print run: the document, printer, report, preview flag, page body sizes
 * and queued table segments. The print path ends by calling setReport(null), so a worker must be
 * given a report again before it can print a second time.
 */
public class PrintWorker {
    


	/**
	 * Set by print(String, ReportBodyLayout) through setDocument; getFlow and every flow operation
	 * read it, so they only work after that call.
	 */
	private ReportDocument document;
	private JCPrinter printer;
	protected Date printDate;
        /**
         * Static, so the base template text read by getBaseTemplate is shared by all workers and
         * loaded only once.
         */
        private static  String basePrintTemplate = null;
	protected Report report;
	private boolean preview = false;
        protected ReportPrinter m_PrintMgr;
        /**
         * Page template list used when print(String, ReportBodyLayout) receives a null template
         * string.
         */
        protected static List defaultTemplate = JCDocument.BLANK_8p5X11;
        /**
         * Taken from the "print" property of the active property set; null whenever the report is
         * null.
         */
        protected PrintProperties m_printProperties;
        /**
         * Active properties for the Swing display manager class. ReportBodyLayout falls back to
         * its "bodyLayout" property when the print properties have none.
         */
        protected CoreReportProperties m_ActiveProps;

	/**
	 * setReport runs here, so the report's active property set is resolved and its "print"
	 * property is read at construction.
	 */
	public PrintWorker(ReportPrinter printMgr,Report report, JCPrinter fPrintJob, boolean preview) {        
		super();
                
                setParent(printMgr);
		setReport(report);
		setPrinter(fPrintJob);
		setPreview(preview);
	}
	private static final String PAGE_NO_PROP = "print.pageNo";
	private static final String PRINT_DATE_PROP = "print.date";

	private static final String DEF_BASE_TEMPLATE = "variableTemplate.xml";
	/**
	 * Header and footer bands in inches, kept free above and below the body frames on every page;
	 * FRAME_SPACING is the gap between band and frame.
	 */
	private static final double HEADER_HEIGHT = .25; // inch
	private static final double FOOTER_HEIGHT = .25; // inch
	private static final double FRAME_SPACING = .0; // inch

        /**
         * Body sizes in points: index 0 is the first page's body below the title, index 1 is every
         * continuation page. generatePrintTemplate fills both.
         */
        private Dimension[] pageBodySize = new Dimension[2];
        protected void setPrinter(JCPrinter printer) {
            this.printer = printer;
        }
        protected void setPageBodySize(int which, int width, int height){
            pageBodySize[which] = new Dimension(width,height);
        }
        protected Dimension getPageBodySize(int which){
            return pageBodySize[which];
        }
        /**
         * Page indexes above 1 are clamped to slot 1. For example, page 0 uses the first-page size
         * and page 3 uses the continuation size, and each returned height is 2 points smaller than
         * the stored one.
         */
        protected Dimension getPageDrawingSize(int which,ReportTitle title){
            // every page after the first uses the continuation page size
            Dimension pageSize = getPageBodySize(Math.min(which, pageBodySize.length - 1));
            return new Dimension(pageSize.width,pageSize.height-2); // allow for the edges of the table
        }
        protected JCPrinter getPrinter(){
            return printer;
        }

 
    /**
     * @param report - the model containing the report data and properties 
     */
    protected void setReport(Report report) {
        
        // The Class object for SwingDisplayManager is loaded once and cached in the static
        // swingDisplayManagerClass. The active properties for that class supply the print
        // settings. A null report clears the report and the print properties but leaves
        // m_ActiveProps as it was.
        if (report != null){
            this.report = report;
            /* the properties in this case are only being pulled from
             * the ActivePropertySet 
             */
            m_ActiveProps = report.getActivePropertiesFor(
                (swingDisplayManagerClass == null) ? 
                  (swingDisplayManagerClass = 
                      loadClass("vrts.reporter.render.swing.SwingDisplayManager")) : 
                      swingDisplayManagerClass);

            m_printProperties = 
                (PrintProperties)m_ActiveProps.getProperty("print");

        }else{
            this.report = null;
            m_printProperties = null;
        }
    }

    protected Report getReport() {
        return report;
    }
    
    /**
     * Set the parent of this PrintWorker to the handle held in the arg.
     * @param parent the parent of this PrintWorker
     */
    protected void setParent(ReportPrinter parent) {
        m_PrintMgr = parent;
    }

    /**
     * Get the parent set for this printworker via a prior call
     * to setParent 
     * 
     * @return ReportPrinter - the parent manager 
     */
    protected ReportPrinter getParent(){
        return m_PrintMgr;
    }

    /**
     * This is used to set whether the print job is run under preview mode 
     */
    protected void setPreview(boolean bPreview) {
	    preview = bPreview;
    }

    /**
     * @return boolean - returns whether the printworker is being run through preview 
     */
    protected boolean getPreview() {
 	    return preview;
    }

    protected void setPrintDate(Date printBegunAt) {
	    this.printDate = printBegunAt;
	    
	    // Needs m_printProperties, so setReport must already have been given a non-null report.
	    // The formatted date is stored on the report under "print.date".
	    String printDateFormatted = m_printProperties.getPrintDateFormat().format(printBegunAt);
	    getReport().setProperty(PRINT_DATE_PROP, printDateFormatted);
    }

    /**
     * This is the principal print method - called from ReportPrinter upon a print
     * job request 
     */
    protected void print() throws PrintingException {
        
        // The layout is built before the template. Its constructor creates one hidden page frame
        // per page of bodies and reads the body grid from the print properties.
        ReportBodyLayout layout = new ReportBodyLayout(getReport());
        String template = null;
        
	try {
		template = generatePrintTemplate();
	} catch (IOException ie) {	
            throw new PrintingException("Could not generate a Print Template.\n"
				+ ie.getMessage(), ie);
        }

        // Runtime failures while printing are wrapped in PrintingException. Template load or parse
        // errors inside print(String, ReportBodyLayout) are only written to stderr and end the
        // call without an exception.
        try {
            print(template, layout);
        } catch (RuntimeException re) {
            throw new PrintingException("Could not print the report.\n"
                + re.getMessage(), re);
        }
    }

	private String generatePrintTemplate() throws IOException {
	    
            // getBaseTemplate runs only when the static cache is empty, and a null result is
            // turned into an IOException.
            if (basePrintTemplate == null) {
                basePrintTemplate = getBaseTemplate();
                if (basePrintTemplate == null) {
                throw new IOException("Could not load base template file.");
                }
            }
		
            JCPrinter printerFrame = getPrinter();
        
            double pageWidth = m_printProperties.getPageWidth();
            double pageHeight = m_printProperties.getPageHeight();
            MeasurementUnits pageScale = m_printProperties.getPageUnits();
        
            MarginProperties margins = m_printProperties.getMargins();
            double top = margins.getTop();
            double bottom = margins.getBottom();
            double left = margins.getLeft();
            double right = margins.getRight();
        
            // When the printer can report its own page size, that size replaces the configured one
            // and the unit switches to points. Printer margins, also in points, are converted into
            // whatever unit is current at that point.
            if ( printerFrame instanceof PrintJobAttributes) {
                PrintJobAttributes jobAtt = (PrintJobAttributes) printerFrame;
                Dimension pageSizeFromHost = jobAtt.getPageDimensions(0);                
                if (pageSizeFromHost != null) {
                // ignore the configured page size and use the printer's values
                    pageWidth = pageSizeFromHost.width;
                    pageHeight = pageSizeFromHost.height;
                    pageScale = MeasurementUnits.POINTS;
                }
                Insets marginFromHost = jobAtt.getPageMargins(0);
                // again, ignore if the printer doesn't provide any
                if (marginFromHost != null) {
                    top = convertToPageUnits(marginFromHost.top, pageScale);
                    bottom = convertToPageUnits(marginFromHost.bottom, pageScale);
                    left = convertToPageUnits(marginFromHost.left,pageScale);
                    right = convertToPageUnits(marginFromHost.right, pageScale);
                }
            }

            // constant fudge factor to keep things inside the default margins
        
            top = top + convertToPageUnits(14.0, pageScale);  // 14 points
            left = left + convertToPageUnits(14.0, pageScale); // 14 points

            // all calculations use inches
        
            pageWidth = convertToInches(pageScale, pageWidth);
            pageHeight = convertToInches(pageScale,pageHeight);
            top = convertToInches(pageScale, top);
            bottom = convertToInches(pageScale,bottom);
            left = convertToInches(pageScale, left);
            right = convertToInches(pageScale,right);
            // The title is measured here only for its height. That height is taken as points and
            // converted to inches, so taller title fonts shrink the first page's body frame.
            ReportTitle rptTitle = new ReportTitle(getReport().getTitleModel());
            double titleHeight = MeasurementUnits.POINTS.convertValueTo(rptTitle.getHeight(), MeasurementUnits.INCH);
        
            // Worked example for an 8.5 x 11 inch page with 0.5 inch margins and a 0.5 inch title,
            // at 72 points to the inch: top and left become 0.694, frame width 7.306 (526 pt),
            // outer height 9.306 (670 pt), inner height 8.806 (634 pt), footerY 10.25, outerY
            // 0.944 and innerY 1.444.
            double frameWidth = pageWidth - left - right;
            double outerHeight = pageHeight - top - bottom - HEADER_HEIGHT -
                FOOTER_HEIGHT - FRAME_SPACING;
            double innerHeight = outerHeight - titleHeight;
        
            // footerY sits on the bottom margin. outerY is the body top on continuation pages, and
            // innerY is the first page's body top, which lies below the title.
            double footerY = pageHeight - bottom - FOOTER_HEIGHT;
            double outerY = top + HEADER_HEIGHT + FRAME_SPACING;
            double innerY = outerY + titleHeight + FRAME_SPACING;
        
            // body size for the 1st (likely smaller) frame
            double frameWidthPoints = MeasurementUnits.INCH.convertValueTo(frameWidth,MeasurementUnits.POINTS);
            double innerHeightPoints = MeasurementUnits.INCH.convertValueTo(innerHeight,MeasurementUnits.POINTS);
            // Converting to int truncates, so the stored sizes can be up to one point smaller than
            // the computed frame.
            setPageBodySize(0,new Double(frameWidthPoints).intValue(),new Double(innerHeightPoints).intValue());
            // and the rest of the frames along the continuation page(s)
            double outerHeightPoints = MeasurementUnits.INCH.convertValueTo(outerHeight,MeasurementUnits.POINTS);
            setPageBodySize(1,new Double(frameWidthPoints).intValue(),new Double(outerHeightPoints).intValue());
        
        
	    // These names fill the placeholders in the base template. Right and bottom margins are not
	    // passed separately and only affect the frame width, height and footer position.
	    AbstractPropertySet ds = new DefaultPropertySet();
        
        
	    ds.setProperty("PAGE_WIDTH", Double.toString(pageWidth));
            ds.setProperty("PAGE_HEIGHT", Double.toString(pageHeight));
            ds.setProperty("TOP_MARGIN", Double.toString(top));

            ds.setProperty("LEFT_MARGIN", Double.toString(left));

            ds.setProperty("FRAME_WIDTH",Double.toString(frameWidth));
            ds.setProperty("BODY1_HEIGHT", Double.toString(innerHeight));
            ds.setProperty("FOOTER_Y", Double.toString(footerY));
            ds.setProperty("FOOTER_HEIGHT", Double.toString(FOOTER_HEIGHT));
            ds.setProperty("HEADER_HEIGHT", Double.toString(HEADER_HEIGHT));
            ds.setProperty("BODY1_Y", Double.toString(innerY));
            ds.setProperty("BODYN_Y", Double.toString(outerY));
            ds.setProperty("BODYN_HEIGHT", Double.toString(outerHeight));
            ds.setProperty("TITLE_HEIGHT", Double.toString(titleHeight));   
        
	
	    // Substitutes the property values into the cached base text, giving an XML page template
	    // with this job's geometry.
	    return new DynamicString(basePrintTemplate,ds).toString();
    }

    private double convertToInches(MeasurementUnits unit, double value) {
        return unit.convertValueTo(value, MeasurementUnits.INCH);
    }
    
    
    /**
     * The source value is always in points. The host margins and the 14-point offsets rely on
     * this.
     */
    private double convertToPageUnits(double value, MeasurementUnits dest) {
        return MeasurementUnits.POINTS.convertValueTo(value, dest);
    }

    private static Class reportPrinterClass;
    private String getBaseTemplate() throws IOException {
		
	    BufferedReader reader = null;
	    StringBuffer baseTemplate = new StringBuffer(1500);
	    
        // The class is used only as an anchor for the resource lookup, so the template is resolved
        // relative to the ReportPrinter package.
        Class cls = (reportPrinterClass == null)
          ? (reportPrinterClass = loadClass("vrts.reporter.print.ReportPrinter"))
          : reportPrinterClass;

        InputStream is = cls.getResourceAsStream(DEF_BASE_TEMPLATE);
	    if (is != null)
	        reader = new BufferedReader(new InputStreamReader(is));
	    else
		    throw new IOException("Could not locate resource: " + DEF_BASE_TEMPLATE);
	
	    String line = null;
	    // Reading stops at the end of the stream or at the first empty line, and each line read
	    // keeps its line break.
	    while ((line=reader.readLine()) != null && line.length() >= 1) {
	        baseTemplate.append(line);
	        baseTemplate.append("\n");
	    }
	    
	    reader.close();
	    return baseTemplate.toString();
    }

    protected void print(String componentTemplate, ReportBodyLayout layout) {

        // A template string that fails to load or parse makes this method return without printing;
        // print() above only sees RuntimeExceptions.
        List rptTemplate = defaultTemplate;
        // load up a custom template if supplied
        if (componentTemplate != null) {
            try {
            rptTemplate = JCPageTemplate.loadTemplates(new StringReader(componentTemplate));
            }
            catch (IOException e) {
            System.err.println("I/O error reading printer template");
            e.printStackTrace();
            return;
            }
            catch (Exception e) {
            System.err.println("error parsing XML printer template definition");
            e.printStackTrace();
            return;
            }
        }
	
    // If the report has no Swing display manager, a temporary one is created for this report and
    // freed in the finally block below.
    boolean localDisplayManager = false;

	if (report == null)
	    throw new IllegalArgumentException();

    BaseRenderingManager drawMgr = report.getDisplayManager();
	if ( drawMgr == null || !(drawMgr instanceof SwingDisplayManager)) {
        localDisplayManager = true;
        drawMgr = Reporter.createDisplayManager(RenderingManagerEnum.SWING_MANAGER);
        drawMgr.setReport(report);
	}
    // makes the drawMgr acknowledge its on screen
    ((SwingDisplayManager)drawMgr).addNotify();
    // create a document and render the bean
	ReportDocument jcDoc = new ReportDocument(getReport().getProperties(),
                                            getPrinter(),rptTemplate);

    // Creates the document's flow when it has none. Everything below uses the flow through
    // getFlow.
    setDocument(jcDoc);
    Component titleComponent = ((SwingDisplayManager)drawMgr).getTitleComponent();
    // The layout's hidden frames are always disposed and the temporary display manager is always
    // freed, even if printing throws.
    try {
	print(titleComponent, layout, preview);
    } finally {
        layout.dispose();
	if ( localDisplayManager) {
	    Reporter.freeDisplayManager((SwingDisplayManager)drawMgr);	
	}
    }
    }

    /**
     * Checks whether a component of the given size fits at the flow's insertion point in the
     * current frame, in points. If it is too wide, the flow moves to a new line. A move into
     * another frame returns false; otherwise both width and height are checked again.
     */
    private boolean willFitInFrame(Dimension size) {
        JCFrame frame = getFlow().getCurrentFrame();
        double yMax = frame.getSize().getHeight().getAs(JCUnit.POINTS);
        double xMax = frame.getSize().getWidth().getAs(JCUnit.POINTS);
        JCUnit.Point insertionPoint = frame.getInsertionPoint();
        double currentY = insertionPoint.getY().getAs(JCUnit.POINTS);
        double currentX = insertionPoint.getX().getAs(JCUnit.POINTS);

        int width = size.width;
        int height = size.height;

        // When the width fits, only the height against the frame bottom decides the result.
        if ((currentX + width) > xMax) {
        getFlow().newLine();
        JCFrame newFrame = getFlow().getCurrentFrame();
        if (newFrame != frame) {
            return false;
        }
        else {
            insertionPoint = newFrame.getInsertionPoint();
            currentY = insertionPoint.getY().getAs(JCUnit.POINTS);
            currentX = insertionPoint.getX().getAs(JCUnit.POINTS);
            return (((currentY + height) <= yMax)
            && ((currentX + width) <= xMax));
        }
        }
        else {
        return ((currentY + height) <= yMax);
        }
    }
	
    /**
     * Creates a title and body and sends them to the printer.
     */
    protected synchronized void print(Component titleComponent, ReportBodyLayout layout, boolean preview) {
       // Order matters here. The title goes into the first page's frame, then the bodies flow in
       // grid order, then the queued table segments are added on extra pages, and only then is the
       // flow ended and headers and footers are drawn before output.
       try {
            // obtain the title rendering and breakdown the details
            ReportTitle titleText = new ReportTitle(getReport().getTitleModel());
            
            // The "title" frame must exist on the first page of the loaded template; that frame is
            // where the title rows are printed.
            JCPage page = (JCPage)getDocument().getPages().get(0);
            JCFrame frame = getDocument().getFrame(page,"title");
            titleText.print(frame);
 
            int layoutSize = layout.getBodyManagerCount();
            Dimension pageSize = null;
            
            // Segments queued by an earlier run are discarded so they are not printed again.
            m_pageColumns.clear();
            
            // Cells per page from the grid, used to tell which page each body index falls on.
            int nBodies = layout.getPageGeometry().getTotalCells();
            
	        // iterate through all of the bodies producing the printed rendition of the bodies.
            for (int i = 0; i < layoutSize; i++ ) {
                // With a 2 x 2 grid (4 cells), bodies 0–3 are sized for page 0 and body 5 is sized
                // for page 1, which uses the continuation size from getPageDrawingSize.
                int whichPage = i/nBodies;
                pageSize = getPageDrawingSize(whichPage,titleText);
                PrintBodyManager pbm = layout.getBodyManager(i,pageSize);
                insertBodyManager(pbm,  getFlow());
            }
            // Extra table segments go after all bodies, so they appear on pages added after the
            // main flow.
            printExtraPageColumns();
            getFlow().endFlow();
            getDocument().PrintHeadersAndFooters();
            // Preview needs the parent's frame and throws an Error without one. The previewer is
            // shown and then disposed, and nothing is sent to the printer.
            if (preview == true) {
                    JFrame containerFrame = m_PrintMgr.getFrame();
                    if (containerFrame == null) {
                        throw new Error("Can't print preview dialog - frame is not set");
                    }
                    
                  VxAWTPreviewer previewer =  new VxAWTPreviewer(
                                        ThreadResources.getString("Print_Preview"),
                                        containerFrame,document);
                  previewer.setVisible(true);          
                  previewer.dispose();
              } else {
                getDocument().print();
              }
	    }
	    catch (RuntimeException re) {
            System.err.println("Exception encounted while printing report");
		    re.printStackTrace();
            // The report is cleared on both the failure and the success path, so the worker cannot
            // print again until setReport is called.
            setReport(null);
	        throw re;
	    }
        setReport(null);
    }
 
    /*
     * Table segments that did not fit across the page: one TreeMap per extra
     * column segment, keyed by page number, each holding a Vector of
     * Object[]{JCUnit.Point, JCPageTable} to be printed on later pages.
     */
    private Vector m_pageColumns = new Vector();



    /**
     * Each queued segment column is printed in turn. For each page key in ascending order, a new
     * page is started and every table is placed at its saved page position. Example: a table split
     * in three on page 2 puts segment 1 in column map 0 and segment 2 in column map 1, both under
     * key 2; all pages for segment 1 print before any page for segment 2.
     */
    private void printExtraPageColumns() {

        int pageColumns = m_pageColumns.size();
        
        if (pageColumns > 0) {
            for (int i = 0; i < pageColumns;i++) {
                
                SortedMap map = (SortedMap)m_pageColumns.elementAt(i);
                Iterator itor = map.keySet().iterator();

                while(itor.hasNext()) {
                    getFlow().newPage();
                    Vector v = (Vector)map.get((Integer)itor.next());
                    
                    for (int j = 0; j < v.size();j++ ) {
                        
                        Object[] o = (Object[])v.elementAt(j);
                        JCUnit.Point insertionPoint = (JCUnit.Point)o[0];
                        JCPageTable table = (JCPageTable)o[1];
                        // The saved point is page-absolute (see getAbsoluteInsertionPoint), so the
                        // frame origin is subtracted to get a position inside the new page's
                        // current frame.
                        JCUnit.Point oldFrameLocation = getFlow().getCurrentFrame().getLocation();
                        JCUnit.Point frameLocation = new JCUnit.Point(insertionPoint.x - oldFrameLocation.x,
                                                          insertionPoint.y - oldFrameLocation.y);
                        getFlow().getCurrentFrame().setInsertionPoint(frameLocation);
                        getFlow().print(table);
                        getFlow().newParagraph();
                    }
                }
            }
        }
    }    

    /**
     * Skips null sidebars. The flag decides whether the sidebar ends its paragraph or stays on the
     * same line as what follows.
     */
    private void insertSidebars(Component comp,boolean newParagraph) {
        if (comp != null) {
            insertComponentIntoFlow(comp, getFlow());
            if (newParagraph)
            getFlow().newParagraph();
        }
    }
    /**
     * For a JTable body, the four sidebars are placed around the table in the flow: top on its own
     * paragraph, left inline before the table, then right and bottom. Any other renderer embeds
     * the whole body manager component.
     */
    private void insertBodyManager(PrintBodyManager pbm, JCFlow flow ) {
        Component c = pbm.getBodyRenderer().getPrintableBodyRendererComponent();
        if ( ( c!=null ) && (c instanceof JTable) ) {
            getFlow().newParagraph();
            insertSidebars(pbm.getTopComponent(),true);
            insertSidebars(pbm.getLeftComponent(),false);
            insertComponentIntoFlow(c, getFlow());
            insertSidebars(pbm.getRightComponent(),true);
            insertSidebars(pbm.getBottomComponent(),true);
        } else {
            insertComponentIntoFlow(pbm,flow);
        }
    }
    /**
     * Hidden components are skipped. Tables are converted to page tables, and other components are
     * embedded as images of themselves.
     */
    private void insertComponentIntoFlow(Component c, JCFlow flow) {
        if (c.isVisible() == false)
        return;
        if (c instanceof JTable) {
            Vector pTables;
            
            pTables = createTableSegments((JTable)c);

            // With more than one segment, only segment 0 prints now. Segments 1..n-1 are queued
            // with the current page-absolute position, keyed by segment index and current page
            // number.
            if (pTables.size() > 1) {
                JCUnit.Point insertionPoint = getAbsoluteInsertionPoint();
                int newCols = pTables.size();
                for (int i = 1; i < newCols; i++) {
                    // Growing the vector to size i pads it with nulls, so slot i-1 can be set.
                    // Since i rises from 1, the slots before it already hold maps.
                    if ((i-1) >= m_pageColumns.size()) { 
                       /* 
                        we need to create and fill in an empty row of treemaps
                        to enable a later get of a specific treemap
                       */
                       m_pageColumns.setSize(i);
                        TreeMap mRow = new TreeMap();
                        m_pageColumns.set(i-1,mRow);
                    }
                    TreeMap m = (TreeMap)m_pageColumns.get(i-1);
                    // Several tables split on the same page share one vector under that page's
                    // key, and they print in insertion order.
                    int currentPage = getFlow().getCurrentPageNumber();
                    Integer keyPage = new Integer(currentPage);
                    Vector v = (Vector)m.get(keyPage);
                    if (v == null) {
                        v = new Vector();
                        m.put(keyPage,v);
                    }
                    Object[] o = {insertionPoint,pTables.get(i)};
                    v.add(o);
                }
            }
            
            // Segment 0 always exists here, including for a table that fits on one page.
            JCPageTable pTable = (JCPageTable)pTables.get(0);
            getFlow().print(pTable);
            getFlow().newParagraph();
        }
        else { 
            // Double buffering is turned off for the whole component tree so painting goes
            // straight to the print graphics instead of through an off-screen buffer.
            turnOffDoubleBuffered(c);
            flow.embedComponent(c, 6);
        }
    }

    /**
     * Recurses through all JComponent children; children that are not JComponents, and their
     * subtrees, are left as they are.
     */
    private void turnOffDoubleBuffered (Component c) {
        if (c instanceof JComponent) {
            JComponent jc = ((JComponent)c);
            if (jc.isDoubleBuffered()) {
                jc.setDoubleBuffered(false);
            }
            for (int i=0; i < jc.getComponentCount();i++) {
                turnOffDoubleBuffered(jc.getComponent(i));
            }
        }
    }

    /**
     * @return java.util.Vector 
     * @param jTable javax.swing.JTable
     */
    private Vector createTableSegments(JTable jTable) {
        
        // Alignment and pages-wide come from the table print properties, or from the parent's
        // defaults when unset; the parent also supplies the print mode.
        Vector segments;
        TablePrintProperties tablePrintProps = m_printProperties.getTableProperties();
        // pull out the alignment and the number of pages wide
        int align = determineTableAlignment(tablePrintProps);
        int nPages = determineTablePagesWide(tablePrintProps);

        segments = JCPageTableFromJTable.createTableSegments(getDocument(), jTable, nPages, align, getParent().getPrintMode());

        return segments;
    }

    /**
     * A non-null pagesWide in the table properties overrides the parent's maximum.
     */
    private int determineTablePagesWide(TablePrintProperties tableProps) {
        
        int default_tables_wide = getParent().getTableMaxPagesWide();
        Integer tableProps_wide = tableProps.getPagesWide();

        // take the default from the parent unless the table properties override it
        int wide = default_tables_wide;
        if (tableProps_wide != null) {
            wide = tableProps_wide.intValue();
        }
        return wide;
    }
   
    /**
     * A null alignment falls back to the parent's alignment. Any value not matched below,
     * including a null from the parent, gives 1.
     */
    private int determineTableAlignment(final TablePrintProperties tableProps) {
        HorizontalAlignment alignProps = tableProps.getAlignment();        

        // if the table alignment is unspecified, use the parent's default
        if (alignProps == null) {
            alignProps = getParent().getTableAlignment();
        }

    
        int alignTable = 1;
        if (alignProps  == HorizontalAlignment.CENTER)
        alignTable = 4;
        else if (alignProps  == HorizontalAlignment.JUSTIFIED)
        alignTable = 5;
        else if (alignProps  == HorizontalAlignment.LEFT)
        alignTable = 2;
        else if (alignProps  == HorizontalAlignment.RIGHT)
        alignTable = 3;
        return alignTable;
    }
        
    /**
     * Adds the frame origin to the frame-relative insertion point to get a page-absolute position
     * that stays valid across frames and pages.
     */
    private JCUnit.Point getAbsoluteInsertionPoint() {
        JCUnit.Point frameOrigin = getFlow().getCurrentFrame().getLocation();
        JCUnit.Point framePoint = getFlow().getCurrentFrame().getInsertionPoint();
        double x  = framePoint.x + frameOrigin.x;
        double y  = framePoint.y + frameOrigin.y;
        return new JCUnit.Point(x,y);
    }
    
    /**
     * Gets the flow property (JCFlow) value.
     * @return The flow property value.
     */
    protected JCFlow getFlow() {
	    return getDocument().getFlow();
    }
 
    /**
     * Gets the document property (JCDocument) value.
     *
    * @return The document property value.
     * @see #setDocument
     */
    protected ReportDocument getDocument() {
        return document;
    }

    /**
     * Sets the document property (JCDocument) value.
     * @param document The new value for the property.
     * @see #getDocument
    */
    protected void setDocument(ReportDocument document) {
	    this.document = document;
	    // A flow is created only when the document lacks one. Its first page is numbered 1, and
	    // the listener numbers each later page from the flow's page counter as it begins.
	    if (document.getFlow() == null) {
	        JCFlow flow = new JCFlow(document);
            flow.getCurrentPage().setPageNumber(1);


	        flow.addFlowListener(new JCFlowListener() {
	            public void frameBegin(JCFlowEvent fe) {
                }

	            public void frameEnd(JCFlowEvent fe) {

                }

	            public void frameComplete(JCFlowEvent fe) { }

	            public void pageBegin(JCFlowEvent fe) {

                    JCFlow f = (JCFlow)fe.getSource();
                    JCPage currentPage = f.getCurrentPage();
                    currentPage.setPageNumber(f.getCurrentPageNumber());

	            }

	            public void pageEnd(JCFlowEvent fe) { }

	            public void pageComplete(JCFlowEvent fe) { }
	        });
	    }
    }


    /**
     * Arranges the report's non-null body models into pages of a rows x columns grid. It keeps
     * each body manager both in a [page][row][column] array and inside a hidden JFrame per page
     * whose GridLayout panel gives the bodies their on-page sizes.
     */
    private class ReportBodyLayout {
	
	    /**
	     * Placeholder preferred size for a page panel until layoutPageFrame sets the real page
	     * size.
	     */
	    private final Dimension DUMMY_SIZE = new Dimension(50, 50);
	    private Report report = null;
        /**
         * One hidden JFrame per page, in page order, so list index equals page index.
         */
        private Vector pageFrameList = new Vector();

        private int totalBodies = 0;
        private int maxBodiesPerPage=0;
        private GridGeometry m_pageGeometry;

	    /**
	     * Indexed [page][row][column]; slots past the last body stay null.
	     */
	    private PrintBodyManager m_bodyManagers[][][] = null;

	    public ReportBodyLayout(Report r) {
	        report = r;
	        initialize();
	    }

        /**
         * The grid panel is the only child of the content pane, at index 0. initialize and
         * layoutPageFrame depend on this to fetch it with getComponent(0).
         */
        private JFrame createPageFrame(GridGeometry pageGeo) {
            JPanel pageWrapper = new JPanel();
            JFrame thisPageFrame = new JFrame();
            GridLayout wrapperLayout = new GridLayout();
            wrapperLayout.setColumns(pageGeo.getColumns());
            wrapperLayout.setRows(pageGeo.getRows());
            pageWrapper.setLayout(wrapperLayout);
            pageWrapper.setPreferredSize(DUMMY_SIZE);
            thisPageFrame.getContentPane().setLayout(new BorderLayout());
            thisPageFrame.getContentPane().add(pageWrapper, BorderLayout.CENTER);
            return thisPageFrame;
        }
	    /**
	     * The grid comes from the print properties, or else from the active properties; one of
	     * them must supply "bodyLayout".
	     */
	    private void initialize() {
            int bodyModelCount = report.getBodyModelCount();
            m_pageGeometry = (GridGeometry)m_printProperties.getProperty("bodyLayout");
            if (getPageGeometry() == null) {
                m_pageGeometry = 
                (GridGeometry)m_ActiveProps.getProperty("bodyLayout");
            }
            int numRows = getPageGeometry().getRows();
            int numCols = getPageGeometry().getColumns();

            maxBodiesPerPage = getPageGeometry().getTotalCells();

            // Example: 5 bodies in a 2 x 2 grid give 5/4+1 = 2 pages. Bodies 0–3 fill page 0 row
            // by row, and body 4 lands at page 1, row 0, column 0.
            int totalPages = (bodyModelCount/maxBodiesPerPage) + 1;

            m_bodyManagers = new PrintBodyManager[totalPages][numRows][numCols];

            int currentCell = 0;
            int currentPage = 0; 
            int currentRow = 0;
            int currentCol = 0;

            JFrame currentJFrame = createPageFrame(getPageGeometry());

            for (int i = 0; i < bodyModelCount; i++) {
                BodyModel bm = report.getBodyModel(i);
                // Null body models are skipped and take no cell, so indexes here count only real
                // bodies.
                if (bm != null) {
                    currentCell++;

                    // A page frame is pushed to the list only when the next body needs a new page.
                    // The last frame is added after the loop.
                    if (currentCell <= maxBodiesPerPage) { }
                    else {
                        currentCell = 1;
                        pageFrameList.addElement(currentJFrame);
                        currentJFrame = createPageFrame(getPageGeometry());
                    }

                    PrintBodyManager pbm = new PrintBodyManager(bm,m_PrintMgr);
                    JPanel currentPanel = (JPanel)currentJFrame.getContentPane().getComponent(0);
                    currentPanel.add(pbm);

                    // The row and column counters advance with the cell counter, so the array
                    // position and the panel order stay in step.
                    m_bodyManagers[currentPage][currentRow][currentCol] = pbm;
                    totalBodies++;

                    currentCol++;
                    if (currentCol >= numCols) {
                        currentCol = 0;
                        currentRow++;
                        if (currentRow >= numRows) {
                            currentRow = 0;
                            currentPage++;
                        }
                    } 
                }
            }
        // With no bodies, no frame is added and pageFrameList stays empty.
        if (currentCell > 0) {
            pageFrameList.addElement(currentJFrame);
        } 
	    }

	    public int getBodyManagerCount() {
	        return totalBodies;
	    }

	    /**
	     * Returns null for any index out of range. Otherwise it first sizes the page's hidden
	     * frame to the given size so the manager is laid out at its print size.
	     */
	    public PrintBodyManager getBodyManager(int page, int row, int column, Dimension size) {
	        PrintBodyManager pbm = null;	
	        if (page < 0 || page >= m_bodyManagers.length)
		        return pbm;
	        else if ( row < 0 || row >= m_bodyManagers[page].length)
		        return pbm;
	        else if (column < 0 || column >= m_bodyManagers[page][row].length)
		        return pbm;
	        else {
                layoutPageFrame(page,size);
                pbm = m_bodyManagers[page][row][column];
	        }
	        return pbm;
	    }

        /**
         * Maps the ith body to its page, row and column and returns its PrintBodyManager.
         */
	    public PrintBodyManager getBodyManager(int index, Dimension pageSize) {

            // Example with a 2 x 2 grid: index 5 gives page 1, cell 1, row 0 and column 1.
            int page = index/m_pageGeometry.getTotalCells();
            int columns = m_bodyManagers[page][0].length;
            int cell = index%m_pageGeometry.getTotalCells();
            int row = (cell/columns);
            int col = (index%columns);

            return getBodyManager(page,row,col,pageSize);
	    }
        /**
         * Looks a body up by its position in the page panel instead of the array; returns null
         * when the index is outside 0..totalBodies-1 or beyond the panel's children.
         */
        public PrintBodyManager getBodyManagerFromPanel(int index, Dimension pageSize) {
            PrintBodyManager pbm = null;
            if (index >= 0 && index < totalBodies) {

                int indexPage = index/maxBodiesPerPage;
                int indexPageThis = index - (indexPage * maxBodiesPerPage);

                JPanel panel = layoutPageFrame(indexPage,pageSize);

                if (indexPageThis < panel.getComponentCount()) {
                    pbm = (PrintBodyManager)panel.getComponent(indexPageThis);
                }
            }
            return pbm;
        }

  
        /**
         * A null size leaves the frame as it is. Otherwise packing, addNotify and validate make
         * the frame realized and laid out at that size without showing it on screen.
         */
        private JPanel layoutPageFrame(int whichPage, Dimension pageSize) {

                JFrame frame = (JFrame)pageFrameList.elementAt(whichPage);
                JPanel panel = (JPanel)frame.getContentPane().getComponent(0);
                if (pageSize != null) {
                    panel.setPreferredSize(pageSize);
                    frame.setSize(pageSize);
                    frame.pack();
                    frame.addNotify();
                    frame.validate();
                    frame.repaint();
                }

                return panel;
                
        }
        /**
         * Writes each sidebar's description, sizes and bounds to standard output; null sidebars
         * are skipped.
         */
        private void printPMinfo(PrintBodyManager pbm) {
                printSidebarInfo(pbm.getTopComponent());
                printSidebarInfo(pbm.getLeftComponent());
                printSidebarInfo(pbm.getRightComponent());
                printSidebarInfo(pbm.getBottomComponent());
        }
        private void printSidebarInfo(Component c) {
            
            if (c != null) {
                System.out.println("DBG: ReportBodyLayout.printSidebarInfo : " + c.toString());
                System.out.println("DBG: ReportBodyLayout.printSidebarInfo min=: " + c.getMinimumSize().toString());
                System.out.println("DBG: ReportBodyLayout.printSidebarInfo max=: " + c.getMaximumSize().toString());
                System.out.println("DBG: ReportBodyLayout.printSidebarInfo pre=: " + c.getPreferredSize().toString());
                System.out.println("DBG: ReportBodyLayout.printSidebarInfo act=: " + c.getSize().toString());
                System.out.println("DBG: ReportBodyLayout.printSidebarInfo bds=: " + c.getBounds());
            }
        }
        /**
         * Hides and disposes every page frame so their native resources are released; called from
         * the finally block in print.
         */
        public void dispose() {
            for (int i = 0; i < pageFrameList.size(); i++) {
                JFrame frame = (JFrame)pageFrameList.elementAt(i);
                frame.setVisible(false);
                frame.dispose();
            }
        }
        public GridGeometry getPageGeometry() {
            return m_pageGeometry;
        }
    }

    /**
     * Builds one text style per title row from the model's font and color (black when the color is
     * null). The total height is measured once here and printed later into a page frame.
     */
    private class ReportTitle {
        private TitleModel model;
        private JCTextStyle style[];
        private int myHeight = 0;
        private Color DEFAULT_COLOR = Color.black;
        public ReportTitle(TitleModel tm) {
            
            JLabel label = new JLabel();

            model = tm;
            // create a style for each row of the title

            style = new JCTextStyle[model.getRowCount()];

            for (int i = 0; i < model.getRowCount(); i++) {
                style[i] = new JCTextStyle();
                style[i].setAlignment(4);
                style[i].setFont(tm.getFont(i));

                Color c = tm.getColor(i);
                if (c == null) {
                    c = DEFAULT_COLOR;
                }
                style[i].setColor(c);
                FontMetrics fm = label.getFontMetrics(style[i].getFont());
                // Height is the sum of each row's FontMetrics line height; generatePrintTemplate
                // treats this sum as points.
                myHeight = myHeight + fm.getHeight();
            }
        }
        public int getHeight() {
            return myHeight;
        }
        public void print(JCFrame frame) {
            try {
                for (int i = 0; i < model.getRowCount(); i++) {
                    // Rows are written one per line. If the frame fills up, the
                    // EndOfFrameException is caught and the remaining rows are dropped without an
                    // error.
                    frame.print(style[i],model.getText(i).toString());
                    frame.newLine(style[i]);
                }
            }catch(EndOfFrameException e) {

            }
        }
    }


    /**
     * A missing class is rethrown as NoClassDefFoundError, so callers need no checked exception.
     */
    static Class loadClass(String name) {
    try {
      return Class.forName(name);
    }catch(ClassNotFoundException exc) {
      throw new NoClassDefFoundError(exc.getMessage());
    }
  }
  /**
   * Lazily filled by setReport and shared by all instances.
   */
  static Class swingDisplayManagerClass;

    /**
     * Implements every JCFlowListener callback as an empty method, so a subclass needs to override
     * only the events it handles.
     */
    public class JCFlowListenerAdapter implements JCFlowListener {
	public void frameBegin(JCFlowEvent fe) { }
	public void frameEnd(JCFlowEvent fe) { }
	public void frameComplete(JCFlowEvent fe) { }
	public void pageBegin(JCFlowEvent fe) { }
	public void pageEnd(JCFlowEvent fe) { }
	public void pageComplete(JCFlowEvent fe) { }
    }
}
