package vrts.reporter.render.html;

import vrts.reporter.render.core.AbstractRendererFactory;

/**
 * Factory for the HTML sidebar renderer. It names no property set class, so the core
 * restriction of the renderer ID is kept.
 */
public class HTMLSidebarFactory extends AbstractRendererFactory {

    public Class getRendererClass() {
        return HTMLSidebarRenderer.class;
    }
}
