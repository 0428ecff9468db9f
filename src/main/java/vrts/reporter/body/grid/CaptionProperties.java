/*
 * Stores a grid caption's settings as a linked property set: text, font, alignments, link, tooltip
 * and colours. setRestrictions ties each key to one value class. initialize fills in defaults:
 * empty text, TOP and LEFT alignment, and a font read from the current thread's resources. The
 * getters cast stored values back; tooltip text comes from the toolTip key, with Hovertip as the
 * fallback.
 */
package vrts.reporter.body.grid;

import java.awt.Font;

import vrts.reporter.ReportContext;
import vrts.reporter.property.AbstractPropertySet;
import vrts.reporter.property.LinkedPropertySet;
import vrts.reporter.type.HorizontalAlignment;
import vrts.reporter.type.ReportColor;
import vrts.reporter.type.VerticalAlignment;

/**
 *	CaptionProperties holds the properties
 *  of a Caption.
 *
 */

public class CaptionProperties extends LinkedPropertySet 
{
	public static final String TEXT = "Text";
	public static final String FONT = "font";
	public static final String FOREGROUND = "foreground";
	public static final String BACKGROUND = "background";
	public static final String HORIZONTAL_ALIGNMENT = "horizontalAlignment";
	public static final String VERTICAL_ALIGNMENT = "verticalAlignment";
	public static final String HYPERLINK = "Hyperlink";
	public static final String HOVERTIP = "Hovertip";
	public static final String TOOLTIP = "toolTip";

	public static final String DEFAULT_TEXT = "";
	/**
	 * Read once when the class loads, from the resources of the thread that triggers loading;
	 * initialize skips the font when this is null.
	 */
	public static final Font DEFAULT_FONT = ReportContext.getCurrentThreadsResources().getFont("default.grid.caption.font");	
	
	public void setRestrictions()
	{
		// The String, font and colour keys share cached Class fields, so each class is loaded by
		// name on first use and reused after that.
		setRestrictions (TEXT, (stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass);
		setRestrictions (VERTICAL_ALIGNMENT, (verticalAlignmentClass == null) ? (verticalAlignmentClass = classForName("vrts.reporter.type.VerticalAlignment")) : verticalAlignmentClass, 8);
		setRestrictions (HORIZONTAL_ALIGNMENT, (horizontalAlignmentClass == null) ? (horizontalAlignmentClass = classForName("vrts.reporter.type.HorizontalAlignment")) : horizontalAlignmentClass, 8);
		setRestrictions (HYPERLINK, (stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass);
		setRestrictions (TOOLTIP, (stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass);
		setRestrictions (HOVERTIP, (stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass);
		setRestrictions (FONT, (fontClass == null) ? (fontClass = classForName("java.awt.Font")) : fontClass, 8);
		// Colours are stored as ReportColor, and these getters return them unconverted; Caption
		// converts them through PropertyUtils.
		setRestrictions (FOREGROUND, (reportColorClass == null) ? (reportColorClass = classForName("vrts.reporter.type.ReportColor")) : reportColorClass);
		setRestrictions (BACKGROUND, (reportColorClass == null) ? (reportColorClass = classForName("vrts.reporter.type.ReportColor")) : reportColorClass);
	}

	public void initialize()
	{
		// Hyperlink, tooltip and colours get no default here and stay unset until they are
		// assigned.
		setProperty (TEXT, DEFAULT_TEXT);
		if (DEFAULT_FONT != null) setProperty (FONT, DEFAULT_FONT);
		setProperty (VERTICAL_ALIGNMENT, VerticalAlignment.TOP);
		setProperty (HORIZONTAL_ALIGNMENT, HorizontalAlignment.LEFT);
	}

	protected AbstractPropertySet newInstance() 
	{
		// Gives the base class a new object of this same type whenever it needs another instance.
		return new CaptionProperties();
	}

	public String getText()
	{
		return (String) getProperty (TEXT);
	}
	
	public VerticalAlignment getVerticalAlignment()
	{
		return (VerticalAlignment) getProperty (VERTICAL_ALIGNMENT);
	}
	
	public HorizontalAlignment getHorizontalAlignment()
	{
		return (HorizontalAlignment) getProperty (HORIZONTAL_ALIGNMENT);
	}
	
	public String getHyperlink()
	{
		return (String) getProperty (HYPERLINK);
	}
	
	public String getToolTipText()
	{
		String tooltip = (String) getProperty (TOOLTIP);
		// toolTip wins when both keys are set; Hovertip is read only when toolTip is null.
		if (tooltip == null) tooltip = (String) getProperty(HOVERTIP);
		
		return tooltip;
	}
    
    public Font getFont()
    {
        return (Font) getProperty (FONT);
    }
	
	public ReportColor getForeground()
	{
		return (ReportColor) getProperty (FOREGROUND);
	}
	
	public ReportColor getBackground()
	{
		return (ReportColor) getProperty (BACKGROUND);
	}

	static Class stringClass;
	static Class verticalAlignmentClass;
	static Class horizontalAlignmentClass;
	static Class fontClass;
	static Class reportColorClass;

	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
