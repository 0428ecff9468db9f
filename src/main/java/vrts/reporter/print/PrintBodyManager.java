package vrts.reporter.print;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JTable;

import vrts.reporter.body.BodyModel;
import vrts.reporter.render.core.SidebarDirector;
import vrts.reporter.render.swing.SwingBodyRenderer;
import vrts.reporter.type.CompassHeading;

/**
 * Panel that holds the printable body component of a report together
 * with its sidebars.
 */

class PrintBodyManager extends JPanel {

    // member data
    private BodyModel myModel = null;
    private SwingBodyRenderer myBodyRenderer = null;
    private Component myBodyComp = null;
    private Component myLeftComp = null;
    private Component myRightComp = null;
    private Component myTopComp = null;
    private Component myBottomComp = null;
    private ReportPrinter m_PrintMgr = null;

    /*
     * Create a panel containing the various components of the Report Printer body.
     * @param bodyModel the body model, must not be null
     * @param printMgr the report printer used to create the renderers
     */
    public PrintBodyManager(BodyModel bodyModel, ReportPrinter printMgr) {
        // printMgr is not checked here, but initialize uses it at once.
        if (bodyModel == null) {
            throw new IllegalArgumentException("Model cannot be null.");
        }

        // save model and printer object
        this.myModel = bodyModel;
        m_PrintMgr = printMgr;
        initialize();
    }

    //used by the constructor to create and add the body and sidebar components
    private void initialize() {
        setLayout(new BorderLayout());

        // The display type must not be null. For example, "table" becomes the renderer key
        // "BODY.TABLE".
        String displayType = myModel.getProperties().getDisplayType();

        // The created renderer must be a SwingBodyRenderer, or this cast fails.
        myBodyRenderer = (SwingBodyRenderer) m_PrintMgr.createRenderer(
                "BODY." + displayType.toUpperCase());

        // The model is set before any component is asked for, since the components come from it.
        myBodyRenderer.setModel(myModel);

        //retrieve the printable component and see if it's a table
        myBodyComp = myBodyRenderer.getPrintableBodyRendererComponent();

        //Check tables to see if autoresize needs to be turned off before add
        if (myBodyComp instanceof JTable) {
            ((JTable) myBodyComp).setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

            //Tables use the regular body component instead
            myBodyComp = myBodyRenderer.getBodyRendererComponent();
        }

        // For a table body, this is the renderer's regular component, not the printable JTable
        // whose auto resize was just turned off.
        add(myBodyComp, BorderLayout.CENTER);
        addSidebars();
    }

    //get the sidebars and adds them the container
    private void addSidebars() {

        // A new builder is made for each manager, so boxes exist only for headings that received
        // sidebars from this model's properties.
        AWTPrintSidebarBuilder builder = new AWTPrintSidebarBuilder();
        SidebarDirector director = new SidebarDirector(builder, m_PrintMgr);

        director.build(myModel.getProperties());

        // A heading with no sidebars yields null. addSidebarContainer then skips it, and the
        // matching getter returns null.
        myTopComp = (Component) director.getSidebarContainer(CompassHeading.NORTH);
        addSidebarContainer(myTopComp, BorderLayout.NORTH);

        myBottomComp = (Component) director.getSidebarContainer(CompassHeading.SOUTH);
        addSidebarContainer(myBottomComp, BorderLayout.SOUTH);

        myLeftComp = (Component) director.getSidebarContainer(CompassHeading.WEST);
        addSidebarContainer(myLeftComp, BorderLayout.WEST);

        myRightComp = (Component) director.getSidebarContainer(CompassHeading.EAST);
        addSidebarContainer(myRightComp, BorderLayout.EAST);
    }

    //If the component isn't null, it's added to the container
    private void addSidebarContainer(Component comp, String position) {
        if (comp != null) {
            add(comp, position);
        }
    }

    /**
     * Gets the body renderer.
     */
    public SwingBodyRenderer getBodyRenderer() {
        return (myBodyRenderer);
    }//getBodyRenderer

    /**
     * Returns the primary component for the body.
     */
    public Component getBodyComponent() {
        return (myBodyComp);
    }//getBodyComponent

    /**
     * Returns the primary component for the left sidebar.
     */
    public Component getLeftComponent() {
        return (myLeftComp);
    }//getLeftComponent

    /**
     * Returns the primary component for the right sidebar.
     */
    public Component getRightComponent() {
        return (myRightComp);
    }//getRightComponent

    /**
     * Returns the primary component for the top sidebar.
     */
    public Component getTopComponent() {
        return (myTopComp);
    }//getTopComponent

    /**
     * Returns the primary component for the bottom sidebar.
     */
    public Component getBottomComponent() {
        return (myBottomComp);
    }//getBottomComponent
}//end of class
