/*
 * Names DefaultTitleRenderer as the class that the inherited createRenderer pools or constructs.
 */
package vrts.reporter.render.swing;

import vrts.reporter.render.core.AbstractRendererFactory;

/**
 * Creates the Swing title renderer (TITLE).
 */
public class SwingTitleFactory extends AbstractRendererFactory {
    public SwingTitleFactory() {
    }

    public Class getRendererClass() {
        // No property set class is named, so the ID's restriction stays.
        return DefaultTitleRenderer.class;
    }
}
