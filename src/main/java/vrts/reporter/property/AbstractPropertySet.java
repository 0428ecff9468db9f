package vrts.reporter.property;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.PrintStream;
import java.lang.reflect.Array;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * <P>
 * The AbstractPropertySet class is the abstract superclass for all other
 * PropertySet classes.
 * 
 * 
 * @see PropertySet
 * @see DefaultPropertySet
 */

public abstract class AbstractPropertySet implements PropertySet, PublicClone, PropertyChangeListener {

	// Flag indicating if AbstractPropertySet should perform case
	// insensitive searching for keys.
	private static final boolean caseInsensitive = true;

	// Maps each sub-PropertySet to the Vector of keys it is stored under
	protected Hashtable subSets;

	// Hashtable containing the Primary properties of this set
	protected Hashtable primary;

	// flag indicating if sub-sets should be created automatically
	private boolean autoHierarchy = false;

	/**
	 * Constructor initalizing the hashtable
	 */
	public AbstractPropertySet() {
		primary = new Hashtable();
		changeSupport = new PropertyChangeSupport(this);
	}

	/**
	 * Adds Listener callback object reference
	 */
	public void addPropertyChangeListener(PropertyChangeListener p_Listener) {
		changeSupport.addPropertyChangeListener(p_Listener);
	}

	/**
	 * Adds Listener callback object reference
	 */
	public void addPropertyChangeListener(String propertyName,
			PropertyChangeListener p_Listener) {
		changeSupport.addPropertyChangeListener(propertyName, p_Listener);
	}

	/**
	 * Removes Listener callback object reference
	 */
	public void removePropertyChangeListener(
			PropertyChangeListener p_Listener) {
		changeSupport.removePropertyChangeListener(p_Listener);
	}

	/**
	 * Removes Listener callback object reference
	 */
	public void removePropertyChangeListener(String propertyName,
			PropertyChangeListener p_Listener) {
		changeSupport.removePropertyChangeListener(propertyName, p_Listener);
	}

	/**
	 * Gets a property by converting the key to upper case and searching for the
	 * property.
	 * 
	 * If the key contains a period (.) then the first component before the
	 * period is used as the key to do a secondary search for that property. If
	 * found, the secondary PropertySet is then asked for the rest of the key,
	 * which may lead to further breakdowns of the key.
	 * 
	 * If the key doesn't contain any periods, then just return the object
	 * 
	 */
	public Object getProperty(String p_KeyString) {
	 return _getProperty(p_KeyString);
	}
	
	static Class defaultPropertySetClass;
	
	/**
	 * Keys are normalized first, so " a.b " and "A.B" reach the same entry. Only the primary key
	 * is used to find the sub-set; the sub-key is passed down unchanged.
	 */
	private Object _getProperty(String p_KeyString) {
		String keyString = normalizeKey(p_KeyString);

		PropertySet subSet = null;

		// first, see if there is a key.subkey seperator, if so, try and
		// find a PropertySet for the key.
		// If not, this call won't create a PropertySet
		String subKeyString = getSubKey(keyString);
		if (subKeyString != null)
			subSet = getSubSet(keyString, false);

		// If there is no sub-set to search, the whole normalized key is looked up in this set's
		// own table, dots included. This happens when the key has no separator, nothing is stored
		// under the primary key, or the value there is not a PropertySet. For example, "A.B" with
		// no sub-set "A" reads primary "A.B".
		if (subSet != null) {
			// Class objects are cached in a static field on first use, so the lookup by name runs
			// once per class loader.
			if (subSet.getClass().isInstance(defaultPropertySetClass ==  null ? (defaultPropertySetClass = classForName("vrts.reporter.property.DefaultPropertySet")) : defaultPropertySetClass)) {
				return ((AbstractPropertySet)subSet)._getProperty(subKeyString);
			} else {
				// go further down the sub-hierarchy if it is a Set
				// don't normalize the key further or we may hose the array
				// access
				return subSet.getProperty(subKeyString);
			}
		} else {
			// Nothing was found, so look it up
			return primary.get(keyString);
		}
	}
	

