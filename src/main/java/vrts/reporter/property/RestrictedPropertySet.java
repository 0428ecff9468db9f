package vrts.reporter.property;

import java.lang.reflect.Array;
import java.util.Hashtable;
import java.util.Vector;

/**
 * <P>
 * A RestrictedPropertySet restricts the values of its keys to given classes.
 * Each restriction may carry flags:
 * <UL>
 * <LI>INDEXED (4): the key holds a list of values. "name" and "name0" name
 * element 0, "name3" element 3. The list is stored as an Object[] under
 * "NAME[]".</LI>
 * <LI>AUTO_CREATE (8): reading a key that has no value creates an instance of
 * the restricted class and stores it.</LI>
 * <LI>other bits (1, 16, 32) are kept for subclasses, see checkFlag.</LI>
 * </UL>
 * Keys without a restriction take any value.
 *
 * @see AbstractPropertySet
 */
public abstract class RestrictedPropertySet extends AbstractPropertySet {

	public static final int INDEXED = 4;
	public static final int AUTO_CREATE = 8;

	// suffix of the key an indexed list is stored under
	private static final String ARRAY_SUFFIX = "[]";

	// normalized key -> Restriction
	private Hashtable restrictions = new Hashtable();

	private static final Restriction NONE = new Restriction(null, 0);

	/**
	 * Describes the restriction of one key.
	 */
	public static class Restriction {
		private final Class constraint;
		private final int flags;

		Restriction(Class constraint, int flags) {
			this.constraint = constraint;
			this.flags = flags;
		}

		/**
		 * @return the class values must be instances of, or null if any value is allowed
		 */
		public Class getConstraint() {
			return constraint;
		}

		/**
		 * @return true when all bits of flag are set
		 */
		public boolean checkFlag(int flag) {
			return (flags & flag) == flag;
		}

		public boolean isIndexed() {
			return checkFlag(INDEXED);
		}

		public boolean isAutoCreate() {
			return checkFlag(AUTO_CREATE);
		}
	}

	public RestrictedPropertySet() {
		super();
		setRestrictions();
	}

	/**
	 * Subclasses declare their restrictions here; called by the constructor.
	 */
	protected abstract void setRestrictions();

	protected void setRestrictions(String p_KeyString, Class p_Constraint) {
		setRestrictions(p_KeyString, p_Constraint, 0);
	}

	/**
	 * Restricts a key; a later call for the same key replaces the earlier one.
	 */
	protected void setRestrictions(String p_KeyString, Class p_Constraint, int p_Flags) {
		restrictions.put(normalizeKey(p_KeyString), new Restriction(p_Constraint, p_Flags));
	}

	/**
	 * Returns the restriction of a key, never null. Element keys ("TEXT1"),
	 * list keys ("TEXT[]") and dotted keys (by their first part) resolve to the
	 * restriction of their base name; keys without one give an empty restriction.
	 */
	protected Restriction getRestrictions(String p_KeyString) {
		String key = getPrimaryKey(normalizeKey(p_KeyString));
		Restriction r = (Restriction) restrictions.get(key);
		if (r == null) {
			String base = getBaseName(key);
			if (base != null)
				r = (Restriction) restrictions.get(base);
		}
		return (r == null) ? NONE : r;
	}

	/**
	 * For an element key ("TEXT1") or list key ("TEXT[]"), the base name;
	 * otherwise null.
	 */
	private String getBaseName(String key) {
		if (key.endsWith(ARRAY_SUFFIX))
			return key.substring(0, key.length() - ARRAY_SUFFIX.length());
		int end = key.length();
		while (end > 0 && Character.isDigit(key.charAt(end - 1)))
			end--;
		if (end == key.length() || end == 0)
			return null;
		return key.substring(0, end);
	}

	/**
	 * The index named by an element key of an indexed restriction: the number
	 * after the base name, 0 when there is none.
	 */
	private int getIndex(String key) {
		String base = getIndexedBase(key);
		if (base.equals(key) || key.endsWith(ARRAY_SUFFIX))
			return 0;
		return Integer.parseInt(key.substring(base.length()));
	}

	private String getIndexedBase(String key) {
		String base = getBaseName(key);
		return (base == null || restrictions.get(key) != null) ? key : base;
	}

