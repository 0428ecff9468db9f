package vrts.reporter.render.html;

import java.awt.Color;
import java.io.IOException;
import java.io.OutputStream;

import vrts.reporter.HeaderFooterProperties;
import vrts.reporter.render.core.HeaderFooterRenderer;
import vrts.reporter.render.html.core.Alignment;
import vrts.reporter.render.html.core.HTMLProducer;
import vrts.reporter.render.html.core.HTMLTable;
import vrts.reporter.render.html.core.HTMLTableCell;
import vrts.reporter.render.html.core.HTMLTableRow;
import vrts.reporter.render.html.core.HTMLText;
import vrts.reporter.type.ReportColor;

/**
 * Concrete class to render Properties for headers and footers in the HTML Framework.
 */

public class HTMLHFRenderer
    extends AbstractHTMLRenderer
    implements HeaderFooterRenderer {
    private HeaderFooterProperties[] myProps = null;
    private Color m_bgColor = null;
    /**
     * Used as the outer table's style class and as the prefix of each cell's style class.
     */
    protected String m_Type;

	/**
     * Constructor for HTMLHFRenderer.
     */
    public HTMLHFRenderer() {
    }

    public void setBackground( Color bg )
    {
	m_bgColor = bg;
    }
    /**
     * Establishes the properties of the header or footer renderer.
     *
     * @param newProps A set of properties describing the header or footer.
     */
    public void setProperties(final HeaderFooterProperties[] newProps) {
		myProps = newProps;
		// The one-argument form always treats the properties as a header.
		m_Type = "header";
    }
    
    
    public void setProperties(final HeaderFooterProperties[] newProps, String type) {
		myProps = newProps;
		m_Type = type;
    }

    /**
     * Builds the table holding the header or footer, or null if no properties are set.
     *
     * @return the header or footer table.
     */

    public HTMLProducer getHTMLObject() {
        if (myProps == null) {
            // With no properties set there is nothing to render, so no table is built.
            return null;
        }
        HTMLTable retval = new HTMLTable();
        retval.setStyleClass(m_Type);
		if( m_bgColor != null )
		    retval.setBackgroundColor( ReportColor.colorToRGBString(m_bgColor));

        retval.setWidth("100%");
        
        // One entry per header or footer line, with columns 0, 1 and 2 for the left, center and
        // right cells that have content; unset slots stay null.
        Object props[][] = new Object[myProps.length][3];
        /**
         * Initialize and store the cells for all the Headers and footers.
         */

        for (int i = 0; i < myProps.length;i++) {
            HTMLTable nestedTable = new HTMLTable();
            nestedTable.setWidth("100%");

            HTMLTableRow  row1    = new HTMLTableRow();
            HTMLTableCell rowCell = new HTMLTableCell();
            // The outer row is added before the null check, so a null entry still yields an empty
            // row and keeps line positions.
            retval.addObject(row1);
            row1.addObject(rowCell);
            rowCell.addObject(nestedTable);

            HeaderFooterProperties props2 = myProps[i];
            if (props2 == null) {
                continue;
            }

            HTMLTableRow  row2  = new HTMLTableRow();
            nestedTable.addObject(row2);

			{
				HTMLTableCell cell = new HTMLTableCell();
				if (props2.test("left")) {
					cell.setAlignment(Alignment.ALIGN_LEFT);
					cell.addObject(new HTMLText(props2.getLeft()));
					if (props2.test("leftFont")) {
						// For example, type "footer" at index 2 gives the class "footer2left".
						cell.setStyleClass(m_Type + i + "left");
					}
					props[i][0] = cell;
				}
				// Added even when empty so every row has left, center and right cells.
				row2.addObject(cell);
			}
            {
                HTMLTableCell cell = new HTMLTableCell();
                if (props2.test("center")) {
                    cell.setAlignment(Alignment.ALIGN_CENTER);
                    cell.addObject(new HTMLText(props2.getCenter()));
					if (props2.test("centerFont")) {
						cell.setStyleClass(m_Type + i + "center");
					}
                    props[i][1]= cell;
                }
                row2.addObject(cell);
            }
            {
                HTMLTableCell cell = new HTMLTableCell();
                if (props2.test("right")) {
                    cell.setAlignment(Alignment.ALIGN_RIGHT);
                    cell.addObject(new HTMLText(props2.getRight()));
					if (props2.test("rightFont")) {
						cell.setStyleClass(m_Type + i + "right");
					}
                    props[i][2]= cell;
                }
                row2.addObject(cell);
            }
        }

        /**
         * If a center cell is set together with a left or right cell, the row
         * is split into thirds; otherwise the set cells share the row equally.
         */

        for (int i = 0; i < myProps.length; i++) {
            int ports = 0;

            for (int j = 0; j < 3; j++) {
                if (props[i][j] != null) {
                    // A center cell next to a side cell forces thirds so the center text stays
                    // centered.
                    if (j == 1 && (props[i][0] != null || props[i][2] != null)) {
                        ports = 3;
                        break;
                    } else {
                        ports++;
                    }
                }
            }

            if (ports == 0) {
                continue;
            }

            // Integer division: left with right gives 2 parts at 50% each, any center with a side
            // gives 33% each, and a single cell gets 100%.
            int portWidth = 100 / ports;

            for (int j = 0; j < 3; j++) {
                if (props[i][j] != null) {
                    HTMLTableCell hTableCell = ((HTMLTableCell) props[i][j]);
                    hTableCell.setWidth(Integer.toString(portWidth) + "%");
                }
            }
        }
        return retval;
    }

    /**
     * Writes the HTML of the header or footer to the given stream.
     */
    public void toHTML(final OutputStream os) throws IOException {
        // getBytes() uses the platform default charset.
        os.write(toHTML().getBytes());
    }
}
