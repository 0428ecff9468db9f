/*
 * Shows one Report at a time inside a bordered Swing panel. setReport first clears any previous
 * display and detaches the new report from another manager that still shows it. It then resolves
 * the active properties and builds, in order, the background, header and footer, title, a grid of
 * body managers, custom popup actions and initial focus. Renderers come from the RendererAssistant
 * by type key, and the static factory table maps those keys to factories. One shared mouse
 * listener shows a lazily created popup and remembers the trigger event, which getDataPicks maps
 * back to the body renderer under the mouse. clearDisplay reverses setReport and returns reusable
 * renderers to the shared pool.
 */
package vrts.reporter.render.swing;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.FocusListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.event.EventListenerList;

import vrts.reporter.ClipboardFormatter;
import vrts.reporter.CoreReportProperties;
import vrts.reporter.HeaderFooterProperties;
import vrts.reporter.Report;
import vrts.reporter.ReportContext;
import vrts.reporter.Reporter;
import vrts.reporter.ThreadResources;
import vrts.reporter.body.BodyModel;
import vrts.reporter.body.DataPick;
import vrts.reporter.event.ReportHyperlinkEvent;
import vrts.reporter.event.ReportHyperlinkListener;
import vrts.reporter.print.PrintManager;
import vrts.reporter.print.PrintingException;
import vrts.reporter.render.core.BaseRenderingManager;
import vrts.reporter.render.core.BodyRenderer;
import vrts.reporter.render.core.RendererAssistant;
import vrts.reporter.render.core.RendererFactory;
import vrts.reporter.render.core.ReportRenderer;
import vrts.reporter.render.swing.chart.MChartBodyRendererFactory;
import vrts.reporter.render.swing.grid.SwingGridBodyRendererFactory;
import vrts.reporter.render.swing.table.SwingTableBodyRendererFactory;
import vrts.reporter.title.DefaultTitleModel;
import vrts.reporter.title.TitleModel;
import vrts.reporter.type.GridGeometry;
import vrts.reporter.util.PoolManager;
import vrts.reporter.util.Reusable;
import vrts.reporter.util.Util;

/**
* A DisplayManager is responsible for rendering
* and displaying a Report in a Container.
*/

public class SwingDisplayManager extends JPanel implements ReportHyperlinkListener, BaseRenderingManager {
    /**
     * Report currently shown; assigned only in setReport and set back to null by clearDisplay.
     */
    private Report m_report = null;
    /**
     * Properties resolved for this manager through getActivePropertiesFor(this); the private build
     * methods all dereference it, so they can run only after setReport assigns it.
     */
    private CoreReportProperties m_properties = null;



    /**
     * Items created for the report's custom actions, kept so clearCustomActions removes exactly
     * these items and leaves other popup entries in place.
     */
    private JMenuItem[] m_customMenuItems = null;

    /**
    * This JPanel serves as a parent for the body panel.
    */
    private JPanel m_bodyContainer;
    /**
     * Holds the title at NORTH and the body container, or the scroll pane wrapping it, at CENTER;
     * headers and footers go on this panel's own NORTH and SOUTH instead.
     */
    JPanel m_reportMainPanel;

    /** A vector of the BodyRenderer objects currently in play. */
    private Vector m_bodyRenderers = new Vector();

    /**
     * Title renderer component; setTitle and clearDisplay remove it from the main panel before it
     * is replaced or dropped.
     */
    private Component m_titleComponent = null;
    /**
     * Header component placed on this panel's NORTH; stays null when the HEADER property test
     * fails.
     */
    private Component m_headerComponent = null;
    /**
     * Footer component placed on this panel's SOUTH; stays null when the FOOTER property test
     * fails.
     */
    private Component m_footerComponent = null;

    /**
     * Created lazily by createPopupMenu on the first add, and reset to null by clearCustomActions
     * once it is empty; the mouse listener and togglePopupMenu do nothing while it is null.
     */
    Menu m_popupMenu;

    /**
     * Listeners that receive hyperlink events re-sourced to this panel by
     * reportHyperlinkActivated.
     */
    private EventListenerList m_hyperlinkListeners = new EventListenerList();

    /**
     * Mouse event that last opened the popup, read by getDataPicksAtLastPopup so menu actions can
     * find the data under the click.
     */
    private MouseEvent m_lastPopupTrigger = null;

