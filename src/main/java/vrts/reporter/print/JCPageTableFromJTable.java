package vrts.reporter.print;

import com.klg.jclass.page.EndOfFrameException;
import com.klg.jclass.page.JCDocument;
import com.klg.jclass.page.JCFrame;
import com.klg.jclass.page.JCPageTable;
import com.klg.jclass.page.JCTableStyle;
import com.klg.jclass.page.JCTextStyle;
import com.klg.jclass.page.JCUnit;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Image;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.CellRendererPane;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import vrts.reporter.ThreadResources;

/**
 * Builds JCPageTable segments for printing from a JTable and its TableModel.
 */

public class JCPageTableFromJTable {
    /**
     * Width in points given to every column when there is no JTable, so no column model is
     * available.
     */
    protected static int defaultColumnWidth = 75;

    //Hack to allow cell rendering without a single prebuilt UI
    protected static CellRendererPane cellRendererPane;

    //Swing horizontal alignment to JCTextStyle alignment
    protected static int alignment_map[][] = { { SwingConstants.CENTER, 4 },
            { SwingConstants.LEFT, 2 }, { SwingConstants.RIGHT, 3 },
            { SwingConstants.LEADING, 1 }, { SwingConstants.TRAILING, 1 } };

    //used when rendering swing components with font info.
    protected static CellCanvas canvas = null;

    protected static Component currentCRC = null;

    //Styles for the Report Page table. One with borders, and one without
    private final static JCTableStyle STYLE_GRID_ON = (JCTableStyle) JCTableStyle.STYLE_8.clone();
    /**
     * Both styles are shared by every segment. createTableSegment sets their header background on
     * each call.
     */
    private final static JCTableStyle STYLE_GRID_OFF = (JCTableStyle) JCTableStyle.STYLE_7.clone();

    /**
     * Creates the JCPageTable segments from the JTable's TableColumn
     * widths and TableModel.
     */
    protected static Vector createTableSegments( JCDocument doc,
            JTable reportTable, int segmentsPerTable, int tableAlignment,
            PrintMode mode ) {
        return createTableSegments( doc, reportTable.getModel(), reportTable,
                segmentsPerTable, tableAlignment, mode );
    }

