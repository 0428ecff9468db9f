package vrts.reporter.render.swing;

import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

import vrts.reporter.util.Util;

/**
 * Synopsis.
 * Renderer panel with accessibility support.
 * A JPanel subclass with accessibility support, including a border that
 * shows when the panel has focus.
 * @see     JPanel
 * @see     Accessible
 **/
public class AccessiblePanelRenderer extends JPanel {
    //------------------------------------------------------------------------------
    // Data Members
    //------------------------------------------------------------------------------
    /** Border used when the component does not have any focus **/
    public static final Border NO_FOCUS_BORDER  = new EmptyBorder(2, 2, 2, 2);
    /** Border used when the component has some focus **/
    public static final Border FOCUS_BORDER     = new LineBorder(Color.black, 2);

    /**
     * Used to cache off the description.
     * This allows for description assembly only when there is some demand.
     * And, it allows for re-use of the StringBuffer allocation.
     **/
    private AccessibleDescriptionBuffer m_descBuffer    = null;

    /**
     * Constructor.
     **/
    public AccessiblePanelRenderer() {
        // An empty accessible name, with focus tracking turned on.
        this("");
    }

    /**
     * Constructor.
     * @param name    The name to use for the Accessible Name
     **/
    public AccessiblePanelRenderer(String name) {
        this(name, true);
    }

    /**
     * Constructor.
     * @param name         The name to use for the Accessible Name
     * @param enableFocus  Should the focus be tracked and the border swapped?
     **/
    public AccessiblePanelRenderer(String name, boolean enableFocus) {
        super();

        getAccessibleContext().setAccessibleName(name);

        initialize(enableFocus);
    }

    /**
     * @param enableFocus  Should the focus be tracked and the border swapped?
     **/
    protected void initialize(boolean enableFocus) {
        // Both borders take 2 pixels on every side, so swapping them on focus never changes the
        // insets or the layout.
        setBorder(NO_FOCUS_BORDER);

        Util.setFocusable(this, true);

        if (enableFocus) {
            addFocusListener(new FocusAdapter() {
                public void focusGained(FocusEvent e) {
                    setBorder(FOCUS_BORDER);
                }

                public void focusLost(FocusEvent e) {
                    setBorder(NO_FOCUS_BORDER);
                }
            });
        }
    }

    /**
     * Created on first use, and the same instance is returned after that, so all callers share one
     * buffer and its pending text.
     */
    public AccessibleDescriptionBuffer getDescriptionBuffer() {
        if (m_descBuffer == null) {
            m_descBuffer = new AccessibleDescriptionBuffer(this);
        }

        return m_descBuffer;
    }

    /**
     * @see AccessibleContext#setAccessibleName
     * @param n     The new name
     **/
    public void setAccessibleName(String n) {
        getAccessibleContext().setAccessibleName(n);

        fireAccessibleUIChange();
    }

    /**
     * @see AccessibleContext#setAccessibleDescription
     * @param d     The new description
     **/
    public void setAccessibleDescription(String d) {
        getAccessibleContext().setAccessibleDescription(d);

        fireAccessibleUIChange();
    }

    /**
     * @see AccessibleContext#setAccessibleName
     * @see AccessibleContext#setAccessibleDescription
     * @param n     The new name
     * @param d     The new description
     **/
    public void setAccessibleInfo(String n, String d) {
        getAccessibleContext().setAccessibleName(n);
        getAccessibleContext().setAccessibleDescription(d);

        fireAccessibleUIChange();
    }

    /**
     * The old and new values must differ: AccessibleContext skips the event when both are non-null
     * and equal.
     */
    private void fireAccessibleUIChange() {
        getAccessibleContext().firePropertyChange(
            AccessibleContext.ACCESSIBLE_VISIBLE_DATA_PROPERTY, "0",
            "1");
    }


    /**
     * @inheritDoc
     **/
    public int getAccessibleChildrenCount() {
        // Reports no accessible children, so assistive tools read this panel only through its name
        // and description. Subclasses can override this to expose children.
        return 0;
    }

    /**
     * @inheritDoc
     **/
    public Accessible getAccessibleChild(int i) {
        return null;
    }

    /**
     * @inheritDoc
     **/
    public AccessibleContext getAccessibleContext() {
        // Fills JComponent's lazily created accessibleContext field with the custom context, which
        // supplies the CANVAS role and passes child queries back to this panel.
        if (accessibleContext == null) {
            accessibleContext    = new AccessiblePanelContext(this);
        }

        return accessibleContext;
    }

    //------------------------------------------------------------------------------
    // Inners
    //------------------------------------------------------------------------------
    /**
     * Manages the building of accessible text for the parent.
     * <p>
     * This class takes advantage of the screen reader tokens.  These tokens will cause the screen
     * reader to stop, or pause.
     * </p>
     * Note:<br>
     * If your using one of the append* methods to add something to the text-buffer and for some
     * reason you determine you don't want it included you must
     * use the {@link #undoLast undoLast()} method.
     */
    protected class AccessibleDescriptionBuffer {
        private final StringBuffer      m_buffer    = new StringBuffer();
        /** The actual JPanel we represent **/
        private final JComponent        m_host;

        /**
         * Only the latest addText is remembered, so undoLast undoes one step. After appendLine or
         * appendTextBreak, it removes only the break token. This value is reset by clear and
         * undoLast, so undoLast does nothing unless something was appended since.
         */
        private String                  m_lastText;

