/*
 * Binds keystrokes on one Swing component to actions that a subclass implements. setComponent
 * stores the component and runs initialize. For each key string, initialize puts an entry into the
 * component's WHEN_FOCUSED input map under the name key plus "-action", and puts the action into
 * its action map under that name. ENTER and SPACE call actionActivate; on Java 1.4 or later the
 * TAB variants call actionFocusNext and actionFocusPrevious; the bindings from getKeyActions
 * follow. deactivate removes the same names again, so setComponent must run first and
 * getKeyActions must return the same keys.
 */
package vrts.reporter.render.swing;

import java.awt.event.ActionEvent;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.ToolTipManager;

import vrts.reporter.util.LogManager;
import vrts.reporter.util.Util;

public abstract class KeyActionManager {
    
    /**
     * Null until setComponent runs; deactivate does nothing while it is null.
     */
    private JComponent m_comp;
    
    private static final Logger m_log;
    
    private static final String KEY_ENTER = "ENTER";
    private static final String KEY_SPACE = "SPACE";
    private static final String KEY_TAB = "TAB";
    private static final String KEY_CTRL_TAB = "ctrl TAB";
    private static final String KEY_SHIFT_TAB = "shift TAB";
    private static final String KEY_SHIFT_CTRL_TAB = "shift ctrl TAB";
    private static final String ACTION_POSTFIX = "-action";
    
    public KeyActionManager() {
    }
    
    public KeyActionManager(JComponent comp) {
        setComponent(comp);
    }
    
    public void setComponent(JComponent comp) {
        // Rejecting null up front means initialize and the key-map calls never run without a
        // component.
        if (comp == null) {
            throw (new IllegalArgumentException("Component cannot be null."));
        } else {
            m_comp = comp;
            initialize();
            
            // The component is dropped from the shared tooltip manager and added back after its
            // key bindings are set.
            ToolTipManager.sharedInstance().unregisterComponent(m_comp);
            ToolTipManager.sharedInstance().registerComponent(m_comp);
            
            return;
        }
    }
    
    public JComponent getComponent() {
        return (m_comp);
    }
    
    public void deactivate() {
        if (m_comp != null) {
            // These version checks mirror those in initialize, so only bindings that were actually
            // made get removed.
            if (Util.isJavaVersionAtLeast(1, 3, 0)) {
                this.removeKeyAction(new String[] {
                    "ENTER",
                    "SPACE"
                });
                if (Util.isJavaVersionAtLeast(1, 4, 0)) {
                    removeKeyAction(new String[] {
                        "TAB",
                        "ctrl TAB"
                    });
                    removeKeyAction(new String[] {
                        "shift TAB",
                        "shift ctrl TAB"
                    });
                }
            }
            // Removes whatever keys getKeyActions returns now; if it returns different keys than
            // when initialize ran, the earlier bindings stay in place.
            Map<Action, String[]> keyActions = getKeyActions();
            if (keyActions != null) {
                Iterator<Action> iter = keyActions.keySet().iterator();
                Action a;
                while (iter.hasNext()) {
                    a = iter.next();
                    String keys[] = keyActions.get(a);
                    if (keys != null) {
                        this.removeKeyAction(keys);
                    }
                }
            }
        }
    }
    
    private void removeKeyAction(String keys[]) {
        for (int i = 0; i < keys.length; i++) {
            removeKeyAction(keys[i]);
        }
    }
    
    private void removeKeyAction(String key) {
        KeyStroke keyStroke = KeyStroke.getKeyStroke(key);
        // Only the WHEN_FOCUSED map (condition 0) is cleared, matching the instance setKeyAction;
        // bindings made through the static overload with another condition are left alone.
        InputMap inputMap = m_comp.getInputMap(0);
        ActionMap actionMap = m_comp.getActionMap();
        // The name must be built exactly as in setKeyAction, for example "ctrl TAB" becomes "ctrl
        // TAB-action", or the action-map entry is not found.
        String actionName = (new StringBuffer()).append(key).append("-action").toString();
        inputMap.remove(keyStroke);
        actionMap.remove(actionName);
    }
    
    /**
     * A subclass that overrides this must call it to keep the default bindings and the
     * getKeyActions bindings.
     */
    protected void initialize() {
        if (Util.isJavaVersionAtLeast(1, 3, 0)) {
            //ENTER and SPACE call actionActivate()
            this.setKeyAction(new String[] {
                "ENTER",
                "SPACE"
            }, new AbstractAction() {
                public void actionPerformed(ActionEvent e) {
                    actionActivate();
                }
            });
            
            if (Util.isJavaVersionAtLeast(1, 4, 0)) {
                this.setKeyAction(new String[] {
                    "TAB",
                    "ctrl TAB"
                }, new AbstractAction() {
                    public void actionPerformed(ActionEvent e) {
                        actionFocusNext();
                    }
                });
                
                this.setKeyAction(new String[] {
                    "shift TAB",
                    "shift ctrl TAB"
                }, new AbstractAction() {
                    public void actionPerformed(ActionEvent e) {
                        actionFocusPrevious();
                    }
                });
            }
            
        }
        
        // Subclass bindings are added after the defaults. A subclass key such as "ENTER" therefore
        // replaces the actionActivate binding, because both use the name "ENTER-action".
        Map<Action, String[]> keyActions = getKeyActions();
        if (keyActions != null) {
            Iterator<Action> iter = keyActions.keySet().iterator();
            Action a;
            while (iter.hasNext()) {
                a = iter.next();
                //If a key combination exists for this action
                String keys[] = keyActions.get(a);
                if (keys != null) {
                    setKeyAction(keys, a);
                }
            }
        }
    }
    
    //Binds each key to the given action
    private void setKeyAction(String keys[], Action a) {
        for (int i = 0; i < keys.length; i++) {
            String key = keys[i];
            setKeyAction(m_comp, key, a);
        }
        
    }
    
    public static void setKeyAction(JComponent component, String key, Action a) {
        setKeyAction(component, key, a, 0);
    }
    
    /**
     * condition is one of JComponent's WHEN_ constants passed to getInputMap. The action map is
     * shared by all conditions, so binding the same key under two conditions leaves only the last
     * action.
     */
    public static void setKeyAction(JComponent component, String key, Action a, int condition) {
        KeyStroke keyStroke = KeyStroke.getKeyStroke(key);
        InputMap inputMap = component.getInputMap(condition);
        ActionMap actionMap = component.getActionMap();
        String actionName = (new StringBuffer()).append(key).append("-action").toString();
        inputMap.put(keyStroke, actionName);
        actionMap.put(actionName, a);
        m_log.fine((new StringBuffer()).append("key=").append(key).append(" for ").append(component.toString()).toString());
    }
    
    /**
     * The default adds no bindings. Subclasses return a map from each action to key strings in
     * KeyStroke.getKeyStroke syntax; actions mapped to null are skipped.
     */
    protected Map getKeyActions() {
        return null;
    }
    
    /**
     * Called for "shift TAB" and "shift ctrl TAB", which are bound only on Java 1.4 or later.
     */
    protected abstract void actionFocusPrevious();
    
    protected abstract void actionFocusNext();
    
    /**
     * Called for ENTER and SPACE while the component has focus, which are bound only on Java 1.3
     * or later.
     */
    protected abstract void actionActivate();
    
    static {
        // Runs when the class loads, so the logger exists before the static setKeyAction can use
        // it.
        m_log = LogManager.getLogger("vrts.reporter.render.swing");
    }
    
}