    /**
     * With segmentsPerTable above 0, column widths are scaled so that the columns together span
     * that many frame widths. Otherwise natural widths are used and a new segment starts wherever
     * a column overflows. The model must not be null.
     */
    protected static Vector createTableSegments( JCDocument doc,
            TableModel model, JTable reportTable, int segmentsPerTable,
            int tableAlignment, PrintMode mode ) {
        Vector segments = null;
        if ( segmentsPerTable > 0 ) {
            segments = new Vector( segmentsPerTable );
        } else {
            segments = new Vector();
        }

        //the column model is only available when there is a table
        TableColumnModel col_model = null;
        if ( reportTable != null ) {
            col_model = reportTable.getColumnModel();
        }
        // With a JTable, the view column of every model column is asked for, so the column model
        // must show every model column.
        int column_count = model.getColumnCount();
        int[] column_widths = new int[column_count];

        //build out the page table columns with the column widths
        int column_width_sum = 0;
        // The width of the current frame, in points, is the width available to each segment.
        int table_width = (int) doc.getFlow().getCurrentFrame()
                .getSize().getWidth().getAs( JCUnit.POINTS );
        // For example, a 500 pt frame and 2 segments give 1000 pt.
        int orig_table_width = table_width * segmentsPerTable;

        for ( int i = 0; i < column_count; i++ ) {

            //set the column width to the default unless it has a valid value in the TableColumn
            column_widths[i] = defaultColumnWidth;

            if ( col_model != null ) {
                column_widths[i] = col_model.getColumn(
                        reportTable.convertColumnIndexToView( i ) ).getWidth();
            }

            // Limiting a column to the frame width lets it fit in one segment. This is done before
            // scaling.
            if ( column_widths[i] > table_width ) {
                column_widths[i] = table_width;
            }

            column_width_sum += column_widths[i];
        }

        //determine the percentages of the columns widths when sizing multiple tables
        if ( segmentsPerTable > 0 ) {
            // Example: widths 100, 200 and 100 sum to 400. With orig_table_width 1000 they become
            // 250, 500 and 250. Integer division truncates, so the scaled total can fall a few
            // points short.
            for ( int i = 0; i < column_count; i++ ) {
                column_widths[i] = column_widths[i] * orig_table_width
                        / column_width_sum;
            }
        }

        //Build up a list of column widths
        Vector columns = new Vector();
        int table_value = 0;

        // start and end are the inclusive model column indexes of the segment being built. end
        // starts at -1 so that the first column makes it 0.
        int start = 0;
        int end = -1;

        for ( int i = 0; i < column_count; i++ ) {
            JCUnit.Measure width = new JCUnit.Measure( JCUnit.POINTS,
                    column_widths[i] );
            // Set when the overflowing column is kept in the segment being closed rather than
            // starting the next one.
            boolean fillTable = false;

            //the column won't fit inside the current table
            if ( ( table_value + column_widths[i] ) > table_width ) {

                //keep the column in this table if it mostly fits or this is the last segment
                if ( ( segmentsPerTable > 0 )
                        && ( ( ( ( table_value + column_widths[i] ) - table_width ) < ( column_widths[i] / 2 ) ) || ( segments
                                .size() == ( segmentsPerTable - 1 ) ) ) ) {
                    //add the column and populate the table.
                    columns.add( width );
                    // Example: frame 500, 400 already used, column 150. The overshoot of 50 is
                    // below 75, so the column stays. When the segments already built number
                    // segmentsPerTable - 1, the column stays whatever its size.
                    fillTable = true;
                    end++;
                }

                //create a new table and add the page table data to it. add it to
                //the vector and start a new one with the current column
                JCPageTable table = createTableSegment( doc, columns, model,
                        reportTable, mode, tableAlignment, start, end );

                //stretch it to fit the page if needed
                if ( fillTable ) {
                    // Only a segment that took the overflowing column is fitted, because only that
                    // segment exceeds the frame width.
                    table.fitToFrame( doc.getFlow().getCurrentFrame(),
                            JCTextStyle.NORMAL );
                    // Column i is already in the closed segment, so the next segment begins after
                    // it. Otherwise column i opens the next segment.
                    start = i + 1;
                } else {
                    start = i;
                }

                segments.add( table );

                columns.clear();
                table_value = 0;
            }

            // A column not taken by the closed segment starts or extends the current one.
            if ( !fillTable ) {
                //add the column width to the vector of columns
                columns.add( width );
                table_value += column_widths[i];
                end++;
            }
        }

        //add the remaining columns as the last segment
        if ( columns.size() > 0 ) {
            segments.add( createTableSegment( doc, columns, model, reportTable,
                    mode, tableAlignment, start, end ) );
        }

        return segments;
    }

    /**
     * Simply returns a JCPageTable that has been populated with the 
     * vector of column widths and tableModel passed in,
     * 
     * @param doc Used as the JCPageTable constructor parameter
     * @param columns
     * @param tableModel
     * @param tableAlignment
     *
     * @return A JCPageTable that has it's headers populated
     */
    private static JCPageTable createTableSegment( JCDocument doc,
            Vector columns, TableModel tableModel, JTable reportTable,
            PrintMode printMode, int tableAlignment, int start, int end ) {
        //We are using a predefined "Style", but give the header a uniform color
        JCTableStyle pageStyle = STYLE_GRID_ON;
        //Use the correct style based on reportTable's grid lines preference
        if ( reportTable != null && !reportTable.getShowHorizontalLines() ) {
            pageStyle = STYLE_GRID_OFF;
        }
        // This color is set on the shared static style, so every segment's header gets the same
        // gray unless WYSIWYG overrides it below.
        pageStyle.getHeaderStyle().setBackground(
                new Color( 220, 220, 220 ) );

        //Create a page table using the style, the cols, and the model
        JCPageTable pageTable = new JCPageTable( doc, columns, pageStyle );

        //Set the alignment of the JCPageTable,
        pageTable.setAlignment( tableAlignment );

        //Populate the JCPageTable with values from the TableModel
        populateTable( pageTable, tableModel, reportTable, printMode, start, end );

        // WYSIWYG copies the on-screen background colors of the table and of its header.
        if ( printMode == PrintMode.WYSIWYG && reportTable != null ) {
            pageTable.setBackgroundColor( reportTable.getBackground() );
            if ( reportTable.getTableHeader() != null
                    && pageTable.getHeaders() != null ) {
                pageTable.getHeaders().setBackgroundColor(
                        reportTable.getTableHeader().getBackground() );
            }
        }

        return pageTable;
    }

