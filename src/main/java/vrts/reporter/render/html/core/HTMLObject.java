package vrts.reporter.render.html.core;

import java.awt.Color;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Base for every tag here: a tag name, attributes keyed by name, and children in insertion order.
 * toHTML writes the start tag and attributes, then each child plus "\n", then the end tag unless
 * this is an empty element.
 */
public abstract class HTMLObject implements HTMLProducer{

    public static final String ATR_ID = "id";

    public static final String ATR_TITLE = "title";

    /**
     * Style class attribute name.
     */
    public static final String ATR_CLASS = "class";

    public static final String ATR_VALIGN = "valign";
    public static final String ATR_ALIGN = "align";
    public static final String ATR_BGCOLOR = "bgcolor";
    public static final String ATR_WIDTH = "width";
    public static final String ATR_HEIGHT = "height";

    /**
     * Left Alignment.
     */
    public static final int LEFT = 0;
    /**
     * Centered Alignment.
     */
    public static final int CENTER = 1;
    /**
     * Right Alignment.
     */
    public static final int RIGHT = 2;
    /**
     * Top Alignment.
     */
    public static final int TOP = 3;
    /**
     * Middle Alignment.
     */
    public static final int MIDDLE = 4;
    /**
     * Bottom Alignment.
     */
    public static final int BOTTOM = 5;


    /**
     * Kept in insertion order, which is the render order. It is created in the constructor, so it
     * is never null afterwards.
     */
    protected Vector htmlObjects = null;

    /**
     * Contains HTMLAttribute Objects keyed by attribute name.
     */
    protected Hashtable htmlAttributes = null;

    /**
     * Never null: the constructor rejects null and setTagName ignores it.
     */
    private String m_tagName = null;

    /**
     * HTML Alignment for the Object.
     */
    private Alignment  horizontal = Alignment.ALIGN_LEFT;
    /**
     * Middle is the default and writes no valign attribute, just as left writes no align
     * attribute.
     */
    private Alignment  vertical = Alignment.VALIGN_MIDDLE;

    /**
     * The same object is also stored in htmlAttributes under "style", so later property changes
     * show up in the output without re-adding it.
     */
    private HTMLStyleElement m_style = null;

    private boolean m_isAccessible = true;

    protected HTMLScriptMouseEventHandler m_mouseOverHandler = null;

    protected HTMLScriptMouseEventHandler m_mouseOutHandler = null;

    /**
     * Holds the last int given to setWidth. A percentage string or clearWidth does not change it,
     * so getWidth can disagree with the written attribute.
     */
    protected int width = 0;

    protected int height = 0;
    
    /**
     * When true, toHTML writes no children and no end tag, and addObject throws.
     */
    private boolean m_isEmptyElement = false;
    
    /**
     * Constructs and initializes a new <code>HTMLObject</code> with
     * Non-Empty Element. See the other <tt>HTMLObject</tt> 
     * constructor for details about empty elements.
     * 
     * @param tagName the value for the Tag
     * 
     * @throws IllegalArgumentException Throws to indicate that tagName
     * was <code>null</code> value.
     */
    protected HTMLObject(String tagName){
        this(tagName,false);
    }
    
    /**
     * Constructs and initializes a new <code>HTMLObject</code> 
     * with the specified Tag Name.
     * 
     * @param tagName the Value for the Tag
     * @param isEmpty Determines if this should be an Empty Element or not.<br>
     * An Empty Element cannot have any content/child, thus resulting in
     * a tag with no end-tag associated with it.<br>
     * <i>e.g.</i> &lt;BR&gt;, &lt;IMG ...&gt;, &lt;INPUT&gt;
     * 
     * @throws IllegalArgumentException Throws to indicate that tagName
     * was <code>null</code> value.
     * 
     */
    protected HTMLObject(String tagName, boolean isEmpty){
        // Null is checked before any field is set, so a failed construction leaves nothing
        // half-initialised.
        if(tagName != null){
            this.m_tagName = tagName;

            this.m_isEmptyElement = isEmpty;
            // Create a new Vector
            this.htmlObjects = new Vector(3);
            // Create a new Hashtable
            this.htmlAttributes = new Hashtable(3);
        } else{
            throw new IllegalArgumentException("tagName cannot be null.");
        }
    }

    /**
     * Null is ignored so the tag name stays non-null. Subclasses use this to switch tags after
     * construction, e.g. TD to TH.
     */
    protected void setTagName(String tagName){
        if(tagName != null){
            m_tagName = tagName;
        }
    }