    /**
     * Exists only while a minBodySize is applied; it wraps the body container so a body larger
     * than the view can scroll.
     */
    private JScrollPane m_bodyScrollPane = null;

    /** Listens to the shown report's minBodySize; removed when the display is cleared. */
    private PropertyChangeListener m_minBodySizeListener = null;

    private final static String RRE_ID = "SWING";
    /**
     * Shared by every instance; getDefaultRendererFactory looks renderer type keys up here, and a
     * missing key yields null.
     */
    private static Hashtable m_factories = null;

    static {
        // create the standard factories
        m_factories = new Hashtable(7);
        // HEADER and FOOTER each get their own instance of the same factory class.
        m_factories.put("HEADER", new SwingHeaderFooterFactory());
        m_factories.put("FOOTER", new SwingHeaderFooterFactory());
        m_factories.put("TITLE", new SwingTitleFactory());
        m_factories.put("SIDEBAR", new SwingSidebarFactory());
        // Body factories use keys made of "BODY." plus the body kind.
        m_factories.put("BODY.CHART", new MChartBodyRendererFactory());
        m_factories.put("BODY.GRID", new SwingGridBodyRendererFactory());
        m_factories.put("BODY.TABLE", new SwingTableBodyRendererFactory());
    }

    /**
     * Creates renderers by type for createRenderer and frees all of them in clearDisplay.
     */
    private RendererAssistant m_assistant = null;

    /**
     * Keystroke passed to KeyActionManager to open or close the popup from the keyboard.
     */
    private final static String KEY_POPUP_TOGGLE = "shift F10";

    /** Lazily loaded class objects. */
    static Class bodyRendererClass;
    /**
     * Cached on first use by add/removeReportHyperlinkListener through loadClass.
     */
    static Class reportHyperlinkListenerClass;

    /**
    * Creates a new DisplayManager.
    */
    public SwingDisplayManager() {
        // Created before initializeDisplayPanel so that renderer creation is available as soon as
        // the panel exists.
        m_assistant = new RendererAssistant(this);
        initializeDisplayPanel();
    }

