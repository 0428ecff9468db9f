/*
 * Names DefaultSidebarRenderer as the class that the inherited createRenderer checks out of the
 * pool or constructs.
 */
package vrts.reporter.render.swing;

import vrts.reporter.render.core.AbstractRendererFactory;

/**
 * Creates the Swing sidebar renderers (SIDEBAR).
 */
public class SwingSidebarFactory extends AbstractRendererFactory {
    public SwingSidebarFactory() {
    }

    public Class getRendererClass() {
        // Without Reusable, this class needs a public no-argument constructor.
        return DefaultSidebarRenderer.class;
    }
}
