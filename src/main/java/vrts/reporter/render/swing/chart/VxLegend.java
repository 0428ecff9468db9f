/*
 * Draws a chart legend as a grid of entries, each a symbol (key) followed by its label text, and
 * lets the user scroll it vertically by dragging when it is taller than its box. Entries are added
 * through the addEntry and addEntries methods; Legend.Entry objects from a Chart are first
 * converted to this class's Entry. layout(g) builds a SimpleTableLayouter from the entry sizes
 * measured with the legend font, and paint reads that layouter, so layout must run before paint.
 * paint also sets drawBounds, actualSize and margin, which the mouse listener added by activate
 * reads to scroll and swap the cursor. Entries whose symbol references a chart entity are mapped
 * into the container's hotspot map during paint.
 */
package vrts.reporter.render.swing.chart;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;

import lt.monarch.chart.AbstractView;
import lt.monarch.chart.Chart;
import lt.monarch.chart.ChartEntity;
import lt.monarch.chart.HotSpotMap;
import lt.monarch.chart.legend.Legend;
import lt.monarch.chart.legend.LegendSymbol;
import lt.monarch.chart.legend.NullLegendSymbol;
import lt.monarch.chart.util.Graphics2DFallback;
import lt.monarch.util.ObjectArray;

/**
 * Diese View zeigt eine Legende an, deren Entries die Symbole
 * beschreiben, die in anderen Views verwendet werden.
 */
public class VxLegend extends AbstractView
{
	/**
	 * Auslegen im Flow Style.
	 */
	public static final int FLOW_LAYOUT = 0;
	/**
	 * Expandiertes Layout.
	 */
	public static final int EXPANDED_LAYOUT = 1;

	/**
	 * Kein Rahmen
	 */
	public static final int NO_BORDER = 2;
	/**
	 * Rechteckiger Rahmen
	 */
	public static final int LINE_BORDER = 3;

	/**
	 * Vertical alignment values for setVerticalAlignment; TOP and BOTTOM share their numbers with
	 * NO_BORDER and LINE_BORDER, so each value only has meaning for the method that receives it.
	 */
	public static final int CENTER = 1;
	public static final int TOP = 2;
	public static final int BOTTOM = 3;

	private int layoutType = FLOW_LAYOUT;
	private int borderType = NO_BORDER;
	private Color borderColor;
	/**
	 * Entries in insertion order; an entry's position here is the cell index passed to
	 * tableLayouter.getCellBounds.
	 */
	private ObjectArray entries = new ObjectArray();
	private int maxColumns = 1;
	/**
	 * Replaced by each call to layout(); paint uses it without a null check.
	 */
	private TableLayouter tableLayouter;
	/**
	 * Set by paint to the box inside the outer margin; stays null until the first paint, and the
	 * mouse handlers hit-test against it.
	 */
	private Rectangle drawBounds;
	/**
	 * Unpadded table size from the last paint, compared with drawBounds to decide whether
	 * scrolling is possible.
	 */
	private Dimension actualSize;
	private int margin = 0;

	/**
	 * Vertical scroll offset in pixels, clamped to 0..actualSize.height - drawBounds.height +
	 * margin both while dragging and on every paint.
	 */
	private int scrollRange = 0;
	/**
	 * Non-null only between a press inside a scrollable legend and the matching release; drag
	 * handling acts only while it is set.
	 */
	private Point mouseClick = null;
	private Point lastPt = null;
	private LegendEntity currentSelection;
	private Cursor tempCursor;
	private Cursor moveCursor;
	private boolean cursorChanged = false;
	private Color selectionOutlineColor = null;

	private MouseEvents mouseEvents = new MouseEvents ();
	private VxTextPainter textPainter = new VxTextPainter();
	private int yAlignment = TOP;

	/**
	 * Chart entities gathered while painting; addChartEntity rejects null and any entity that
	 * equals one already held.
	 */
	private Vector m_entities = new Vector();