        public AccessibleDescriptionBuffer(JComponent host) {
            super();

            // The description is written to this host's context, so it must exist.
            if (host == null) {
                throw new IllegalArgumentException("host cannot be null.");
            }

            m_host  = host;
        }

        /**
         * Clears the text-buffer.
         **/
        public void clear() {
            // setLength(0) keeps the allocated capacity, which is what makes reuse cheap.
            m_buffer.setLength(0);
            m_lastText  = null;
        }

        /**
         * Adds a text break to the current text.
         * i.e. "Hello D[break]"
         **/
        public void appendBreak() {
            addText(Util.getScreenReaderBreakToken());
        }

        private void addText(String text) {
            m_lastText  = text;

            m_buffer.append(text);
        }

        /**
         * Adds a text pause to the current text.
         * i.e. "Hello D[pause]"
         **/
        public void appendPause() {
            addText(Util.getScreenReaderPauseToken());
        }

        /**
         * Adds a string to the text-buffer.
         * @param  str      The string to add
         * @return          true if the string was added, otherwise false
         * @see #undoLast undoLast()
         **/
        public boolean appendText(String str) {
            boolean     appended    = false;

            // Null or empty input adds nothing, returns false and leaves m_lastText unchanged. The
            // callers that add a pause or break depend on that false.
            if (str != null && str.length() > 0) {
                addText(str);

                appended    = true;
            }

            return appended;
        }

        /**
         * Adds string to the text-buffer and if successful appends a text break.
         * @param  str      The string to add
         * @see #undoLast undoLast()
         **/
        public void appendTextBreak(String str) {
            if (appendText(str)) {
                appendBreak();
            }
        }

        /**
         * Adds string to the text-buffer and if successful appends a text pause.
         * @param  str      The string to add
         * @see #undoLast undoLast()
         **/
        public void appendTextPause(String str) {
            if (appendText(str)) {
                appendPause();
            }
        }

        /**
         * Appends a line to the buffer.
         * This is a combination of a appendText() followed by an appendBreak().
         * @param  str      The string to add
         * @see #appendText appendText()
         * @see #appendBreak appendBreak()
         * @see #undoLast undoLast()
         **/
        public void appendLine(String str) {
            // Unlike appendTextBreak, the break is added even when str is null or empty.
            appendText(str);
            appendBreak();
        }

        /**
         * This will commit your changes to the accessible description.
         * @param  reUse    Tells the buffer whether it should re-use itself or not
         * @see #commit() commit()
         **/
        public void commit(boolean reUse) {
            // The description goes to m_host, but the change event is fired on the outer panel.
            // These are the same object when the buffer comes from getDescriptionBuffer.
            m_host.getAccessibleContext().setAccessibleDescription(m_buffer.toString());

            // Null old and new values always pass AccessibleContext's equality check, so the event
            // is always sent.
            AccessiblePanelRenderer.this.getAccessibleContext().firePropertyChange(
                    AccessibleContext.ACCESSIBLE_VISIBLE_DATA_PROPERTY, null, null);

            // With reUse false the text stays, and later appends extend the description that was
            // just committed.
            if (reUse) {
                clear();
            }
        }

        /**
         * This will commit your changes to the accessible description.
         * @see #commit(boolean) commit(boolean)
         * @see #clear() clear()
         **/
        public void commit() {
            commit(true);
        }

        /**
         * This method will remove the last thing that was added to the text-buffer.
         * @see #appendText(String) appendText(String)
         * @see #appendTextBreak(String) appendTextBreak(String)
         * @see #appendTextPause(String) appendTextPause(String)
         * @see #appendLine(String) appendLine(String)
         **/
        public void undoLast() {
            if (m_lastText != null) {
                // Shortens the buffer by the length of the last piece added. For example, the
                // buffer "Name" plus a pause token goes back to "Name".
                m_buffer.setLength(m_buffer.length() - m_lastText.length());
                m_lastText  = null;
            }
        }
    } // End class: AccessibleDescriptionBuffer

    /**
     * This class implements accessibility for the panel.
     **/
    protected class AccessiblePanelContext extends AccessibleJComponent {
        //-----------------------------------------------------------------------------------
        // Data Members
        //-----------------------------------------------------------------------------------
        private final AccessiblePanelRenderer  renderer;

        //-----------------------------------------------------------------------------------
        // Constructors
        //-----------------------------------------------------------------------------------
        /**
         * Constructor.
         * @param c        The renderer this context describes
         **/
        protected AccessiblePanelContext(AccessiblePanelRenderer c) {
            super();

            renderer    = c;
        }


        //-----------------------------------------------------------------------------------
        // Overridden Methods
        //-----------------------------------------------------------------------------------
        /**
         * @inheritDoc
         **/
        public AccessibleRole getAccessibleRole(){
            return AccessibleRole.CANVAS;
        }

        /**
         * @inheritDoc
         **/
        public int getAccessibleChildrenCount() {
            // Delegates to the panel's methods, so a subclass only needs to override those to
            // change the children seen by assistive tools.
            return renderer.getAccessibleChildrenCount();
        }

        /**
         * @inheritDoc
         **/
        public Accessible getAccessibleChild(int i) {
            return renderer.getAccessibleChild(i);
        }
    } // End class: AccessiblePanelContext
}
