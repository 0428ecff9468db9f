package vrts.reporter.render.swing;

import java.awt.Component;

import vrts.reporter.render.core.TitleRenderer;

/**
 * A title renderer that shows the title as a Swing component.
 */
public interface SwingTitleRenderer extends TitleRenderer {
    /**
     * @return the component that shows the title
     */
    Component getTitleRendererComponent();
}
