/*
 * Typed property set for table printing with two keys, an alignment and a pages-wide count, each
 * restricted to one value class; the getters read the stored values back cast to those classes.
 */
package vrts.reporter.print;

import vrts.reporter.property.AbstractPropertySet;
import vrts.reporter.property.LinkedPropertySet;
import vrts.reporter.type.HorizontalAlignment;

public class TablePrintProperties extends LinkedPropertySet
{
	public static final String ALIGNMENT   = "alignment";
	public static final String PAGES_WIDE  = "pagesWide";
		
	/**
	 * Registers the allowed value class for each key; each Class object is looked up by name on
	 * first use and then cached in a static field.
	 */
	protected void setRestrictions()
	{
		//
		// Register restrictions
		//
		setRestrictions(ALIGNMENT,  horizontalAlignmentClass == null ? (horizontalAlignmentClass = classForName("vrts.reporter.type.HorizontalAlignment")) : horizontalAlignmentClass);
		setRestrictions(PAGES_WIDE, integerClass == null ? (integerClass = classForName("java.lang.Integer")) : integerClass);
	} //setRestrictions

	//
	// Does nothing.
	//
	public void initialize(){}

    static Class horizontalAlignmentClass;
                                                            
	protected AbstractPropertySet newInstance()
	{
		return new TablePrintProperties();
	} //newInstance

	public HorizontalAlignment getAlignment()
	{
		return (HorizontalAlignment)getProperty(ALIGNMENT);
	}

	public Integer getPagesWide()
	{
		return (Integer)getProperty(PAGES_WIDE);
	}
    
    /**
     * Rethrows a missing class as NoClassDefFoundError, an unchecked error, so the lookups in
     * setRestrictions need no try block.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }

    static Class integerClass;

} //TablePrintProperties
