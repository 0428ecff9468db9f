/*
 * Collects sidebar components into up to four Swing Boxes, one per compass side, each created on
 * the first add to that side. addSidebar wraps the renderer's component in a box with trailing
 * glue and appends it to the side's box. North and south side boxes are vertical, so their
 * sidebars stack top to bottom, while west and east boxes are horizontal and line them up left to
 * right. getSidebarContainer returns a side's box, or null if nothing was added there yet. A
 * listener from setMouseListener reaches only components added after it is set.
 */
package vrts.reporter.render.swing;

import java.awt.Component;
import java.awt.event.MouseListener;

import javax.swing.Box;

import vrts.reporter.render.core.SidebarBuilder;
import vrts.reporter.render.core.SidebarRenderer;
import vrts.reporter.type.CompassHeading;

public class SwingSidebarBuilder implements SidebarBuilder {
    public void addSidebar(CompassHeading side, SidebarRenderer sidebar) {
        Box growableBox = null;
        Box sideBox = null;

        // The cast requires a SwingSidebarRenderer; any other SidebarRenderer fails here with
        // ClassCastException.
        Component component = getSidebarComponent((SwingSidebarRenderer) sidebar);

        if (side == CompassHeading.NORTH) {
            if (m_TopBox == null) {
                m_TopBox = Box.createVerticalBox();
                m_TopBox.setBackground(null);
            }

            growableBox = createGrowableBox(true, component);
            sideBox = m_TopBox;
        } else if (side == CompassHeading.SOUTH) {
            if (m_BottomBox == null) {
                m_BottomBox = Box.createVerticalBox();
                m_BottomBox.setBackground(null);
            }

            growableBox = createGrowableBox(true, component);
            sideBox = m_BottomBox;
        } else if (side == CompassHeading.WEST) {
            if (m_LeftBox == null) {
                m_LeftBox = Box.createHorizontalBox();
            }

            growableBox = createGrowableBox(false, component);
            sideBox = m_LeftBox;
        } else {
            if (m_RightBox == null) {
                m_RightBox = Box.createHorizontalBox();
            }

            growableBox = createGrowableBox(false, component);
            sideBox = m_RightBox;
        }

        // The listener goes on the sidebar component itself, not on the wrapping box.
        if (m_mouseListener != null) {
            component.addMouseListener(m_mouseListener);
        }

        sideBox.add(growableBox);
    }

    protected Component getSidebarComponent(SwingSidebarRenderer sidebar) {
        return sidebar.getSidebarRendererComponent();
    }

    public Object getSidebarContainer(CompassHeading side) {
        Box box = null;
        if (side == CompassHeading.NORTH) {
            box = m_TopBox;
        } else if (side == CompassHeading.SOUTH) {
            box = m_BottomBox;
        } else if (side == CompassHeading.WEST) {
            box = m_LeftBox;
        } else {
            box = m_RightBox;
        }

        return box;
    }

    /**
     * The glue after the component takes up spare space, keeping the component at the leading
     * edge: at the left of a horizontal box and at the top of a vertical one.
     */
    private Box createGrowableBox(boolean isH, Component c) {
        Box hz = null;
        if (isH) {
            hz = Box.createHorizontalBox();
        } else {
            hz = Box.createVerticalBox();
        }

        hz.add(c);
        hz.add(Box.createGlue());
        hz.setBackground(null);

        return hz;
    }

    public void setMouseListener(MouseListener l) {
        m_mouseListener = l;
    }

    private MouseListener m_mouseListener = null;
    private Box m_TopBox = null;
    private Box m_RightBox = null;
    private Box m_BottomBox = null;
    private Box m_LeftBox = null;
}
