package vrts.reporter.print;

import com.klg.jclass.page.JCTextStyle;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import vrts.reporter.HeaderFooterProperties;
import vrts.reporter.ReportContext;
import vrts.reporter.property.AbstractPropertySet;
import vrts.reporter.property.LinkedPropertySet;
import vrts.reporter.type.MeasurementUnits;

/**
 * Property object dealing with printing.
 * <p/>
 * <b>Header and footer properties</b>
 * Headers and footers have left, center and right text and fonts, which are settable.
 * Separate headers and footers can be given for the first page.
 * </p>
 */
public class PrintProperties extends LinkedPropertySet {

    // page default settings
    private static final String DEFAULT_PAGE_WIDTH = "8.5";
    /**
     * Page size defaults are kept as strings, but the keys are restricted to Double and
     * getPageWidth and getPageHeight cast the stored value to Double, so they are stored as Double.
     */
    private static final String DEFAULT_PAGE_HEIGHT = "11.0";
    private static final MeasurementUnits DEFAULT_PAGE_UNITS = MeasurementUnits.INCH;

    // template name
    public static final String TEMPLATE = "template";
    // header definition
    public static final String HEADER = "header";
    // footer definition
    public static final String FOOTER = "footer";
    // first page header definition
    public static final String FIRST_HEADER = "firstHeader";
    // first page footer definition
    public static final String FIRST_FOOTER = "firstFooter";

    // default format for the print date
    protected static DateFormat defaultDateFormat = null;

    //substitution key for page no
    public static final String PAGE_NO = "pageNo";
    //substitution key for total pages
    public static final String TOTAL_PAGES = "totalPages";
    //key into substitution properties for print date
    public static final String PRINT_DATE = "printDate";
    // date format for printing
    public static final String PRINT_DATE_FORMAT = "printDateFormat";
    // body layout
    public static final String BODY_LAYOUT = "bodyLayout";

    // pageWidth
    public static final String PAGE_WIDTH = "pageWidth";
    // pageHeight
    public static final String PAGE_HEIGHT = "pageHeight";
    // pageUnits
    public static final String PAGE_UNITS = "pageUnits";
    // table print properties
    public static final String TABLE = "table";
    // page margins
    public static final String MARGINS = "margins";

    // locale the default date format was created for
    private static Locale m_locale = getLocale();

    // cached classes for the property restrictions
    static Class stringClass;
    /**
     * Class objects for setRestrictions, looked up on first use and then reused by every instance.
     * All four header and footer keys share the one entry.
     */
    static Class headerFooterPropertiesClass;
    static Class dateFormatClass;
    static Class gridGeometryClass;
    static Class doubleClass;
    static Class measurementUnitsClass;
    static Class tablePrintPropertiesClass;
    static Class marginPropertiesClass;

