/*
 * Supplies key press, down and up attributes for HTMLObject's setters.
 */
package vrts.reporter.render.html.core;

public interface HTMLScriptKeyEventHandler {
     public HTMLAttribute getKeyPressHandler();
     public HTMLAttribute getKeyDownHandler();
     public HTMLAttribute getKeyUpHandler();
}
