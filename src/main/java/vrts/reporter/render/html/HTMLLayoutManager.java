package vrts.reporter.render.html;

import vrts.reporter.CoreReportProperties;
import vrts.reporter.render.html.core.HTMLManager;
import vrts.reporter.render.html.core.HTMLProducer;

/**
 * Defines the interface needed by the renderer object to layout a page of an
 * HTML Report.
 *
 */
public interface HTMLLayoutManager
    extends HTMLProducer, HTMLManager {
    /**
     * Adds a renderer to the display manager.
     *
     * @param toRender the renderer to be added.
     */
    void add(HTMLRenderer toRender);

    /**
     * Adds a renderer at the given position.
     *
     * @param index position of the renderer
     * @param toRender the renderer to be added.
     */
    void add(int index, HTMLRenderer toRender);

    /**
     * Gets the number of renderers controlled by this renderer.
     *
     * @return int Number of renderers.
     */
    int getRendererCount();

    /**
     * Retrieves the array of renderers controlled by this display manager.
     *
     * @return The array of renderers (or their managers).
     */
    HTMLRenderer[] getRenderers();

    /**
     * Retrieves the specified renderer.
     *
     * @param index Index of the renderer to be retrieved.
     * @return Renderer
     */
    HTMLRenderer getRenderer(int index);

    /**
     * Sets the width of the layout.
     * @param theWidth the layout width.
     */
    void setWidth(String theWidth);

    /**
     * Adds the report properties
     * @param theReportProperties Properties set to add.
     */
    public void setReportProperties(CoreReportProperties theReportProperties);

}