    /**
	 * Converts the horizontal alignment from swing constants to 
	 * JCTextStyle constants
	 */
    protected static int convertSwingToTextStyleAlignment( int swing_alignment ) {
        //return a default
        int ret_value = 2;

        // If several entries match, the last one wins. An unlisted constant keeps 2, the same code
        // LEFT maps to.
        for ( int i = 0; i < alignment_map.length; i++ ) {
            if ( alignment_map[i][0] == swing_alignment ) {
                ret_value = alignment_map[i][1];
            }
        }

        return ret_value;
    }

    /**
     * For a JButton, a new JLabel is returned with its text, alignment and font. For any other
     * container, the first label found depth-first is returned. JButton is tested first because it
     * is also a Container. Anything else yields null.
     */
    protected static JLabel getLabelComponent( Component comp ) {
        JLabel retLabel = null;

        if ( comp instanceof JLabel ) {
            retLabel = (JLabel) comp;
        } else if ( comp instanceof JButton ) {
            retLabel = new JLabel();
            retLabel.setText( ( (JButton) comp ).getText() );
            retLabel.setHorizontalAlignment( ( (JButton) comp )
                    .getHorizontalAlignment() );
            retLabel.setFont( ( (JButton) comp ).getFont() );
        } else if ( comp instanceof Container ) {

            //Check the children of container
            Component[] comps = ( (Container) comp ).getComponents();
            if ( comps == null ) {
                return null;
            }

            for ( int i = 0; i < comps.length; i++ ) {
                retLabel = getLabelComponent( comps[i] );

                //stop adding, we've got the first label found
                if ( retLabel != null ) {
                    break;
                }
            }
        }//end of instanceof test

        return retLabel;
    }//end of method

    /**
     * Sets the font and alignment of the text style passed in using the
     * returned component from the TableCellRenderer
     * 
     * @param incomingStyle the style to start from
     *
     * @return a new instance of the Style passed in with properties changed
     */
    public static JCTextStyle setFontAndAlignment(
            TableCellRenderer cellRendererer, JCTextStyle incomingStyle,
            JTable aParent, Object value, int row, int column ) {
        // Returns null when there is no renderer or no style to start from.
        if ( cellRendererer == null || incomingStyle == null ) {
            return null;
        }

        // Rendered as neither selected nor focused, so the printed look is the plain one.
        Component comp = cellRendererer.getTableCellRendererComponent(
                aParent, value, false, false, row, column );

        //now check to see if the font returned is different than the default
        int align = incomingStyle.getAlignment();
        if ( comp != null ) {
            JLabel labelComp = getLabelComponent( comp );
            if ( labelComp != null ) {
                // With no label in the component, the incoming alignment is kept.
                align = convertSwingToTextStyleAlignment( labelComp
                        .getHorizontalAlignment() );
            }

            // fonts are compared by reference
            if ( comp.getFont() != incomingStyle.getFont()
                    || incomingStyle.getAlignment() != align ) {

                //if they do differ, create and clone of the current style and replacing the font
                JCTextStyle newStyle = (JCTextStyle) incomingStyle.clone();

                if ( comp.getFont() != newStyle.getFont() ) {
                    newStyle.setFont( comp.getFont() );
                }

                if ( newStyle.getAlignment() != align ) {
                    newStyle.setAlignment( align );
                }

                newStyle.makeImmutable();
                // populateTable passes the returned style back in as the next cell's incoming
                // style. A run of cells with the same font and alignment therefore shares one
                // clone. The clone is made immutable before it is shared.
                incomingStyle = newStyle;
            }
        }

        return incomingStyle;
    }

