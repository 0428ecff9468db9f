package vrts.reporter.render.swing;

import com.klg.jclass.page.EndOfFrameException;
import com.klg.jclass.page.JCFrame;
import com.klg.jclass.page.JCPageTable;
import com.klg.jclass.page.JCTextStyle;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.CellRendererPane;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

import vrts.reporter.Reporter;
import vrts.reporter.ThreadResources;
import vrts.reporter.cell.DataCell;
import vrts.reporter.print.CellPrinter;
import vrts.reporter.print.PrintableTableCellRenderer;
import vrts.reporter.render.swing.table.DefaultTableRenderer;

/**
 * Table cell renderer that paints its multi-line text itself, records which cells it had to
 * truncate so tooltips can show their full text, and prints cells through a separate printing
 * instance.
 */
public class DefaultDataCellRenderer
	extends JLabel
	implements PrintableTableCellRenderer, CellPrinter
{
	/**
	 * LineBorder whose color can be changed after construction, so one shared focus border can
	 * follow each cell's background.
	 */
	static private class MutableLineBorder
		extends LineBorder
	{
		public MutableLineBorder(Color color) {
			super(color);
		}

		public MutableLineBorder(Color color, int thickness) {
			super(color, thickness);
		}

		public MutableLineBorder(Color color, int thickness, boolean roundedCorners) {
			super(color, thickness, roundedCorners);
		}

		public void setLineColor(Color c) {
			this.lineColor = c;
		}
	}
	
	/**
	 * Subclass used to print cells
	 * 
	 */
	static protected class DefaultDataCellPrinter extends DefaultDataCellRenderer
	{
		private final DefaultDataCellRenderer owner;
		
		protected DefaultDataCellPrinter(DefaultDataCellRenderer owner) {
			super();
			this.owner = owner;
		}

		/**
		 * Printing uses fixed white and black defaults rather than the look-and-feel table colors.
		 */
		public Color getDefaultBackground() {
			return Color.white;
		}
		
		public Color getDefaultForeground() {
			return Color.black;
		}		
		
		/**
		 * Returns this renderer itself, as it already is the printing variant.
		 */
		public Component getPrintableTableCellRendererComponent(
			JTable table,
			Object value,
			boolean isSelected,
			boolean hasFocus,
			int row,
			int column,
			boolean bUseLinkColorOnLinks) 
		{
			return this;
		}		
	}
	
	private int hAlignment = SwingConstants.LEFT;
	private Font font;
	private Color background;
	private Color foreground;
	
	private String text = "";
	private Vector lines = new Vector(4);
	private Color defaultForeground;
	private Color defaultBackground;
	private Font defaultFont;
	/**
	 * Created on the first print and reused afterwards, so printing never changes the state of
	 * this on-screen instance.
	 */
	protected DefaultDataCellRenderer printer;
	private int textWidth;
	private int textHeight;
	private boolean underline;
	protected Icon icon = null;
	private static final int iconSpacer = 4;
	protected JCTextStyle currentStyle;
	protected DataCell dataCell = null;

	private static Cursor handCursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
	private static Cursor defaultCursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
	private Border m_noFocusBorder = new EmptyBorder(2, 2, 2, 2);
	/**
	 * Static and shared by every renderer; its color is reset on each focused render, just before
	 * painting.
	 */
	private static final MutableLineBorder m_outsideFocusBorder = new MutableLineBorder(Color.black, 2);
	private static final Border m_focusBorder = new CompoundBorder(m_outsideFocusBorder, new EmptyBorder(0, 0, 0, 0));
	public static final String ELIPSIS = "...";
	private Hashtable m_truncatedCellTable = null;
	private Point m_cellLocation = null;                // points will be integer valued possessing the x and y cell coordinates of this renderer    
	private boolean m_isSuperDoneInitializing = false;
	private boolean m_drawTipMarkers = true;
	private Color m_tipMarkerColor = Color.red;
	private int m_tipMarkerSize = 0;
	private JTable m_table;

	/*************************************** constructors ***************************************/
	public DefaultDataCellRenderer() {
		super();
		// Field initializers run only after super() returns, and the superclass constructor can
		// call the overridden setters. Until this flag is set, calculateTextMetrics must return
		// early, because lines is still null then.
		m_isSuperDoneInitializing = true;
		// Goes through the overriding setBorder, so the empty border also becomes m_noFocusBorder.
		setBorder(m_noFocusBorder);
	}

	/*************************************** properties ***************************************/
	public void setFont(Font f) {
		_setFont(f);
		calculateTextMetrics();
	}

	/**
	 * Fallback order is the cell's own font, then the table font, then the parent font, then the
	 * UIManager table font.
	 */
	public Font getFont() {
		if (font != null) {
			return font;
		}

		Font rval = null;

		if (m_table != null) {
			rval = m_table.getFont();
		}

		if ((rval == null) && (getParent() != null)) {
			rval = getParent().getFont();
		}

		if (rval == null) {
			rval = getDefaultFont();
		}

		return rval;
	}

	protected void _setFont(Font f) {
		font = f;
	}
	
	/**
	* Returns the text displayed in the receiver.
	* <p>
	* @return the text
	*/
	public String getText() {
		return text;
	}

	/**
	* Sets the text displayed in the receiver.
	* <p>
	* This may be a single line of text or a multi line text.
	* <p>
	* @param String the new text
	*/
	public void setText(String string) {
		String oldText = getText();
		_setText(string);

		if (oldText != string) {
			calculateTextMetrics();
		}
	}

	protected void _setText(String string) {
		text = string;
	}

	/**
	* Returns a value which describes the position of the
	* text in the receiver. The value will be one of
	* <code>LEFT</code>, <code>RIGHT</code> or <code>CENTER</code>.
	* <p>
	* @return the alignment 
	*/
	public int getHorizontalAlignment() {
		return hAlignment;
	}

	public void setHorizontalAlignment(int alignment) {
		hAlignment = alignment;
	}

	/**
	 * Sets the underline link policy.
	 * <br>If it is set to true then all <code>DataCell</code>s that are links
	 * will be underlined when rendered (in addition to being
	 * colored the default link color).
	 * <br>If set to false then such cells will only be colored.
	 * <br>Note: DataCells that are not links will never be underlined (even if this 
	 * policy is true)
	 * @param bUseUnderline true if you want all table cells that are links
	 * 		to be underlined.
	 */
	public void setUnderlineLinkPolicy(boolean bUseUnderline) {
		// The policy is kept globally in Reporter, so changing it here affects every renderer, not
		// just this one.
		Reporter.setUnderlineLinkPolicy(bUseUnderline);
	}

	/**
	 * Gets the underline link policy.
	 * <br>If it is set to true then all <code>DataCell</code>s that are links
	 * will be underlined when rendered (in addition to being
	 * colored the default link color).
	 * <br>If set to false then such cells will only be colored.
	 * @return true if cells that are links will also be underlined
	 */
	public boolean getUnderlineLinkPolicy() {
		return Reporter.getUnderlineLinkPolicy();
	}

	public void setIcon(Icon icon) {
		_setIcon(icon);
		calculateTextMetrics();
	}

	public Icon getIcon() {
		return icon;
	}

	protected void _setIcon(Icon icon) {
		this.icon = icon;
	}

	public void setDefaultForeground(Color color) {
		defaultForeground = color;
	}

	public Color getDefaultForeground() {
		if (defaultForeground == null) {
			defaultForeground = (Color) UIManager.get("Table.foreground");
		}

		return defaultForeground;
	}

	public void setDefaultBackground(Color color) {
		defaultBackground = color;
	}

	public Color getDefaultBackground() {
		if (defaultBackground == null) {
			defaultBackground = (Color) UIManager.get("Table.background");
		}

		return defaultBackground;
	}

	public void setDefaultFont(Font f) {
		defaultFont = f;
	}

	public Font getDefaultFont() {
		if (defaultFont == null) {
			defaultFont = (Font) UIManager.get("Table.font");
		}

		return defaultFont;
	}

	/**
	 * Setting null restores inheritance from the parent, and without a parent from the
	 * look-and-feel default; getForeground follows the same rule.
	 */
	public Color getBackground() {
		if (background != null)
			return background;

		if (getParent() != null)
			return getParent().getBackground();

		return getDefaultBackground();
	}

	public void setBackground(Color color) {
		background = color;
	}

	public Color getForeground() {
		if (foreground != null)
			return foreground;

		if (getParent() != null)
			return getParent().getForeground();

		return getDefaultForeground();
	}

	public void setForeground(Color color) {
		foreground = color;
	}
	
	/*************************************** operations ***************************************/
	private void calculatePreferredSize() {
		// calculate border contribution
		Insets insets = getInsets();
		// Example: 50 pixels of text inside a 2-pixel empty border on each side gives a preferred
		// size of 55 by textHeight + 4.
		int deltaWidth = insets.left + insets.right + 1;
		int deltaHeight = insets.top + insets.bottom;

		setPreferredSize(new Dimension(textWidth + deltaWidth, textHeight + deltaHeight));
	}

	protected void calculateTextMetrics() {
		/*
		 * Calculate the text width and height in order to assign a
		 * preferred value (based on the text and the font), used to
		 * layout the parent containers properly.
		 *
		 * NOTE: The super constructor calls this method which, in turn,
		 * ends-up using getParent() which is setup only *after*
		 * the object construction.
		 */
		if (!m_isSuperDoneInitializing)
			return;

		Icon icon = getIcon();
		// lines is the cache that paint draws from, so it must be rebuilt whenever the text, font
		// or icon changes.
		lines.setSize(0);
		textWidth = 0;

		FontMetrics fontMetrics = getFontMetrics(getFont());
		String string = getText();

		if (string != null && string.length() > 0) {
			// StringTokenizer skips empty tokens, so "a\n\nb" yields two lines, and leading or
			// trailing newlines add no height.
			StringTokenizer stringTokenizer = new StringTokenizer(string, "\n");
			for (int i = 0; stringTokenizer.hasMoreElements(); i++) {

				String line = stringTokenizer.nextToken();
				int width = fontMetrics.stringWidth(line);

				// the first line takes care of the iconSpacer
				if (i == 0 && icon != null)
					width += icon.getIconWidth() + iconSpacer;

				if (width > textWidth)
					textWidth = width;
				lines.addElement(line);
			}
		}

		int height = lines.size();

		// set the height to 1 line (empty text)
		if (height == 0)
			height = 1;

		// Example: three lines with a 15-pixel font height give 45; a single 12-pixel line beside
		// a 16-pixel icon grows to 16.
		textHeight = height * fontMetrics.getHeight();

		if (icon != null && textHeight < icon.getIconHeight())
			textHeight = icon.getIconHeight();

		calculatePreferredSize();
	}

	public void addNotify() {
		super.addNotify();

		// Recomputed once attached, because getFont and the colors fall back to the parent, which
		// does not exist before this point.
		calculateTextMetrics();
	}

	public Component getPrintableTableCellRendererComponent(
		JTable table,
		Object value,
		boolean isSelected,
		boolean hasFocus,
		int row,
		int column, 
		boolean bUseLinkColorOnLinks) 
	{
		if (printer == null) {
			printer = createPrintingVariant();
		}
		
		return printer.getTableCellRendererComponent(
			table,
			value,
			isSelected,
			hasFocus,
			row,
			column,
			true,
			bUseLinkColorOnLinks);
	}
	
	public Component getTableCellRendererComponent(
		JTable table,
		Object value,
		boolean isSelected,
		boolean hasFocus,
		int row,
		int column) 
	{
		// On screen, link cells always take the default link color.
		return getTableCellRendererComponent(table, 
				value, 
				isSelected, 
				hasFocus, 
				row, 
				column, 
				false, true);
	}
		
	protected Component getTableCellRendererComponent(
		JTable table,
		Object value,
		boolean isSelected,
		boolean hasFocus,
		int row,
		int column,
		boolean bIsPrinter,
		boolean bUseLinkColorOnLinks) 
	{
		// first, set the text
		_setText((value != null) ? value.toString() : ThreadResources.getString("null"));
		// x holds the column and y the row. A fresh Point is needed because paint stores it as a
		// key in the shared truncation table; Point compares by value, so later lookups with new
		// instances still match.
		m_cellLocation = new Point(column, row);
		m_table = table;

		// now set the attributes, using the data cell, if available
		if (value instanceof DataCell) {
			DataCell cell = (DataCell) value;
			dataCell = cell;
			// font
			if (dataCell.getFont() != null)
				_setFont(dataCell.getFont());
			else
				_setFont(null);

			// foreground
			setUnderlineText(false);
			if (dataCell.isLink()) {
				// Without link coloring the foreground is cleared, so the parent's or the default
				// color is used.
				setForeground(bUseLinkColorOnLinks ? Reporter.getDefaultLinkColor() : null);
				if (Reporter.getUnderlineLinkPolicy())
					setUnderlineText(true);
			} else if (dataCell.getForeground() != null) {
				setForeground(dataCell.getForeground());
			} else
				setForeground(null);

			// background
			if (dataCell.getBackground() != null) {
				setBackground(dataCell.getBackground());
				// Only cells with their own background are opaque; the rest let the table's
				// background show through.
				setOpaque(true);
			} else {
				setBackground(null);
				setOpaque(false);
			}

			// text alignment
			setHorizontalAlignment(dataCell.getHorizontalAlignment());

			// icon
			if (dataCell.getIcon() != null)
				_setIcon(dataCell.getIcon());
			else
				_setIcon(null);

		} else {
			// reset to default values
			dataCell = null;
			setForeground(null);
			setBackground(null);
			setHorizontalAlignment(SwingConstants.LEFT);
			setUnderlineText(false);
			_setFont(null);
			_setIcon(null);
		}
		if (hasFocus) {
			// use a line border in the inverse of the background color
			int inverseColor = getBackground().getRGB() ^ Color.white.getRGB();
			m_outsideFocusBorder.setLineColor(new Color(inverseColor));
			// super.setBorder bypasses the override, which would otherwise replace m_noFocusBorder
			// with the focus border.
			super.setBorder(m_focusBorder);
		} else {
			super.setBorder(m_noFocusBorder);
		}
		if (table instanceof DefaultTableRenderer) {
			DefaultTableRenderer dtr = (DefaultTableRenderer) table;
			// Shared with the table: paint records truncated cells in it, and getToolTipText reads
			// it.
			m_truncatedCellTable = dtr.getTruncatedCellTable();
		}
		// The underscore setters above skip recalculation, so it is done once here, after text,
		// font and icon are all set.
		calculateTextMetrics();
		if (table instanceof DefaultTableRenderer) {
			DefaultTableRenderer rend = (DefaultTableRenderer) table;
			boolean bUseMarkers = rend.isTipMarkerDrawingEnabled();
			setDrawTipMarkers(bUseMarkers);
			if (bUseMarkers) {
				setTipMarkerColor(rend.getTipMarkerColor());
				setTipMarkerSize(rend.getTipMarkerSize());
			}
		}
		return this;
	}

	private void setTipMarkerSize(int tipMarkerSize) {
		m_tipMarkerSize = tipMarkerSize;
	}

	/**
	 * Any border set from outside becomes the non-focus border, and the preferred size is updated
	 * for its insets.
	 */
	public void setBorder(Border border) {
		super.setBorder(border);
		m_noFocusBorder = border;
		calculatePreferredSize();
	}

	//return DataCell tooltip text 
	public String getToolTipText() {
		Cursor cursor = defaultCursor;
		String toolTipText = null;
		if (dataCell != null) {
			if (dataCell.isLink()) {
				cursor = handCursor;
			} else {
				cursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
			}

			toolTipText = dataCell.getToolTipText();
		}
		//that means the content of the cell is hidden,
		//Use text as the tool tip
		if (toolTipText == null
			&& m_truncatedCellTable != null
			&& m_truncatedCellTable.get(m_cellLocation) != null) {

			toolTipText = getText();
		}
		setCursor(cursor);
		return toolTipText;
	}

	protected void setUnderlineText(boolean b) {
		underline = b;
	}

	protected boolean getUnderlineText() {
		return underline;
	}
	/**
	 * <p>Returns a bounding rectangle describing the inset area when rendering text and icons
	 */
	protected Rectangle getInsetArea() {
		return getInsetArea(getSize());
	}

	/**
	 * <p>Returns a bounding rectangle describing the inset area when rendering text and icons
	 * for the given dimension (size).</p>
	 */
	protected Rectangle getInsetArea(Dimension size) {
		Rectangle rect;

		Insets insets = getInsets(); // outer border
		
		rect = new Rectangle(
			insets.left,
			insets.top,
			size.width - insets.left - insets.right,
			size.height - insets.top - insets.bottom);

		return rect;
	}
	
	public void paint(Graphics g) {
		Dimension dimension = getSize();
		Rectangle insets = getInsetArea(dimension);

		Font font = getFont();
		FontMetrics fontMetrics = getFontMetrics(font);
		int y = 0;
		int x = 0;
		int initialBaseLine = insets.y + fontMetrics.getAscent() - 1;
		int baseline = initialBaseLine;
		Icon icon = getIcon();

		// paint background
		if (isOpaque()) {
			g.setColor(getBackground());
			g.fillRect(0, 0, dimension.width, dimension.height);
		}
		Border b = getBorder();
		if (b != null)
			b.paintBorder(this, g, 0, 0, dimension.width, dimension.height);

		// paint text and icon
		g.setColor(getForeground());
		g.setFont(font);
		x = 0;
		boolean bTruncated = false;
		for (int i = 0; i < lines.size(); i++) {
			String line = (String) lines.elementAt(i);
			int width = fontMetrics.stringWidth(line);
			int textWidth = width;
			int ellipsisWidth;
			// Drops one character at a time until the rest plus the ellipsis fits or nothing is
			// left, so a very narrow cell shows "..." alone. From here on, textWidth includes the
			// ellipsis.
			if (textWidth > insets.width) {
				bTruncated = true;
				ellipsisWidth = fontMetrics.stringWidth(ELIPSIS);
				do {
					line = line.substring(0, line.length() - 1);
					textWidth = fontMetrics.stringWidth(line) + ellipsisWidth;
				} while (textWidth > insets.width && line.length() > 0);
				line = line + ELIPSIS;
			}
			int iconSize = 0;
			if (i == 0 && icon != null) {
				iconSize = icon.getIconWidth() + iconSpacer;
			}
			switch (getHorizontalAlignment()) {
				case SwingConstants.RIGHT :
					// Example: inset width 100, text width 40, and a 16-pixel icon plus the
					// 4-pixel spacer give x = 40 before the inset offset is added.
					x = insets.width - (textWidth + iconSize);
					y = baseline;
					break;
				case SwingConstants.CENTER :
					x = (insets.width - (textWidth + iconSize)) / 2;
					y = baseline;
					break;
				case SwingConstants.LEFT :
				default :
					x = 0;
					y = baseline;
					break;
			}
			x += insets.x;
			if (i == 0 && icon != null) {
				int iconY =
					insets.y + (insets.height - icon.getIconHeight()) / 2;
				if (iconY < 0)
					iconY = 0;
				icon.paintIcon(this, g, x, iconY);
				x += iconSize;
			}
			g.drawString(line, x, y);

			if (getUnderlineText())
				g.drawLine(x, y, x + textWidth, y);

			baseline += fontMetrics.getHeight();
		}
		// there is only an icon - no text
		if (lines.size() == 0 && icon != null) {
			// Reached only for empty text; x is still 0 here, so the icon sits at the top-left
			// corner.
			icon.paintIcon(this, g, x, 0);
		}

		if (m_truncatedCellTable != null) {
			// Refreshed on every paint: the entry is removed, then added back only if some line
			// was cut. Only the key's presence matters, not its value.
			m_truncatedCellTable.remove(m_cellLocation);
			if (bTruncated == true) {
				m_truncatedCellTable.put(m_cellLocation, "");
			}
		}
		if (m_drawTipMarkers) {
			drawToolTipMarker(dimension, g);
		}
	}

	private void drawToolTipMarker(Dimension dimension, Graphics g) {
		if (dataCell == null || dataCell.getToolTipText() == null) {
			return;
		}
		int[] xpts = new int[3];
		int[] ypts = new int[3];

		// Filled triangle in the top-right corner with legs of m_tipMarkerSize. Example: width 100
		// and size 6 give (94,0), (100,0), (100,6); with the default size 0 the triangle collapses
		// to a point.
		xpts[0] = dimension.width - m_tipMarkerSize;
		ypts[0] = 0;

		xpts[1] = dimension.width;
		ypts[1] = 0;

		xpts[2] = dimension.width;
		ypts[2] = m_tipMarkerSize;
		Polygon p = new Polygon(xpts, ypts, 3);
		if (m_tipMarkerColor != null)
			g.setColor(m_tipMarkerColor);
		g.fillPolygon(p);
	}

	/**
	 * This method is similar to getTableCellRendererComponent, but is used exclusively to 
	 * handle printing. 
	 * Pagination queries the table through this method, and it in turn
	 * obtains text styles and draws itself onto the preproduction 
	 * print page. 
	 */
	public void print(
		JCPageTable.Cell cell,
		CellRendererPane rendererPane,
		JTable table,
		Object value,
		boolean bUseLinkColorOnLinks) 
	{
		// get our renderer private instance
		Component component =
			getPrintableTableCellRendererComponent(
				table,
				value,
				false,
				false,
				cell.getRowNumber(),
				cell.getColumnNumber(),
				bUseLinkColorOnLinks);

		if (!(component instanceof DefaultDataCellRenderer)) {
			throw new Error("expected instanceof DataCellRenderer");
		}

		/** the renderer which will be painting the cell we are printing */
		DefaultDataCellRenderer renderer = (DefaultDataCellRenderer) component;

		// Gives the printing renderer a parent, so the parent-based font and color fallbacks apply
		// while printing; it is added only once.
		if (component.getParent() != rendererPane)
			rendererPane.add(component);
		// Only cells with their own background color the printed cell.
		if (renderer.isOpaque())
			cell.setBackgroundColor(renderer.getBackground());

		// set the text style, on the basis of the renderer
		// if we have a valid icon, set it
		
		/** Record the text style of the renderer */
		currentStyle = renderer.getFontAndAlignment();		
		JCFrame frame = cell.getFrame();
		Icon icon = renderer.getIcon();

		if (icon != null) {
			try {
				
				/** have the frame embed the icon */
				frame.embedIcon(currentStyle, icon);
			} catch (Exception e) {
				// EndOfFrameException is swallowed silently; other failures are logged, and the
				// text is still printed.
				if (!(e instanceof EndOfFrameException))
					System.err.println(
						"Printing Error: " + e.toString());
			}
		}
		/** The Frame (JClass class representing each page) then finally 
		 * paints it 
		 */
		try {
			frame.print(currentStyle, renderer.getText());
		} catch (Exception e) {
			if (!(e instanceof EndOfFrameException))
				System.err.println("Printing Error: " + e.toString());
		}
	}

	/**
	 *  Gets the font and alignment of a DefaultDataCellRenderer in
	 *  order to pass this information to the printing text style
	 *  on the beginning of a printed cell on a preproduction page
	 */
	protected JCTextStyle getFontAndAlignment() {
		int swingAlignment = getHorizontalAlignment();
		int jcTextStyleAlignment =
			convertSwingToTextStyleAlignment(swingAlignment);

		// currentStyle carries over between calls. A new immutable copy is built only when the
		// font (compared by reference) or the alignment differs, so unchanged cells reuse the same
		// style.
		if (currentStyle == null) {
			currentStyle = JCTextStyle.NORMAL;
		}

		/** Has the text style or alignment changed? */
		if (getFont() != currentStyle.getFont()
			|| currentStyle.getAlignment() != jcTextStyleAlignment) {
				
			/*
			 * Must set them, we need to clone, then set the alignment, 
			 * then make immutable
			 */
			currentStyle = (JCTextStyle) currentStyle.clone(); // make copy
			if (getFont() != currentStyle.getFont())
				currentStyle.setFont(getFont()); // set font			
			if (currentStyle.getAlignment() != jcTextStyleAlignment)
				currentStyle.setAlignment(jcTextStyleAlignment); // set alignment	
			currentStyle.makeImmutable();
		}
		return currentStyle;
	}

	// maps Swing alignments to JCTextStyle alignments
	protected static final int[][] alignment_map =
		{
			{ SwingConstants.CENTER, 4 },
			{ SwingConstants.LEFT, 2 },
			{ SwingConstants.RIGHT, 3 },
			{ SwingConstants.LEADING, 1 },
			{ SwingConstants.TRAILING, 1 }
		};

	/**
	 * Values missing from alignment_map fall back to 2, the same value as LEFT; LEADING and
	 * TRAILING share one value.
	 */
	protected static int convertSwingToTextStyleAlignment(int a) {
		int result = 2;
		for (int i = 0; i < alignment_map.length; i++)
			if (alignment_map[i][0] == a)
				result = alignment_map[i][1];
		return result;
	}

	protected DefaultDataCellRenderer createPrintingVariant() {
		return new DefaultDataCellPrinter(this);
	}

	public boolean isDrawTipMarkers() {
		return m_drawTipMarkers;
	}

	public void setDrawTipMarkers(boolean drawTipMarkers) {
		m_drawTipMarkers = drawTipMarkers;
	}

	public Color getTipMarkerColor() {
		return m_tipMarkerColor;
	}

	public void setTipMarkerColor(Color tipMarkerColor) {
		m_tipMarkerColor = tipMarkerColor;
	}

}
