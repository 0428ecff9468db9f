package vrts.reporter.render.swing.table;

import vrts.reporter.body.table.TableProperties;
import vrts.reporter.property.AbstractPropertySet;
import vrts.reporter.type.AutoResizeMode;
import vrts.reporter.type.RowHeight;

/**
 * Table properties that add Swing-only keys: per-column property sets, auto resize mode and row
 * height.
 */
public class SwingTableProperties extends TableProperties {

    // The following lines are platform independent and must be conformed to.

    // Map Swing-specific column properties to this key.  The value is a 
    //  column properties class
    public final static String COLUMN = "Column";

    // Map swing-specific auto resize mode property to this key.  The value 
    // is a table option value.
    public final static String AUTO_RESIZE = "autoResizeMode";

    // Map Swing-specific row height property to this key.  The value is a
    // table option value
    public final static String ROW_HEIGHT = "rowHeight";

    /**
     * Each class is resolved once, then cached and shared by all instances. Two threads racing
     * here both resolve the same Class object.
     */
    static Class swingColumnPropertiesClass;
    static Class autoResizeModeClass;
    static Class rowHeightClass;
    /** sets the restrictions on the properties that this class handles  */
    protected void setRestrictions() {
	super.setRestrictions();
	setRestrictions (COLUMN, 
				  swingColumnPropertiesClass == null ?
				  (swingColumnPropertiesClass = classForName("vrts.reporter.render.swing.table.SwingColumnProperties"))
				  : swingColumnPropertiesClass,
                                  13);
        setRestrictions(AUTO_RESIZE,
                                  autoResizeModeClass == null ?
                                  (autoResizeModeClass = classForName("vrts.reporter.type.AutoResizeMode"))
                                  :autoResizeModeClass,
                                  1);
        setRestrictions(ROW_HEIGHT,
                                  rowHeightClass == null ?
                                  (rowHeightClass = classForName("vrts.reporter.type.RowHeight"))
                                  :rowHeightClass);
    }

    /**
     * only need to over-ride this initialize the member variables
     */
    public void initialize() {
    }
    
    // Return the swing-specific property:

    //----------------------------------------------------------------
    public RowHeight getRowHeight() {
	return (RowHeight) getProperty(ROW_HEIGHT);
    }

    /** returns the autoresize mode of this Property */
    public int getAutoResizeMode() {
        return ((AutoResizeMode)getProperty(AUTO_RESIZE)).getResizeMode();
    }
    /**
     * Creates an instance of this subclass, so sets made through newInstance carry the Swing
     * restrictions.
     */
    public AbstractPropertySet newInstance() {
	return new SwingTableProperties();
    }
    /** convenience method for doing something that should only need a try catch block when
     * this class is initialized.  Once that step has succeeded then repeated calls to this
     * method should be successful, thus, I'm protecting the Class.forName() call
    */
    static Class classForName(String className) {
	// A missing class becomes NoClassDefFoundError, an unchecked Error, so setRestrictions needs
	// no checked exception handling.
	try {
	    return Class.forName(className);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }
}
