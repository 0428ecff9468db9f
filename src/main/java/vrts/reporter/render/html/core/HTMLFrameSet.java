/*
 * Models an HTML FRAMESET element whose rows and cols layout strings are passed straight to tag
 * attributes on the inherited HTMLObject, with no parsing or checking.
 */
package vrts.reporter.render.html.core;

public class HTMLFrameSet extends HTMLObject
{
    private static final String ATR_ROWS = "rows";
    private static final String ATR_COLS = "cols";
        
           
    public HTMLFrameSet()
    {
        super("FRAMESET");
    }
    
    public void setRows(String a_rows)
    {
        super.addAttribute(ATR_ROWS, a_rows);
    }
    
    public String getRows()
    {
        return super.getAttributeValue(ATR_ROWS);
    }
    
    public void setCols(String a_cols)
    {
        super.addAttribute(ATR_COLS, a_cols);
    }
    
    public String getCols()
    {
        return super.getAttributeValue(ATR_COLS);
    }
}