    /**
     * Returns a string which represents an HTML of this object.
     * @return String which represents HTML of this object.
     */
    public String toHTML() {
        // Example: an HTMLParagraph with no attributes holding HTMLString "hi" renders
        // "<P>hi\n</P>".
        StringBuffer html = new StringBuffer("<" + m_tagName);

        // Attributes come out in Hashtable enumeration order, not the order they were added.
        Enumeration keys = this.htmlAttributes.keys();
        while(keys.hasMoreElements()){
            String name = (String)keys.nextElement();
            HTMLAttribute attribute
                    = (HTMLAttribute)this.htmlAttributes.get(name);
            html.append(" ");
            html.append(attribute.getDefinition());
        }

        html.append(">");

        // An empty element renders as the start tag only, e.g. "<BR>". Children added before
        // setEmptyElement(true) stay stored but are not written.
        if(!isEmptyElement()) {
            if(this.getObjectCount()>0){
                for(int idx=0;idx<this.htmlObjects.size();idx++){
                    // Every child, including the last, is followed by a newline.
                    html.append(((HTMLProducer)this.htmlObjects.elementAt(idx)).toHTML() + "\n");
                }
            }
            
            html.append("</" + m_tagName + ">");
        }
        
        compactStringBuffer(html);
        return(html.toString());
    }

    /**
     * Adds an object to this object.
     * @param newObject the Object To Add.
     * @throws IllegalStateException Throws to indicate the Empty
     * Element condition. See <tt>HTMLObject</tt> for details
     * about Empty Elements.
     */
    public void addObject(final HTMLProducer newObject){
        // This check comes before the null check, so even adding null to an empty element throws.
        if(isEmptyElement()){
            throw new IllegalStateException("Element [" + m_tagName + "] " +
            		"is an Empty Element. Content cannot be added to it.");
        }
        
        // A null child is dropped silently.
        if(newObject != null) {
            htmlObjects.addElement(newObject);
        }
        
    }

    /**
     * Returns an object at an index.
     * @param index the index of the element to return.
     * @return The Object at Index or null if there
     *    is No Object or if index is invalid.
     */
    public HTMLProducer getObjectAt(final int index){
        HTMLProducer htmlObject = null;
        // An index at or beyond the child count returns null.
        if(index >= 0 && index < this.getObjectCount()){
            htmlObject = (HTMLProducer)this.htmlObjects.elementAt(index);
        }
        return(htmlObject);
    }

    /**
     * Add an Attribute to the List of Attributes.
     * @param attrName the Name of the Attribute
     */
    public void addAttribute(final String attrName){
        // Adds an attribute with no value, as used for "checked" and "nowrap".
        addAttribute(new HTMLSimpleAttribute(attrName));
    }

    /**
     * Add an Attribute to the List of Attributes.
     * @param attrName the Name of the Attribute
     * @param attrValue the Value of the Attribute.
     */
    public void addAttribute(final String attrName, final String attrValue){
        // A null value is ignored, so an earlier attribute with this name stays. For example,
        // setID(null) leaves the old id in place.
        if(attrValue != null){
            addAttribute(new HTMLSimpleAttribute(attrName,attrValue));
        }
    }

    /**
     * Add an Attribute to the HTMLAttribute List using the Value.
     * @param newAttribute the Attribute To Add.
     */
    public void addAttribute(final HTMLAttribute newAttribute)
    {
        if(newAttribute != null){
            // Keyed by name: an attribute with the same name replaces the earlier one, so each
            // name occurs at most once.
            this.htmlAttributes.put(newAttribute.getName(),newAttribute);
        }
    }

    /**
     * Removes a Simple HTML Attribute from the list of Attributes.
     * @param attribute the HTMLAttribute to Remove
     * @see #removeAttribute(String)
     */
    public void removeAttribute(final HTMLAttribute attribute){
        if(attribute != null){
            // Removal is by name, so whatever attribute holds that name goes, not only this
            // instance.
            removeAttribute(attribute.getName());
        }
    }

    /**
     * Removes an Attribute with the specified Name.
     * @param attrName the Name of the Attribute
     * @see #removeAttribute(HTMLAttribute)
     */
    public void removeAttribute(final String attrName){
        if(attrName!= null) {
            if (this.htmlAttributes.containsKey(attrName)) {
                this.htmlAttributes.remove(attrName);
            }
        }
    }

    /**
     * This Method Checks to see if an Attribute has been
     * defined and added to this HTMLObject's list.
     * @param attrName the Name of the Attribute to check on ...
     * @return true if the htmlAttribute is in the list, false otherwise.
     */
    public boolean hasAttributeDefined(final String attrName)
    {
        // Hashtable throws NullPointerException for a null key, here and in getAttribute.
        return this.htmlAttributes.containsKey(attrName);
    }