    //Populates the page table's headers and cells from the table model and the report table
    protected static void populateTable( JCPageTable pageTable,
            TableModel tableModel, JTable reportTable, PrintMode printMode,
            int start, int end ) {
        // Clamps a segment end that runs past the model to the last model column.
        if ( end >= tableModel.getColumnCount() ) {
            end = tableModel.getColumnCount() - 1;
        }

        // This is a static field so that renderCell can reach it. Calls to populateTable must not
        // overlap.
        cellRendererPane = new CellRendererPane();

        //values used to determine the look and feel of the table cells (min/max sizes, font, color, et. al.)
        JCTextStyle defaultStyle = JCTextStyle
                .stringToStyle( ThreadResources.getString( "default_text" ) );
        //style used for the plain text cells, carried from cell to cell
        JCTextStyle textStyle = defaultStyle;

        //populate the header values
        TableColumnModel tcm = null;
        if ( reportTable != null ) {
            tcm = reportTable.getColumnModel();
        }

        JCPageTable headers = pageTable.getHeaders();

        if ( headers == null ) {
            headers = pageTable.createHeaders();
        }

        // One try covers headers and body. After the first EndOfFrameException, every remaining
        // header and cell is skipped, and the pane cleanup below still runs.
        try {
            if ( PrintMode.WYSIWYG == printMode && reportTable != null
                    && reportTable.getTableHeader() != null ) {
                // Header renderers paint with the pane under the table header. Adding the pane to
                // the table further down takes it out of the header again.
                reportTable.getTableHeader().add( cellRendererPane );
            }

            for ( int i = start; i <= end; i++ ) {
                // Page table columns count from 0 within each segment, so model column i goes to i
                // - start.
                JCPageTable.Cell cell = headers.getCell( 0, i - start );

                tableModel.getColumnName( i );

                // Header cells are filled only when there is a JTable. With a bare model they stay
                // empty.
                if ( tcm != null ) {
                    //retrieve the table column
                    TableColumn column = tcm.getColumn( reportTable
                            .convertColumnIndexToView( i ) );

                    //Get the header renderer and component
                    Object value = column.getHeaderValue();
                    TableCellRenderer renderer = column.getHeaderRenderer();
                    // FAST never paints components. It prints plain text using the renderer's font
                    // and alignment.
                    if ( renderer != null && printMode != PrintMode.FAST ) {
                        renderCell( renderer, printMode == PrintMode.WYSIWYG,
                                cell, reportTable, value, -1, i );
                    } else {
                        //Use the default text style if there is no renderer
                        if ( renderer != null ) {
                            textStyle = setFontAndAlignment( renderer,
                                    textStyle, reportTable, value, -1, i );
                        } else {
                            //use the default from the resource bundle
                            textStyle = defaultStyle;
                        }

                        String toPrint;
                        if ( value != null ) {
                            toPrint = value.toString();
                        } else {
                            toPrint = "";
                        }
                        // printWithNewlines may throw EndOfFrameException, which ends the whole
                        // fill.
                        printWithNewlines( cell.getFrame(), textStyle, toPrint );
                    }
                }
            }

            if ( PrintMode.WYSIWYG == printMode && reportTable != null ) {
                reportTable.add( cellRendererPane );
            }

            //Get the values out of the model and populate the table's cells
            for ( int j = 0; j < tableModel.getRowCount(); j++ ) {
                //Print All the cell data
                for ( int i = start; i <= end; i++ ) {
                    JCPageTable.Cell cell = pageTable.getCell( j, i - start );

                    //Get the new value, and renderer
                    Object value = tableModel.getValueAt( j, i );
                    TableCellRenderer renderer = null;
                    if ( reportTable != null ) {
                        // With a JTable the renderer is looked up per cell, so it can vary by row.
                        renderer = reportTable.getCellRenderer( j,
                                reportTable.convertColumnIndexToView( i ) );
                    } else if ( tcm != null ) {
                        renderer = tcm.getColumn( reportTable
                                .convertColumnIndexToModel( i ) )
                                .getCellRenderer();
                    }
                    if ( renderer != null && printMode != PrintMode.FAST ) {
                        renderCell( renderer, printMode == PrintMode.WYSIWYG,
                                cell, reportTable, value, j, i );
                    } else {
                        //Use the default text style if there is no renderer
                        if ( renderer != null ) {
                            textStyle = setFontAndAlignment( renderer,
                                    textStyle, reportTable, value, j, i );
                        } else {
                            //use the default from the resource bundle
                            textStyle = defaultStyle;
                        }

                        String toPrint;
                        if ( value != null ) {
                            toPrint = value.toString();
                        } else {
                            toPrint = "";
                        }
                        printWithNewlines( cell.getFrame(), textStyle, toPrint );
                    }
                }//column loop
            }//row loop
        } catch ( EndOfFrameException pex ) {
            //the remaining cells are not printed
        }

        // Detaches the pane from whichever component holds it, so it does not stay inside the live
        // table or header.
        if ( cellRendererPane.getParent() != null ) {
            cellRendererPane.getParent().remove( cellRendererPane );
        }

        cellRendererPane = null;
    }

