package vrts.reporter.render.html.grid;

import vrts.reporter.render.core.AbstractRendererFactory;

/**
 * Factory for the HTML grid body renderer. There is no HTML grid property set, so the core
 * grid properties of the body are kept.
 */
public class HTMLGridBodyRendererFactory extends AbstractRendererFactory {

    public Class getRendererClass() {
        return HTMLGridBodyRenderer.class;
    }
}
