package vrts.reporter.render.swing;

import java.awt.Color;
import java.awt.Toolkit;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

/**
 *
 *  Monitors the Desktop for changes background and foreground
 *  properties changes and notifies its listeners whom
 *  have subscribed to this class.
 */
public class DesktopColorMonitor implements PropertyChangeListener
{
    /** This contains all the PropertyChangeListeners listening
     * to the changes.
     */
    private static final WeakHashMap m_listeners = new WeakHashMap();


    /**
     * Desktop property name of the frame text color
     */
    public static final String PROP_FOREGROUND = "win.frame.textColor";

     /**
     * Desktop property name of the frame background color
     */
    public static final String PROP_BACKGROUND = "win.frame.backgroundColor";


    /**
     * Private constructor to create a singleton object
     */
    private  DesktopColorMonitor() {
         // Static fields are initialised in textual order, so m_listeners exists before this
         // constructor runs. The toolkit reports changes to both desktop colour properties to this
         // single instance.
         Toolkit.getDefaultToolkit().
             addPropertyChangeListener(PROP_BACKGROUND, this);

        Toolkit.getDefaultToolkit().
			addPropertyChangeListener(PROP_FOREGROUND, this);
    }

    /**
     * Only one instance is created.
     */
    private static final DesktopColorMonitor m_instance = new DesktopColorMonitor();

    public static DesktopColorMonitor getInstance()
    {
        return m_instance;
    }


    /** Notifies all the registered listeners of the change.
     */
    private void firePropertyChange( PropertyChangeEvent evt )
    {
        // WeakHashMap keys are held weakly, so a listener nobody else references drops out without
        // being removed. Values are always null.
        Set listenerSet = m_listeners.keySet();
        PropertyChangeListener listener;
        for (Iterator iter = listenerSet.iterator(); iter.hasNext();) {
            listener = (PropertyChangeListener)iter.next();
            listener.propertyChange(evt);
        }

    }

     private void _addPropertyChangeListener( PropertyChangeListener
                                             listener )
     {
         // Adding the same listener twice registers it once.
         if (!m_listeners.containsKey(listener)) {
             m_listeners.put(listener, null);
         }
     }

     private void _removePropertyChangeListener( PropertyChangeListener
                                             listener )
     {
         if (m_listeners.containsKey(listener)) {
             m_listeners.remove(listener);
         }
     }

    public static void addPropertyChangeListener(PropertyChangeListener
                                          listener  )
    {
       getInstance()._addPropertyChangeListener(listener);
    }

     public static void removePropertyChangeListener(PropertyChangeListener
                                         listener)
    {
        getInstance()._removePropertyChangeListener(listener);
    }


    /**
     * getDesktopProperty returns null where the desktop does not define this property. The same
     * holds for getBackground.
     */
    public static Color getForeground()
    {
        return (Color)
        Toolkit.getDefaultToolkit().getDesktopProperty(PROP_FOREGROUND);
    }

    public static Color getBackground()
    {
        return (Color)
        Toolkit.getDefaultToolkit().getDesktopProperty(PROP_BACKGROUND);

    }


    public void propertyChange(PropertyChangeEvent evt)
    {
        firePropertyChange(evt);
    }

}