	/**
	 * <P>
	 * Package access method that will look up a key/subkey property without
	 * going through a sub-property set.
	 */
	Object get(String p_KeyString) {
		// Bypasses sub-sets: "A.B" is read as one literal key from this set's table.
		return (primary.get(normalizeKey(p_KeyString)));
	}

	/**
	 * <P>
	 * Package access method that will store a key/subkey property without going
	 * through a sub-property set.
	 */
	Object put(String p_KeyString, Object p_Obj) {
		// Bypasses sub-sets and fires no event, but still registers PropertySet values through
		// replace.
		return replace(normalizeKey(p_KeyString), p_Obj);
	}

	/**
	 * Sets a property by converting the key to uppercase and then setting the
	 * property.
	 * 
	 * If the key contains a period (.) then the first component before the
	 * period is used as the key to do a secondary PropertySet look up. If the
	 * secondary set is found, the sub-key is passed to the sub-set, otherwise,
	 * and if autoHierarchy is true, a new subSet is created and the key is set
	 * on the subset. If no set is found or created, the full key is stored in
	 * this set.
	 * 
	 */
	public Object setProperty(String p_KeyString, Object p_Obj) {

		return setProperty(p_KeyString, p_Obj, false);
	}

	/**
	 * suppressEvent only affects a value stored at this level. A delegated set goes through the
	 * sub-set's public setProperty, which fires its own event; this set then re-fires it with the
	 * prefix through propertyChange.
	 */
	protected Object setProperty(String p_KeyString, Object p_Obj,
			boolean suppressEvent) {
		// Normalize the key string first
		String qualifiedKeyString = normalizeKey(p_KeyString);
		String keyString = qualifiedKeyString;

		// See if there is a sub-set reference to dig into
		if (getSubKey(keyString) != null) {
			// With autoHierarchy, an empty sub-set is created under the primary key if nothing is
			// stored there. If a non-PropertySet value is stored there, null comes back and the
			// full dotted key is stored here instead.
			PropertySet subSet = getSubSet(keyString, autoHierarchy);

			if (subSet != null)
				return subSet.setProperty(getSubKey(keyString), p_Obj);
		}
		// A null value removes the key, so setProperty(key, null) acts as removal and the event
		// carries the old value.
		Object oldObj = replace(keyString, p_Obj);
		if (!suppressEvent) {
			firePropertyChange(keyString, oldObj, p_Obj);
		}
		return (oldObj);
	}

	/**
	 * Removes a property and fires a property change event for it
	 */
	public Object removeProperty(String p_KeyString) {
		// Normalized as in setProperty, so the key is found whatever its case.
		p_KeyString = normalizeKey(p_KeyString);

		// See if there is a sub-set reference to dig into
		if (getSubKey(p_KeyString) != null) {
			PropertySet subSet = getSubSet(p_KeyString, autoHierarchy);

			if (subSet != null) {
				return subSet.removeProperty(getSubKey(p_KeyString));
			}
		}
		Object removedObj = replace(p_KeyString, null);
		firePropertyChange(p_KeyString, removedObj, null);
		return (removedObj);
	}

	/**
	 * Keeps subSets consistent with primary: every PropertySet value maps to the keys it is stored
	 * under. This set listens to a sub-set while at least one such key remains. The same sub-set
	 * stored under two keys gets one listener and two keys.
	 */
	private Object replace(String key, Object value) {
		Object oldObj = null;
		if (value == null) {
			oldObj = primary.remove(key);
		} else
			oldObj = primary.put(key.intern(), value);
		// The replaced or removed sub-set loses this key. The listener is dropped with the last
		// key, so a detached sub-set's events are no longer forwarded.
		if (oldObj != null && oldObj instanceof PropertySet) {
			Vector v = (Vector) getSubSets().get(oldObj);
			if (v != null) {
				v.removeElement(key);
				if (v.size() == 0) {
					((PropertySet) oldObj).removePropertyChangeListener(this);
					getSubSets().remove(oldObj);
				}
			}
		}
		if (value != null && value instanceof PropertySet) {
			Vector v = (Vector) getSubSets().get(value);
			// Subscribe only on the first key, so events are not received twice for a sub-set
			// stored under several keys.
			if (v == null) {
				v = new Vector();
				getSubSets().put(value, v);
				((PropertySet) value).addPropertyChangeListener(this);
			}
			v.addElement(key);
		}
		return oldObj;
	}