    /**
     * Returns a specified Attribute Object.
     * @param attrName the Name of the Attribute to return.
     * @return Null if not found, a HTMLAttribute otherwise.
     */
    public HTMLAttribute getAttribute(final String attrName)
    {
        return((HTMLAttribute)this.htmlAttributes.get(attrName));
    }

    /**
     * Returns the Value of a specified Attribute.
     * @param attrName the Name of the Attribute to return the value for ...
     * @return null if the htmlAttribute was not defined,
     *        the Value of the Attribute otherwise.
     */
    public String getAttributeValue(final String attrName)
    {
        String value = null;
        final HTMLAttribute attr = getAttribute(attrName);
        if(attr!=null){
            value = attr.getValue();
        }
        return(value);
    }

    /**
     * Returns the number of Objects inside this Object.
     * @return the number of Objects inside this Object.
     */
    public int getObjectCount(){
        return(this.htmlObjects.size());
    }

    /**
     * Clears all Objects in the Vector.
     */
    public void clearObjects(){
        // Only children are removed; attributes and alignment stay.
        this.htmlObjects.clear();
    }

    /**
     * Adds an Comments Line to this Object.
     * @param aComment the Comment to Add.
     */
    public void addComment(final String aComment){
        if(aComment != null) {
            addObject(new HTMLComment(aComment));
        }
    }

    /**
     * Adds a Comments Line to this Object w/the newline appended to the
     * formatted comment string.
     * @param aComment the Comment to Add.
     */
    public void addCommentln(String aComment){
        if(aComment != null) {
            addComment(aComment+"\n");
        }
    }

    /**
     * This Method compacts the String Buffer that is built by
     * building the HTML String.
     * @param buf to Compact.
     */
    public void compactStringBuffer(StringBuffer buf){
        buf.setLength(buf.length());
    }

    /**
     * This method resets the HTMLObject.  This basically empties
     * the htmlObjects vector and the htmlAttributes list and <br/>
     * 1) reset m_style to null<br/>
     * 2) reset horizontal alignment to left<br/>
     * 3) Reset Vertical Alignment ot Middle.
     */
    public void reset(){
        // Attributes are cleared too, so id, class, width, height, bgcolor, style and event
        // handlers are all dropped. The width and height fields, the accessibility flag and the
        // empty-element flag keep their values.
        this.htmlObjects.clear();
        this.htmlAttributes.clear();
        this.m_style = null;
        horizontal = Alignment.ALIGN_LEFT;
        vertical = Alignment.VALIGN_MIDDLE;
    }

    /**
     * This method returns the attribute created for ID.
     * @return the ID Attribute Value for "id"
     */
    public String getID()
    {
        return getAttributeValue(ATR_ID);
    }

    /**
     * Sets the ID value of the HTMLObject.
     * @param id
     */
    public void setID(String id)
    {
        addAttribute(ATR_ID, id);

    }

    /**
     * Extract title from HTMLObject.
     * @return Title of the HTML Object(ATR_TITLE)
     */
    public String getTitle(){
        return getAttributeValue(ATR_TITLE);
    }

    /**
     * Set New Title.
     * @param title value for the Title.
     */
    public void setTitle(String title){
        addAttribute(ATR_TITLE, title);
    }

    public void setIsAccessible(boolean isAccessible){
        m_isAccessible = isAccessible;
    }

    public boolean isAccessible(){
        return(m_isAccessible);
    }

    /**
     * Sets the horizontal alignment for this object.
     * @param align must be one of LEFT, CENTER, or RIGHT.
     */
    public void setHorizontalAlign(Alignment align){
        // Null falls back to left. Left writes no align attribute and removes any existing one.
        if(align == null){
            align = Alignment.ALIGN_LEFT;
        }
        horizontal = align;

        // This is an identity comparison, so only the ALIGN_LEFT constant itself is treated as the
        // default.
        if(horizontal == Alignment.ALIGN_LEFT){
            this.removeAttribute(ATR_ALIGN);
        }
        else {
            // The written value is whatever Alignment.toString returns.
            addAttribute(ATR_ALIGN, align.toString());
        }
    }

    /**
     * Returns the current alignment for this HTML Object.
     * @return alignment(C|L|R)
     */
    public Alignment getHorizontalAlign(){
        return(horizontal);
    }

