/*
 * Collects rendered sidebars into up to four HTML tables, one per compass heading, for an
 * enclosing layout to fetch through getSidebarContainer. addSidebar gives each sidebar a CSS class
 * built from the prefix passed to setCSSStyle and a running counter, renders it, and appends it to
 * its heading's table, creating that table on first use. North and south sidebars stack as rows,
 * while west and east ones sit side by side, so setCSSStyle belongs before the first addSidebar.
 */
package vrts.reporter.render.html;

import vrts.reporter.render.core.SidebarBuilder;
import vrts.reporter.render.core.SidebarRenderer;
import vrts.reporter.render.html.core.Alignment;
import vrts.reporter.render.html.core.HTMLProducer;
import vrts.reporter.render.html.core.HTMLTable;
import vrts.reporter.render.html.core.HTMLTableCell;
import vrts.reporter.render.html.core.HTMLTableRow;
import vrts.reporter.type.CompassHeading;

/**
 *  An HTML Specific sidebar builder helper class.
 */

public class HTMLSidebarBuilder implements SidebarBuilder {
    private String m_Style;
    private HTMLTable m_NorthSidebars = null;
    private HTMLTable m_SouthSidebars = null;
    private HTMLTable m_WestSidebars = null;
    private HTMLTable m_EastSidebars = null;
    /**
     * Counts sidebars across all headings, so suffixes stay unique within this builder whatever
     * the heading.
     */
    private int       m_sidebarIndex = 0;

    /**
     * Constructor for HTMLSidebarBuilder
     */
    public HTMLSidebarBuilder() {
		super();
    }

    /**
     * @see SidebarBuilder#addSidebar(CompassHeading, SidebarRenderer)
     */
    public void addSidebar(CompassHeading location,
        SidebarRenderer sidebar) {
        // Only HTMLSidebarRenderer instances are accepted; any other SidebarRenderer fails here
        // with a ClassCastException.
        HTMLSidebarRenderer rndr = (HTMLSidebarRenderer) sidebar;
        // For example, style "body0" and the third sidebar give "body0sidebar2", the class
        // CSSGenerator defines. Without setCSSStyle() the prefix becomes "null".
        rndr.setStyle(m_Style + "sidebar" + m_sidebarIndex);
        m_sidebarIndex++;
        HTMLProducer htmlObject = rndr.getHTMLObject();

        if (location == CompassHeading.NORTH) {
            if (m_NorthSidebars == null) {
                m_NorthSidebars = new HTMLTable();
                setHTMLTableAttributes(m_NorthSidebars);
            }
            addToTableAsRow(m_NorthSidebars, htmlObject);
        } else if (location == CompassHeading.SOUTH) {
			if (m_SouthSidebars == null) {
				m_SouthSidebars = new HTMLTable();
				setHTMLTableAttributes(m_SouthSidebars);
			}
			addToTableAsRow(m_SouthSidebars, htmlObject);
		} else if (location == CompassHeading.WEST) {
			if (m_WestSidebars == null) {
				m_WestSidebars = new HTMLTable();
				setHTMLTableAttributes(m_WestSidebars);
			}
			addToTableAsColumn(m_WestSidebars, htmlObject);
		} else {
			// Any heading other than north, south or west, null included, lands in the east table.
			if (m_EastSidebars == null) {
				m_EastSidebars = new HTMLTable();
				setHTMLTableAttributes(m_EastSidebars);
			}
			addToTableAsColumn(m_EastSidebars, htmlObject);
		}
    }

    /**
     * @see SidebarBuilder#getSidebarContainer(CompassHeading)
     */
    public Object getSidebarContainer(CompassHeading location) {
        // Stays null for a heading no sidebar has been added to yet, since tables are made lazily.
        Object retval = null;

        if (location == CompassHeading.NORTH) {
            retval = m_NorthSidebars;
        } else if (location == CompassHeading.SOUTH) {
            retval = m_SouthSidebars;
        } else if (location == CompassHeading.WEST) {
            retval = m_WestSidebars;
        } else {
            retval = m_EastSidebars;
        }

        return retval;
    }
    
    /**
     * Each table fills its container with no padding or spacing, so sidebars sit flush against
     * each other.
     */
    private void setHTMLTableAttributes( HTMLTable retVal)
    {
        retVal.setWidth("100%");
        retVal.setHeight("100%");
        retVal.setCellPadding(0);
        retVal.setCellSpacing(0);
    }
    
    private void addToTableAsColumn( HTMLTable to, HTMLProducer producer )
    {
        HTMLTableCell cell = new HTMLTableCell();
        // West and east sidebars share the first row, created only while the table is empty; each
        // later sidebar adds a top-aligned cell to it.
        HTMLTableRow row = to.getRow(0);
        if (row == null) {
            row = new HTMLTableRow();
            to.addObject(row);
        }
        cell.addObject(producer);
        cell.setVerticalAlign(Alignment.VALIGN_TOP);
        row.addObject(cell);
    }
    
    private void addToTableAsRow( HTMLTable to, HTMLProducer producer )
    {
        // North and south sidebars each get a fresh single-cell row, stacking them in the order
        // added.
        HTMLTableCell cell = new HTMLTableCell();
        HTMLTableRow row = new HTMLTableRow();
        cell.addObject(producer);
        row.addObject(cell);
        to.addObject(row);
    }

	public void setCSSStyle(String newStyle) 
	{
		m_Style = newStyle;
	}

}
