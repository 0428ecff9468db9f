/*
 * Cell that shows a Boolean as the localised Yes or No text, centred, and orders false before
 * true.
 */
package vrts.reporter.cell;

import vrts.reporter.ThreadResources;
import vrts.reporter.event.ReportHyperlinkEvent;

public class BooleanCell extends AbstractCell {

  /**
   * Both texts are looked up once, when the cell is built, not each time it is displayed.
   */
  private final String YES = ThreadResources.getString("Yes");
  private final String NO = ThreadResources.getString("No");
  
  
  public BooleanCell(boolean _b, ReportHyperlinkEvent _ev) {
    super(new Boolean(_b), _ev, CENTER);
  }

  public BooleanCell(boolean _b) {
    this(_b, (ReportHyperlinkEvent) null);
  }

  public String createDisplayText(Object _dataObj) {
    String text;
    if(_dataObj instanceof Boolean){
      text = ((Boolean)_dataObj).booleanValue() ? YES : NO;
    }
    else{
      // Anything but a Boolean, such as a null object set later through setObject, shows the NA
      // text.
      text = ThreadResources.getString("NA");
    }
    
      return text;
  }

  public int compareTo(Object _other) {
    Object dataObj = this.getObject();
    // A non-Boolean data object fails here with ClassCastException; a null one fails at
    // booleanValue when the other side is a Boolean.
    Boolean b = (Boolean)dataObj;

    if (_other instanceof BooleanCell) {
      _other = ((BooleanCell)_other).getObject();
    }

    Boolean otherBool = null;
    if (_other instanceof Boolean) {
      otherBool = (Boolean) _other;
    }

    if (otherBool != null) {
      boolean thisValue  = b.booleanValue();

      if (thisValue == otherBool.booleanValue()) {
        return 0;
      }
      else {
        // Unequal values: true is greater, so true against false gives 1 and false against true
        // gives -1.
        return thisValue? 1 : -1;
      }
    }
    else {
      throw new ClassCastException("Cell object not BooleanCell or Boolean");
    }
  }
}
