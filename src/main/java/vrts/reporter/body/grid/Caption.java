/*
 * A grid caption cell whose alignment, font and tooltip come from layered sources: values set on
 * the cell itself first, then a CaptionProperties object. The alignment getters check the direct
 * field, then the properties, and finally a fixed default of LEFT or TOP. Font and tooltip prefer
 * the AbstractCell value, while colours come only from the properties. The displayed text is the
 * cell's object when one is set, otherwise the text held in the properties.
 */
package vrts.reporter.body.grid;

import java.awt.Color;
import java.awt.Font;

import vrts.reporter.cell.AbstractCell;
import vrts.reporter.event.ReportHyperlinkEvent;
import vrts.reporter.property.PropertyUtils;
import vrts.reporter.type.HorizontalAlignment;
import vrts.reporter.type.VerticalAlignment;

/**
 *	Elements of this class define Caption of Grid element.
 *
 */

public class Caption extends AbstractCell
{
	private HorizontalAlignment myHorizontalAlignment = null;
	private VerticalAlignment myVerticalAlignment = null;

	/**
	 * Starts with a fresh properties object so the fallback getters have something to read; the
	 * CaptionProperties constructor replaces it.
	 */
	private CaptionProperties myProperties = new CaptionProperties();

	/**
	 * Constructor method.
	 * @param value caption value
	 * @param link caption hyperlink
	 * @param hAlignment caption horizontal alignment
	 * @param vAlignment caption vertical alignment
	 */

	public Caption (String value, ReportHyperlinkEvent link, HorizontalAlignment hAlignment, VerticalAlignment vAlignment)
	{
		super (value, link, 0);
		myHorizontalAlignment = hAlignment;
		myVerticalAlignment = vAlignment;
	}

	/**
	 * Constructor method.
	 * @param value caption value
	 * @param link caption hyperlink
	 */
	 
	public Caption (String value, ReportHyperlinkEvent link)
	{
		this (value, link, (HorizontalAlignment) null, (VerticalAlignment) null);
	}

	public Caption (String value)
	{
		this (value, (ReportHyperlinkEvent) null);
	}

	public Caption (CaptionProperties properties)
	{
		// With a null value, toString reads the text from the given properties.
		super (null);
		setProperties (properties);
	}
	 
	public void setProperties (CaptionProperties properties)
	{
		// The alignment fields are left unchanged, so any alignment set directly still takes
		// precedence over the new properties.
		myProperties = properties;
	}
	
	public String toString()
	{
		if (super.getObject() == null)
			return myProperties.getText();
		else
			return super.getObject().toString();
	}

	public String createDisplayText (Object object)
	{
		// A null object displays as the empty string rather than "null".
		return object == null ? "" : object.toString();
	}

	public int getHorizontalAlignment()
	{
		// Converts the resolved alignment into SwingConstants form through translateAlignmentTo;
		// the SwingConstants class is looked up once and then cached.
		return getHAlignment().translateAlignmentTo ((swingConstantsClass == null) ? (swingConstantsClass = classForName("javax.swing.SwingConstants")) : swingConstantsClass);
	}
	
	public int getVerticalAlignment()
	{
		// Unlike the horizontal getter, this returns the raw getAlignment value without
		// translating it.
		return getVAlignment().getAlignment();
	}
	
	public HorizontalAlignment getHAlignment()
	{
		HorizontalAlignment alignment = myHorizontalAlignment;
		// Example: a caption built with null alignments, whose properties hold none, resolves to
		// LEFT on the third check.
		if (alignment == null) alignment = myProperties.getHorizontalAlignment();
		if (alignment == null) alignment = HorizontalAlignment.LEFT;
		
		return alignment;
	}
	
	public VerticalAlignment getVAlignment()
	{
		VerticalAlignment alignment = myVerticalAlignment;
		if (alignment == null) alignment = myProperties.getVerticalAlignment();
		if (alignment == null) alignment = VerticalAlignment.TOP;
		
		return alignment;
	}

	public void setHorizontalAlignment (HorizontalAlignment alignment)
	{
		myHorizontalAlignment = alignment;
		// Also passes the numeric alignment to AbstractCell, whereas setVerticalAlignment only
		// stores the field.
		super.setHorizontalAlignment (myHorizontalAlignment.getAlignment());
	}

	public void setText (String text)
	{
		// Stores the text as the cell object, which toString then prefers over the text in the
		// properties.
		super.setObject (text);
	}
	
	public void setVerticalAlignment (VerticalAlignment alignment)
	{
		myVerticalAlignment = alignment;
	}
	
	public Font getFont()
	{
		Font font = super.getFont();
		if (font == null) font = myProperties.getFont();
		return font;		
	}
	
	public Color getForeground()
	{
		// Colours ignore any value on the cell itself and come only from the caption properties.
		return PropertyUtils.getForeground (myProperties);
	}
	
	public Color getBackground()
	{
		return PropertyUtils.getBackground (myProperties);
	}
	
	public String getToolTipText()
	{
		String tooltip = super.getToolTipText();
		if (tooltip == null) tooltip = myProperties.getToolTipText();
		
		return tooltip;
	}

	static Class swingConstantsClass;

	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
