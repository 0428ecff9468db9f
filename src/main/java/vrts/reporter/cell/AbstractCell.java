package vrts.reporter.cell;

import java.awt.Color;
import java.awt.Font;

import javax.swing.Icon;
import javax.swing.SwingConstants;

import vrts.reporter.cell.format.CellTypeHandler;
import vrts.reporter.cell.format.DefaultCellHandler;
import vrts.reporter.event.ReportHyperlinkEvent;
import vrts.reporter.util.Util;

/**
 * Abstract base class for anything putting data into a table.
 * 
 * @see java.lang.Object
 */
public abstract class AbstractCell implements DataCell, Collatable,
		vrts.reporter.util.Comparable, AccessibleCell, Cloneable {
	/**
	 * One handler instance is shared by every cell built through the hyperlink constructors.
	 */
	private static final CellTypeHandler DEFAULT_FORMATTER = new DefaultCellHandler();

	private Object dataObject = null;

	protected Icon icon = null;

	protected String displayValue = null;

	private int horizontalAlignment;

	public final static int LEFT = SwingConstants.LEFT;

	public final static int RIGHT = SwingConstants.RIGHT;

	public final static int CENTER = SwingConstants.CENTER;

	protected Color fgColor = null;

	protected Color bgColor = null;

	private Font font = null;

	private ReportHyperlinkEvent hyperlinkEvent = null;

	private String m_tooltip = null;

	/**
	 * Starts at half of Integer.MAX_VALUE, so collation values set on other cells can fall both
	 * below and above an unset cell.
	 */
	private int myCollationValue = Integer.MAX_VALUE / 2;

	private String m_accessibleDescription = null;

	private String m_accessibleName = null;

	private CellTypeHandler m_handler;

	private String m_label = null;

	public AbstractCell(Object _dataObject, ReportHyperlinkEvent _ev,
			int _horizontalAlignment) {
		super();

		dataObject = _dataObject;

		setHorizontalAlignment(_horizontalAlignment);
		setReportHyperlinkEvent(_ev);
		// The handler's format runs here, inside the superclass constructor, before any subclass
		// field initializers have run.
		setTypeHandler(DEFAULT_FORMATTER);
	}

	/**
	 * Alignment is never set here, so it stays 0, which equals SwingConstants.CENTER. There is no
	 * hyperlink. A null handler leaves m_handler unset.
	 */
	public AbstractCell(Object _dataObject, CellTypeHandler _handler) {
		super();

		dataObject = _dataObject;
		setTypeHandler(_handler);
	}

	public AbstractCell(Object _dataObject, ReportHyperlinkEvent _ev) {
		this(_dataObject, _ev, LEFT);
	}

	/**
	 * Constructs a Cell with given data and no default action.
	 * 
	 * @param _dataObject
	 *            java.lang.object The initial data for this cell.
	 * 
	 * @see java.lang.Object
	 */

	public AbstractCell(Object _dataObject) {
		this(_dataObject, (ReportHyperlinkEvent) null);
	}

	public AbstractCell() {
		this(new String(""), (ReportHyperlinkEvent) null);
	}

	public boolean isLink() {
		return hyperlinkEvent != null;
	}

	public ReportHyperlinkEvent getReportHyperlinkEvent() {
		return hyperlinkEvent;
	}

	/**
	 * Sets the report hyperlink event of this cell.
	 * 
	 * @param _ev
	 *            the hyperlink event, or null for no link.
	 */

	public void setReportHyperlinkEvent(ReportHyperlinkEvent _ev) {
		hyperlinkEvent = _ev;
	}

	public Object getObject() {
		return dataObject;
	}

	public void setObject(Object _dataObject) {
		dataObject = _dataObject;
	}

	public String getText() {
		return this.toString();
	}

	public int getHorizontalAlignment() {
		return horizontalAlignment;
	}

	public void setHorizontalAlignment(int _horizontalAlignment) {
		horizontalAlignment = _horizontalAlignment;
	}

	public Color getForeground() {
		return fgColor;
	}

	public void setForeground(Color _fgColor) {
		fgColor = _fgColor;
	}

	public void setBackground(Color _bgColor) {
		bgColor = _bgColor;
	}

	public Color getBackground() {
		return bgColor;
	}

	public Font getFont() {
		return font;
	}

	public void setFont(Font _font) {
		font = _font;
	}

	public Icon getIcon() {
		return icon;
	}

	public void setIcon(Icon _icon) {
		icon = _icon;
	}

	/**
	 * A null handler is ignored and the previous one is kept. A non-null handler formats this cell
	 * at once.
	 */
	public void setTypeHandler(CellTypeHandler _cth) {
		if (_cth != null) {
			m_handler = _cth;
			m_handler.format(this);
		}
	}

	public synchronized String createDisplayText(Object _dataObj) {
		return m_handler.createDisplayText(_dataObj);
	}

	/**
	 * The display text is built once and cached in displayValue. A later setObject does not
	 * refresh it. Subclasses may preset displayValue to skip formatting.
	 */
	public String toString() {
		if (displayValue == null) {
			displayValue = createDisplayText(dataObject);
		}
		return displayValue;
	}

	/**
	 * An explicit tooltip takes precedence over the hyperlink description. The result is null when
	 * neither exists.
	 */
	public String getToolTipText() {
		String text = null;
		if (m_tooltip != null) {
			text = m_tooltip;
		} else if (getReportHyperlinkEvent() != null) {
			text = getReportHyperlinkEvent().getDescription();
		}
		return text;
	}

	public void setToolTipText(String _tooltip) {
		m_tooltip = _tooltip;
	}

	public String getLabel() {
		return m_label;
	}

	public void setLabel(String _label) {
		m_label = _label;
	}

	/**
	 * Set our own collation value.
	 */

	public void setCollationValue(int _trafficLight) {
		myCollationValue = _trafficLight;
	}

	/**
	 * Returns our collation value (the number that our collator should use when
	 * sorting).
	 */

	public int getCollationValue() {
		return myCollationValue;
	}

	/**
	 * Return the state of the passed in object relative to this one, as
	 * decided by the cell's type handler.
	 * 
	 * @param _other
	 *            java.lang.Object The object to compare to.
	 * 
	 * @see java.lang.Object
	 */

	public int compareTo(Object _other) {
		return m_handler.compare(this, _other);
	}

	public void setAccessibleName(String _accessibleName) {
		m_accessibleName = _accessibleName;
	}

	public String getAccessibleName() {
		// Falls back to the display text when no name was set.
		return (m_accessibleName == null) ? toString() : m_accessibleName;
	}

	public void setAccessibleDescription(String _accessibleDesc) {
		m_accessibleDescription = _accessibleDesc;
	}

	/**
	 * Computed on first call and cached, so later tooltip changes are not reflected. HTML is
	 * stripped, and the result is empty rather than null when there is no tooltip.
	 */
	public String getAccessibleDescription() {
		if (m_accessibleDescription == null) {
			String tipText = getToolTipText();
			if (tipText != null) {
				m_accessibleDescription = Util.removeHTML(tipText);
			} else {
				m_accessibleDescription = "";
			}
		}
		return m_accessibleDescription;
	}

	/**
	 * The copy is made with Object.clone, so it shares handler, colours, font, icon and link with
	 * this template. The data object is replaced and the cached display text is cleared.
	 */
	public AbstractCell createFromTemplate(Object _object) {
		AbstractCell cell = null;

		try {
			cell = (AbstractCell) this.clone();
			cell.setObject(_object);
			cell.displayValue = null;
		} catch (CloneNotSupportedException e) {
			// will never get thrown
		}
		return cell;
	}
}
