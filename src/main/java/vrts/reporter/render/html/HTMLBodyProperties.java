package vrts.reporter.render.html;

import vrts.reporter.body.BodyProperties;
import vrts.reporter.property.AbstractPropertySet;
import vrts.reporter.property.PropertyUtils;

/****************************************************************
 * HTMLBodyProperties adds the HTML renderer restrictions and the
 * visible property to the body properties.
 ****************************************************************/

public class HTMLBodyProperties extends BodyProperties {
	public static final String VISIBLE	= "visible";
	/**
	 * Class objects resolved by name on first use and reused after that.
	 */
	static Class htmlDisplayManagerClass, booleanClass;
	
	/**
	 * Adds the HTML renderer restrictions to the base ones, then limits the visible property to
	 * Boolean values.
	 */
	public void setRestrictions() {
		super.setRestrictions();
		super.setRRERendererRestrictions(htmlDisplayManagerClass == null ? (htmlDisplayManagerClass = loadClass("vrts.reporter.render.html.HTMLDisplayManager")) : htmlDisplayManagerClass);
		
		setRestrictions(VISIBLE, booleanClass == null ? (booleanClass = loadClass("java.lang.Boolean")) : booleanClass, 1);			
	}

	/****************************************************************
	 * The default visiblity is TRUE 
	 ****************************************************************/
	public void initialize() {
		// Panels are visible unless visible is later set otherwise.
		setProperty(VISIBLE, Boolean.TRUE);
	}

	/****************************************************************
	 * The isVisible method returns whether this panel is visible.
	 * The default is yes.
	 ****************************************************************/
	public boolean isVisible() {
		return PropertyUtils.getAsBoolean(this, VISIBLE);
	}

	/****************************************************************
	 * newInstance implements the abstract method in AbstractPropertySet.
	 ****************************************************************/
	protected AbstractPropertySet newInstance() {
		return new HTMLBodyProperties();
	}
		
	/**
	 * A missing class is rethrown as NoClassDefFoundError, so callers need no throws clause.
	 */
	static Class loadClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
