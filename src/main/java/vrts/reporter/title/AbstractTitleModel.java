package vrts.reporter.title;

import java.awt.Color;
import java.awt.Font;
import java.util.Observable;
import java.util.Vector;

import vrts.reporter.type.GridGeometry;

/**
 * The implementation of this interface is typically given the title properties and assumed to keep
 * itself up-to-date with the title properties.
 */
public abstract class AbstractTitleModel extends Observable implements TitleModel
{

	/**
	 * Indexed by title row. Slots may be null, and a store grows only through its setter.
	 */
	protected Vector textStore = new Vector(4);
	protected Vector fontStore = new Vector(4);
	protected Vector colorStore = new Vector(4);

	protected Color backgroundColor;
	protected Color foregroundColor;
	protected GridGeometry gridGeometry;

	//*****************************************************************
	// TITLE-related methods
	//*****************************************************************

	public void setText(int row, Object text)
	{
		// setSize pads with nulls, so setting row 3 on an empty store adds rows 0 to 2 as null.
		// These count in getRowCount and read back as "".
		if (textStore.size() <= row)
			textStore.setSize(row + 1);
		textStore.setElementAt(text, row);
		// Every row setter notifies at once unless a subclass holds notifications back.
		setChanged();
		notifyObservers();
	}

	public Object getText(int row)
	{
		Object text = null;
		if (row < textStore.size()) {
			text = textStore.elementAt(row);
		}
		if (text == null) {
			text = "";
		}
		return text;
	}

	public int getRowCount()
	{
		return textStore.size();
	}

	public Font getFont(int row)
	{
		Font font = null;

		if (row < fontStore.size()) {
			font = (Font) fontStore.elementAt(row);
		}

		if (font == null) {
			font = calculateFont(row);
		}

		return font;
	}

	public void setFont(int row, Font font)
	{
		if (fontStore.size() <= row)
			fontStore.setSize(row + 1);
		fontStore.setElementAt(font, row);
		setChanged();
		notifyObservers();
	}

	// calculate font for this new row
	private Font calculateFont(int row)
	{

		/*
		 * calc new font by subtracting 2 per row from the previous font size. if < 14, choose
		 * 14 or previous font size (whichever is smaller). if that row is null go
		 * back up the list of previous rows trying to find previous font.
		 */
		Font font = null;

		// Searches back from the nearest stored row for a non-null font. An empty store gives max
		// -1, so the loop never runs and the Error is thrown.
		int max = Math.min(row, fontStore.size() - 1);
		int fontRow = 0;
		for (int i = max; i >= 0 && font == null; i--)
		{
			font = (Font) fontStore.elementAt(i);
			fontRow = i;
		} // for
		if (font == null)
			throw new Error("internal software error");

		// shrink by 2 for each row after the row the font came from
		int size = font.getSize() - (row - fontRow) * 2;
		if (size < 14) {
			// use 14 unless the previous font is smaller.
			size = Math.min(font.getSize(), 14);
		}
		// When the size is unchanged, the stored Font instance itself is returned.
		if (size == font.getSize()) {
			// same as previous
		}
		else {
			// gen new font
			Font newFont = new Font(font.getName(), font.getStyle(), size);
			font = newFont;
		}
		return font;
	}

	public Color getColor(int row)
	{
		Color color = null;
		if (row < colorStore.size()) {
			color = (Color) colorStore.elementAt(row);
		}
		if (color == null) {
			color = calculateColor(row);
		}
		return color;
	}

	public void setColor(int row, Color color)
	{
		if (colorStore.size() <= row)
			colorStore.setSize(row + 1);
		colorStore.setElementAt(color, row);
		setChanged();
		notifyObservers();
	}

	private Color calculateColor(int row)
	{

		Color color = null;

		// check previous colors in reverse order to find non-null property
		int max = Math.min(row, colorStore.size() - 1);
		// The loop reads slot i in its update step and stops at the first non-null entry. It
		// returns null when no earlier row has a color.
		for (int i = max; i >= 0 && color == null; color = (Color) colorStore.elementAt(i), i--);

		return color;
	}

	public Color getForeground()
	{
		return foregroundColor;
	}

	/**
	 * Unlike the row setters, these three setters do not notify observers.
	 */
	public void setForeground(Color foregroundColor)
	{
		this.foregroundColor = foregroundColor;
	}

	public Color getBackground()
	{
		return backgroundColor;
	}

	public void setBackground(Color backgroundColor)
	{
		this.backgroundColor = backgroundColor;
	}

	public GridGeometry getGridGeometry()
	{
		return gridGeometry;
	}

	public void setGridGeometry(GridGeometry gridGeometry)
	{
		this.gridGeometry = gridGeometry;
	}
}
