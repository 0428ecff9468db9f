/*
 * Lays out the body renderers in an HTML table sized by a grid geometry, filling cells row by row
 * in renderer order. The table is built on the first getHTMLProducer call and then returned
 * unchanged until reset clears it.
 */
package vrts.reporter.render.html;

import vrts.reporter.layout.LayoutProperties;
import vrts.reporter.render.html.core.Alignment;
import vrts.reporter.render.html.core.HTMLObject;
import vrts.reporter.render.html.core.HTMLProducer;
import vrts.reporter.render.html.core.HTMLTable;
import vrts.reporter.render.html.core.HTMLTableCell;
import vrts.reporter.render.html.core.HTMLTableRow;
import vrts.reporter.type.GridGeometry;

/**
 * Presents HTML producers in a simple grid.
 */
public class HTMLBodyGridLayout extends AbstractHTMLLayoutManager {

	private HTMLTable m_mainTable = null;
    
	
	/**
	 * Returns the HTMLTable for representing the overall HTMLTable.
	 * @return the HTMLTable to display.
	 */	
	public HTMLProducer getHTMLProducer() {
	    
	    // Built lazily: later calls return the cached table even if the renderers change, until
	    // reset sets it back to null.
	    if (m_mainTable == null) {
	        m_mainTable = new HTMLTable();
	        
	        m_mainTable.addCommentln("*** Main Body Grid Layout Table ***");
	        
	        // The grid comes from the layout property's grid entry; the report's bodyLayout is the
	        // fallback when the layout defines none.
	        GridGeometry gridGeometry =
	        	(GridGeometry) ((LayoutProperties) getReportProperties().getProperty("layout")).getProperty("grid");
	        
	        if (gridGeometry == null){
	        	gridGeometry = (GridGeometry)getReportProperties().getProperty("bodyLayout");
	        }
	        
	        int rows = gridGeometry.getRows();
	        int cols = gridGeometry.getColumns();
	        int presentationIndex = 0;	        
	        //fill the table
	        
	        for (int row = 0; row < rows; ++row) {
	            HTMLTableRow tableRow = new HTMLTableRow();
	            // presentationIndex carries across rows, so renderers fill left to right and top
	            // to bottom. In a 2 x 2 grid with three renderers, row 0 holds renderers 0 and 1
	            // and row 1 holds only renderer 2. Once renderers run out, the remaining rows are
	            // added empty, and renderers beyond rows times columns are never placed.
	            for (int col = 0; col < cols && presentationIndex < getRendererCount(); ++col, ++presentationIndex) {
	                HTMLRenderer htmlProducer = getRenderer(presentationIndex);
	                	                
	                HTMLTableCell cell = new HTMLTableCell(7);
	                cell.setVerticalAlign(Alignment.VALIGN_TOP);
	                cell.setHorizontalAlign(Alignment.ALIGN_CENTER);
	                
	                HTMLProducer producer = htmlProducer.getHTMLObject();

	                // make the producer fill its cell
	                if (producer instanceof HTMLObject) {
	                	((HTMLObject)producer).setWidth("100%");
	                }
	                cell.addObject(producer);
	                tableRow.addObject(cell);
	                tableRow.setVerticalAlign(Alignment.VALIGN_TOP);
	            }
	            m_mainTable.addObject(tableRow);
	        }
	    }
	    return (m_mainTable);
	}

	/**
	 * Reset this layout manager to its initial state.
	 */	    
	protected void reset() {
	    m_mainTable = null;
	}

}
