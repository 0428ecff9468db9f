/*
 * Holds the settings for a report title as keyed properties: text, font and color per row under
 * indexed keys, plus a background color and a grid geometry. initialize sets two default title
 * rows, a font for the first row and a default grid geometry.
 */
package vrts.reporter.title;

import java.awt.Color;
import java.awt.Font;

import vrts.reporter.ThreadResources;
import vrts.reporter.property.AbstractPropertySet;
import vrts.reporter.property.LinkedPropertySet;
import vrts.reporter.property.PropertyUtils;
import vrts.reporter.type.GridGeometry;
import vrts.reporter.type.ReportColor;

/**
 * Properties that specify the title for the top of a report.
 */
public class TitleProperties extends LinkedPropertySet
{

	// indexed per title row.
	public static final String TEXT = "text";
	public static final String FONT = "font";
	public static final String COLOR = "color";

	// one simple GLOBAL property: background color.
	public static final String BACKGROUND = "background";

	public static final String GRID_GEOMETRY = "gridGeometry";

	// Title Default
	public static final String DEFAULT_TEXT = ThreadResources.getString("Default_Title");
	public static final String DEFAULT_TEXT1 = "%core.timeFrame%";

	// FOR GRID LAYOUT
	private static final GridGeometry DEFAULT_GRID_GEOMETRY = new GridGeometry(2, 1);

	public void setRestrictions()
	{
		setRestrictions(TEXT, String.class, 5);
		setRestrictions(FONT, Font.class, 5);
		setRestrictions(COLOR, ReportColor.class, 4);
		setRestrictions(BACKGROUND, ReportColor.class, 1);
		setRestrictions(GRID_GEOMETRY, GridGeometry.class, 1);
	}

	public void initialize()
	{
		setProperty(TEXT, DEFAULT_TEXT);
		// DefaultTitleModel wraps this placeholder text in a DynamicString over its substitution
		// set.
		setProperty(getIndexedKey(TEXT, 1), DEFAULT_TEXT1);
		// Only the first row gets a font; AbstractTitleModel.getFont derives later rows, two
		// points smaller per row but not below 14 unless that font is already smaller.
		setProperty(FONT, ThreadResources.getFont("default.title.font"));
		setProperty(GRID_GEOMETRY, DEFAULT_GRID_GEOMETRY);
	}

	//*****************************************************************
	// INDEXED TITLE-LIST-related methods
	//*****************************************************************

	public String getText(int row)
	{
		// DefaultTitleModel.rebuild stops at the first row for which this returns null.
		return (String) getProperty(getIndexedKey(TEXT, row));
	}

	public Font getFont(int row)
	{
		return (Font) getProperty(getIndexedKey(FONT, row));
	}

	public ReportColor getColor(int row)
	{
		return (ReportColor) getProperty(getIndexedKey(COLOR, row));
	}

	/**
	 * Create a new set of title properties.
	 */
	protected AbstractPropertySet newInstance()
	{
		return new TitleProperties();
	}

	public Color getBackground()
	{
		return PropertyUtils.getBackground(this);
	}
}
