package vrts.reporter.render.swing;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.MouseListener;

import javax.swing.Box;
import javax.swing.JPanel;

import vrts.reporter.body.BodyModel;
import vrts.reporter.body.BodyProperties;
import vrts.reporter.render.core.SidebarDirector;
import vrts.reporter.type.CompassHeading;

/**
 * Manages the BodyRenderer for the Data Area.
 *
 * Synopsis.
 * BodyManager is responsible for managing all BodyRenderers. It is responsible for instantiating the
 * proper type of BodyRenderer that will be used for the associated format.</br>
 * Note: For Body renderers to be reused, BodyManager may want to cache available renderers because they are expensive to create.
 * </br>
 * @see BodyModel
 **/
public class BodyManager extends JPanel {
    //---------------------------------------------------------------------------------
    // Data Members
    //---------------------------------------------------------------------------------
    /** The body data model **/
    private BodyModel               m_model          = null;
    /** The Swing body renderer **/
    private SwingBodyRenderer       m_bodyRenderer   = null;
    /** The manager for swing renderers **/
    private SwingDisplayManager     m_displayMgr     = null;

    /**
     * Held only while the constructor runs. It is cleared afterwards so this panel does not keep a
     * reference to it.
     */
    private MouseListener           m_mouseListener  = null;

    /**
     * Constructor.
     * @param displayMgr    The Display Manager which dispenses Swing renderers
     * @param model         The body model
     * @param mouseL        Mouse listener added to the body and sidebars, may be null
     * @exception IllegalArgumentException If no display manager was passed in
     * @exception IllegalArgumentException If no model was passed in
     **/
    public BodyManager(SwingDisplayManager displayMgr, BodyModel model, MouseListener mouseL) {
        super();

        if (displayMgr == null) {
            throw new IllegalArgumentException("Display Manager cannot be null.");
        }

        if (model == null) {
            throw new IllegalArgumentException("Model cannot be null.");
        }

        m_displayMgr    = displayMgr;
        m_model         = model;
        m_mouseListener = mouseL;

        // initialize and addSidebars read m_mouseListener, so they must run before it is cleared.
        initialize();

        // Don't need this anymore...
        m_mouseListener = null;
    }

    /**
     * Creates the Body Renderer according to the displayType found in the BodyProperties.
     **/
    private void initialize() {
        setLayout (new BorderLayout ());

        BodyProperties  props  = m_model.getProperties();

        // This is the entire background space, even if the report has null sidebars
        setBackground(props.getBackground());
        // Opaque, so the background fills the edges where no sidebar box is added.
        setOpaque(true);

        // Get display type
        String  displayType = props.getDisplayType();
        // Create renderer to match
        m_bodyRenderer  = (SwingBodyRenderer) m_displayMgr.createRenderer("BODY." + displayType);

        // Pass in the model
        m_bodyRenderer.setModel(m_model);

        // Add renderer
        Component   c   = m_bodyRenderer.getBodyRendererComponent();

        // Forward mouse events, if requested
        if (m_mouseListener != null) {
            c.addMouseListener(m_mouseListener);
        }

        // The body takes the center. The sidebars take the four border positions.
        add(c, "Center");

        addSidebars();
    }

    /**
     * Adds a sidebar horizontal glue directly into the Box.
     * This is intended to be used only in conjuction with a <b>BoxLayout</b>.
     * @param box      The Box to contain the glue
     **/
    private void addBoxSpacer(Box box) {
        box.add(Box.createGlue());
    }

    /**
     * Establishes the sidebars and adds them to the Body Area.
     **/
    private void addSidebars() {
        Box                   contHeader    = null;
        SwingSidebarBuilder   builder       = new SwingSidebarBuilder();

        // Pass in the mouseListener
        builder.setMouseListener(m_mouseListener);

        SidebarDirector       bSD           = new SidebarDirector(builder, m_displayMgr);

        bSD.build(m_model.getProperties());

        // A null container means there is no sidebar on that edge, and addSidebarBox skips it.
        contHeader = (Box) bSD.getSidebarContainer(CompassHeading.NORTH);
        addSidebarBox(contHeader, "North");

        contHeader = (Box) bSD.getSidebarContainer(CompassHeading.SOUTH);
        addSidebarBox(contHeader, "South");

        contHeader = (Box) bSD.getSidebarContainer(CompassHeading.WEST);
        addSidebarBox(contHeader, "West");

        contHeader = (Box) bSD.getSidebarContainer(CompassHeading.EAST);
        addSidebarBox(contHeader, "East");

        doLayout();
    }

    /**
     * Adds a Box - which may contain sidebars - as long as it is not null.
     * @param     box A Box to add.
     * @param     constraint The BorderLayout position
     **/
    private void addSidebarBox(Box box, String constraint) {
        if (box != null) {
            // Must fill up the box with the horizontal glue.
            addBoxSpacer(box);
            // Each position holds one component, so a box added here replaces nothing else at that
            // edge.
            add(box, constraint);
        }
    }

    /**
     * Allows access to the body renderer.
     *
     * @return  The renderer
     **/
    public SwingBodyRenderer getBodyRenderer() {
        return m_bodyRenderer;
    }
}