	/**
	 * Default Konstruktor.
	 */
	public VxLegend()
	{
		style.setTag ("legend");
		getTextPainter().setMargin (0);
	}

	/**
	 * Erzeugt und konfiguriert eine Legende für eine Chart View.
	 */
	public VxLegend (Chart chart)
	{
		this();
		// The chart supplies Legend.Entry objects, which are converted to Entry before they are
		// added.
		addEntries (chart.createLegendEntries());
	}

	public void addEntries (Legend.Entry[] entries)
	{
		addEntries (convertLegendEntries (entries));
	}
	// Konvertiere Legend.Entry Objekte nach VxLegend.Entry.
	private Entry[] convertLegendEntries (Legend.Entry[] legendEntries)
	{
		Entry[] entries = new Entry [legendEntries.length];
		for (int i = 0; i < legendEntries.length; i++)
		{
			entries[i] = new Entry (legendEntries[i].getLabel(), legendEntries[i].getSymbol());
		}
		return entries;
	}

	/**
	 * Erzeugt und konfiguriert eine Legende für eine Chart View.
	 */
	public VxLegend (Entry[] entries)
	{
		this();
		addEntries (entries);
	}

	/**
	 * Setzt die maximale Anzahl Spalte in denen die Legenden anzeigt.
	 */
	public void setMaxColumns (int aColumns)
	{
		maxColumns = aColumns;
	}

	/**
	 * Entfernt alle Legenden.
	 */
	public void removeAllEntries()
	{
		// Clears the gathered entities as well, so getChartEntities no longer returns entities for
		// removed entries.
		entries.removeAllElements();
		m_entities.removeAllElements();
	}

	/**
	 * Fügt einen Entry zur Menge der Legenden hinzu.
	 */
	public void addEntry (Entry entry)
	{
		entries.addElement (entry);
	}

	/**
	 * Liefert den Entry entsprechend des Indizes.
	 */
	public Entry getEntry (int idx)
	{
		return (Entry)entries.elementAt (idx);
	}

	/**
	 * Fügt einen Entry zur Menge der Legenden hinzu.
	 */
	public void addEntry (String label, LegendSymbol symbol)
	{
		addEntry (new Entry (label, symbol));
	}

	/**
	 * Fügt einen Entry zur Menge der Legenden hinzu.
	 */
	public void addEntries (Entry entries[])
	{
		// Null elements are skipped; the others are appended in array order.
		for (int idx = 0; idx < entries.length; idx++)
			if (entries[idx] != null)
				addEntry (entries[idx]);
	}

	/**
	 * Ein Leerraum kann zwischen Legenden hinzugefügt werden.
	 */
	public void addSeparator()
	{
		// A separator is an ordinary entry with an empty label and a NullLegendSymbol, so it still
		// takes up a full grid cell.
		addEntry ("", new NullLegendSymbol());
	}

	public void setLayoutType (int aLayoutType)
	{
		layoutType = aLayoutType;
	}

	/**
	 * Legt die Ausrichtung fest
	 */
	public void setVerticalAlignment (int alignment)
	{
		yAlignment = alignment;
		// The text painter gets the same value, so keys (placed in paint) and labels follow the
		// same vertical alignment.
		getTextPainter().setVerticalAlignment (alignment);
	}

	public void setSelectionOutlineColor (Color color)
	{
		selectionOutlineColor = color;
	}

	public Color getSelectionOutlineColor()
	{
		return selectionOutlineColor;
	}

	public void setBorder (int aBorderType)
	{
		borderType = aBorderType;
	}

	public void setBorder (int aBorderType, Color aBorderColor)
	{
		borderType = aBorderType;
		borderColor = aBorderColor;
	}

