package vrts.reporter.property;

import java.beans.PropertyChangeListener;
import java.util.Enumeration;

/**
 * A PropertySet maps case-insensitive keys to values. A dotted key
 * ("title.text") names a value inside a nested PropertySet.
 *
 * @see AbstractPropertySet
 */
public interface PropertySet {

	Object getProperty(String p_KeyString);

	Object setProperty(String p_KeyString, Object p_Obj);

	Object removeProperty(String p_KeyString);

	boolean containsKey(String p_KeyString);

	/**
	 * All keys, nested ones as dotted paths.
	 */
	Enumeration keys();

	void addPropertyChangeListener(PropertyChangeListener p_Listener);

	void addPropertyChangeListener(String propertyName, PropertyChangeListener p_Listener);

	void removePropertyChangeListener(PropertyChangeListener p_Listener);

	void removePropertyChangeListener(String propertyName, PropertyChangeListener p_Listener);
}
