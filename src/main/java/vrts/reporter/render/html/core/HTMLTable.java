package vrts.reporter.render.html.core;

/**
 * This class is used to put a table on the output page.
 */
public class HTMLTable extends HTMLObject{
    /**
     * BORDER Attribute Name.
     */
    private static final String ATR_BORDER = "border";

    /**
     * CELLSPACING Attribute Name.
     */
    private static final String ATR_CELLSPACE = "cellspacing";

    /**
     * CELLPADDING Attribute Name.
     */
    private static final String ATR_CELLPAD = "cellpadding";

    /**
     * The caption is stored as a child alongside the rows and is kept here so it can be removed
     * later.
     */
    private HTMLCaption m_caption = null;

    //attributes for the table
    private int border = 0;

    /**
     * Current cellspacing value.
     */
    private int cellspacing = -1;

    /**
     * Current cellpadding value.
     */
    private int cellpadding = -1;

    /**
     * Constructs an <code>HTMLTable</code> Object.
     */
    public HTMLTable(){
        super("TABLE");
    }

    /**
     * Adds an object, wrapping it in a new row unless it is a row or a comment.
     * @see vrts.reporter.render.html.core.HTMLObject#addObject(vrts.reporter.render.html.core.HTMLProducer)
     */
    public void addObject(HTMLProducer obj){
        HTMLProducer newObj = obj;
        // Anything that is not a row or a comment gets a new row. The row then wraps it in a new
        // TD, so an HTMLString ends up as TR > TD > text.
        if (!(obj instanceof HTMLComment) && !(obj instanceof HTMLTableRow)) {
            HTMLTableRow row = new HTMLTableRow();
            row.addObject(obj);
            newObj = row;
        }
        super.addObject(newObj);
    }

     /**
     * This method returns the object defined to be a row at index.
     * @param index the index value of the row object to return ...
     * @return the HTMLTableRow defined at row index.
     */
    public HTMLTableRow getRow(int index)
    {
        // The index counts all children, caption and comments included. Any child that is not a
        // row throws ClassCastException.
        return((HTMLTableRow)this.getObjectAt(index));
    }

    public void setSimpleCaption(String text)
    {
      if(text != null)
      {
        HTMLCaption caption = new HTMLCaption();
        caption.addObject(new HTMLString(text));
        this.setCaption(caption);
      }
    }

    /**
     * Sets the caption for this HTMLTable.
     */
    private void setCaption(HTMLCaption caption){
        if(m_caption != null){
            super.removeObject(m_caption);
        }
        if(caption != null){
            // super.addObject keeps the caption from being wrapped in a row. It is appended after
            // the existing children.
            super.addObject(caption);
        }
        m_caption = caption;
    }

    /**
     * Returns the Table Caption.
     * @return The HTMLCaption Object.
     */
    public HTMLCaption getCaption(){
        return(m_caption);
    }

    /**
     * Sets the border variable of the table.
     * @param border the size of the border.
     */
    public void setBorder(int border){
        // Negative values are ignored. Zero is written as border="0", unlike width, where zero
        // removes the attribute.
        if(border > -1){
            this.border = border;
            super.addAttribute(ATR_BORDER, String.valueOf(border));
        }
    }

    /**
     * Returns the current border size.
     * @return int.
     */
    public int getBorder(){
        return(border);
    }

    /**
     * Sets the cell spacing between the border and the cells.
     * @param cellspacing the spacing distance.
     */
    public void setCellSpacing(int cellspacing){
        // -1 means no value was set and no attribute is written. Negative arguments are ignored.
        if(cellspacing >= 0){
            this.cellspacing = cellspacing;
            super.addAttribute(ATR_CELLSPACE, String.valueOf(cellspacing));
        }
    }

    /**
     * Cell spacing used by the browser.
     * @return cell space.
     */
    public int getCellSpacing(){
        return(cellspacing);
    }

    /**
     * Sets the cell padding between the text and the cell wall.
     * @param cellpadding the padding distance.
     */
    public void setCellPadding(int cellpadding){
        if(cellpadding >= 0){
            this.cellpadding = cellpadding;
            super.addAttribute(ATR_CELLPAD, String.valueOf(cellpadding));
        }
    }

    /**
     * Cell padding used by the browser.
     * @return padding value
     */
    public int getCellPadding(){
        return(cellpadding);
    }
}