	/**
	 * Sets the legend font on g (or the style's default font when no legend font exists) before
	 * asking each symbol for its preferred width; returns the widest, or 0 with no entries.
	 */
	protected int getMaxKeyWidth (Graphics g)
	{
		int width = 0;
		g.setFont (style.getFont ("legend") == null ? style.getFont() : style.getFont ("legend"));

		for (Enumeration e = entries.elements(); e.hasMoreElements();)
		{
			Entry legend = (Entry)e.nextElement();
			width = Math.max (width, legend.getSymbol().getPreferredWidth (g));
		}

		return width;
	}

	/**
	 * Each cell is the label's minimum size plus room for the widest key, one space character and
	 * a quarter of the font height. Example: font height 16 gives spacing 4; key width 20 and
	 * space 4 give 28 extra; a 60x16 label yields an 88x20 cell.
	 */
	protected Dimension[] getEntryDimensions (Graphics g)
	{
		Dimension[] dimensions = new Dimension [entries.size()];
		FontMetrics fontMetrics = g.getFontMetrics (style.getFont ("legend") == null ? style.getFont() : style.getFont ("legend"));

		int width = getMaxKeyWidth (g);
		int spacing = fontMetrics.getHeight() / 4;
		int space = fontMetrics.charWidth (' ');

		width += space + spacing;

		int idx = 0;
		for (Enumeration e = entries.elements(); e.hasMoreElements(); idx++)
		{
			Entry legend = (Entry)e.nextElement();

			getTextPainter().setText (legend.getLabel());
			Dimension size = getTextPainter().getMinimumSize (fontMetrics);

			dimensions[idx] = new Dimension (size.width + width, size.height + spacing);
		}

		return dimensions;
	}

	/**
	 * Uses a temporary layouter, so the field used by paint is not replaced. Example: three 88x20
	 * cells, maxColumns 2, ample width give 2 columns by 2 rows, 176x40, padded by 3*4 to 188x52.
	 */
	public Dimension getPreferredSize (Graphics graphics)
	{
		// Rendering Hints
		final Graphics2DFallback g = Graphics2DFallback.strategy;
		g.setHints (graphics, style.getRenderingHints());

		FontMetrics fontMetrics = graphics.getFontMetrics (style.getFont ("legend") == null ? style.getFont() : style.getFont ("legend"));
		int spacing = fontMetrics.getHeight() / 4;

		TableLayouter tableLayouter = new SimpleTableLayouter (maxColumns);
		tableLayouter.setAvailableSpace (getBounds().width, getBounds().height);
		tableLayouter.setCells (getEntryDimensions (graphics));
		Dimension dim = tableLayouter.getSize();

		// An empty legend keeps its 0x0 size instead of receiving padding.
		if ((dim.width != 0) && (dim.height != 0))
		{
			dim.width += 3 * spacing;
			dim.height += 3 * spacing;
		}

		return dim;
	}

	/**
	 * Invalidates only when the selection really changes.
	 */
	public void setCurrentSelection (LegendEntity entity)
	{
		if (currentSelection != entity)
		{
			currentSelection = entity;
			invalidate();
		}
	}

	public Enumeration getEntries()
	{
		return entries.elements();
	}

	public int getEntryCount()
	{
		return entries.size();
	}

	protected void layout (Graphics g)
	{
		tableLayouter = new SimpleTableLayouter (maxColumns);
		tableLayouter.setAvailableSpace (getBounds().width, getBounds().height);
		tableLayouter.setCells (getEntryDimensions (g));
	}

	/**
	 * Scrolling is possible when the table is taller than the draw box less the margin; it reads
	 * values set by paint, so it must not run before the first paint.
	 */
	private boolean isScrollable()
	{
		return actualSize.height > (drawBounds.height - margin);
	}