	/**
	 * Clears the Hashtable
	 */
	public void clear() {
		Enumeration keys;
		String keyString;

		// Each key goes through removeProperty, so one change event fires per key and sub-set
		// listeners are detached.
		keys = primary.keys();

		while (keys.hasMoreElements()) {
			keyString = (String) keys.nextElement();

			removeProperty(keyString);
		}
	}

	/**
	 * This must be overriden by a publicly accessible contstuctor
	 */
	protected abstract AbstractPropertySet newInstance();

	/**
	 * <P>
	 * Copies the data contained in this object into a new instance.
	 */
	public Object clone() {
		// newInstance yields the concrete subtype. copyTo uses put on it, so filling the clone
		// fires no events.
		AbstractPropertySet clone = newInstance();

		copyTo(clone);
		return (clone);
	}

	/**
	 * <P>
	 * Copies the data in this property set to a target data structure. Arrays
	 * and PublicClone values are cloned. The old data isn't removed from the
	 * target, just new data is added.
	 */
	public void copyTo(PropertySet target) {
		// Only top-level entries are copied; sub-sets are deep-copied through their PublicClone
		// clone. Values that are neither arrays nor PublicClone are shared with the target.
		String keyString;
		Enumeration keys = primary.keys();

		// Copy the properties in the 1st level of the Hash Tables
		while (keys.hasMoreElements()) {
			keyString = (String) keys.nextElement();

			Object property = primary.get(keyString);
			Object newProperty = property;

			if (property instanceof Object[]) {
				newProperty = cloneArray((Object[]) property);
			} else if (property instanceof PublicClone) {
				newProperty = ((PublicClone) property).clone();
			}
			// An AbstractPropertySet target gets literal keys without events. Any other target
			// goes through setProperty, which may route dotted keys into its sub-sets.
			if (target instanceof AbstractPropertySet) {
				((AbstractPropertySet) target).put(keyString, newProperty);
			} else {
				target.setProperty(keyString, newProperty);
			}
		}
	}

	/**
	 * The copy keeps the source's component type; for example, a String[] comes back as a
	 * String[]. Nested arrays are copied recursively and null elements stay null.
	 */
	protected Object[] cloneArray(Object[] a) {
		Object[] aCopy = (Object[]) Array.newInstance(a.getClass().getComponentType(), a.length);
		for (int x = 0; x < a.length; x++) {
			Object obj = a[x];
			Object objCopy = obj;
			if (obj instanceof Object[]) {
				objCopy = cloneArray((Object[]) obj);
			} else {
				if (obj instanceof PublicClone) {
					objCopy = ((PublicClone) obj).clone();
				}
			}
			aCopy[x] = objCopy;
		}
		return (aCopy);
	}

	// Returns the keys of the primary properties of this set only
	protected Enumeration getKeys() {
		return (primary.keys());
	}

