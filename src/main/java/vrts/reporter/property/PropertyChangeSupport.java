package vrts.reporter.property;

import java.beans.PropertyChangeListener;

/**
 * Property sets fire their events under normalized (upper-case) keys. This
 * support normalizes the name a listener is registered under the same way, so
 * a listener registered for "active" hears "ACTIVE".
 */
public class PropertyChangeSupport extends java.beans.PropertyChangeSupport {

	public PropertyChangeSupport(Object source) {
		super(source);
	}

	public void addPropertyChangeListener(String propertyName,
			PropertyChangeListener listener) {
		super.addPropertyChangeListener(AbstractPropertySet.normalizeKey(propertyName), listener);
	}

	public void removePropertyChangeListener(String propertyName,
			PropertyChangeListener listener) {
		super.removePropertyChangeListener(AbstractPropertySet.normalizeKey(propertyName), listener);
	}
}
