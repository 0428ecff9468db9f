/*
 * HTMLObject adds over and out results as attributes; a null result adds nothing.
 */
package vrts.reporter.render.html.core;

public interface HTMLScriptMouseEventHandler {
     public HTMLAttribute getMouseOverHandler();
     public HTMLAttribute getMouseOutHandler();
     public HTMLAttribute getMouseClickHandler();
}
