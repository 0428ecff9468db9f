package vrts.reporter.property;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * <P>
 * The AttributedPropertySet class is a PropertySet that additionally keeps
 * a set of attributes.
 * 
 * @see PropertySet
 * @see DefaultPropertySet
 */

public abstract class AttributedPropertySet extends AbstractPropertySet {

	protected final Hashtable masterAttributes = new Hashtable();

	private Hashtable attributeSet;
	
	protected Class clazz;

	public AttributedPropertySet() {
		init(getClass());
	}

	// initializes the attributes for the given class instead of the runtime class
	protected AttributedPropertySet(Class clazz) {
		init(clazz);
	}
  

	/**
	 * Runs from the constructor, so initializeAttributes executes before subclass field
	 * initializers. It must not rely on subclass instance fields.
	 */
	private void init(Class clazz) {
		this.clazz = clazz;
		attributeSet = (Hashtable) masterAttributes.get(clazz);
		if (attributeSet == null) {
			// create and fill a new attribute set
			attributeSet = new Hashtable();
			masterAttributes.put(clazz, attributeSet);
			initializeAttributes();
		}
	}

	abstract void initializeAttributes();

	protected void setAttributes(String key, Object value) {
		attributeSet.put(normalizeKey(key), value);
	}

	protected String[] getAttributeKeys() {

		// Returns normalized, upper-case keys in Hashtable order, which is unspecified.
		String[] keys = new String[attributeSet.size()];
		Enumeration enumeration = attributeSet.keys();
		int index = 0;
		while (enumeration.hasMoreElements()) {
			keys[index++] = (String) enumeration.nextElement();
		}
		return keys;
	}

	protected Object getAttributes(String key) {
		return attributeSet.get(normalizeKey(key));
	}

	public Object clone() {
		AttributedPropertySet clone = (AttributedPropertySet) super.clone();
		// The attribute table is copied so setAttributes on the clone leaves the original alone;
		// the attribute values themselves are shared.
		clone.attributeSet = (Hashtable) attributeSet.clone();
		return clone;
	}
}
