/*
 * Models an HTML IMG element whose source, alt text, image map, long description and border are
 * kept as tag attributes on the inherited HTMLObject. Only the border is also cached in a field.
 * The constructor writes border 0 at once, so each image carries a border attribute unless a later
 * call changes it.
 */
package vrts.reporter.render.html.core;

public class HTMLImage extends HTMLObject
{
    private static final String ATR_SOURCE = "src";
    private static final String ATR_BORDER = "border";
    private static final String ATR_ALT = "alt";
    private static final String ATR_MAP = "usemap";
    private static final String ATR_LONGDESC = "longdesc";
    
    private int border = 0;
    
    public HTMLImage()
    {
        super("IMG", true);
        setBorder(0);
    }
    
    public HTMLImage(String a_img_url, String a_alt_text)
    {
        this();
        setImageURL(a_img_url);        
        setAltText(a_alt_text);
    }
    
    public void setImageURL(String a_url)
    {
        super.addAttribute(ATR_SOURCE, a_url);
    }
    
    public String getImageURL()
    {
        return super.getAttributeValue(ATR_SOURCE);
    }
    
    public void setAltText(String a_text)
    {
        super.addAttribute(ATR_ALT, a_text);
    }
    
    public String getAltText()
    {
        return super.getAttributeValue(ATR_ALT);
    }                
    
    public void setMap(String a_map)
    {
        super.addAttribute(ATR_MAP, a_map);
    }
    
    public String getMap()
    {
        return super.getAttributeValue(ATR_MAP);
    }
    
    public void setBorder(int a_border)
    {
        // Negative values are skipped and the previous border remains; for example, setBorder(-1)
        // after construction keeps 0.
        if(a_border > -1)
        {
            border = a_border;
            super.addAttribute(ATR_BORDER, String.valueOf(border));
        }
    }
    
    public int getBorder()
    {
        return border;
    }
    
    public void setLongDesc(String a_desc_url)
    {
        super.addAttribute(ATR_LONGDESC, a_desc_url);
    }
}
