/*
 * Renders a title model as a full-width HTML table with one cell per grid position, taking each
 * cell's text, font and colour from the model. setModel must be called before toHTML, which
 * rebuilds the table on every call, and the stream form writes that same string.
 */
package vrts.reporter.render.html;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Observable;
import java.util.Observer;

import vrts.reporter.cell.TextCell;
import vrts.reporter.render.core.TitleRenderer;
import vrts.reporter.render.html.cell.HTMLDefaultCellRenderer;
import vrts.reporter.render.html.core.HTMLProducer;
import vrts.reporter.render.html.core.HTMLTable;
import vrts.reporter.render.html.core.HTMLTableCell;
import vrts.reporter.render.html.core.HTMLTableRow;
import vrts.reporter.title.TitleModel;
import vrts.reporter.type.ReportColor;

/**
 *Renders the values provided by a title model object as an HTML table.
 */

public class HTMLTitleRenderer
    implements HTMLProducer, TitleRenderer, Observer {

    private TitleModel model;

    /**
     * Constructs an instance of the title renderer.
     */
    public HTMLTitleRenderer() {
        super();
        initialize();
    }

    /**
     * Default initialization method (for subclasses to use).
     */
    protected void initialize() {
    }

    /**
     * Moves the observer registration from the previous model to the new one, so only the current
     * model notifies this renderer; a null model fails at addObserver.
     */
    public void setModel(TitleModel newModel) {
        if (model != null) {
            model.deleteObserver(this);
        }

        model = newModel;

        model.addObserver(this);
    }

    // Observer methods
    public void update(Observable o, Object arg) {
	
    }

    // HTMLProducer methods
    public String toHTML() {
        int cols = model.getGridGeometry().getColumns();
        int rows = model.getGridGeometry().getRows();
        HTMLTable table = new HTMLTable();
        table.setWidth("100%");

		if( model.getBackground() != null )
		{
			table.setBackgroundColor( ReportColor.colorToRGBString(model.getBackground()));
		}

		// Cells are read row by row: with 3 columns, row 1 column 2 uses index 5 and gets the
		// style class title5.
		int index = 0;
		for( int i = 0; i < rows; i++ )
		{
			HTMLTableRow row = new HTMLTableRow();
			table.addObject(row);

			for( int j = 0; j < cols; j++ )
			{
				TextCell cell = new TextCell(model.getText(index).toString(),
					null, 0 );
				cell.setFont(model.getFont(index));
				cell.setForeground( model.getColor(index));
				HTMLDefaultCellRenderer renderer = new HTMLDefaultCellRenderer();
				renderer.setCellValue(cell);
				HTMLTableCell tableCell = renderer.getTableCell();
				tableCell.setStyleClass("title" + index );
				row.addObject(tableCell);
				index++;
			}
		}
        return table.toHTML();
    }
   	public void toHTML(OutputStream os) throws IOException {
        // String.getBytes() with no argument encodes in the platform default charset.
        os.write(toHTML().getBytes());
    }

    /**
     * @see vrts.reporter.render.core.TitleRenderer#setIsAccessible(boolean)
     */
    public void setIsAccessible(boolean isAccessible) {
    }
}
