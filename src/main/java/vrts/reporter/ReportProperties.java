package vrts.reporter;

import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.logging.Logger;

import vrts.reporter.property.AbstractPropertySet;
import vrts.reporter.property.InitializedPropertySet;
import vrts.reporter.property.LinkedPropertySet;
import vrts.reporter.render.core.BaseRenderingManager;
import vrts.reporter.render.core.GlobalRendererManager;
import vrts.reporter.render.core.RRERegistration;
import vrts.reporter.util.LogManager;

/**
 * Holds a core property set, one linked property set per registered rendering environment, and an
 * ACTIVE entry that points at one of these.
 */
public class ReportProperties extends InitializedPropertySet {

    private static final Logger m_log = LogManager.getLogger("vrts.reporter");
	 static private GlobalRendererManager m_GRM = GlobalRendererManager.getSharedInstance();

   /* Keys for the  Properties
    */

    public static final String CORE = "core";
    static final String ACTIVE = "active";

   /**
    * Renderer Rendering Environemnt Key and Manager Tables
    */
    private Hashtable m_RREKeyTable = null;
    private Hashtable m_RREMgrTable = null;

    public static final String CLASSNAME = "className";
    public static final String TIMESPAN = "timeSpan";
    public static final String TIMESPAN_UNIT = "timeSpanUnit";
    public static String TIMEFRAME = "timeFrame";
    public static final String BODY = "body";
    public static final String TITLE = "title";
    public static final String APPLICATION = "application";
    public static final String BODY_LAYOUT = "bodyLayout";
    public static final String PRINT = "print";
    public static final String HEADER = "header";
	public static final String FOOTER = "footer";

	/**
	 * The no-argument constructor keeps the root context.
	 */
	private ReportContext m_reportContext = ReportContext.getRootContext();

    static {
	Reporter.initialize();
    }

    public ReportProperties() {
        _initialize();
    }

    private void _initialize() {

		// The thread is bound to this object's context only for the duration of construction.
		setThreadContext();

        // Restrictions and the key tables must exist first, because initPropertySet,
        // linkRREProperties and updatedKey all depend on them.
        _setRestrictions();

        // Creates the core properties and adds it as a property

        initPropertySet(CORE);

        //Initializes the ACTIVE properties to be the core properties.

        super.setProperty(ACTIVE, getCoreProperties());

        //Link the RRE properties objects to the core properties.

        linkRREProperties();

		clearThreadContext();
    }

    /**
	 *	The Report Properties should be constructed using the context
	 * 	under which it is created.
	 * 	@param	context	The current report context.
	 */

	public ReportProperties(ReportContext context) {
		setContext(context);
		_initialize();
	}

	/**
	 * Sets the report context.
	 * @param	context		The report context to use.
	 */
	public void setContext(ReportContext context) {
		if (context != null)
			m_reportContext = context;
		else
			throw new IllegalArgumentException("context cannot be null.");
	}

	/**
	 * Returns the report context.
	 * @return	the current report context.
	 */
	public ReportContext getContext() {
		return m_reportContext;
	}

	private void clearThreadContext() {
		getContext().unassociateCurrentThread();
	}

	private void setThreadContext() {
		getContext().associateCurrentThread();
	}

    /**
     * Links each RRE property set to the core properties.
     */

    private void linkRREProperties() {
       Enumeration keyEnum = m_RREKeyTable.keys();
       while(keyEnum.hasMoreElements()) {
            String key = (String)keyEnum.nextElement();
            // Every rendering-environment set links to the core set. Core and active are skipped
            // because they are not linked sets.
            if(key.toLowerCase().equals(CORE) ||
	       key.toLowerCase().equals(ACTIVE)) continue;
            ((LinkedPropertySet)getProperty(key)).setLink(getCoreProperties());
       }
    }

    private void initPropertySet(String key) {

        CoreReportProperties  rpc = new  CoreReportProperties();
        rpc.setAutoInitialize(true);
        rpc.initialize();
        super.setProperty(key, rpc);
    }

    public void initialize() {

    }

    public void setRestrictions() {

    }

    public void _setRestrictions() {

        /*
         * Add the property name and the property class of the property members.
         * <b>They must be added before properties are set.</b>
	 *
	 */

	RRERegistration[] RRE_array = m_GRM.getRenderingEnvironmentRegistry();

	// These tables hold the primary keys: core, active and each environment ID. Only the presence
	// of a key matters; the value is just the Boolean class.
	m_RREKeyTable = new Hashtable(RRE_array.length);
	m_RREMgrTable = new Hashtable(RRE_array.length);

	// Keys registered here are treated as primary properties.

	m_RREKeyTable.put(AbstractPropertySet.normalizeKey(CORE),
 	    (booleanClass == null ? (booleanClass = classForName("java.lang.Boolean")) : booleanClass));

	m_RREKeyTable.put(AbstractPropertySet.normalizeKey(ACTIVE),
	    (booleanClass == null ? (booleanClass = classForName("java.lang.Boolean")) : booleanClass));

	for(int i=0; i < RRE_array.length; i++) {

	    Class propClass  =  RRE_array[i].getPropertiesClass();

	    String key =  RRE_array[i].getID();

	    Class managerClass =  RRE_array[i].getManagerClass();

	    setRestrictions(key, propClass, 9);
	    m_RREKeyTable.put(key,
		(booleanClass == null ? (booleanClass = classForName("java.lang.Boolean")) : booleanClass));
	    // Maps a manager class to its environment ID for getRREProperties.
	    m_RREMgrTable.put(managerClass, key);
	}

	setRestrictions(CORE,
	    (coreReportPropertiesClass == null ? (coreReportPropertiesClass = classForName("vrts.reporter.CoreReportProperties")) : coreReportPropertiesClass),
	    1);

	setRestrictions(ACTIVE,
	    (coreReportPropertiesClass == null ? (coreReportPropertiesClass = classForName("vrts.reporter.CoreReportProperties")) : coreReportPropertiesClass),
	    1);
    }

