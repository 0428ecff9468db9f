package vrts.reporter.render.html;

import vrts.reporter.render.core.AbstractRendererFactory;

/**
 * Factory for the HTML header and footer renderer. It names no property set class, so the core
 * restriction of the renderer ID is kept.
 */
public class HTMLHeaderFooterFactory extends AbstractRendererFactory {

    public Class getRendererClass() {
        return HTMLHFRenderer.class;
    }
}
