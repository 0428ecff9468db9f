package vrts.reporter.render.html;

import java.awt.Color;
import java.awt.Font;

import javax.swing.SwingConstants;

import vrts.reporter.body.SidebarProperties;
import vrts.reporter.cell.TextCell;
import vrts.reporter.render.core.SidebarRenderer;
import vrts.reporter.render.html.cell.HTMLDefaultCellRenderer;
import vrts.reporter.render.html.core.Alignment;
import vrts.reporter.render.html.core.HTMLProducer;
import vrts.reporter.render.html.core.HTMLTable;
import vrts.reporter.render.html.core.HTMLTableCell;
import vrts.reporter.render.html.core.HTMLTableRow;
import vrts.reporter.type.CompassHeading;
import vrts.reporter.type.HorizontalAlignment;
import vrts.reporter.type.ReportColor;

/**
 * Defines a sidebar renderer that will draw values supplied in a properties
 * set to build an sidebar.
 */

public class HTMLSidebarRenderer extends AbstractHTMLRenderer 
    implements HTMLRenderer, SidebarRenderer {

    private SidebarProperties m_Props;
    /**
     * True for EAST or WEST anchors, where the width property applies instead of the height.
     */
    private boolean m_isHorizontal = false;

    /**
     * Constructs an instance of the sidebar renderer.
     */
    public HTMLSidebarRenderer() {
        super();
    }

    /**
     * Establishes the properties to render onto the sidebar.
     *
     * @param newProps The new properties to render.
     */
    public void setProperties(SidebarProperties newProps) {
        if (newProps == null) {
			// A null argument becomes default properties, so m_Props is never null after this
			// call.
			newProps = new SidebarProperties();
        }
        m_Props = newProps;
        determineOrientation();
    }
    
    /**
     * return the sidebar properties.
     *
     * @return the sidebar properties.
     */
    public SidebarProperties getProperties() {
        return m_Props;
    }

    /**
     * Determines the orientation of the sidebar (vertical or horizontal) based on
     * its anchor.
     */
    private void determineOrientation() {
        CompassHeading anchor = m_Props.getAnchor();
        m_isHorizontal = anchor == CompassHeading.EAST || anchor == CompassHeading.WEST;
    }

	/**
	 * Deletes the HTML end and start tags from the text.
	 *
	 * @param text text to strip HTML tags from
	 * @return text with HTML tags stripped
	 */
	private String prepareHTMLText(String text) {
		StringBuffer buf = new StringBuffer(text);
		// Text must not be null. Tags are stripped only above 13 characters, so "<html></html>"
		// itself is left alone. The leading tag matches in any case. For example,
		// "<HTML>Sales</HTML>" becomes "Sales" and "<html>Sales" also becomes "Sales".
		if (buf.length() > 13 && buf.substring(0,6).toLowerCase().startsWith("<html>")) {
			//strip beginning html tag
			buf.delete(0, 6);
			//strip ending html tag if it occurs
			if (buf.substring(buf.length()-7).toLowerCase().endsWith("</html>")) {
				buf.delete(buf.length()-7, buf.length());
			}
		}
		return buf.toString();
	}

    /**
     * Builds the HTML table for the sidebar.
     *
     * @return The HTML table for the sidebar.
     */
    public HTMLProducer getHTMLObject() {

        HTMLTable outerTable = new HTMLTable();
        HTMLTableRow row = new HTMLTableRow();
		HTMLTableCell cell = new HTMLTableCell();
        // Without properties an empty, top-aligned cell is still rendered.
        if (m_Props != null) {
			HorizontalAlignment align = m_Props.getAlignText();
			String text = prepareHTMLText(m_Props.getText());
			TextCell textCell = new TextCell(text, null, align.translateAlignmentTo(SwingConstants.class));
			textCell.setFont((Font)m_Props.getProperty("font"));
			textCell.setForeground(m_Props.getForeground());
        	HTMLDefaultCellRenderer dcRenderer = new HTMLDefaultCellRenderer();
			dcRenderer.setCellValue(textCell);
			// Replaces the placeholder cell with the renderer's cell; the vertical alignment below
			// is applied to whichever cell is used.
			cell = dcRenderer.getTableCell();
			
			outerTable.setBorder(m_Props.getBorderSize());			
            Color bg = m_Props.getBackground();
            if (bg != null) {
                    outerTable.setBackgroundColor(ReportColor.colorToRGBString(bg));
            }
        }
        
		cell.setVerticalAlign(Alignment.VALIGN_TOP);
        row.addObject(cell);
        
        if (getStyle() != null) {
            outerTable.setStyleClass(getStyle());
        }
        
        outerTable.addObject(row);
        setTableSize(outerTable);
        outerTable.setVerticalAlign(Alignment.VALIGN_TOP);
		return outerTable;
    }
    
    private void setTableSize( HTMLTable table )
    {
        int width =  -1;
        int height =  -1;
        
        if (m_Props != null) {
            if (m_isHorizontal) {
                if (m_Props.test("width")) {
                    int temp = ((Integer)m_Props.getProperty("width")).intValue();
                    // Negative sizes are ignored and fall back to 100%; zero is kept.
                    if (temp > -1) {
                        width = temp;   
                    }
                }
            } else {
                if (m_Props.test("height")) {
                    int temp = ((Integer)m_Props.getProperty("height")).intValue();
                    if (temp > -1) {
                        height = temp;
                    }
                }
            }
        }
        // Only one dimension can be fixed; the other always stays at 100%.
        if (width > -1) {
            table.setWidth(width);
        } else {
            table.setWidth("100%");
        }
        if (height > -1) {
            table.setHeight(height);
        } else {
            table.setHeight("100%");
        }
    }
}