	/**
	 * Handler for any incoming events. Events from sub-sets are passed on
	 * with the sub-set's keys as prefix, all others are passed on unchanged.
	 */
	public void propertyChange(PropertyChangeEvent e) {
		// An event from a sub-set is re-fired once per key that sub-set is stored under. For
		// example, a sub-set under "A" and "B" firing "X" produces "A.X" and "B.X".
		String ename = e.getPropertyName();
		Object source = e.getSource();
		if (source instanceof PropertySet) {
			// Expects the source to be in subSets with at least one key, which replace ensures
			// while this set is subscribed.
			Vector v = (Vector) getSubSets().get(source);
			Enumeration ke = v.elements();
			do {
				String key = (String) ke.nextElement();
				firePropertyChange(key + "." + ename, e.getOldValue(), e
						.getNewValue());
			} while (ke.hasMoreElements());
		} else {
			firePropertyChange(ename, e.getOldValue(), e.getNewValue());
		}
	}

	/**
	 * Checks to see if the property set contains the property
	 */
	public boolean containsKey(String p_KeyString) {
		// Normalized as in getProperty, so the key is found whatever its case.
		p_KeyString = normalizeKey(p_KeyString);
		PropertySet subSet = null;
		String subKeyString = getSubKey(p_KeyString);
		if (subKeyString != null)
			subSet = getSubSet(p_KeyString, false);
		if (subSet != null)
			return (subSet.containsKey(subKeyString));
		else
			return (primary.containsKey(p_KeyString));
	}

	/**
	 * Get's a sub property set. If the create_it flag is set and there is no
	 * property for the key, a new sub-set is created. Otherwise, return null
	 */
	protected PropertySet getSubSet(String keyString, boolean create_it) {

		String primaryKey = getPrimaryKey(keyString);

		// Goes through getProperty, so an overriding subclass may return a sub-set it finds
		// elsewhere.
		Object tmpSet = getProperty(primaryKey);
		if (tmpSet != null) {
			if (tmpSet instanceof PropertySet) {
				return ((PropertySet) tmpSet);
			} else {
				return null;
			}
		} else {
			if (create_it) {
				AbstractPropertySet subPropertySet = newInstance();
				// Stored through replace, so the new sub-set is entered in subSets and this set
				// listens to it.
				replace(primaryKey, subPropertySet);
				return (subPropertySet);
			} else {
				return (null);
			}
		}
	}

	/**
	 * Takes a string and gets all the text before the first period (.), if any
	 */

	protected static String getPrimaryKey(String keyString) {
		// A trailing dot is not a separator: "A.B.C" gives "A", "A." gives "A.", and ".B" gives
		// "".
		int dotPlace = keyString.indexOf('.');
		if (dotPlace >= 0 && (dotPlace != (keyString.length() - 1)))
			return (keyString.substring(0, dotPlace));
		else
			return (keyString);
	}

	/**
	 * Takes a string and gets all the text after the first period (.), if any
	 */

	protected static String getSubKey(String keyString) {
		// Counterpart of getPrimaryKey: "A.B.C" gives "B.C", while "A." and "A" give null.
		int dotPlace = keyString.indexOf('.');
		if (dotPlace >= 0 && (dotPlace != (keyString.length() - 1)))
			return (keyString.substring(dotPlace + 1));
		else
			return (null);
	}

	/**
	 * Whether sub-sets are created automatically when setting or removing
	 * key.subkey properties
	 */
	public boolean getAutoHierarchy() {
		return (autoHierarchy);
	}

	/**
	 * Sets whether sub-sets are created automatically when setting or
	 * removing key.subkey properties, returns the previous value
	 */
	public boolean setAutoHierarchy(boolean p_autoHierarchy) {
		boolean old_autoHierarchy = autoHierarchy;
		autoHierarchy = p_autoHierarchy;
		return (old_autoHierarchy);
	}

	/**
	 * Prints the property set contents to the indicated print stream
	 */
	public void print(PrintStream p_strm) {
		print(p_strm, "");
	}

