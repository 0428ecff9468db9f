package vrts.reporter.render.html.core;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This objects purpose is to:<br/>
 * 1) Define the Style Container with a Class Name.<br/>
 * 2) Defines the Style Elements.<br/>
 * This could of be done with the HTMLStyle Object, but the STYLE tag can have
 * multiple lines of STYLE container definitions.<br/>
 * <xmp>
 * eg.
 * <STYLE TYPE="text/css">
 *   <!--
 *       H3.adStyle
 * 	  {
 * 	    color: #000080;
 *         font-family: Arial, Helvetica, SansSerif;
 *         font-size: 10pt;
 * 	  }
 *   -->
 * </STYLE>
 * <xmp>
 * would would enable one to add multiple HTMLStyleContainers. However since
 * we may not always want to have CSS, we could of just had an HTML Attribute
 * that took a String Value and put into the tag. Getting the Classname from
 * that string and the Rules into a Hashtable etc.. 
 * This definetly is not the simplest way to do things, but for indefinite 
 * flexibility, this enables us to AddRules and get the style class name.  
 *
 */
public class HTMLStyleElement extends HTMLAbstractAttribute
    implements HTMLProducer
{

  /**
   * REGULAR writes the class name as given, e.g. "H3.adStyle". GENERIC prefixes a dot, e.g.
   * ".adStyle".
   */
  public static final int REGULAR_CLASS  = 0;
  public static final int GENERIC_CLASS  = 1;

  private static final String ATTRIBUTE_NAME = "style";

  protected String m_className;

  protected Hashtable m_Values;

  /**
   * Caches getValue. Every property add or remove clears it.
   */
  private String m_valueString = null;

  private int m_classType = GENERIC_CLASS;

  /**
   * Constructs and initializes a new <code>HTMLStyleElement</code> with
   * parameters..
   */
  public HTMLStyleElement() {
    super(ATTRIBUTE_NAME);

    m_Values = new Hashtable();
  }

  public HTMLStyleElement(String className, int classType){
    this();
    // A null class name is ignored, but classType is still checked and throws for anything other
    // than 0 or 1.
    if(className != null){
      m_className = className;
    }
    setClassType(classType);
  }

  public HTMLStyleElement(String className){
    this(className, GENERIC_CLASS);
  }

  public void setClassName(String className){
    if(className != null){
      m_className = className;
    }
  }

  public String getClassName(){
    return(m_className);
  }

  public void setClassType(int classType){
    switch(classType){
      case(REGULAR_CLASS):
      case(GENERIC_CLASS):

        m_classType = classType;
        break;
      default:
        throw new IllegalArgumentException("Unknown class type.");
    }
  }

  public String getName(){
    return(ATTRIBUTE_NAME);
  }

  public String getValue(){
    if(m_valueString == null){
      StringBuffer buff = new StringBuffer();
      appendValuesString(buff);
      m_valueString = buff.toString();
    }
    return(m_valueString);
  }

  public void addProperty(String propertyName, String propertyValue){
    // Hashtable throws NullPointerException for a null name or value.
    m_Values.put(propertyName, propertyValue);
    m_valueString = null;
  }

  public void removeProperty(String propertyName){
    if(propertyName != null){
      m_Values.remove(propertyName);
      m_valueString = null;
    }
  }

  /**
     * Empty Implementation.
     */
    public void setIsAccessible(boolean arg0) {
        // No implementation needed ....
    }

    /**
     * Returns a string which represents an HTML of this object.
     * @return String which represents HTML of this object.
     */
    public String toHTML() {
        /*
         *  <STYLE TYPE="text/css">
         * <!--
         *   BODY     {font-family: Verdana; font-size: 10pt}
         *   P      {font-family: Verdana; font-size: 8pt}
         *    TD     {font-family: Verdana; font-size: 8pt}
         *    TH     {font-family: Verdana; font-size: 8pt}
         * -->
         * </STYLE>
         */
        StringBuffer buf = new StringBuffer();
        // Example: generic class "adStyle" with color #000080 renders ".adStyle {\ncolor: #000080;
        // }". Without a class name, the same property renders "color: #000080;".
        if(m_className != null)
        {
          if(m_classType == GENERIC_CLASS){
            buf.append('.');
        }
        buf.append(m_className);

        }
        if(m_className != null){
            buf.append(" {\n");
        }
        appendValuesString(buf);
        if(m_className != null){
            buf.append(" }");
        }

        return(buf.toString());
    }


    private void appendValuesString(StringBuffer buf)
    {
        // Properties appear in Hashtable enumeration order, not the order added.
        Enumeration enu = m_Values.keys();
        while(enu.hasMoreElements())
        {
          String property = (String)enu.nextElement();
          String value = (String)m_Values.get(property);

          if(property != null && value != null)
          {
            buf.append(property + ": " + value + "; ");
            if(m_className != null){
                buf.append('\n');
            }
          }

      }
      // This trims the last character of the whole buffer. With a class name but no properties,
      // that character is the newline after the brace.
      if(buf.length()>0){
        buf.setLength(buf.length() - 1);
      }
    }
}
