/*
 * Models an HTML list whose tag name follows an integer type code: UL, OL, MENU or DIR. Items
 * become child objects and are either passed in ready-made or wrapped from a plain string.
 */
package vrts.reporter.render.html.core;

public class HTMLList extends HTMLObject
{                            
    private int listType = UL;
    
    public static final int UL = 0;
    public static final int OL = 1;
    public static final int MENU = 2;
    public static final int DIR = 3;
        
    public HTMLList()
    {
        this(UL);   
    }
    
    public HTMLList(int a_type)
    {
        // Starts as UL so that an invalid type code still leaves a usable list tag.
        super("UL");
        listType = UL;
        setListType(a_type);
    }
    
    public void setListType(int a_type)
    {
        // Codes outside 0 to 3 are ignored and both the type and the tag stay as they were; for
        // example, setListType(5) on a new list leaves UL.
        if(a_type >= UL && a_type <= DIR)
        {
            listType = a_type;
            switch(a_type)
            {
                case UL:
                    setTagName("UL");
                    break;
                case OL:
                    setTagName("OL");
                    break;
                case MENU:
                    setTagName("MENU");
                    break;
                case DIR:
                    setTagName("DIR");
                    break;            
            }
        }
    }
    
    public int getListType()
    {
        return listType;
    }
    
    public void addListItem(HTMLListItem a_listElem)
    {
        addObject(a_listElem);
    }
    
    public void addListItem(String a_listElem)
    {
        addObject(new HTMLListItem(a_listElem));
    }        
}
