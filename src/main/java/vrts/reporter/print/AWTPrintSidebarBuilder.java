package vrts.reporter.print;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

import vrts.reporter.render.core.SidebarBuilder;
import vrts.reporter.render.core.SidebarRenderer;
import vrts.reporter.render.swing.SwingSidebarRenderer;
import vrts.reporter.type.CompassHeading;

/**
 * Sidebar builder that collects the printable sidebar components into
 * one panel per side of the body.
 */
public class AWTPrintSidebarBuilder implements SidebarBuilder {
    private JPanel m_TopBox = null;
    private JPanel m_RightBox = null;
    private JPanel m_BottomBox = null;
    private JPanel m_LeftBox = null;

    /**
     * Adds a sidebar to the appropriate side of the body.
     * 
     * @param heading
     *          the compass heading position to specify on which side of the
     *          body to place the sidebar.
     * @param renderer
     *          the sidebar renderer used to render the sidebar.
     */
    public void addSidebar(CompassHeading heading, SidebarRenderer renderer) {
        JPanel targetBox = null;
        Component sidebarComp = null;

        // Any renderer that is not a SwingSidebarRenderer fails here with ClassCastException. This
        // happens before a box is chosen, so no empty box is created.
        sidebarComp = getSidebarComponent((SwingSidebarRenderer) renderer);

        // Any heading other than NORTH, SOUTH or WEST goes to the right box, and so does null.
        // Each box is created only when its first sidebar arrives.
        if (heading == CompassHeading.NORTH) {
            if (m_TopBox == null) {
                m_TopBox = createSidebarPanel(true);
            }
            targetBox = m_TopBox;
        } else if (heading == CompassHeading.SOUTH) {
            if (m_BottomBox == null) {
                m_BottomBox = createSidebarPanel(true);
            }
            targetBox = m_BottomBox;
        } else if (heading == CompassHeading.WEST) {
            if (m_LeftBox == null) {
                m_LeftBox = createSidebarPanel(false);
            }
            targetBox = m_LeftBox;
        } // CompassHeading.EAST
        else {
            if (m_RightBox == null) {
                m_RightBox = createSidebarPanel(false);
            }
            targetBox = m_RightBox;
        }
        targetBox.add(sidebarComp);
    }

    /**
     * Top and bottom boxes stack their sidebars along the Y axis. Left and right boxes stack them
     * along the X axis.
     */
    private JPanel createSidebarPanel(boolean isHorizontal) {
        final JPanel box = new JPanel();
        box.setLayout(new BoxLayout(box, (isHorizontal ? BoxLayout.Y_AXIS
                : BoxLayout.X_AXIS)));
        return box;
    }

    /**
     * Get primary component for specified renderer.
     * Default implementation is to return renderer's component directly,
     * made into a separate method so can be overridden by subclasses
     * as necessary; for example, sidebar title components.
     *
     * @param rend the renderer that will provide the sidebar component
     * @return primary component for specified renderer
     */
    protected Component getSidebarComponent(SwingSidebarRenderer rend) {
        return rend.getPrintableSidebarRendererComponent();
    }

    /**
     * Gets the container that holds the sidebars at a specified heading position.
     * 
     * @return the sidebar container.
     */
    public Object getSidebarContainer(CompassHeading heading) {
        Component cmp = null;

        // A heading that never received a sidebar has a null box, so this returns null and callers
        // must skip it.
        if (heading == CompassHeading.NORTH) {
            cmp = wrapWithPanel(m_TopBox);
        } else if (heading == CompassHeading.SOUTH) {
            cmp = wrapWithPanel(m_BottomBox);
        } else if (heading == CompassHeading.WEST) {
            cmp = wrapWithPanel(m_LeftBox);
        } else {
            cmp = wrapWithPanel(m_RightBox);
        }

        // Laying out now means the returned panel already has its sizes computed when the caller
        // adds it.
        if (cmp != null) {
            cmp.invalidate();
            cmp.validate();
            cmp.doLayout();
        }
        return cmp;
    }

    /**
     * Each call builds a new wrapper. Adding the box to it takes the box out of any wrapper made
     * by an earlier call. BorderLayout.CENTER stretches the box over the whole wrapper.
     */
    private JPanel wrapWithPanel(Component comp) {
        JPanel pan = null;

        if (comp != null) {
            pan = new JPanel(new BorderLayout());
            pan.add(comp, BorderLayout.CENTER);
        }
        return pan;
    }

} // Class