    /**
     *
     * Explicit Property getters for better usage.
     */

    public CoreReportProperties getCoreProperties() {
        return (CoreReportProperties)super.getProperty(CORE);
    }


    public CoreReportProperties getRREProperties(Class managerClass) {

	// Returns null when the manager class is not registered.
	String key = (String)m_RREMgrTable.get(managerClass);

	CoreReportProperties rpc = null;

	if (key != null)
	    rpc = (CoreReportProperties)super.getProperty(key);

	return rpc;
    }

    public CoreReportProperties getActiveProperties() {
        return (CoreReportProperties)super.getProperty(ACTIVE);
    }


    /**
     * Returns the RRE properties registered for the manager <i>rres</i>
     * and makes them the active properties.
     */

    public CoreReportProperties getActivePropertiesFor(BaseRenderingManager rres) {

	return getActivePropertiesFor(rres.getClass());
    }

    public CoreReportProperties getActivePropertiesFor(Class cl) {

	    CoreReportProperties rpc = getRREProperties(cl);

	    if (rpc == null)
	        throw new IllegalArgumentException("getActivePropertiesFor(..) Exception. RRE Manager not registered: " +
						cl.toString());

	    // Switching ACTIVE is the change that addActivePropertyListener listeners observe. Report
	    // reacts by rebuilding its models.
	    setProperty(ACTIVE, rpc);

	    return rpc;
    }

   /**
    * This adds the propChangeListener to listen to chnages in the
    * active ReportProperties.  This listener gets informed of
    * transitions between the ReportProeprties of an Active RRE
    * and the CoreReportPropreties of this instance.
    */
    public void addActivePropertyListener(PropertyChangeListener pcl) {

      addPropertyChangeListener(ACTIVE, pcl);
    }

    public void removeActivePropertyListener(PropertyChangeListener pcl) {

      removePropertyChangeListener(ACTIVE, pcl);
    }

    /**
     *  Makes the core properties the active properties again.
     */

    public void resetActiveProperties() {
	    setProperty(ACTIVE, getCoreProperties());
    }

    public Object setProperty(String key, Object obj, boolean suppressEvent) {

    	// The context is bound for the duration of the set. Because every Exception is caught, the
    	// unbinding below still runs.
    	setThreadContext();

    	String fullKey = updatedKey(key);
        Object prevObj = null;

        try {
	    prevObj = super.setProperty(fullKey, obj, suppressEvent);
	    // A write to a core key is mirrored into the active set. For example, "timeSpan" becomes
	    // "core.timeSpan" and is also written as "timeSpan" on the active set.
	    if(fullKey.startsWith(CORE+".")) {
		 	String subKey = fullKey.substring(CORE.length()+1);
		 	getActiveProperties().setProperty(subKey, obj, suppressEvent);
	    }
	}
	catch (Exception e) {
	    String valCStr = (obj == null) ? "(null)" : obj.toString();

	    // A failure is logged, not thrown, and the method then returns null.
	    m_log.warning(
		new StringBuffer(256).append(
		    "Property Set Failed: ").append(
		    key).append(
		    "=").append(
		    valCStr).append(
		    "\n").append(
		    e.getMessage()).toString());

	}

   	 clearThreadContext();

        return prevObj;
    }

    /**
     * Prepends the core property name to the given property name
     * if it isn't qualified to a primary property type.
     */

    public Object getProperty(String key) {

        key = updatedKey(key);

        return super.getProperty(key);
    }

    /**
     * A key whose primary part is not registered is put under core. For example, "title.text"
     * becomes "core.title.text", while "core.title" and environment IDs are left as they are.
     */
    private String updatedKey(String key) {

        String primaryMember =
                AbstractPropertySet.normalizeKey(AbstractPropertySet.getPrimaryKey(key));

        if(m_RREKeyTable.get(primaryMember) == null) {
                key = CORE + "." + key;
         }

        return key;
    }


    protected AbstractPropertySet newInstance() {
    	
        return new ReportProperties();
        
    }

    public Object clone() {

        ReportProperties rp = (ReportProperties)super.clone();

        // Relinks so the clone's environment sets point at the clone's own core set.
        rp.linkRREProperties();
        // The clone keeps this context, and ACTIVE, copied as a separate set, is paired with the
        // clone's own core set again.
        rp.setContext(getContext());
        rp.resetActiveProperties();

        return rp;
    }

    public String toString() {

        String title = null;

        // A key that already starts with "core." passes through updatedKey unchanged.
        if ((title = (String)getProperty(CORE+"."+TITLE+".text")) != null)
            return title;

        return super.toString();
    }

    static Class booleanClass;

    static Class coreReportPropertiesClass;

    static Class classForName(String className) {

	try {
	    return Class.forName(className);
	}
	catch (ClassNotFoundException e) {
	    // A missing class is turned into an Error rather than a checked exception.
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }
  }
