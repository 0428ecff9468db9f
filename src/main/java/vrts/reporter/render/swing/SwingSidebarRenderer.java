package vrts.reporter.render.swing;

import java.awt.Component;

import vrts.reporter.render.core.SidebarRenderer;

/**
 * A sidebar renderer that shows the sidebar as a Swing component.
 */
public interface SwingSidebarRenderer extends SidebarRenderer {
    /**
     * @return the component shown on screen for the sidebar
     */
    Component getSidebarRendererComponent();

    /**
     * @return the component used when the sidebar is printed
     */
    Component getPrintableSidebarRendererComponent();
}