    /**
     * Sets the vertical alignment for this object.
     * @param align must be one of TOP, MIDDLE, or BOTTOM
     */
    public void setVerticalAlign(Alignment align){
        // Null falls back to middle, which writes no valign attribute.
        if(align == null){
            align = Alignment.VALIGN_MIDDLE;
        }
        vertical = align;

        if(vertical == Alignment.VALIGN_MIDDLE){
            removeAttribute(ATR_VALIGN);
        }
        else{
            addAttribute(ATR_VALIGN, align.toString());
        }
    }

    /**
     * Component's vertical alignment.
     * @return the vertical alignment of this object
     */
    public Alignment getVerticalAlign(){
        return(vertical);
    }
    
    /**
     * Sets the alignment for this object. 
     * This basically sets the Horizontal Alignment. This is
     * a <code>convenience</code> method and basically 
     * invokes {@link #setHorizontalAlign(Alignment)}.
     * 
     * @param alignment must be one of LEFT, CENTER, or RIGHT.
     */
    public void setAlignment(Alignment alignment) {
        setHorizontalAlign(alignment);
    }

    /**
     * Returns the horizontal alignment for this HTML Object.
     * This is a <code>convenience</code> method an basically
     * invokes {@link #getHorizontalAlign()}.
     * @return alignment(C|L|R)
     */
    public Alignment getAlignment() {
        return getHorizontalAlign();
    }
    
    /**
     * This method sets the mouse_over handler for this object by adding
     * the attribute returned from the handler's getMouseOverHandler().
     * @param handler the handler providing the onMouseOver attribute for
     * this object.
     */
    public void setMouseOverEventHandler(HTMLScriptMouseEventHandler handler){
        // A null handler throws NullPointerException. If the handler returns a null attribute,
        // addAttribute ignores it, so nothing is added (as with the handlers from HTMLScript).
        addAttribute(handler.getMouseOverHandler());
    }

    /**
     * This method sets the mouse_out handler for this object by adding
     * the attribute returned from the handler's getMouseOutHandler().
     * @param handler the handler providing the onMouseOut attribute for
     * this object.
     */
    public void setMouseOutEventHandler(HTMLScriptMouseEventHandler handler){
        addAttribute(handler.getMouseOutHandler());
    }

    public void setKeyPressEventHandler(HTMLScriptKeyEventHandler handler){
        addAttribute(handler.getKeyPressHandler());
    }

    public void setKeyDownEventHandler(HTMLScriptKeyEventHandler handler){
        addAttribute(handler.getKeyDownHandler());
    }

    public void setKeyUpEventHandler(HTMLScriptKeyEventHandler handler){
        addAttribute(handler.getKeyUpHandler());
    }

    public void setFocusGainedEventHandler(HTMLScriptFocusEventHandler handler){
        addAttribute(handler.getFocusGainedHandler());
    }

    public void setFocusLostEventHandler(HTMLScriptFocusEventHandler handler){
        addAttribute(handler.getFocusLostHandler());
    }

    /**
     * Removes an object from this objects vector of objects.
     * @return true if the object was removed, false otherwise.
     */
    public boolean removeObject(HTMLProducer p){
        if(p != null){
            // Removes only the first child equal to p.
            return(htmlObjects.removeElement(p));
        }
        return(false);
    }

    /**
     * Sets the CSS Style Tag.
     * @param style the Style Tag
     */
    public void setStyleElement(HTMLStyleElement style){
        // The old style is removed by name "style", so any attribute under that name goes. The new
        // one is then stored under the same key.
        if(m_style != null){
            removeAttribute(m_style);
        }
        if(style != null){
            addAttribute(style);
        }
        m_style = style;
    }

    public HTMLStyleElement getStyleElement(){
        return(m_style);
    }

    public void setStyleClass(String clazz){
        addAttribute(ATR_CLASS, clazz);
    }

    public String getStyleClass(){
        return(getAttributeValue(ATR_CLASS));
    }

    public void addStyleProperty(String propertyName, String propertyValue)
    {
      // The style element is created on first use and registered as the "style" attribute.
      if(m_style == null)
      {
        setStyleElement(new HTMLStyleElement());
      }
      // This changes the same object held in the attribute table, so no re-add is needed.
      m_style.addProperty(propertyName,propertyValue);
    }

    public void removeStyleProperty(String propertyName)
    {
      if(m_style != null)
      {
        m_style.removeProperty(propertyName);
      }
    }

    /**
     * Set the Background color for the HTMLObject.
     * @param color the HEX Value String of the Color.
     *   If color is sent as null, both the style property and the
     *   BGCOLOR property will be removed.
     */
    public void setBackgroundColor(String color){
        // Null removes both forms. Otherwise the bgcolor attribute and the CSS background-color
        // property get the same value.
        if(color == null)
        {
            removeAttribute(ATR_BGCOLOR);
            // The style element stays attached even if this empties it.
            removeStyleProperty("background-color");
        }
        else
        {
            addAttribute(ATR_BGCOLOR, color);
            addStyleProperty("background-color", color);
        }
    }

