/*
 * Models an HTML FRAME element where each setter writes a tag attribute through the inherited
 * HTMLObject. The margin, scrolling, resize and border settings are also cached in fields, and
 * their getters return the cached value instead of reading the attribute back. Name, source and
 * border colour are held only as attributes. Setters that check their input silently ignore values
 * they reject, leaving both the field and the attribute unchanged.
 */
package vrts.reporter.render.html.core;

public class HTMLFrame extends HTMLObject
{
    private static final String ATR_NAME = "name";    
    private static final String ATR_SOURCE = "src";
    
    private static final String ATR_MARGWIDTH = "marginwidth";
    private static final String ATR_MARGHEIGHT = "marginheight";
    private static final String ATR_SCROLLING = "scrolling";
    private static final String ATR_BORDERCLR = "bordercolor";
    
    private static final String ATR_NORESIZE = "noresize";
    
    private static final String ATR_FRAMEBORDER = "frameborder";
    
    
    /**
     * -1 means no margin was set; the setters accept only zero or more, so these fields stay -1
     * until a valid value arrives and can never return to -1 afterwards.
     */
    private int marginWidth = -1;
    private int marginHeight = -1;
    /**
     * Reported by getScrolling as the default even though no scrolling attribute is written until
     * setScrolling receives a non-null value.
     */
    private HTMLFrameConstants scrolling = HTMLFrameConstants.SCROLL_AUTO;
    /**
     * True by default, matching the absence of noresize; setResizable(false) adds noresize through
     * the one-argument addAttribute, and true removes it again.
     */
    private boolean resizable = true;
    private int m_borderWidth = 0;
    
    public HTMLFrame()
    {
        super("FRAME");
    }
        
    public void setName(String a_name)
    {
        super.addAttribute(ATR_NAME, a_name);
    }
    
    public String getName()
    {
        return super.getAttributeValue(ATR_NAME);
    }
    
    public void setSource(String a_source)
    {
        super.addAttribute(ATR_SOURCE, a_source);
    }
    
    public String getSource()
    {
        return super.getAttributeValue(ATR_SOURCE);
    }
    
    public void setMarginHeight(int a_margin_height)
    {
        if(a_margin_height >= 0)
        {
            marginHeight = a_margin_height;
            super.addAttribute(ATR_MARGHEIGHT, String.valueOf(a_margin_height));
        }
    }
    
    public int getMarginHeight()
    {
        return marginHeight;
    }
    
    public void setMarginWidth(int a_margin_width)
    {
        if(a_margin_width >= 0)
        {
            marginWidth = a_margin_width;
            super.addAttribute(ATR_MARGWIDTH, String.valueOf(a_margin_width));
        }
    }
    
    public int getMarginWidth()
    {
        return marginWidth;
    }
    
    public void setBorderColor(String a_color)
    {
        super.addAttribute(ATR_BORDERCLR, a_color);
    }
    
    public String getBorderColor()
    {
        return super.getAttributeValue(ATR_BORDERCLR);
    }        
    
    public void setScrolling(HTMLFrameConstants a_new_state)
    {
        if(a_new_state != null)
        {
            scrolling = a_new_state;            
            // The attribute text is whatever HTMLFrameConstants.toString returns for the chosen
            // constant.
            super.addAttribute(ATR_SCROLLING, scrolling.toString());            
        }
    }
    
    public HTMLFrameConstants getScrolling()
    {
        return scrolling;
    }
    
    public void setResizable(boolean a_state)
    {
        resizable = a_state;
        
        if(resizable == true)
            super.removeAttribute(ATR_NORESIZE);
        else
            super.addAttribute(ATR_NORESIZE);
    }
    
    public boolean getResizable()
    {
        return resizable;
    }
    
    public void setFrameBorder(boolean a_state)
    {
        // Maps true to 1 and false to 0 so that both calls share the frameborder path in
        // setBorderWidth.
        int border = (a_state == true) ? 1 : 0;
        setBorderWidth(border);
    }
            
    public void setBorderWidth(int a_width)
    {
        // Negative widths are ignored; for example, 2 caches 2 and stores the string 2 under
        // frameborder.
        if(a_width >= 0)
        {
            m_borderWidth = a_width;
            super.addAttribute(ATR_FRAMEBORDER, String.valueOf(a_width));
        }
    }
    
    public int getBorderWidth()
    {
        return m_borderWidth;
    }
}