    /**
    * Initialize this display manager.
    */
    protected void initializeDisplayPanel() {
        setBorder(new CompoundBorder(
                new EtchedBorder(),
                new SoftBevelBorder(SoftBevelBorder.LOWERED, Color.gray, Color.gray)
                ));

        // std Layout for this container
        setLayout(new BorderLayout());

        // build the Report Panel which will hold everything
        m_reportMainPanel = new JPanel(new BorderLayout());



        // Opaque with a null background, so the panel paints the color inherited from this
        // manager, which setBackgroundColor sets.
        m_reportMainPanel.setOpaque(true);
        m_reportMainPanel.setBackground(null);



        // Starts with BorderLayout; setBody swaps in a GridLayout sized from the bodyLayout
        // property.
        m_bodyContainer = new JPanel(new BorderLayout());
        m_bodyContainer.setOpaque(true);
        m_bodyContainer.setBackground(null);



        m_reportMainPanel.add(m_bodyContainer, BorderLayout.CENTER);
        // The main panel fills CENTER so that header and footer components added later at NORTH
        // and SOUTH surround it.
        add(m_reportMainPanel, BorderLayout.CENTER);

        // listen to popup
        addMouseListener(getMouseListener());

        // Bound on the main panel with WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so Shift F10 works
        // while focus sits in any body inside it.
        KeyActionManager.setKeyAction(m_reportMainPanel, KEY_POPUP_TOGGLE,
                new AbstractAction() {
                            public void actionPerformed(ActionEvent event) {
                                togglePopupMenu(m_reportMainPanel);
                            }
                        }, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    }

    /**
     * Hides the popup if it is visible and shows it otherwise. The invoker's position within its
     * parent serves as the offset inside the invoker, so for a component at its parent's origin
     * the menu opens at the component's top-left corner.
     */
    final void togglePopupMenu(Component invoker) {
        if (m_popupMenu != null) {
            if (m_popupMenu.isVisible()) {
                m_popupMenu.setVisible(false);
            } else {
                m_popupMenu.show(invoker, invoker.getX(), invoker.getY());
            }
        }
    }

    /**
     * Set by the mouse listener each time it shows the popup.
     */
    public void setLastPopupTrigger(MouseEvent mouseEvent) {
        this.m_lastPopupTrigger = mouseEvent;
    }

    public MouseEvent getLastPopupTrigger() {
        return m_lastPopupTrigger;
    }

    /**
     * Finds the renderer responsible for the event and lets it compute the picks. Returns null
     * when no renderer matches, for example when the click landed on a title or header.
     */
    public DataPick[] getDataPicks(MouseEvent mouseEvent) {
        // find the body renderer that caused the event and let it decide what
        // data was picked
        SwingBodyRenderer renderer = null;
        // When the source is not itself a renderer, each tracked renderer is checked in turn. An
        // exact component match stops the scan. A descendant match does not stop it, so a later
        // match overrides an earlier one.
        if (!(mouseEvent.getSource() instanceof SwingBodyRenderer)) {
            Component rendererComponent;
            Enumeration e = m_bodyRenderers.elements();

            while (e.hasMoreElements()) {
                SwingBodyRenderer tempRenderer = (SwingBodyRenderer) e.nextElement();
                rendererComponent = tempRenderer.getBodyRendererComponent();
                if (mouseEvent.getSource() == rendererComponent) {
                    renderer = tempRenderer;
                    break;
                } else if (mouseEvent.getSource() instanceof Component) {
                    if (SwingUtilities.isDescendingFrom((Component) mouseEvent.getSource(), rendererComponent)) {
                        renderer = tempRenderer;
                    }
                }
            }
        } else {
            renderer = (SwingBodyRenderer) mouseEvent.getSource();
        }

        if (renderer == null) {
            return null;
        }
        return renderer.getDataPicks(mouseEvent);
    }

    /**
    * To be used by the menu
    */
    public DataPick[] getDataPicksAtLastPopup() {
        // Null when no popup has been opened by the mouse yet, for example when the menu was
        // toggled from the keyboard.
        if (getLastPopupTrigger() != null) {
            return getDataPicks(getLastPopupTrigger());
        }
        return null;
    }

    /**
     * Linear scan for the smallest getDistance; ties keep the earliest pick, and null or empty
     * input gives null. For distances 5, 2 and 2 it returns the pick at index 1.
     */
    public static DataPick getNearestDataPick(DataPick[] picks) {
        if ((picks != null) && (picks.length != 0)) {
            DataPick closestDataPick = picks[0];
            for (int i = 1; i < picks.length; i++) {
                if (picks[i].getDistance() < closestDataPick.getDistance()) {
                    closestDataPick = picks[i];
                }
            }

            return closestDataPick;
        }
        return null;
    }

    /**
     * Runs after setBody within setReport; it creates the popup only when the report has custom
     * actions, and leaves m_customMenuItems null otherwise.
     */
    protected void setCustomActions() {
        Action[] customActions = m_report.getCustomActions();
        if (customActions == null) {
            return;
        }
        if (m_popupMenu == null) {
            createPopupMenu();
        }
        m_customMenuItems = new JMenuItem[customActions.length];
        for (int i = 0; i < customActions.length; i++) {
            m_customMenuItems[i] = m_popupMenu.add(customActions[i]);
        }
    }

    /**
     * Removes only the recorded custom items, then drops an emptied popup so that popup triggers
     * show nothing until another add recreates it.
     */
    protected void clearCustomActions() {
        if (m_customMenuItems == null) {
            return;
        }
        for (int i = 0; i < m_customMenuItems.length; i++) {
            m_popupMenu.remove(m_customMenuItems[i]);
        }
        m_customMenuItems = null;
        if (m_popupMenu.getComponentCount() == 0) {
            m_popupMenu = null;
        }
    }

    public void addMenuToPopup(JMenu menu) {
        if (m_popupMenu == null) {
            createPopupMenu();
        }
        m_popupMenu.add(menu);
    }

    /**
     * The popup is created even for a null action, and in that case null is returned instead of an
     * item.
     */
    public JMenuItem addActionToPopup(Action action) {
        if (m_popupMenu == null) {
            createPopupMenu();
        }
        if (action != null) {
            return m_popupMenu.add(action);
        }
        return null;
    }

    /**
     * Each action becomes a top-level popup item in array order; a null array returns before any
     * popup is created.
     */
    public void addActionsToPopup(Action[] actions) {
        if (actions == null) {
            return;
        }

        if (m_popupMenu == null) {
            createPopupMenu();
        }

        for (int i = 0; i < actions.length; i++) {
            m_popupMenu.add(actions[i]);
        }
    }

    /**
     * The submenu is filled before it is added, so the menu's add override receives a JMenu that
     * already holds its children.
     */
    public void addActionsToPopup(String menuTitle, Action[] actions) {
        if (actions == null) {
            return;
        }

        if (m_popupMenu == null) {
            createPopupMenu();
        }

        JMenu menu = new JMenu(menuTitle);
        for (int i = 0; i < actions.length; i++) {
            menu.add(actions[i]);
        }
        m_popupMenu.add(menu);
    }



    protected void createPopupMenu() {
        // The manager is both passed to the Menu and set as its invoker.
        m_popupMenu = new Menu(this);
        m_popupMenu.setInvoker(this);
    }





    /**
    * Sets the Report to be displayed.  Sets the report of this objects bodyrenderers
    * and then repaints.
    * @param w The Report for this.
    */
    public void setReport(Report w) {
        // Clearing first releases the previous report's renderers, listeners and popup items, and
        // this manager then holds no report even when w is null.
        clearDisplay();

        if (w != null) {
            // A report shown elsewhere is detached by giving its old manager a null report, which
            // makes that manager clear its own display.
            if (w.isDisplayed()) {
                w.getDisplayManager().setReport(null);
            }

            w.setDisplayManager(this);

            this.m_report = w;

            // Must precede every build step below, because each of them reads m_properties.
            this.m_properties = m_report.getProperties().getActivePropertiesFor(this);

            setBackgroundColor();
            setHeaderAndFooter();

            setTitle();
            setBody();
            setCustomActions();
            setInitialFocusWhenShown();
        }

        // Recomputes the layout after the component swaps; this also runs when w is null, so a
        // cleared panel is laid out again.
        invalidate();
        validate();
        repaint();
    }

    /**
    * Sets the context to be used by this manager. For later...
    */
    public void setContext(ReportContext context) {
    }

    /**
     * Gives the first focusable body the focus now, or once this panel is first shown.
     */
    private void setInitialFocusWhenShown() {
        // Focuses now if the panel is already on screen. Otherwise a one-shot hierarchy listener
        // waits until the panel becomes showing, then removes itself and focuses.
        if (isShowing()) {
            setInitialFocus();
            return;
        }
        addHierarchyListener(new HierarchyListener() {
            public void hierarchyChanged(HierarchyEvent e) {
                if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0 && isShowing()) {
                    removeHierarchyListener(this);
                    setInitialFocus();
                }
            }
        });
    }

