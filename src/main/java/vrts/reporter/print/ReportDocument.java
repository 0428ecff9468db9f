package vrts.reporter.print;

import com.klg.jclass.page.JCDocument;
import com.klg.jclass.page.JCFrame;
import com.klg.jclass.page.JCPage;
import com.klg.jclass.page.JCPrinter;

import java.util.Date;
import java.util.List;
import java.util.ListIterator;

import vrts.reporter.HeaderFooterProperties;
import vrts.reporter.ReportProperties;

/**
 * Document that prints the report's headers and footers on its pages
 */
public class ReportDocument extends JCDocument {

    /*
    *
    * Properties object for report
    */
    protected ReportProperties reportProps;

    /*
    *
    * PrintProperties object for print properties of report
    */
    protected PrintProperties printProperties;

    /*
    *
    *  Headers that appear on the first page of the Document
    */
    protected ReportHeaderFooter firstHeaders[];

    /*
   *
   *  Headers that appear on second onwards page of the Document
   */
    protected ReportHeaderFooter headers[];

    /*
    *
    *   Footers that appear on first page of the Document
    */
    protected ReportHeaderFooter firstFooters[];

    /*
   *
   * Footers that appear on second onwards page of the Document
   */
    protected ReportHeaderFooter footers[];


    /**
     * Contructor for report document
     *
     * @param rProps Report Properties
     * @param pJob   Print Job.
     * @param pages  List of JCPages.
     */
    public ReportDocument(ReportProperties rProps, JCPrinter pJob, List pages) {

        super(pJob, pages);
        // The page number, total and date set later on printProperties are read back through
        // reportProps. printProperties must therefore be the "print" entry of these same core
        // properties.
        this.reportProps = rProps;
        //
        // Retreive print properties from CoreProperties
        //
        this.printProperties = (PrintProperties) rProps.getCoreProperties().getProperty("print");
    }

    /**
     * Gets printprperties for report document
     *
     * @return PrintProperties
     */
    protected PrintProperties getPrintProperties() {
        return printProperties;
    }

    /**
     * Prints headers and footers
     */
    public void PrintHeadersAndFooters() {

        // The header and footer objects are rebuilt from the current print properties on every
        // call.
        createHeadersAndFooters();

        //
        // Set number of total pages
        //
        int totalPages = this.getPageCount();
        // The total and the date are set before the loop, so every page's footer sees the same
        // values.
        printProperties.setProperty(PrintProperties.TOTAL_PAGES, new Integer(totalPages));

        //
        // set print for date
        //
        printProperties.setProperty(printProperties.PRINT_DATE, new Date());

        //
        // print heades and footers on each page
        //
        ListIterator iterator = this.getPages().listIterator();

        // Only the first page in list order counts as first, whatever its page number.
        boolean first = true;

        while (iterator.hasNext()) {
            JCPage page = (JCPage) iterator.next();

            //
            // set page no
            //
            printProperties.setProperty(printProperties.PAGE_NO, new Integer(page.getPageNumber()));
            // PAGE_NO is updated just before each page is drawn. The shared substitution values
            // must be current at the moment the text is printed.
            addHeadersAndFooters(page, first);
            first = false;
        }

        // the printed lines no longer follow the report properties
        disposeHeadersFooters(firstHeaders);
        disposeHeadersFooters(headers);
        disposeHeadersFooters(firstFooters);
        disposeHeadersFooters(footers);
    }

    /**
     * Releases the headers or footers from the report properties.
     */
    protected void disposeHeadersFooters(ReportHeaderFooter f[]) {
        if (f != null) {
            for (int i = 0; i < f.length; i++) {
                f[i].dispose();
            }
        }
    }

    /**
     * Adds head and footer to page
     *
     * @param page
     * @param first
     */
    protected void addHeadersAndFooters(JCPage page, boolean first) {
        // Pages without a frame named "header" or "footer" are skipped for that part.
        JCFrame headerFrame = getFrame(page, "header");
        JCFrame footerFrame = getFrame(page, "footer");

        if (headerFrame != null) {
            printHeaders(headerFrame, first);
        }

        if (footerFrame != null) {
            printFooters(footerFrame, first);
        }
    }

    /**
     * Gets the frame of an element.
     */
    protected JCFrame getFrame(JCPage page, String frame) {

        // Any failure to look up the frame is treated as no frame.
        try {
            return page.stringToFrame(frame);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Creates headers and footers
     */
    protected void createHeadersAndFooters() {

        firstHeaders = createHeadersFooters(getPrintProperties().getFirstHeaders());
        headers = createHeadersFooters(getPrintProperties().getHeaders());
        firstFooters = createHeadersFooters(getPrintProperties().getFirstFooters());
        footers = createHeadersFooters(getPrintProperties().getFooters());
    }

    /**
     * Create headers and footers
     */
    protected ReportHeaderFooter[] createHeadersFooters(HeaderFooterProperties property[]) {

        // Null is passed through so printHeaders and printFooters can fall back to the regular
        // set.
        if (property == null) {
            return null;
        }

        ReportHeaderFooter footers[] = new ReportHeaderFooter[property.length];

        for (int i = 0; i < property.length; i++) {
            footers[i] = new ReportHeaderFooter(property[i], this.reportProps);
        }

        return footers;
    }


    /**
     * Print headers on a page.
     */
    protected void printHeaders(JCFrame frame, boolean first) {
        ReportHeaderFooter f[];

        // The first page uses its own headers only when some were set; otherwise it uses the
        // regular ones. With neither set, nothing is printed.
        if (first && firstHeaders != null) {
            f = firstHeaders;
        } else {
            f = headers;
        }

        if (f != null) {
            for (int i = 0; i < f.length; i++) {
                f[i].print(frame);
            }
        }
    }


    /**
     * Print footers on a page.
     */
    protected void printFooters(JCFrame frame, boolean first) {

        ReportHeaderFooter f[];

        if (first && firstFooters != null) {
            f = firstFooters;
        } else {
            f = footers;
        }

        if (f != null) {
            for (int i = 0; i < f.length; i++) {
                f[i].print(frame);
            }
        }
    }
}
