package vrts.reporter.render.swing.grid;

import vrts.reporter.render.core.AbstractRendererFactory;

/**
 * Creates the Swing grid body renderers (BODY.GRID) and names SwingGridProperties as the
 * property set of grid bodies. Its attributes stay 0, so the body's "grid" key keeps the form of
 * the core BodyProperties (not indexed) and links to the core grid properties.
 */
public class SwingGridBodyRendererFactory extends AbstractRendererFactory {
    public SwingGridBodyRendererFactory() {
    }

    public Class getRendererClass() {
        return GridBodyRenderer.class;
    }

    public Class getPropertySetClass() {
        return SwingGridProperties.class;
    }
}