    /**
     * Construct default values for this object
     */
    public PrintProperties() {
        // create default date format
        if (defaultDateFormat == null) {
            // The default format is static and shared by all instances. It is built once for the
            // locale read at class load. getDefaultPrintDateFormat rebuilds it when the thread's
            // locale differs.
            defaultDateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, PrintProperties.m_locale);
        }
    }

    /**
     * The text between percent signs is substituted from the report properties. Header slots 0 and
     * 1 and footer slot 0 are filled here. The constructor does not call this method, so an
     * instance that skips it has none of these defaults.
     */
    public void initialize() {
        // header
        HeaderFooterProperties headerFooter = new HeaderFooterProperties();
        headerFooter.setCenter("%title.text%");
        headerFooter.setCenterFont(JCTextStyle.HEADING3.getFont());
        setHeader(0, headerFooter);

        // header row 1
        HeaderFooterProperties smallHeaderFooter = new HeaderFooterProperties();
        smallHeaderFooter.setCenter("%title.text1%");
        smallHeaderFooter.setCenterFont(JCTextStyle.HEADING4.getFont());
        setHeader(1, smallHeaderFooter);

        // set default footer
        headerFooter = new HeaderFooterProperties();
        headerFooter.setLeft("%title.text%");
        // These keys reach the values ReportDocument stores on this object (PAGE_NO, TOTAL_PAGES,
        // PRINT_DATE), through the "print" entry of the core properties. Page 3 of 12 prints as
        // "3/12".
        headerFooter.setCenter("%core.print.pageNo%/%core.print.totalPages%");
        headerFooter.setRight("%core.print.printDate%");
        headerFooter.setLeftFont(JCTextStyle.HEADING.getFont());
        headerFooter.setCenterFont(JCTextStyle.HEADING.getFont());
        headerFooter.setRightFont(JCTextStyle.HEADING.getFont());
        setFooter(0, headerFooter);

        // page height
        setProperty(PrintProperties.PAGE_HEIGHT, Double.valueOf(DEFAULT_PAGE_HEIGHT));
        // default to letter size
        setProperty(PrintProperties.PAGE_WIDTH, Double.valueOf(DEFAULT_PAGE_WIDTH));
        // default to inch
        setProperty(PrintProperties.PAGE_UNITS, PrintProperties.DEFAULT_PAGE_UNITS);
    }


    /**
     * Returns a bare instance. initialize is not called, so no headers, footers or page size are
     * set on it.
     */
    protected AbstractPropertySet newInstance() {
        return new PrintProperties();
    }

    /**
     * Each restricted key is bound to the class its values must have, and the class is cached on
     * first lookup. A missing class surfaces as NoClassDefFoundError from classForName, not as a
     * checked exception.
     */
    protected void setRestrictions() {
        setRestrictions(PrintProperties.TEMPLATE, stringClass == null ? (stringClass = PrintProperties.classForName("java.lang.String")) : stringClass);

        setRestrictions(PrintProperties.HEADER, headerFooterPropertiesClass == null ? (headerFooterPropertiesClass = PrintProperties.classForName("vrts.reporter.HeaderFooterProperties")) : headerFooterPropertiesClass, 12);

        setRestrictions(PrintProperties.FOOTER, headerFooterPropertiesClass == null ? (headerFooterPropertiesClass = PrintProperties.classForName("vrts.reporter.HeaderFooterProperties")) : headerFooterPropertiesClass, 12);

        setRestrictions(PrintProperties.FIRST_HEADER, headerFooterPropertiesClass == null ? (headerFooterPropertiesClass = PrintProperties.classForName("vrts.reporter.HeaderFooterProperties")) : headerFooterPropertiesClass, 12);

        setRestrictions(PrintProperties.FIRST_FOOTER, headerFooterPropertiesClass == null ? (headerFooterPropertiesClass = PrintProperties.classForName("vrts.reporter.HeaderFooterProperties")) : headerFooterPropertiesClass, 12);

        setRestrictions(PrintProperties.PRINT_DATE_FORMAT, dateFormatClass == null ? (dateFormatClass = PrintProperties.classForName("java.text.DateFormat")) : dateFormatClass);

        setRestrictions(PrintProperties.BODY_LAYOUT, gridGeometryClass == null ? (gridGeometryClass = PrintProperties.classForName("vrts.reporter.type.GridGeometry")) : gridGeometryClass, 1);

        setRestrictions(PrintProperties.PAGE_WIDTH, doubleClass == null ? (doubleClass = PrintProperties.classForName("java.lang.Double")) : doubleClass, 1);

        setRestrictions(PrintProperties.PAGE_HEIGHT, doubleClass == null ? (doubleClass = PrintProperties.classForName("java.lang.Double")) : doubleClass, 1);

        setRestrictions(PrintProperties.PAGE_UNITS, measurementUnitsClass == null ? (measurementUnitsClass = PrintProperties.classForName("vrts.reporter.type.MeasurementUnits")) : measurementUnitsClass, 1);

        setRestrictions(PrintProperties.TABLE, tablePrintPropertiesClass == null ? (tablePrintPropertiesClass = PrintProperties.classForName("vrts.reporter.print.TablePrintProperties")) : tablePrintPropertiesClass, 9);

        setRestrictions(PrintProperties.MARGINS, marginPropertiesClass == null ? (marginPropertiesClass = PrintProperties.classForName("vrts.reporter.print.MarginProperties")) : marginPropertiesClass, 9);
    }

    //
    // Template
    //

    /**
     * Set the template or theme to use for this report.
     */
    public void setTemplate(String template) {
        setProperty(PrintProperties.TEMPLATE, template);
    }

    /**
     * Get the template or theme to use for this report.
     */
    public String getTemplate() {
        return (String) getProperty(PrintProperties.TEMPLATE);
    }

    //
    // Header
    //

    /**
     * Set the i'th header.
     *
     * @see #getHeader
     */
    public void setHeader(int index, HeaderFooterProperties value) {
        setIndexedProperty(PrintProperties.HEADER, index, value);
    }

    /**
     * Get the i'th header's format.
     *
     * @see #setHeader
     */
    public HeaderFooterProperties getHeader(int index) {
        return (HeaderFooterProperties) getIndexedProperty(PrintProperties.HEADER, index);
    }

    //
    // firstHeader
    //

    /**
     * Set the i'th first page header.
     *
     * @see #getFirstHeader
     */
    public void setFirstHeader(int index, HeaderFooterProperties value) {
        setIndexedProperty(PrintProperties.FIRST_HEADER, index, value);
    }

    /**
     * Get the i'th first header's format.
     *
     * @see #setFirstHeader
     */
    public HeaderFooterProperties getFirstHeader(int index) {
        return (HeaderFooterProperties) getIndexedProperty(PrintProperties.FIRST_HEADER, index);
    }

    //
    // Footer
    //

    /**
     * Set the i'th Footer.
     *
     * @see #getFooter
     */
    public void setFooter(int index, HeaderFooterProperties value) {
        setIndexedProperty(PrintProperties.FOOTER, index, value);
    }

    /**
     * Get the i'th Footer's format.
     *
     * @see #setFooter
     */
    public HeaderFooterProperties getFooter(int index) {
        return (HeaderFooterProperties) getIndexedProperty(PrintProperties.FOOTER, index);
    }

    //
    // firstFooter
    //

    /**
     * Set the i'th first page Footer.
     *
     * @see #getFirstFooter
     */
    public void setFirstFooter(int index, HeaderFooterProperties value) {
        setIndexedProperty(PrintProperties.FIRST_FOOTER, index, value);
    }

    /**
     * Get the i'th first Footer's format.
     *
     * @see #setFirstFooter
     */
    public HeaderFooterProperties getFirstFooter(int index) {
        return (HeaderFooterProperties) getIndexedProperty(PrintProperties.FIRST_FOOTER, index);
    }

    //
    // Date Format
    //

    /**
     * Set the print date format
     *
     * @see #getDefaultPrintDateFormat
     */
    public void setPrintDateFormat(SimpleDateFormat format) {
        // The value is stored as a DateFormat. Once set, it replaces the shared default for this
        // instance only.
        setProperty(PrintProperties.PRINT_DATE_FORMAT, format);
    }

    /**
     * Format of print date
     *
     * @see #setDefaultPrintDateFormat
     */
    public DateFormat getPrintDateFormat() {
        // Unset means the shared default, which follows the current thread's locale. This method
        // therefore never returns null.
        DateFormat dateFormat = (DateFormat) getProperty(PrintProperties.PRINT_DATE_FORMAT);
        // use default
        if (dateFormat == null) {
            dateFormat = getDefaultPrintDateFormat();
        }
        return dateFormat;
    }

    public TablePrintProperties getTableProperties() {
        return (TablePrintProperties) getProperty(PrintProperties.TABLE);
    }

    /**
     * Get the default print date format
     */
    public static synchronized DateFormat getDefaultPrintDateFormat() {
        // When the locale changes, the default is rebuilt for the new locale. Any format installed
        // through setDefaultPrintDateFormat is then replaced.
        Locale currentLocale = getLocale();
        if (defaultDateFormat == null || !currentLocale.equals(PrintProperties.m_locale)) {
            PrintProperties.m_locale = currentLocale;
            defaultDateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, PrintProperties.m_locale);
        }
        return (DateFormat) defaultDateFormat.clone();
    }

    /**
     * get locale from report context
     */
    private static Locale getLocale() {
        // Requires the current thread to have a report context. Class initialization calls this to
        // set m_locale, so the class cannot be loaded on a thread without one.
        return ReportContext.getCurrentThreadsContext().getResourceContext().getLocale();
    }

    /**
     * Set the default print date format
     */
    public static synchronized void setDefaultPrintDateFormat(DateFormat format) {
        // Null is refused because getPrintDateFormat hands this default out as its fallback.
        if (format == null) {
            throw new IllegalArgumentException("null parameter not allowed");
        }
        defaultDateFormat = format;
    }

    /*
     *  Get FirstHeader HeaderFooterProperties[]
     */
    HeaderFooterProperties[] getFirstHeaders() {
        // Returns null, not an empty array, when no first-page headers are set. ReportDocument
        // relies on that null to fall back to the regular headers.
        if (test(PrintProperties.FIRST_HEADER)) {
            return (HeaderFooterProperties[]) getIndexedPropertyArray(PrintProperties.FIRST_HEADER);
        }
        return null;
    }

    /*
     *  Get FirstFooter HeaderFooterProperties[]
     */
    HeaderFooterProperties[] getFirstFooters() {
        if (test(PrintProperties.FIRST_FOOTER)) {
            return (HeaderFooterProperties[]) getIndexedPropertyArray(PrintProperties.FIRST_FOOTER);
        }
        return null;
    }

    /*
     *  Get Footer HeaderFooterProperties[]
     */
    HeaderFooterProperties[] getFooters() {
        if (test(PrintProperties.FOOTER)) {
            return (HeaderFooterProperties[]) getIndexedPropertyArray(PrintProperties.FOOTER);
        }
        return null;
    }

    /*
     *  Get Header HeaderFooterProperties[]
     */
    HeaderFooterProperties[] getHeaders() {
        if (test(PrintProperties.HEADER)) {
            return (HeaderFooterProperties[]) getIndexedPropertyArray(PrintProperties.HEADER);
        }
        return null;
    }

    /*
     *  Get Page Width
     */
    public double getPageWidth() {
        // Fails with a ClassCastException if the stored value is not a Double, and with a
        // NullPointerException if nothing is stored.
        return ((Double) getProperty(PAGE_WIDTH)).doubleValue();
    }

    /*
     *  Get Page Height
     */
    public double getPageHeight() {
        return ((Double) getProperty(PAGE_HEIGHT)).doubleValue();
    }

    /*
     *  Get Page Units
     */
    public MeasurementUnits getPageUnits() {
        return (MeasurementUnits) getProperty(PAGE_UNITS);
    }

    /**
     * Return the page margins
     *
     * @return page margin properties
     */
    public MarginProperties getMargins() {
        return (MarginProperties) getProperty(MARGINS);
    }

    /*
    * Gets the Measurement Units;
    */
    public MeasurementUnits getMeasurementUnits() {
        // Reads the same key as getPageUnits.
        return (MeasurementUnits) getProperty(PAGE_UNITS);
    }

    /**
     * Turns the checked exception into an Error, so the caching expressions in setRestrictions
     * need no try block.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
