/*
 * Holds grid-level settings as a linked property set: the caption's properties, row height, border
 * size and colours. initialize sets a default row height and a border size of 0, while the caption
 * and colours get no default. getCaptionProperties supplies the CaptionProperties that a grid
 * caption falls back to. The colour getters convert stored values through PropertyUtils.
 */
package vrts.reporter.body.grid;

import java.awt.Color;

import vrts.reporter.property.AbstractPropertySet;
import vrts.reporter.property.LinkedPropertySet;
import vrts.reporter.property.PropertyUtils;
import vrts.reporter.type.RowHeight;

public class GridProperties extends LinkedPropertySet
{
	public static final String CAPTION = "Caption";
	public static final String ROW_HEIGHT = "rowHeight";
	public static final String BORDER_SIZE = "borderSize";
	public static final String FOREGROUND = "foreground";
	public static final String BACKGROUND = "background";

	/**
	 * A single object shared by every instance that keeps the default row height.
	 */
	public static final RowHeight DEFAULT_ROW_HEIGHT = new RowHeight("15P");

	public void initialize()
	{
		setProperty (ROW_HEIGHT, DEFAULT_ROW_HEIGHT);
		setProperty (BORDER_SIZE, Integer.valueOf(0));
	}

	public void setRestrictions()
	{
		// The caption entry is a whole CaptionProperties set nested in this one, rather than a
		// single value.
		setRestrictions (CAPTION, (captionPropertiesClass == null) ? (captionPropertiesClass = classForName("vrts.reporter.body.grid.CaptionProperties")) : captionPropertiesClass, 9);
		setRestrictions (ROW_HEIGHT, (rowHeightClass == null) ? (rowHeightClass = classForName("vrts.reporter.type.RowHeight")) : rowHeightClass, 1);
		setRestrictions (BORDER_SIZE, (integerClass == null) ? (integerClass = classForName("java.lang.Integer")) : integerClass, 8);
		setRestrictions (FOREGROUND, (reportColorClass == null) ? (reportColorClass = classForName("vrts.reporter.type.ReportColor")) : reportColorClass);
		setRestrictions (BACKGROUND, (reportColorClass == null) ? (reportColorClass = classForName("vrts.reporter.type.ReportColor")) : reportColorClass);
	}

	public RowHeight getRowHeight()
	{
		return (RowHeight) getProperty (ROW_HEIGHT);
	}

	public int getBorderSize() {
		// Unboxes the stored Integer; it is 0 unless changed after initialize.
		return ((Integer) getProperty (BORDER_SIZE)).intValue();
	}

	public Color getForeground()
	{
		return PropertyUtils.getForeground (this);
	}

	public Color getBackground()
	{
		return PropertyUtils.getBackground (this);
	}

	public CaptionProperties getCaptionProperties()
	{
		// initialize sets no caption, so this returns whatever has been stored under CAPTION.
		return (CaptionProperties) getProperty (CAPTION);
	}

	protected AbstractPropertySet newInstance()
	{
		// Gives the base class a new object of this same type whenever it needs another instance.
		return new GridProperties();
	}

	static Class captionPropertiesClass;
	static Class rowHeightClass;
	static Class integerClass;
	static Class reportColorClass;

	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
