package vrts.reporter.render.html.core;

/**
 * This class is used to create a table cell to be put into a table row,
 * either as a data cell (TD) or a header cell (TH).
 */
public class HTMLTableCell extends HTMLObject{
    /**
     * Internal Tag Name for Normal Data.
     */
    private static final String TAG_NAME_DATA = "TD";
    /**
     * Internal Tag Name for Header Data.
     */
    private static final String TAG_NAME_HEADER = "TH";
    
    /*////////////////////////////////////////////////
                                                   //
            Constants/Globals for Attributes       //
                                                   //
    ////////////////////////////////////////////////*/
    /**
     * "colspan"  for attribute.
     */
    public static final String ATR_COLSPAN = "colspan";
    /**
     * "rowspan" for attribute.
     */
    public static final String ATR_ROWSPAN = "rowspan";
    /**
     * "headers" for attribute.
     */
    public static final String ATR_HEADERS = "headers";
    /**
     * "nowrap" for attribute.
     */
    public static final String ATR_NOWRAP = "nowrap";
    
    
    /*////////////////////////////////////////////////
    //                                              //
    //                HTML Type Definitions         //
    //                                              //
    ////////////////////////////////////////////////*/    
    /**
     * Header cell type.
     */
    public static final int HEADING	= 6;
    /**
     * Data cell type.
     */
    public static final int DATA	= 7;    

    /**
     * The default of 1 writes no attribute. Only positive values passed to the setters are stored
     * and written.
     */
    private int colspan = 1;
    private int rowspan = 1;

    private HTMLMultiAttribute m_headers = null;

    /**
     * True means no nowrap attribute is present.
     */
    private boolean m_isWrapping = true;
    
    /**
     * Constructor of the HTMLTableCell.
     */
    public HTMLTableCell(){
        this(DATA);
    }

    /**
     * Resets this cell to a data cell with default values.
     */
    public void reset(){
        super.reset();
        // reset always turns the cell back into TD. rowspan and height keep their values.
        super.setTagName(TAG_NAME_DATA);
        colspan = 1;
        width = 0;
        m_headers = null;
        m_isWrapping = true;
    }

    /**
     * Constructs and initializes a new <code>HTMLTableCell</code>.
     * @param tdType the type of the table cell. Takes either HEADING
     * or DATA
     */
    public HTMLTableCell(int tdType){
        // Any value other than HEADING gives a TD cell.
        super("TD");
        if(tdType == HEADING){
            super.setTagName(TAG_NAME_HEADER);
        }
    }

    public void addHeader(String header)
    {
      if(header != null)
      {
        if(m_headers == null)
        {
          // Created once and registered as an attribute. Later values go into the same object, so
          // no re-add is needed.
          setHeaders(new HTMLMultiAttribute(HTMLTableCell.ATR_HEADERS));
        }
        m_headers.addValue(header);
      }
    }

    private void setHeaders(HTMLMultiAttribute headers)
    {
      // Passing null removes the current headers attribute.
      if(headers == null && m_headers != null)
      {
        super.removeAttribute(m_headers);
      }
      m_headers = headers;
      // addAttribute ignores null, so a null argument only removes. A non-null argument replaces
      // the old attribute under the same name.
      super.addAttribute(m_headers);
    }

    public HTMLMultiAttribute getHeadersAttribute()
    {
      return(m_headers);
    }

    public void setHeadersAttribute(HTMLMultiAttribute headers){
     if(headers != null)
     {
       // The name is compared ignoring case.
       if(!headers.getName().equalsIgnoreCase(ATR_HEADERS))
       {
         throw new IllegalArgumentException("Headers Attribute must have the name of: " + HTMLTableCell.ATR_HEADERS);
       }
     }
     setHeaders(headers);
    }

    public String[] getHeaders()
    {
      // m_headers is null until a header has been added, so only call this after addHeader or
      // setHeadersAttribute.
      return(m_headers.getValues());
    }

    public void setIsWrapping(boolean isWrapping){
        m_isWrapping = isWrapping;
        if(m_isWrapping)
        {
            super.removeAttribute(ATR_NOWRAP);
        }
        else
        {
            // nowrap is written as a value-less attribute.
            super.addAttribute(ATR_NOWRAP);
        }
    }

    /**
     * Adds the Colspan attribute
     * @param colspan the number of columns.
     */
    public void setColspan(int colspan){
        // Zero or negative is ignored and the previous colspan stays.
        if(colspan > 0){
            this.colspan = colspan;
            super.addAttribute(ATR_COLSPAN, String.valueOf(colspan));
        }
    }

    /**
     * Retrieves the colspan value
     * @return colspan.
     */
    public int getColspan(){
        return(colspan);
    }

    /**
     * Sets the rowspan attribute.
     * @param rowspan
     */
    public void setRowspan(int rowspan){
        // Zero or negative is ignored and the previous rowspan stays.
        if(rowspan  > 0){
            this.rowspan = rowspan;
            super.addAttribute(ATR_ROWSPAN, String.valueOf(rowspan));
        }
    }

    /**
     * Retrieves the Rowspan value.
     * @return int value for rowspan attribute.
     */
    public int getRowspan(){
        return(rowspan);
    }

}