    /**
     * Overloaded setBackgroundColor().
     * @param clr the color to convert to a HEX RGB string.
     */
    public void setBackgroundColor(Color clr){
        // A null Color converts to null, which removes both background settings.
        setBackgroundColor(colorToRGBString(clr));
    }

    /**
     * This method returns the Background Color Attribute Value.
     * @return the Background color attribute value for "bgcolor" defined
     * by ATR_BGCOLOR.
     */
    public String getBackgroundColor(){
        return getAttributeValue(ATR_BGCOLOR);
    }

    /**
     * Sets the Width for this HTMLObject.
     * @param width the new Width
     */
    public void setWidth(int width){
        // The field keeps any value, but zero or negative removes the attribute. For example,
        // setWidth(-5) makes getWidth return -5 with no width written.
        this.width = width;
        if(this.width > 0){
            addAttribute(ATR_WIDTH, String.valueOf(width));
        }
        else{
            removeAttribute(ATR_WIDTH);
        }
    }

    /**
     * This method sets the desired width.
     * @param width the desired width size i.e. 200 or 25%
     */
    public void setWidth(String width){
        if(width != null){
            // Any string containing '%' is stored verbatim, e.g. "25%". The int field is left
            // unchanged.
            if(width.indexOf('%') >= 0){
                addAttribute(ATR_WIDTH, width);
            }
            else{
                try{
                    // "200" becomes width="200". An unparseable string such as "200px" becomes
                    // setWidth(0), which removes the attribute and sets the field to 0.
                    setWidth(Integer.parseInt(width));
                }
                catch(NumberFormatException ex){
                    setWidth(0);
                }
            }
        }
        else{
            removeAttribute(ATR_WIDTH);
        }
    }

    /**
     * This method removes the width attribute.
     */
    public void clearWidth(){
        removeAttribute(ATR_WIDTH);
    }

    /**
     * This method sets the desired Height.
     * @param height the desired height size i.e. 200 or 25%
     */
    public void setHeight(String height){
        // Unlike setWidth(String), null does nothing here, and an earlier height attribute stays.
        // Use clearHeight to remove it.
        if(height != null){
            if(height.indexOf('%') >= 0){
                addAttribute(ATR_HEIGHT, height);
            }
            else{
                try{
                    setHeight(Integer.parseInt(height));
                }
                catch(NumberFormatException ex){
                    setHeight(0);
                }
            }
        }
    }

    /**
     * This method removes the Height attribute.
     */
    public void clearHeight(){
        // Only the attribute is removed; getHeight still returns the last int set. clearWidth
        // behaves the same way for width.
        removeAttribute(ATR_HEIGHT);
    }

    /**
     * Width Accessor Method.
     * @return the Desired Width; 0 if not desired; undetermined otherwise.
     */
    public int getWidth(){
        return(width);
    }

    /**
     * Returns the desired Height.
     * @return desired height; 0 if not desired; undetermined otherwise.
     */
    public int getHeight(){
        return(height);
    }

    public void setHeight(int height)
    {
      this.height = height;
      if(height > 0)
      {
        addAttribute(ATR_HEIGHT, String.valueOf(height));
      }
      else
      {
        removeAttribute(ATR_HEIGHT);
      }
    }

    /**
     * Returns whether this Object is an Empty Element.
     * @return true if it is an empty element, false otherwise.
     */
    public boolean isEmptyElement(){
        return this.m_isEmptyElement;
    }
    
    /**
     * Tells this HTML Object that it is an Empty Element.
     * @param isEmpty true, if it is to be empty,
     * 			false otherwise.
     */
    public void setEmptyElement(boolean isEmpty){
        // After this is set to true, stored children are no longer rendered and addObject throws.
        this.m_isEmptyElement = isEmpty;
    }
    /**
     * Converts a Color object to the rgb string value.
     * @param clr the color to convert.
     * @return the HEX value stripped of Trasparency Color
     */
    protected String colorToRGBString(Color clr){
       String colorStr=null;
       if(clr != null) {
           // getRGB packs ARGB, and substring(2) drops the two alpha hex digits. For example,
           // opaque Color(0,0,128) gives 0xff000080, so "ff000080" becomes "#000080" (lowercase).
           colorStr = "#"+Integer.toHexString(clr.getRGB() | 0xFF000000).substring(2);
       }
       return colorStr;
    }
}
