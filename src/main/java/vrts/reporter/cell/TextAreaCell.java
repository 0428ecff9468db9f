package vrts.reporter.cell;

/**
 * A text cell whose text may run over several lines. Renderers registered for this class wrap the
 * text instead of cutting it to one line.
 */
public class TextAreaCell extends TextCell {

  public TextAreaCell(String _text) {
    super(_text);
  }
}