	/**
	 * Zeichnet die Legende.
	 */
	protected void paint (Graphics graphics)
	{
		final Graphics2DFallback g = Graphics2DFallback.strategy;
		HotSpotMap hotspotMap = container().getHotSpotMap();
		g.setComposite (graphics, style.getComposite());

		// With no entries nothing is drawn, not even the background or border.
		if (entries.size() == 0)
			return;

		graphics.setFont (style.getFont ("legend") == null ? style.getFont() : style.getFont ("legend"));
		FontMetrics fontMetrics = graphics.getFontMetrics();
		// Recomputed on every paint; the mouse handlers and isScrollable use the value from the
		// last paint.
		margin = fontMetrics.getHeight() / 4;
		int keyWidth = getMaxKeyWidth (graphics);
		// Keys are three quarters of the font height tall.
		int height = fontMetrics.getHeight() - margin;
		int space = fontMetrics.charWidth (' ');
		int width = keyWidth + space;

		// getSize returns a new Dimension, so the padding below does not change the layouter;
		// actualSize keeps the unpadded size.
		Dimension size = tableLayouter.getSize();
		actualSize = new Dimension (size.width, size.height);
		size.width += 3 * margin;
		size.height += 3 * margin;

		Rectangle r = getBounds();

		// Flow layout shrinks the box to the padded table and centres it horizontally; expanded
		// layout keeps the full bounds.
		if (layoutType == FLOW_LAYOUT)
		{
			r.x += Math.max (0, (r.width - size.width) / 2);
			r.width = Math.min (size.width, r.width);
			r.height = Math.min (size.height, r.height);
		}

		// This first inset gives the background and border box; the second grow further down
		// insets again for the entry content.
		r.grow (-margin, -margin);

		// Fill and clip are one pixel larger to cover the last row and column, while drawBounds
		// and the border keep the size before the increment.
		r.width++;
		r.height++;

		drawBounds = new Rectangle (r.x, r.y, r.width - 1, r.height - 1);
		graphics.clipRect (r.x, r.y, r.width, r.height);
		graphics.setColor (style.getBackground());
		graphics.fillRect (r.x, r.y, r.width, r.height);

		if (borderType == LINE_BORDER)
		{
			if (borderColor == null)
			{
				graphics.setColor (style.getForeground());
			}
			else
			{
				graphics.setColor (borderColor);
			}
			g.setStroke (graphics, style.getStroke());
			graphics.drawRect (r.x, r.y, r.width - 1, r.height - 1);
		}

		r.grow (-margin, -margin);

		Enumeration e = entries.elements();
		int row = 0;

		int xOffset = 0;
		int yOffset = 0;

		// Expanded layout spreads spare space between entries. Example: content height 200 and
		// four entries 20 high give yOffset (200-80)/8 = 15; entry i then moves down by (2i+1)*15,
		// placing single-column cells at 15, 65, 115 and 165. xOffset does the same horizontally,
		// using the average cell width times the column count; idx cannot be 0 here because empty
		// legends returned earlier.
		if (layoutType == EXPANDED_LAYOUT)
		{
			int entryHeight = 0;
			int entryWidth = 0;

			// Alle Elemente der Legende
			int idx = 0;
			for (e = entries.elements(); e.hasMoreElements(); idx++)
			{
				e.nextElement();
				Rectangle entrySize = tableLayouter.getCellBounds (idx);
				entryHeight += entrySize.height;
				entryWidth += entrySize.width;
			}

			int columns = tableLayouter.getColumns();

			yOffset = Math.max ((r.height - entryHeight) / (idx * 2), 0);
			xOffset = Math.max (((r.width - (entryWidth * columns) / idx)) / (2 * columns), 0);
		}

		e = entries.elements();

		for (int idx = 0; e.hasMoreElements(); idx++)
		{
			Entry legend = (Entry)e.nextElement();
			Rectangle entrySize = tableLayouter.getCellBounds (idx);

			// Cells fill column by column, so this counter advances at the first entry of each new
			// column and is really a column index for xOffset. Example: with 2 rows it becomes 1
			// at idx 2 and 2 at idx 4.
			if ((tableLayouter.getRows() * (row + 1)) == idx)
				row++;

			// Clamped again on paint because the bounds may have changed since the last drag; a
			// table that fits resets the scroll to 0.
			int maxScrollY = actualSize.height - drawBounds.height + margin;

			if (maxScrollY < 0)
				scrollRange = 0;
			else if (scrollRange > maxScrollY)
				scrollRange = maxScrollY;

			// Moves the cell into the content box, up by the scroll offset, and by the
			// expanded-layout offsets (both 0 in flow layout).
			entrySize.translate (r.x + ((row + 1) * 2 - 1) * xOffset,
								 r.y - scrollRange + ((idx + 1) * 2 - 1) * yOffset);
			// Removes the spacing added in getEntryDimensions, since margin and that spacing are
			// both a quarter of the same font height.
			entrySize.height -= margin;
			Rectangle keySize = new Rectangle (entrySize);
			keySize.width = keyWidth;

			// TOP leaves the key at the cell's top edge; CENTER and BOTTOM move it to the middle
			// or bottom of the cell.
			if (yAlignment == CENTER)
				keySize.y = keySize.y + (keySize.height / 2) - (height / 2);
			else
				if (yAlignment == BOTTOM)
					keySize.y = keySize.y + keySize.height - height;
			keySize.height = height;

			g.setComposite (graphics, null);

			legend.getSymbol().draw (graphics, style, keySize);

			// The hotspot covers the whole cell, key and label together; clearing it first keeps
			// repeated paints from leaving an old mapping.
			ChartEntity element = legend.getSymbol().getReferencedEntity();
			if (element != null)
			{
				LegendEntryEntity entity = new LegendEntryEntity (legend, element);
				hotspotMap.clearEntity (entity);
				hotspotMap.mapEntity (entity, entrySize);
				addChartEntity (entity);
			}

			// Moves the rectangle past the key and one space so that only the label area remains.
			entrySize.x += width;
			entrySize.width -= width;

			// Auswahlrahmen um das Label
			if (legend == getSelectionIdentifier())
			{
				if (selectionOutlineColor == null)
					graphics.setColor (style.getColor ("legend", "selectionOutline"));
				else
					graphics.setColor (selectionOutlineColor);

				graphics.drawRect (entrySize.x - 2, entrySize.y,
								   entrySize.width - 2, entrySize.height);
			}

			g.setComposite (graphics, style.getComposite ("label"));
			graphics.setColor (style.getForeground ("label"));
			graphics.setFont (style.getFont ("legend") == null ? style.getFont() : style.getFont ("legend"));
			drawEntryText (legend, graphics, entrySize);
		}
	}