    /**
     * Gives focus to the first body component whose isFocusable is true, in body order, and stops
     * there; nothing changes if none qualifies.
     */
    private void setInitialFocus() {
        for (int i = 0; i < m_bodyRenderers.size(); i++) {
            SwingBodyRenderer bodyRenderer = (SwingBodyRenderer) m_bodyRenderers.elementAt(i);
            if (bodyRenderer != null && bodyRenderer.getBodyRendererComponent() != null) {
                Component comp = bodyRenderer.getBodyRendererComponent();
                if (comp.isFocusable()) {

                    // we'd rather have windows recalculate the focus order
                    if (Util.isJavaVersionAtLeast(1, 4, 0)) {
                        comp.requestFocusInWindow();
                    } else {
                        comp.requestFocus();
                    }
                    break;
                }
            }
        }
    }

    /**
     * Adds the listener to comp and, recursively, to every descendant that is present when the
     * call is made.
     */
    private void installFocusListener(FocusListener listener, Component comp) {
        comp.addFocusListener(listener);
        if (comp instanceof Container) {
            Component[] comps = ((Container) comp).getComponents();
            if (comps != null) {
                for (int i = 0; i < comps.length; i++) {
                    installFocusListener(listener, comps[i]);
                }
            }
        }
    }



    /**
    * Based on the properties, set the appropriate background color.
    */
    private void setBackgroundColor() {
        Color bgColor = null;

        // An explicit background property wins; otherwise a thread resource color is used. If that
        // resource is missing, bgColor stays null and the panel takes its parent's background.
        if (m_properties.test("background")) {
            bgColor = m_properties.getBackground();
        } else {
            try {
                bgColor = ThreadResources.getColor("default.background.color");
            } catch (MissingResourceException e) {
            }
        }
        setBackground(bgColor);
    }

