package vrts.reporter.render.html.core;

/**
 * This class is an HTMLTableRow object. Content that is not a cell
 * or a comment is wrapped in a new cell when added.
 */
public class HTMLTableRow extends HTMLObject{

    public HTMLTableRow(){
        super("TR");
    }

    public void addObject(HTMLProducer obj){
        HTMLProducer newObj = obj;
        // Anything that is not a cell or a comment is wrapped in its own new TD cell, one cell per
        // call.
        if (!(obj instanceof HTMLComment) && !(obj instanceof HTMLTableCell)) {
            HTMLTableCell cell = new HTMLTableCell();
            cell.addObject(obj);
            newObj = cell;
        }
        super.addObject(newObj);
    }
}
