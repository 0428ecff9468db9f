package vrts.reporter.render.swing;

import vrts.reporter.render.core.AbstractRendererFactory;

/**
 * Creates the Swing header and footer renderers (HEADER and FOOTER); the renderer learns its role
 * through <code>setIsHeader</code>.
 */
public class SwingHeaderFooterFactory extends AbstractRendererFactory {
    public SwingHeaderFooterFactory() {
    }

    public Class getRendererClass() {
        return DefaultHeaderFooterRenderer.class;
    }
}
