package vrts.reporter.render.swing;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Document;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

import vrts.reporter.body.SidebarProperties;
import vrts.reporter.type.CompassHeading;
import vrts.reporter.type.HorizontalAlignment;
import vrts.reporter.type.ReportColor;
import vrts.reporter.util.Util;

/**
 * Shows the sidebar text in an editor inside a scroll pane, and rebuilds that editor whenever its
 * SidebarProperties change.
 */
public class DefaultSidebarRenderer
    implements SwingSidebarRenderer, PropertyChangeListener {
    private static final int DEFAULT_BORDER_SIZE = 0;
    private static final HorizontalAlignment DEFAULT_ALIGNMENT = HorizontalAlignment.LEFT;
    private JPanel myPanel = null;
    JEditorPane myEditor = null;
    private SidebarProperties myProps = new SidebarProperties();
    private EditorRenderer myRenderer = null;
    private Dimension m_lastSize = null;
    private boolean m_isHorizontal = false;
    private boolean m_isPrinting = false;

    public DefaultSidebarRenderer()
    {
        // the default properties start with their default values
        myProps.initialize();
    }

    /**
     * Sets the properties.  Also, extracts needed data.
     *
     * @param props otherwise known as this is the data we want to display!
     */
    public void setProperties(SidebarProperties props)
    {
        // stop monitoring the old one
        stopListening();

        // null-check
        if (props == null) props = new SidebarProperties();

        // set the new set
        myProps = props;

        // stopListening ran before the swap, so only the current property set updates this
        // renderer.
        myProps.addPropertyChangeListener(this);

        // set orientation here before doing anything else.
        determineOrientation();

        // need to reset the panel though, as
        // it's used to create the editor.
        resetPanel();

        // update the component, including
        // the content of the editor
        updateComponent();

        // update the layout of the component,
        // after all changes have occured.
        layoutComponent();
    }

    /** Returns the active renderer instance.
     */
    private EditorRenderer getRenderer() {
        // The editor type is chosen once, from the text present on the first call. "<html>" is
        // matched in any case and selects HTML, anything else gives styled text, and later text
        // changes never switch the type. The "text" property must hold a non-null String.
        if (myRenderer == null) {
            if (((String)myProps.getProperty("text")).
                toUpperCase().startsWith("<HTML>")) {
                myRenderer = new HTMLRenderer();
            } else {
                myRenderer = new StyledRenderer();
            }
        }
        return myRenderer;
    }

    /**
     * Gets the properties.  These properties may be changing, so should be checked.
     *
     * @return properties for this renderer.
     */
    public SidebarProperties getProperties()
    {
        return myProps;
    }

    /**
     * Returns a properly configured component for rendering the sidebar in the
     * layout.  (It's the JComponent needed by the Layout class, but takes
     * the place of the sidebar on the container.)
     *
     * @return the sidebar component, hopefully ready to display.
     */
    public Component getSidebarRendererComponent()
    {
        // The panel is built lazily on the first request.
        if (myPanel == null)
        {
            if (getProperties() == null)
                setProperties(new SidebarProperties());
            else
                setProperties(getProperties());
        }

        return myPanel;
    }

    /**
     * Listens for changes to the properties and updates the component.
     *
     * @param evt the property change event
     */
    public void propertyChange(java.beans.PropertyChangeEvent evt)
    {
        // Any property change refreshes content and border, recomputes the orientation and
        // re-applies the size rules through layoutComponent.
        determineOrientation();
        if (!m_isPrinting)
        {
            m_lastSize = null;
            myPanel.setMinimumSize(null);
            myPanel.setMaximumSize(null);
        }
        updateComponent();
        layoutComponent();
    }

   /**
    * Updates the layout.
    */
    protected void layoutComponent()
    {
        // since we're printing, don't do anything!
        if (m_isPrinting)
        {
            // Once getPrintableSidebarRendererComponent has run, sizes are no longer adjusted.
            return;
        }

        // if there's been no change in size,
        // then don't adjust the preferred size!
        Dimension newsize = myPanel.getSize();
        // m_lastSize holds the preferred size set last time, or null if none was fixed. Painting
        // again at that size returns here without changing anything.
        if (newsize.equals(m_lastSize))
        {
            return;
        }

        Dimension maxsize = myPanel.getMaximumSize();
        Dimension minsize = myPanel.getMinimumSize();

        // get height-width - unless the Properties
        // tell us to, we don't want to change it
        // from whatever the size is.
        int sizeW = 0;
        int sizeH = 0;

        // and set to these, since we want to change them.
        if (myProps != null)
        {
            // East and west sidebars may fix their width, and north and south ones their height.
            // Only values above zero are used.
            if (m_isHorizontal)
            {
                // width matters.
                if (myProps.test("width"))
                {
                    int width = ((Integer)myProps.getProperty("width")).intValue();

                    if (width > 0)
                    {
                        sizeW = width;
                        minsize.width = width;
                        maxsize.width = width;
                    }
                }
            }
            else
            {
                if (myProps.test("height"))
                {
                    int height = ((Integer)myProps.getProperty("height")).intValue();

                    if (height > 0)
                    {
                        sizeH = height;
                        minsize.height = height;
                        maxsize.height = height;
                    }
                }
            }
        }

        Dimension prefsize = null;

        // The dimension that is not fixed keeps the panel's current value. Example: an east
        // sidebar with width 150 on a 200x400 panel gets preferred size 150x400, with minimum and
        // maximum width 150. With nothing fixed the preferred size is set to null, which lets the
        // layout compute it.
        if ((sizeH + sizeW) > 0)
        {
            // make height match
            if (sizeH == 0)
            {
                sizeH = newsize.height;
            }

            // make width match
            if (sizeW == 0)
            {
                sizeW = newsize.width;
            }
            prefsize = new Dimension(sizeW, sizeH);
        }

        myPanel.setPreferredSize(prefsize);
        myPanel.setMinimumSize(minsize);
        myPanel.setMaximumSize(maxsize);
        m_lastSize = prefsize;

        myPanel.setOpaque(false);

        myPanel.revalidate();
    }

    /** Update the component, including the editor.
     */
    private void updateComponent()
    {
        // border size comes from the properties, if set
        int bsize = DEFAULT_BORDER_SIZE;
        boolean isVisible = true;
        if (myProps != null)
        {
            if (myProps.test("borderSize"))
            {
                int size = ((Integer)myProps.getProperty("borderSize")).intValue();

                // Only a positive borderSize replaces the default of 0, which gives a zero-width
                // line.
                if (size > 0) bsize = size;
            }
            isVisible = myProps.isVisible();
        }

        myPanel.setBorder(new LineBorder(Color.black, bsize));
        myPanel.setVisible(isVisible);

        // myRenderer is set by configureEditor, which resetPanel runs, so resetPanel must have run
        // before this.
        myRenderer.updateEditor();

        myEditor.setBackground(myProps.getBackground());
        myEditor.setOpaque(true);

        Document doc = myEditor.getDocument();
        // An empty sidebar is taken out of focus traversal.
        boolean isFocusable = doc != null && doc.getLength() > 0;

        Util.setFocusable(myEditor, isFocusable);
        myPanel.doLayout();
    }

    private void determineOrientation()
    {
        CompassHeading anchor = myProps.getAnchor();

        m_isHorizontal = anchor == CompassHeading.EAST ||
            anchor == CompassHeading.WEST;
    }

    /** Stops listening to the properties
     */
    private void stopListening()
    {
        if (myProps != null)
        {
            myProps.removePropertyChangeListener(this);
        }
    }

    private void resetPanel()
    {
        configureEditor();

        // Mouse listeners added to the panel are also put on the editor, because the editor covers
        // the panel and receives the clicks.
        myPanel = new JPanel() {
            public void addMouseListener(MouseListener listener)
            {
                if (myEditor != null) myEditor.addMouseListener(listener);

                super.addMouseListener(listener);
            }

            public void removeMouseListener(MouseListener listener)
            {
                if (myEditor != null) myEditor.removeMouseListener(listener);

                super.removeMouseListener(listener);
            }

            // Size rules are re-applied on every paint, since layoutComponent returns early when
            // nothing changed.
            public void paint(Graphics g) {
                layoutComponent();
                super.paint(g);
            }
        };

        myPanel.setLayout(new java.awt.BorderLayout());

        // add the editor to a ScrollPane; scrollbars only appear
        // when needed
        JScrollPane pane = new JScrollPane(myEditor);

        // Both borders are 2 pixels thick, so swapping them on focus does not shift the content.
        pane.setBorder(m_noFocusBorder);
        // A null background is inherited from the parent, so the surrounding report shows through.
        myPanel.setBackground(null);
        pane.setBackground(null);
        pane.getViewport().setBackground(null);
        myPanel.add(pane, BorderLayout.CENTER);

        // Accessibility
        if (Util.isJavaVersionAtLeast(1, 4, 0))
        {
            myPanel.setFocusable(false);
            FocusAdapter f = new FocusAdapter() {
                public void focusGained(FocusEvent e)
                {
                    pane.setBorder(m_focusBorder);
                }

                public void focusLost(FocusEvent e)
                {
                    pane.setBorder(m_noFocusBorder);
                }
            };
            pane.getVerticalScrollBar().addFocusListener(f);
            pane.getHorizontalScrollBar().addFocusListener(f);
        }
    }

    /**
     * Sets up a default properly configured editor pane which
     * can be used to display the sidebar.
     */
    private void configureEditor()
    {
        JEditorPane editor = getRenderer().getEditor();
        boolean isNew = editor != myEditor;
        myEditor = editor;

        // disable editing
        myEditor.setEditable(false);

        // we can not disable the editor in case the user wants to
        // select the content and copy it over
        // in that case we also have to change the access key traversal so the mouse is NOT needed
        myEditor.setEnabled(true);

        KeyActionManager.setKeyAction(myEditor, "TAB", new AbstractAction() {
                public void actionPerformed(ActionEvent evt)
                {
                    // the TAB key moves focus on instead of inserting a tab
                    KeyboardFocusManager.getCurrentKeyboardFocusManager().
                        focusNextComponent();
                }
            });

        KeyActionManager.setKeyAction(myEditor, "shift TAB", new AbstractAction() {
                public void actionPerformed(ActionEvent evt)
                {
                    // the Shift+TAB key moves focus back
                    KeyboardFocusManager.getCurrentKeyboardFocusManager().
                        focusPreviousComponent();
                }
            });

        if (isNew) myEditor.addFocusListener(new FocusAdapter() {
                public void focusGained(FocusEvent e) {
                    // select all of the text
                    Document doc = myEditor.getDocument();
                    if (doc != null)
                    {
                        // The caret is placed at the end and then moved back to 0, which selects
                        // the whole text when the editor gains focus.
                        myEditor.setCaretPosition(doc.getLength());
                        myEditor.moveCaretPosition(0);
                    }
                }
            });
    }

    final EmptyBorder m_noFocusBorder = new EmptyBorder(2, 2, 2, 2);
    final LineBorder m_focusBorder = new LineBorder(Color.black,2);

    /**
     * Returns a properly configured component for this SidebarRenderer for printing on
     * the printable report.
     *
     * @return the sidebar component printable, initialized and ready to go.
     */
    public Component getPrintableSidebarRendererComponent()
    {
        // For printing, the editor is moved out of the scroll pane onto the panel, so its whole
        // content is printed without scroll bars. White is used only when no background is set.
        myPanel.removeAll();
        myPanel.add(myEditor, BorderLayout.CENTER);
        if (myProps.getBackground() == null) {
            myPanel.setBackground(java.awt.Color.white);
        }
        myPanel.validate();
        m_isPrinting = true;

        return myPanel;
    }


    // EditorRenderer interface and classes
    private interface EditorRenderer {
        public JEditorPane getEditor();
        public void updateEditor();
    }

    private class HTMLRenderer implements EditorRenderer {
        JEditorPane localEditor = null;

        public HTMLRenderer() {
            localEditor = new JEditorPane();
            localEditor.setContentType("text/html");
        }

        public JEditorPane getEditor() {
            return localEditor;
        }

        public void updateEditor() {
            String text = (String)myProps.getProperty("text");
            localEditor.setText(text);
        }
    }

    private class StyledRenderer
        implements EditorRenderer, PropertyChangeListener {
        JEditorPane localEditor = null;
        DefaultStyledDocument localDoc = null;
        boolean m_isDefaultColorMode = true;

        public StyledRenderer() {
            localEditor = new JTextPane();
            localDoc = new DefaultStyledDocument();
            localEditor.setDocument(localDoc);
            // DesktopColorMonitor holds listeners only weakly, so this registration alone does not
            // keep the renderer alive.
            DesktopColorMonitor.addPropertyChangeListener(this);
        }


        public JEditorPane getEditor() {
            return localEditor;
        }

        public void updateEditor()
        {
            // A fresh StyleContext on every update keeps attributes from earlier updates from
            // carrying over.
            StyleContext sc = new StyleContext();
            Style defStyle = sc.getStyle(StyleContext.DEFAULT_STYLE);

            HorizontalAlignment align = DEFAULT_ALIGNMENT;
            if(myProps.test("alignText"))
            {
                align = (HorizontalAlignment)myProps.getProperty("alignText");
            }

            StyleConstants.setAlignment(defStyle, align.getAlignment());

            // for the editor background
            localEditor.setBackground(myProps.getBackground());

            if(myProps.test("font"))
            {
                Font font = (Font) myProps.getProperty("font");
                StyleConstants.setFontFamily(defStyle, font.getName());
                StyleConstants.setFontSize(defStyle, font.getSize());
                StyleConstants.setBold(defStyle, font.isBold());
                StyleConstants.setItalic(defStyle, font.isItalic());
            }


            // If the foreground color is set in the properties
            // use that one. Otherwise
            // use the label foreground of the look and feel
            Color c = UIManager.getColor("Label.foreground");
            // The foreground property, when present, takes precedence over the look-and-feel label
            // colour.
            if(myProps.test("foreground"))
            {
                ReportColor rc = (ReportColor) myProps.
                    getProperty("foreground");

                c = rc.toColor();
                m_isDefaultColorMode = false;
            }
            StyleConstants.setForeground(defStyle, c);

            String text =
                (String)myProps.getProperty("text");

            try
            {
                // The old text is cleared and the paragraph alignment is set before the new text
                // is inserted. The offsets come from the document's own length.
                localDoc.remove(0, localDoc.getLength());
                ((JTextPane)localEditor).setParagraphAttributes(defStyle, true);
                localDoc.insertString(0, text, defStyle);
            }
            catch(BadLocationException bl) {}
        }

        public void propertyChange(PropertyChangeEvent evt) {
            String propName = evt.getPropertyName();

            // Only desktop foreground changes re-render. Background changes are ignored.
            if(propName.equals(DesktopColorMonitor.PROP_FOREGROUND))
            {
                updateEditor();
            }
        }
    }


}