	/**
	 * Element 0 of a key restricted without INDEXED is the key itself, as for
	 * indexed keys: "GRID0" gives "GRID". Other keys are returned unchanged.
	 */
	private String getPlainKey(String key) {
		String base = getBaseName(key);
		if (base == null || key.endsWith(ARRAY_SUFFIX) || restrictions.get(key) != null)
			return key;
		Restriction r = (Restriction) restrictions.get(base);
		if (r != null && !r.isIndexed() && key.substring(base.length()).replace("0", "").length() == 0)
			return base;
		return key;
	}

	/**
	 * @return the key of element i of an indexed property, e.g. "Column3"
	 */
	protected static String getIndexedKey(String p_Name, int i) {
		return p_Name + i;
	}

	/**
	 * Reads a property. Elements of indexed properties are read by element
	 * key; a missing value of a key restricted with AUTO_CREATE is created.
	 */
	public Object getProperty(String p_KeyString) {
		String key = normalizeKey(p_KeyString);
		if (getSubKey(key) != null || key.endsWith(ARRAY_SUFFIX))
			return super.getProperty(key);
		key = getPlainKey(key);

		Restriction r = getRestrictions(key);
		if (r.isIndexed())
			return getIndexedProperty(getIndexedBase(key), getIndex(key));

		Object value = super.getProperty(key);
		if (value == null && r.isAutoCreate())
			value = autoCreate(key, r.getConstraint());
		return value;
	}

	private Object autoCreate(String key, Class constraint) {
		try {
			return tryAutoCreate(key, constraint);
		} catch (Throwable t) {
			return null;
		}
	}

	/**
	 * Creates an instance of the restricted class, through its public
	 * no-argument constructor (Boolean gives FALSE) or, for a class without
	 * one, its public static getDefault(), and stores it under the key.
	 * Returns null when no instance can be made.
	 */
	protected Object tryAutoCreate(String p_KeyString, Class p_Class) throws Throwable {
		if (p_Class == null)
			return null;
		Object created;
		if (p_Class == Boolean.class)
			created = Boolean.FALSE;
		else {
			try {
				created = p_Class.getConstructor(new Class[0]).newInstance(new Object[0]);
			} catch (NoSuchMethodException e) {
				created = p_Class.getMethod("getDefault", new Class[0]).invoke(null, new Object[0]);
			}
		}

		String key = normalizeKey(p_KeyString);
		Restriction r = getRestrictions(key);
		if (r.isIndexed())
			storeElement(getIndexedBase(key), getIndex(key), created);
		else
			put(key, created);
		return created;
	}

	/**
	 * Element i of an indexed property, created if missing and the key is
	 * restricted with AUTO_CREATE.
	 */
	public Object getIndexedProperty(String p_Name, int i) {
		String base = getIndexedBase(normalizeKey(p_Name));
		// A key restricted without INDEXED keeps its elements as plain keys, see getPlainKey.
		if (!getRestrictions(base).isIndexed())
			return getProperty(getIndexedKey(base, i));
		Object[] list = (Object[]) primary.get(base + ARRAY_SUFFIX);
		Object value = (list != null && i < list.length) ? list[i] : null;
		if (value == null) {
			Restriction r = getRestrictions(base);
			if (r.isAutoCreate())
				value = autoCreate(getIndexedKey(base, i), r.getConstraint());
		}
		return value;
	}

	public Object setIndexedProperty(String p_Name, int i, Object p_Obj) {
		return setProperty(getIndexedKey(p_Name, i), p_Obj);
	}

	/**
	 * Returns a new array of the restricted class holding the elements of an
	 * indexed property; an empty array when there are none.
	 */
	public Object[] getIndexedPropertyArray(String p_Name) {
		return getIndexedPropertyArray(p_Name, false);
	}

	/**
	 * With p_force, missing elements inside the list are created as far as
	 * the restriction allows.
	 */
	protected Object[] getIndexedPropertyArray(String p_Name, boolean p_force) {
		String base = getIndexedBase(getPrimaryKey(normalizeKey(p_Name)));
		Class type = getRestrictions(base).getConstraint();
		if (type == null || type.isPrimitive())
			type = Object.class;
		Object[] list = (Object[]) primary.get(base + ARRAY_SUFFIX);
		int n = (list == null) ? 0 : list.length;
		Object[] result = (Object[]) Array.newInstance(type, n);
		for (int x = 0; x < n; x++) {
			Object value = list[x];
			if (value == null && p_force)
				value = getIndexedProperty(base, x);
			if (type.isInstance(value))
				result[x] = value;
		}
		return result;
	}

