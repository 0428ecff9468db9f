/*
 * Supplies focus-gained and focus-lost attributes that HTMLObject's setters add.
 */
package vrts.reporter.render.html.core;

public interface HTMLScriptFocusEventHandler {
     public HTMLAttribute getFocusLostHandler();
     public HTMLAttribute getFocusGainedHandler();
}