    /**
    * This method returns the report displayed by this display manager.
    */
    public Report getReport() {
        return m_report;
    }





    /**
    * Clear out the display and remove all renderers and their graphic representations.
    */
    public void clearDisplay() {
        // Detaches the report first so that it no longer reports itself as displayed by this
        // manager.
        if (getReport() != null) {
            getReport().setDisplayManager(null);
        }

        if (m_titleComponent != null) {
            m_reportMainPanel.remove(m_titleComponent);
        }

        for (int i = 0; i < m_bodyRenderers.size(); i++) {
            SwingBodyRenderer bodyRenderer = (SwingBodyRenderer) m_bodyRenderers.elementAt(i);

            // Removal works because getMouseListener always returns the same cached instance that
            // BodyManager was given.
            bodyRenderer.getBodyRendererComponent().removeMouseListener(getMouseListener());
            bodyRenderer.removeReportHyperlinkListener(this);
            // Reusable renderers go back to the shared pool; others are simply dropped with the
            // vector.
            if (bodyRenderer instanceof Reusable) {
                PoolManager.getSharedInstance().checkIn((Reusable) bodyRenderer);
            }
        }
        m_bodyRenderers.removeAllElements();

        m_bodyContainer.removeAll();

        // cleanup any renderers in existance:
        m_assistant.freeAll();

        // Removed from the old properties before m_properties is nulled; otherwise a later
        // minBodySize change would call setMinimumBodySize on a cleared manager with a null
        // m_properties.
        if (m_minBodySizeListener != null) {
            m_properties.removePropertyChangeListener("minBodySize", m_minBodySizeListener);
            m_minBodySizeListener = null;
        }

        clearCustomActions();

        clearHeaderAndFooter();

        // garbage collection
        this.m_report = null;
        this.m_properties = null;
        this.repaint();
    }

    /**
     * Uses the report's title model when present, builds a DefaultTitleModel from the title
     * properties when absent, and refreshes a DefaultTitleModel's properties. Any other model is
     * used unchanged.
     */
    private void setTitle() {
        if (m_titleComponent != null) {
            m_reportMainPanel.remove(m_titleComponent);
        }

        TitleModel titleModel = m_report.getTitleModel();
        if (titleModel == null) {
            titleModel = new DefaultTitleModel(m_properties.getTitleProperties(), m_properties);
        } else if (titleModel instanceof DefaultTitleModel) { // just update properties

            ((DefaultTitleModel) titleModel).setProperties(m_properties.getTitleProperties());
        }

        // The TITLE factory must yield a SwingTitleRenderer; any other type fails this cast.
        SwingTitleRenderer renderer = (SwingTitleRenderer) createRenderer("TITLE");
        renderer.setModel(titleModel);
        m_titleComponent = renderer.getTitleRendererComponent();

        m_reportMainPanel.add(m_titleComponent, BorderLayout.NORTH);
    }

    /**
    * Create the appropriate headers and footers as specified by the property manager.
    */
    private void setHeaderAndFooter() {
        m_headerComponent = setHFComponent("HEADER");
        m_footerComponent = setHFComponent("FOOTER");
    }

    /**
    * Remove header/footer components from this container.
    */
    private void clearHeaderAndFooter() {
        // Removed from this panel, matching where setHFComponent added them, not from the main
        // panel.
        if (m_headerComponent != null) {
            this.remove(m_headerComponent);
            m_headerComponent = null;
        }

        if (m_footerComponent != null) {
            this.remove(m_footerComponent);
            m_footerComponent = null;
        }
    }