	/**
	 * Stores element i of an indexed property, growing the list as needed. A
	 * stored PropertySet is listened to under its element key, so its events
	 * are passed on as "NAME3.KEY".
	 */
	private Object storeElement(String base, int i, Object value) {
		String arrayKey = (base + ARRAY_SUFFIX).intern();
		Object[] list = (Object[]) primary.get(arrayKey);
		if (list == null || list.length <= i) {
			Object[] grown = new Object[i + 1];
			if (list != null)
				System.arraycopy(list, 0, grown, 0, list.length);
			list = grown;
			primary.put(arrayKey, list);
		}
		Object old = list[i];
		list[i] = value;
		String elementKey = getIndexedKey(base, i).intern();
		if (old instanceof PropertySet) {
			Vector v = (Vector) getSubSets().get(old);
			if (v != null) {
				v.removeElement(elementKey);
				if (v.size() == 0) {
					((PropertySet) old).removePropertyChangeListener(this);
					getSubSets().remove(old);
				}
			}
		}
		if (value instanceof PropertySet) {
			Vector v = (Vector) getSubSets().get(value);
			if (v == null) {
				v = new Vector();
				getSubSets().put(value, v);
				((PropertySet) value).addPropertyChangeListener(this);
			}
			v.addElement(elementKey);
		}
		return old;
	}

	/**
	 * Sets a property. A non-null value must be an instance of the key's
	 * restricted class, else IllegalArgumentException is thrown. Dotted keys
	 * are handed to the sub-set. Setting an element of an indexed property
	 * fires the event under the base name.
	 */
	public Object setProperty(String p_KeyString, Object p_Obj, boolean suppressEvent) {
		String key = normalizeKey(p_KeyString);
		if (getSubKey(key) != null || key.endsWith(ARRAY_SUFFIX))
			return super.setProperty(key, p_Obj, suppressEvent);
		key = getPlainKey(key);

		Restriction r = getRestrictions(key);
		Class constraint = r.getConstraint();
		if (p_Obj != null && constraint != null && !constraint.isInstance(p_Obj))
			throw new IllegalArgumentException("Property " + p_KeyString + " requires "
					+ constraint.getName() + ", not " + p_Obj.getClass().getName());

		if (!r.isIndexed())
			return super.setProperty(key, p_Obj, suppressEvent);

		String base = getIndexedBase(key);
		Object old = storeElement(base, getIndex(key), p_Obj);
		if (!suppressEvent)
			firePropertyChange(base, old, p_Obj);
		return old;
	}

	/**
	 * True when the key has a value here; for an indexed name, when any
	 * element is set. Nothing is created.
	 */
	public boolean test(String p_KeyString) {
		String key = normalizeKey(p_KeyString);
		String subKey = getSubKey(key);
		if (subKey != null) {
			Object sub = getValue(getPlainKey(getPrimaryKey(key)));
			if (sub instanceof RestrictedPropertySet)
				return ((RestrictedPropertySet) sub).test(subKey);
			if (sub instanceof PropertySet)
				return ((PropertySet) sub).getProperty(subKey) != null;
			return primary.get(key) != null;
		}
		key = getPlainKey(key);
		if (getRestrictions(key).isIndexed()) {
			String base = getIndexedBase(key);
			Object[] list = (Object[]) primary.get(base + ARRAY_SUFFIX);
			if (list == null)
				return false;
			if (!base.equals(key) && !key.endsWith(ARRAY_SUFFIX)) {
				int i = getIndex(key);
				return i < list.length && list[i] != null;
			}
			for (int x = 0; x < list.length; x++)
				if (list[x] != null)
					return true;
			return false;
		}
		return primary.get(key) != null;
	}

	/**
	 * The stored value of a single (undotted) key, without creating anything.
	 */
	private Object getValue(String key) {
		if (getRestrictions(key).isIndexed()) {
			Object[] list = (Object[]) primary.get(getIndexedBase(key) + ARRAY_SUFFIX);
			int i = getIndex(key);
			return (list != null && i < list.length) ? list[i] : null;
		}
		return primary.get(key);
	}
}