	/**
	 * Prints the property set contents to the indicated print stream
	 */
	protected void print(PrintStream p_strm, String p_indent) {
		Enumeration ke = getKeys();
		while (ke.hasMoreElements()) {
			String key = (String) ke.nextElement();
			Object val = getProperty(key);
			// For array values, each element line drops the key's last two characters before
			// appending the index; "ITEMS[]" prints "ITEMS[0]". A key shorter than two characters
			// would throw.
			p_strm.println(p_indent + key + "\t" + val.toString());
			if (val instanceof Object[]) {
				Object[] r = (Object[]) val;
				for (int i = 0; i < r.length; i++) {
					p_strm.println(p_indent
							+ key.substring(0, key.length() - 2) + "[" + i
							+ "]" + "\t"
							+ ((r[i] == null) ? "(null)" : r[i].toString()));
					if (r[i] instanceof AbstractPropertySet) {
						((AbstractPropertySet) r[i]).print(p_strm, p_indent
								+ "   ");
					}
				}
			} else if (val instanceof AbstractPropertySet) {
				((AbstractPropertySet) val).print(p_strm, p_indent + "   ");
			}
		}
	}

	/**
	 * Returns an Enumeration of key/subkeys pointing to all the keys.
	 */
	public Enumeration keys() {
		// Depth first: a sub-set's own key is listed before its children, for example "A" then
		// "A.B".
		return getKeys("", new Vector()).elements();
	}

	/**
	 * Put all the contents of the specified PropertySet into this one.
	 * 
	 * @param p_Props
	 *            PropertySet to get data from
	 */

	public void putAll(PropertySet p_Props) {
		Enumeration keys = p_Props.keys();
		while (keys.hasMoreElements()) {
			String k = (String) keys.nextElement();
			setProperty(k, p_Props.getProperty(k));
		}
	}

	/**
	 * Returns a Vector of key/subkeys pointing to all the keys for the
	 * hierarchy
	 * 
	 * @param p_KeyPrefix
	 *            Start of the key prefix, or empty string ("") for top of tree
	 * @param p_Keys
	 *            Vector used to house the keys
	 */
	private Vector getKeys(String p_KeyPrefix, Vector p_Keys) {
		// Only AbstractPropertySet values are descended into; other PropertySets and arrays are
		// listed by their own key only.
		Enumeration ke = primary.keys();
		while (ke.hasMoreElements()) {
			String key = (String) ke.nextElement();

			String newKey;
			if (p_KeyPrefix.length() == 0) {
				newKey = key;
			} else {
				newKey = p_KeyPrefix + "." + key;
			}

			p_Keys.addElement(newKey);

			Object property = primary.get(key);
			if (property instanceof AbstractPropertySet) {
				AbstractPropertySet abstractPropertySet = (AbstractPropertySet) property;
				abstractPropertySet.getKeys(newKey, p_Keys);
			}
		}
		return (p_Keys);
	}

	/**
	 * Fires a property change event to any registered listeners.
	 * 
	 * @param p_PropertyName
	 *            The programmatic name of the property that was changed.
	 * @param p_OldObject
	 *            The old value of the property.
	 * @param p_NewObject
	 *            The new value of the property.
	 */
	protected void firePropertyChange(String p_PropertyName,
			Object p_OldObject, Object p_NewObject) {
		changeSupport.firePropertyChange(p_PropertyName, p_OldObject,
				p_NewObject);
	}

	/**
	 * Normalizes all property keys
	 * 
	 * @param key
	 *            Key to be normalized
	 * @return Normalized key
	 */
	public static String normalizeKey(String key) {
		// Trims, upper-cases in the default locale, and interns, so " a.b " becomes "A.B". A null
		// key throws NullPointerException.
		if (caseInsensitive)
			key = key.trim().toUpperCase();
		key = key.intern();
		return (key);
	}
	
	protected PropertyChangeSupport changeSupport;


	/**
	 * Created on first use.
	 */
	protected Hashtable getSubSets() {
	  if (subSets == null) {
      subSets = new Hashtable();
	  }
    return subSets;
  }

  /**
   * Turns the checked ClassNotFoundException into an error, so callers need no throws clause.
   */
  static Class classForName(String p_Name) {
		try {
			return (Class.forName(p_Name));
		} catch (ClassNotFoundException cnfe) {
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}

	
}