    //Prints each line of the string on its own line of the frame
    protected static void printWithNewlines( JCFrame frame,
            JCTextStyle textStyle, String toPrint )
            throws EndOfFrameException {

        // StringTokenizer drops empty tokens. Blank lines and leading or trailing newlines are
        // lost, and an empty string prints nothing. Every printed line is followed by a newline,
        // including the last.
        StringTokenizer st = new StringTokenizer( toPrint, "\n" );
        while ( st.hasMoreTokens() ) {
            frame.print( textStyle, st.nextToken() );
            frame.newLine( textStyle );
        }//end of while
    }

    protected static void renderCell( TableCellRenderer renderer,
            boolean isSwingComponent, JCPageTable.Cell cell, JTable reportTable, Object value, int rowIndex, int colIndex ) {
        //Create the new component
        Component copy = null;

        // A CellPrinter prints into the cell itself, and nothing below runs for it.
        if ( renderer instanceof CellPrinter ) {
            ( (CellPrinter) renderer ).print( cell, cellRendererPane,
                    reportTable, value, isSwingComponent );
            return;
        } else if ( renderer instanceof PrintableTableCellRenderer ) {
            copy = ( (PrintableTableCellRenderer) renderer ).getPrintableTableCellRendererComponent(
                    reportTable, value, false, false, rowIndex, colIndex,
                    isSwingComponent );
        } else {
            copy = renderer.getTableCellRendererComponent( reportTable, value,
                    false, false, rowIndex, colIndex );
        }

        JCFrame parentFrame = cell.getFrame();

        // Only WYSIWYG places the component in the pane. This relies on populateTable having
        // created cellRendererPane.
        if ( isSwingComponent == true ) {
            cellRendererPane.add( copy );
        }

        // The frame width in points is used as the component width in pixels.
        int parentWidth = (int) parentFrame.getSize().getWidth()
                .getAs( JCUnit.POINTS );

        int h = copy.getPreferredSize().height;
        // A zero height would give an empty image. Font height plus 2 is used instead, or 20 when
        // there is no font.
        if ( h < 1 ) {
            //cannot render a component with a height of 0
            if ( copy.getFont() != null ) {
                h = copy.getFontMetrics( copy.getFont() ).getHeight() + 2;
            } else {
                h = 20;
            }
        }

        //Set the correct size for the component
        copy.setSize( new Dimension( parentWidth, h ) );
        Dimension size = copy.getSize();

        //Create a new image to draw into
        Image img = null;
        //Turn off double buffering
        boolean old_value = false;
        img = getCanvas().createImage( size.width, size.height );

        // Double buffering is turned off only while painting into the image, then restored.
        if ( copy instanceof JComponent
                && ( (JComponent) copy ).isDoubleBuffered() ) {
            old_value = true;
            ( (JComponent) copy ).setDoubleBuffered( false );
        }

        copy.paint( img.getGraphics() );

        if ( old_value == true ) {
            ( (JComponent) copy ).setDoubleBuffered( true );
        }

        try {
            // If embedding fails, the stack trace is printed and the cell is left without an
            // image.
            parentFrame.embedImage( JCTextStyle.DEFAULT_TEXT, img );
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }

    //Returns the canvas used to draw images of components in to
    protected static CellCanvas getCanvas() {
        // The canvas is created once and reused. This is not synchronized.
        if ( canvas == null ) {
            canvas = new CellCanvas();
        }

        return canvas;
    }

    private static class CellCanvas extends JComponent {
        protected CellCanvas() {
            // Component.createImage returns null for a component that is not displayable. Adding
            // the canvas to a frame and calling addNotify makes it displayable without showing the
            // frame. In a headless environment, creating the JFrame throws HeadlessException.
            JFrame frame = new JFrame();
            frame.getContentPane().add( this );
            frame.addNotify();

            this.setBackground( Color.white );
        }

        public Image createImage( int w, int h ) {
            return super.createImage( w, h );
        }
    };
}