	/**
	 * Null when nothing is selected, which matches no entry.
	 */
	protected Object getSelectionIdentifier()
	{
		Object result = null;
		if (currentSelection != null)
		{
			result = currentSelection.getIdentifier();
		}
		return result;
	}

	protected void drawEntryText (Entry entry, Graphics g, Rectangle r)
	{
		getTextPainter().setText (entry.getLabel());
		getTextPainter().paint (g, r);
	}

	/***************************************************************
		*   Accessibility
	***************************************************************/
	public ChartEntity[] getChartEntities()
	{
		// Returns a snapshot copy; later additions are not reflected in it.
		ChartEntity[] entities = new ChartEntity [m_entities.size()];
		m_entities.copyInto (entities);
		return entities;
	}

	public void addChartEntity (ChartEntity entity)
	{
		if (entity != null && !m_entities.contains (entity))
		{
			m_entities.add (entity);
		}
	}

	public int getChartEntityCount()
	{
		return m_entities.size();
	}

	protected Color getBackground()
	{
		return null;
	}

	protected void activate()
	{
		super.activate();
		container().addMouseListener (mouseEvents);
		container().addMouseMotionListener (mouseEvents);
		// Listeners are attached to the container, so they see mouse events from the whole chart
		// area, not only the legend.
		moveCursor = createCursor();
	}

