package vrts.reporter.cell;

import vrts.reporter.event.ReportHyperlinkEvent;

/**
 * A plain text cell. The display text is the string itself.
 */
public class TextCell extends AbstractCell {

  public TextCell(String _text, ReportHyperlinkEvent _ev, int _horizontalAlignment) {
    super(_text, _ev, _horizontalAlignment);
  }

  public TextCell(String _text) {
    super(_text);
  }
}