    /**
     * Returns null and adds nothing when the property test for type fails. HEADER uses the header
     * list and background at NORTH, and any other type is treated as a footer at SOUTH.
     */
    private Component setHFComponent(String type) {
        Component comp = null;

        if (m_properties.test(type)) {
            comp = null;
            SwingHeaderFooterRenderer hfRenderer = (SwingHeaderFooterRenderer) createRenderer(type);
            HeaderFooterProperties[] properties = null;
            Color bgColor = null;
            String position;

            if (type.equals("HEADER")) {
                properties = m_properties.getHeaders();
                bgColor = m_properties.getHeaderBackground();
                position = BorderLayout.NORTH;
                hfRenderer.setIsHeader(true);
            } else {
                properties = m_properties.getFooters();
                bgColor = m_properties.getFooterBackground();
                position = BorderLayout.SOUTH;
                hfRenderer.setIsHeader(false);
            }

            hfRenderer.setProperties(properties);
            comp = hfRenderer.getRendererComponent();
            comp.setBackground(bgColor);

            this.add(comp, position);
        }
        return comp;
    }

    /**
    * The body layout property sets the grid layout of the report body;
    * a body manager is added for each body model of the report.
    */
    private void setBody() {
        GridGeometry layout = (GridGeometry) m_properties.getProperty("bodyLayout");

        // An existing GridLayout is reused; any other layout, such as the initial BorderLayout, is
        // replaced by a new GridLayout.
        LayoutManager manager = m_bodyContainer.getLayout();
        if (!(manager instanceof GridLayout)) {
            manager = null;
        }
        if (manager == null) {
            manager = new GridLayout();
        }
        GridLayout gManager = (GridLayout) manager;

        // GridLayout throws when rows and columns would both be zero, so a nonzero row count is
        // applied first; the geometry must have at least one nonzero value.
        if (layout.getRows() != 0) {
            gManager.setRows(layout.getRows());
        }
        // For example, rows 0 with columns 3 skips the first setRows, then setColumns(3) and
        // setRows(0) are both legal. Rows 2 with columns 0 sets rows first, so setColumns(0) never
        // leaves both counts at zero.
        gManager.setColumns(layout.getColumns());
        gManager.setRows(layout.getRows());

        m_bodyContainer.setLayout(gManager);

        // One BodyManager per non-null body model, so null models leave no grid cell. Each manager
        // gets the shared mouse listener, and its renderer is tracked. This manager also registers
        // for the renderer's hyperlink events.
        for (int i = 0; i < m_report.getBodyModelCount(); i++) {
            BodyModel bodyModel = m_report.getBodyModel(i);
            if (bodyModel != null) {
                BodyManager bodyManager = new BodyManager(this, bodyModel, getMouseListener());
                m_bodyContainer.add(bodyManager);

                SwingBodyRenderer bodyRenderer = bodyManager.getBodyRenderer();

                m_bodyRenderers.addElement(bodyRenderer);
                bodyRenderer.addReportHyperlinkListener(this);
            }
        }

        // set the minimum size:
        setMinimumBodySize((GridGeometry) m_properties.getProperty("minBodySize"));
        // Kept in a field so clearDisplay can remove exactly this listener; a change applies the
        // new value immediately.
        m_properties.addPropertyChangeListener("minBodySize", m_minBodySizeListener = new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                setMinimumBodySize((GridGeometry) evt.getNewValue());
            }
        });
    }

    /**
    * Set the minimum size of the body.
    */
    private void setMinimumBodySize(GridGeometry minBodySize) {
        // The minimum size is the per-cell size multiplied by the grid counts. For a 200x150 cell
        // with 2 rows and 3 columns, the size is 600x300. A row or column count of zero gives a
        // zero height or width.
        GridGeometry layout = (GridGeometry) m_properties.getProperty("bodyLayout");

        if (minBodySize != null) {
            Dimension paneedBodySize = minBodySize.getDimension();
            int width = layout.getColumns() * paneedBodySize.width;
            int height = layout.getRows() * paneedBodySize.height;

            Dimension minSize = new Dimension(width, height);
            m_bodyContainer.setMinimumSize(minSize);
            m_bodyContainer.setPreferredSize(minSize);
            // The scroll pane is built only once and replaces the bare body container at CENTER;
            // later calls only update the sizes.
            if (m_bodyScrollPane == null) {
                m_bodyScrollPane = new JScrollPane();
                m_bodyScrollPane.getViewport().setBackground(null);

                m_bodyScrollPane.setViewportView(m_bodyContainer);
                m_bodyScrollPane.setBackground(null);

                m_reportMainPanel.remove(m_bodyContainer);
                m_reportMainPanel.add(m_bodyScrollPane, BorderLayout.CENTER);
            }
        } else {
            // A null size removes the scroll pane and puts the body container back at CENTER
            // directly.
            if (m_bodyScrollPane != null) {
                m_bodyContainer.setMinimumSize(null);
                m_bodyContainer.setPreferredSize(null);

                m_reportMainPanel.remove(m_bodyScrollPane);
                m_bodyScrollPane = null;
            }
            m_reportMainPanel.add(m_bodyContainer, BorderLayout.CENTER);
        }
    }

    public BodyRenderer[] getBodyRenderers() {
        // The vector is copied into an array typed as BodyRenderer; the class object is loaded on
        // first use and then cached.
        return (BodyRenderer[]) Util.vectorToArray(m_bodyRenderers, bodyRendererClass ==
                null ? bodyRendererClass = loadClass("vrts.reporter.render.core.BodyRenderer") :
                        bodyRendererClass);
    }

    public ReportRenderer createRenderer(String type) {
        return m_assistant.createRenderer(type);
    }

    public void printReport(boolean forceDialog, boolean indefiniteDialog) throws PrintingException {
        // A single flag controls both the print dialog and the page dialog.
        printReport(forceDialog, forceDialog, indefiniteDialog);
    }

    public void printReport(boolean printDialog, boolean pageDialog, boolean indefiniteDialog) throws PrintingException {
        // Does nothing when no report is shown; a missing print manager raises PrintingException
        // instead.
        if (getReport() == null) {
            return;
        }
        PrintManager printManager = Reporter.getPrintManager();
        if (printManager != null) {
            printManager.print(getReport(), printDialog, pageDialog, indefiniteDialog);
        } else {
            throw new PrintingException("no print manager avilable", null);
        }
    }

    public void addReportHyperlinkListener(ReportHyperlinkListener listener) {
        m_hyperlinkListeners.add(reportHyperlinkListenerClass ==
                null ? reportHyperlinkListenerClass = loadClass("vrts.reporter.event.ReportHyperlinkListener") :
                        reportHyperlinkListenerClass, listener);
    }

    public void removeReportHyperlinkListener(ReportHyperlinkListener listener) {
        m_hyperlinkListeners.remove(reportHyperlinkListenerClass ==
                null ? reportHyperlinkListenerClass = loadClass("vrts.reporter.event.ReportHyperlinkListener") :
                        reportHyperlinkListenerClass, listener);
    }

    /**
     * Re-sources the event to this panel while wrapping the original. EventListenerList stores
     * class and listener pairs, so the listeners sit at the odd indexes, which the loop reads
     * front to back.
     */
    public void reportHyperlinkActivated(ReportHyperlinkEvent event) {
        ReportHyperlinkEvent nevent = new ReportHyperlinkEvent(this, event);

        Object[] listeners = m_hyperlinkListeners.getListenerList();
        for (int i = 1; i < listeners.length; i += 2) {
            ((ReportHyperlinkListener) listeners[i]).reportHyperlinkActivated(nevent);
        }
    }

    public long getLastPopupHiddenTime() {
        // Zero when no popup exists or it has never been hidden.
        return m_popupMenu == null ? 0 : m_popupMenu.getMenuhHiddenTime();
    }

    /**
    * Creates and returns an appropriate MouseListener, which displays the popup
    * menu
    *
    */
    protected MouseListener mouseListener = null;

    /**
     * A single listener is created lazily and shared by the panel and every body, which lets
     * clearDisplay remove it from each body component.
     */
    protected MouseListener getMouseListener() {
        if (mouseListener == null) {
            mouseListener = new MouseAdapter() {
                        public void mousePressed(MouseEvent e) {
                            processMouseEvent(e);
                        }

                        public void mouseClicked(MouseEvent e) {
                            processMouseEvent(e);
                        }

                        public void mouseReleased(MouseEvent e) {
                            processMouseEvent(e);
                        }

                        // conditionally show the popup menu
                        private void processMouseEvent(MouseEvent e) {
                            checkPopup(e);
                        }

                        /**
                        * Shows the popup menu at the event location and remembers the trigger.
                        */
                        private void checkPopup(final MouseEvent e) {
                            // on some platforms, most notably win32, isPopupTrigger returns true on the MousePressed
                            // and on others on MouseReleased.
                            if (e.isPopupTrigger() && m_popupMenu != null) {
                                // Popup triggers fire on press on some platforms and on release on
                                // others; handling press, click and release covers both. The
                                // source is cast to Component and must be one.
                                m_popupMenu.show((Component) e.getSource(), e.getX(), e.getY());
                                setLastPopupTrigger(e);
                            }
                        }
                    };
        }
        return mouseListener;
    }

    public boolean isPopupVisible() {
        return m_popupMenu != null && m_popupMenu.isVisible();
    }

    public Component getTitleComponent() {
        return m_titleComponent;
    }

    /**
    * Use the report for this to copy the data. see
    * Report.copyToSystemClipboard
    */
    public void copyToSystemClipboard(int[] region, ClipboardFormatter clipboardFormatter) {
        // No-op when no report is shown; the region and formatter are passed through to the
        // report.
        Report report = getReport();
        if (report != null) {
            report.copyToSystemClipboard(region, clipboardFormatter);
        }
    }

    /**
    * Use the report for this to copy the data. see
    * Report.copyToSystemClipboard
    */
    public void copyToSystemClipboard() {
        Report report = getReport();
        if (report != null) {
            report.copyToSystemClipboard();
        }
    }

    /**
     * Casts every child of the body container, which holds only the BodyManagers added by setBody.
     */
    public BodyManager[] getBodyManagers() {
        int componentCount = m_bodyContainer.getComponentCount();
        BodyManager[] managers = new BodyManager[componentCount];
        for (int i = 0; i < componentCount; i++) {
            Component c = m_bodyContainer.getComponent(i);
            managers[i] = (BodyManager) c;
        }
        return managers;
    }

    public String[] getDefaultRendererIDs() {
        return null;
    }

    public RendererFactory getDefaultRendererFactory(String rendererId) {
        // Returns null for a renderer id that is not a key in the static factory table.
        return (RendererFactory) m_factories.get(rendererId);
    }

    public Class[] getDefaultCellRendererIDs() {
        return null;
    }

    public Class getDefaultCellRenderer(Class cellRendererId) {
        return (Class) m_factories.get(cellRendererId);
    }

    public Class getDefaultCellRenderer() {
        return null;
    }

    /**
     * Converts ClassNotFoundException into NoClassDefFoundError, an unchecked Error, so the lazy
     * class lookups need no exception handling.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException cnf) {
            throw new NoClassDefFoundError(cnf.getMessage());
        }
    }

    // popup menu that records the time it was last hidden
    static class Menu extends JPopupMenu {

        /**
         * Milliseconds of the last setVisible(false); it stays 0 until the menu is first hidden.
         */
        private long menuHiddenTime;

        private final SwingDisplayManager displayManager;

        private Menu(SwingDisplayManager dispManager) {
            this.displayManager = dispManager;
            menuHiddenTime = 0;
        }

        public void setVisible(boolean value) {
            super.setVisible(value);
            if (!value) {
                // Recorded after the super call, so the time reflects the moment the menu was
                // actually hidden.
                menuHiddenTime = System.currentTimeMillis();
            }
        }

        public long getMenuhHiddenTime() {
            return menuHiddenTime;
        }

        public JMenuItem add(JMenuItem item) {
            super.add(item);
            prepMenuItem(item);
            return item;
        }

        public JMenuItem add(String text) {
            JMenuItem item = super.add(text);
            prepMenuItem(item);
            return item;
        }

        public JMenuItem add(Action action) {
            JMenuItem item = super.add(action);
            prepMenuItem(item);
            return item;
        }

        private void prepMenuItem(JMenuItem item) {
            // recursivelly process the sub menus
            if (item instanceof JMenu) {
                JMenu menu = (JMenu) item;
                for (int i = 0; i < menu.getMenuComponentCount(); i++) {
                    Component comp = menu.getMenuComponent(i);
                    if (comp instanceof JMenuItem) {
                        JMenuItem subItem = (JMenuItem) comp;
                        prepMenuItem(subItem);
                    }
                }
            }
        }
    }




}