	/**
	 * Entfernt die Maus-Listener vom Container.
	 */
	protected void deactivate()
	{
		super.deactivate();
		container().removeMouseListener (mouseEvents);
		container().removeMouseMotionListener (mouseEvents);
	}

	/**
	 * The name is resolved relative to this class's package.
	 */
	private URL getImageURL (String filename)
	{
		return getClass().getResource (filename);
	}

	/**
	 * Erzeuge einen 'move' Cursor.
	 */
	private Cursor createCursor()
	{
		// Bereitet Cursor vor zum scrollen der Ansicht
		URL url = getImageURL ("movesn.gif");
		if (url != null)
		{
			Image moveImage = Toolkit.getDefaultToolkit().getImage (url);
			// Uses the image with hotspot (1,1); when the image resource is not found, the
			// predefined north-resize cursor is used instead.
			return Toolkit.getDefaultToolkit().createCustomCursor (moveImage, new Point (1, 1), "moveSNCursor");
		}
		else
			return Cursor.getPredefinedCursor (Cursor.N_RESIZE_CURSOR);
	}

	public VxTextPainter getTextPainter()
	{
		return textPainter;
	}

	public void setTextPainter (VxTextPainter painter)
	{
		textPainter = painter;
	}

	/**
	 * Innere Klasse für die Maus
	 */
	private class MouseEvents implements MouseListener, MouseMotionListener
	{
		MouseEvents()
		{
			super();
		}

		public void mousePressed (MouseEvent e)
		{
			// A drag is armed only when the press falls inside the draw box and the table is
			// scrollable.
			if (drawBounds != null)
			{
				if (drawBounds.contains (e.getPoint()))
				{
					if (isScrollable())
					{
						mouseClick = e.getPoint();
						lastPt = mouseClick;
					}
				}
				e.consume();
			}
		}

		public void mouseReleased (MouseEvent e)
		{
			// Ends the drag state set by mousePressed.
			if (mouseClick != null)
			{
				lastPt = null;
				mouseClick = null;
				e.consume();
			}
		}

		public void mouseClicked (MouseEvent e)
		{}


		public void mouseEntered (MouseEvent e)
		{}

		public void mouseExited (MouseEvent e)
		{}

		/**
		 * Dragging up increases the offset: lastPt.y 100 and current y 90 add 10. Moves outside
		 * drawBounds are ignored but do not end the drag.
		 */
		public void mouseDragged (MouseEvent e)
		{
			if (mouseClick != null)
			{
				if (drawBounds.contains (e.getPoint()))
				{
					scrollRange += (lastPt.y - e.getPoint().y);
					if (scrollRange < 0)
						scrollRange = 0;

					// A drag only starts when isScrollable is true, which makes this upper bound
					// positive.
					int maxScrollX = actualSize.height - drawBounds.height + margin;
					if (scrollRange > maxScrollX)
						scrollRange = maxScrollX;

					lastPt = e.getPoint();
					repaint();
					e.consume();
				}
			}
		}

		/**
		 * Swaps in the move cursor while inside a scrollable legend and restores the saved cursor
		 * on leaving. Before the first paint drawBounds is null, and the resulting
		 * NullPointerException is caught and ignored.
		 */
		public void mouseMoved (MouseEvent e)
		{
			try
			{
				if (drawBounds.contains (e.getPoint()))
				{
					// The flag keeps repeated moves from saving the move cursor as the cursor to
					// restore.
					if ((container() instanceof Component) && (cursorChanged == false))
					{
						if (isScrollable())
						{
							Component c = (Component)container();
							tempCursor = c.getCursor();
							c.setCursor (moveCursor);
							cursorChanged = true;
						}
					}
				}
				else
				{
					if (cursorChanged)
					{
						((Component)container()).setCursor (tempCursor);
						cursorChanged = false;
					}
				}
			}
			catch (NullPointerException e1)
			{
			}
		}
	}	// Ende Klasse MouseEvents


