/*
 * Builds clipboard text from a report: setTitleModel renders the title rows, setBodyModel renders
 * one body into a numbered slot as separator-delimited cells, and toString joins the title with
 * every filled body slot. Separators are read when the text is built, so setLineSeparator and
 * setDataSeparator affect only later set calls. setMaximumBodyModels must come before
 * setBodyModel, because it replaces the slots and drops any text already stored.
 */
package vrts.reporter;

import java.util.Calendar;

import vrts.reporter.body.BaseDataSet;
import vrts.reporter.body.BodyModel;
import vrts.reporter.body.BodyProperties;
import vrts.reporter.body.table.ColumnProperties;
import vrts.reporter.title.TitleModel;

public class DefaultClipboardFormatter implements ClipboardFormatter {
    private static final String DEFAULT_LINE_SEP = "\n";
    private static final String DEFAULT_DATA_SEP = "\t";
    private static final String DEFAULT_NULL_TEXT = "";
    
    private String myTitleString = "";
    /**
     * One body slot by default, so index 0 is the only valid setBodyModel index until
     * setMaximumBodyModels resizes the array.
     */
    private String[] myBodyStrings = new String[1];
    private String myLineSep = DEFAULT_LINE_SEP;
    private String myDataSep = DEFAULT_DATA_SEP; 
    private String myNullText = DEFAULT_NULL_TEXT;
        
    public void setTitleModel(TitleModel model) {

        StringBuffer buff = new StringBuffer();

        int i;
        for (i = 0; i < model.getRowCount(); i++) {
            buff.append(model.getText(i));
            buff.append(myLineSep);
        }
        
        // After the loop i equals the row count, so two or more title rows get an extra blank
        // line: rows A and B give A, newline, B, newline, newline, while a single row A gives A
        // and one newline.
        if (i > 1)
            buff.append(myLineSep);
            
        myTitleString = buff.toString();
    }
    
    public String toString() {
        StringBuffer stringBuff = new StringBuffer();
        
        stringBuff.append(myTitleString);

        for (int i = 0; i < myBodyStrings.length; i++) {
            // Empty slots are skipped; a separator follows each filled slot except the one at the
            // last index.
            if (myBodyStrings[i] != null) {
                stringBuff.append(myBodyStrings[i]);
                if (i < myBodyStrings.length - 1)
                    stringBuff.append(myLineSep);
            }
        }
        
        return stringBuff.toString();
    }
    
    /**
     * set text data set
     * 
     * Display all body model in the format of tab separated value.
     * Preceded with a header which displays column names.
     */
    public void setBodyModel(int index, BodyModel bodyModel) {
        
        if (index < 0 || index >= myBodyStrings.length)
            throw new IllegalArgumentException("bodyIndex value not valid.");
        
        int dataSets = bodyModel.getNumDataSets();
        
        BodyProperties prop = bodyModel.getProperties();
        StringBuffer buff = new StringBuffer();
        
        for (int m = 0; m < dataSets; m++) {
            
            BaseDataSet dataSet = bodyModel.getImmutableDataSet(m);
            int row = 0, col = 0, x = 0, y = 0;
            // Non-inverted output has one line per data set row and inverted output one line per
            // column: 2 rows by 3 columns gives 2 lines of 3 cells normally and 3 lines of 2 cells
            // inverted. Either way, the first getValueAt argument stays below getRowCount.
            boolean invertTable = getInverted(prop, m);

            if (invertTable) {

                row = dataSet.getRowCount();
                col = dataSet.getColumnCount();

            } else {
                
                row = dataSet.getColumnCount();
                col = dataSet.getRowCount();
            }

            // Column headings precede each data set, but only for TABLE display.
            buff.append(getHeadLine(prop, m));
            
            for (x = 0; x < col; x++) {
                for (y = 0; y < row; y++) {
                    
                    buff.append(getCellText(dataSet, x, y, invertTable));
                    
                    if (y < row - 1)
                        buff.append(myDataSep);
                }

                buff.append(myLineSep);
            }
            
            // Data sets within one body are divided by a blank line.
            if (m < dataSets - 1)
                buff.append(myLineSep);
        }        
    
        myBodyStrings[index] = buff.toString();
    }
    
    private String getCellText(BaseDataSet dataSet, int outer, int inner, boolean invert) {
        
        // A null cell becomes the null text, an empty string by default; any other value uses its
        // toString.
        String cellText = myNullText;
        
        Object value = null;
        if (invert) {                    
            value = dataSet.getValueAt(inner, outer);
        } else {
            value = dataSet.getValueAt(outer, inner);
        }
            
        if (value != null) {
                
            if (value instanceof Calendar) {                        
                Calendar cal = (Calendar) value;
                cal.toString();
            }
                
            cellText = value.toString();
            }
        
        return cellText;
    }
    
    private boolean getInverted(BodyProperties prop, int m) {

        boolean invertTable = false;

        // Only TABLE bodies can be inverted; other display types always use the non-inverted
        // layout.
        if (prop.getDisplayType().equals("TABLE")) {
            invertTable = prop.getTableProperties(m).getInvert();                    
        }

        return invertTable;
    }
    
    private String getHeadLine(BodyProperties prop, int m) {

        StringBuffer headLine = new StringBuffer(); 
                            
        if (prop.getDisplayType().equals("TABLE")) {
            
            ColumnProperties[] columns = prop.getTableProperties(m).getColumnProperties();
        
            for (int n = 0; n < columns.length; n++) {

                String name = columns[n].getHeading();

                headLine.append(name);
                if (n < columns.length - 1)
                    headLine.append(myDataSep);
            }

            headLine.append(myLineSep);
        }        
        
        return headLine.toString();
    }

    public void setLineSeparator(String lineSeparator) {
        // Null is ignored, so the current separator is kept.
        if (lineSeparator != null)
            myLineSep = lineSeparator;  
    }
    
    public void setDataSeparator(String dataSeparator) {
        if (dataSeparator != null)
            myDataSep = dataSeparator;
    }
    
    public void setMaximumBodyModels(int maxBodyModels) {
        // Replaces the slot array, so bodies set earlier are lost; a size of 0 leaves no valid
        // index for setBodyModel.
        myBodyStrings = new String[maxBodyModels];
    }
}
