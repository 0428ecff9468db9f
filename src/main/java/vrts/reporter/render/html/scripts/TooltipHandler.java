/*
 * Declares a single setter for a component's tooltip text.
 */
package vrts.reporter.render.html.scripts;

public interface TooltipHandler {

    public void setTooltipText(String tooltip);

}