	/**
			 * Eine Instanz einer LegendEntryEntity zeigt einen Legendeneintrag im Graphen
	 */
	public class LegendEntryEntity extends AbstractLegendEntity
	{
		/**
		 * Erzeugt einer LegendEntryEntity
		 */
		public LegendEntryEntity (Entry entry, ChartEntity element)
		{
			// The identifier is the Entry, which paint compares against the current selection; the
			// parent is the chart element the symbol refers to.
			setIdentifier (entry);
			setParentEntity (element);
		}

		/**
		 * Liefert diese LegendEntryEntity.
		 */
		public ChartEntity getChartEntity()
		{
			return this;
		}
	}	// Ende inner class LegendEntryEntity


	/**
	 * setAvailableSpace and setCells must be called before the size and cell queries give
	 * meaningful results.
	 */
	private interface TableLayouter
	{
		public void setAvailableSpace (int width, int height);
		public void setCells (Dimension[] cells);
		public int getRows();
		public int getColumns();
		public Dimension getSize();
		public Rectangle getCellBounds (int idx);
	}

	/**
	 * Lays the cells out as a uniform grid in which every cell has the largest width and the
	 * largest height among all cells.
	 */
	private static class SimpleTableLayouter implements TableLayouter
	{
		int width;
		int height;
		int maxColumns;
		int rows;
		int columns;
		int w;
		int h;

		public SimpleTableLayouter (int columns)
		{
			maxColumns = columns;
		}

		public void setAvailableSpace (int width, int height)
		{
			this.width = width;
			this.height = height;
		}

		public int getColumns()
		{
			return columns;
		}

		public int getRows()
		{
			return rows;
		}

		public Dimension getSize()
		{
			return new Dimension (w * columns, h * rows);
		}

		/**
		 * Columns are capped by maxColumns and by how many of the widest cells fit in the width,
		 * with at least 1; rows are the rounded-up quotient, and then columns drop to the number
		 * actually filled. Example: 4 cells, maxColumns 3, enough width: columns 3, rows 2, then
		 * columns become 2.
		 */
		public void setCells (Dimension[] cells)
		{
			if (cells.length == 0)
			{
				columns = 0;
				rows = 0;
				h = 0;
				w = 0;
				return;
			}

			w = 0;
			for (int idx = 0; idx < cells.length; idx++)
			{
				w = Math.max (w, cells[idx].width);
			}

			h = 0;
			for (int idx = 0; idx < cells.length; idx++)
			{
				h = Math.max (h, cells[idx].height);
			}

			columns = Math.min (maxColumns, width / w);
			columns = Math.max (1, columns);
			rows = (cells.length + columns - 1) / columns;
			columns = Math.min ((cells.length + rows - 1) / rows, columns);
		}

		/**
		 * Column-major order: with 2 rows, index 3 is column 1, row 1.
		 */
		public Rectangle getCellBounds (int idx)
		{
			int col = idx / rows;
			int row = idx % rows;

			return new Rectangle (col * w, row * h, w, h);
		}
	}

	/**
	* Ein Entry in der Legende.
	*/
	public static class Entry extends AbstractAccessibleChartElement
	{
		private LegendSymbol symbol;

		private String label;

		/**
		* Kreiert einen Entry.
		*
		* @param aSymbol Icon der Legende
		*/
		public Entry (String aLabel, LegendSymbol aSymbol)
		{
			// The symbol must not be null, because the accessibility setup below reads its
			// referenced entity.
			symbol = aSymbol;
			label = aLabel;

			// Accessibility
			String name = new StringBuffer ("Legend item: ")
				.append (getLabel()).toString();
			setAccessibleName (name);
			ChartEntity referenced = getSymbol().getReferencedEntity();
			if (referenced != null)
				setAccessibleDescription (referenced.getDescription());
		}

		public void setLabel (String label)
		{
			this.label = label;
		}

		public String getLabel()
		{
			return label;
		}

		public LegendSymbol getSymbol()
		{
			return symbol;
		}

	}
}
