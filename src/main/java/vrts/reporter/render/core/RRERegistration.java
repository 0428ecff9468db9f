/*
 * Records one rendering environment: its ID, its manager class and its properties class. The
 * constructor checks that the manager class implements BaseRenderingManager and that the
 * properties class extends RestrictedPropertySet. initialize creates a manager instance and copies
 * its renderer factories and cell renderer classes into a fresh RendererFactoryManager. Cell
 * factories are stored under "CELL.<class hash>" keys, with "CELL.DEFAULT" as the fallback. Until
 * initialize succeeds, the lookup and registration methods do nothing or return null.
 */
package vrts.reporter.render.core;

import java.util.Enumeration;

import vrts.reporter.property.RestrictedPropertySet;

/**
 * 
 * This class defines the "rendering environment" for a (Reporter Rendering Engine).
 * As this class establishes only a configuration, a rendering manager instance 
 * may be registered to extend an existing manager's default configuration and override
 * specific renderer properties (rendering or cell renderers).
 * 
 */

public class RRERegistration {
  private String m_ID = null;
  private Class m_ManagerClass = null;
  private Class m_PropsClass = null;
  private RendererFactoryManager m_RFManager = null;
  /**
   * Class objects are resolved by name on the first constructor call and cached for all later
   * instances.
   */
  static Class baseRenderingManagerClass;
  static Class restrictedPropertySetClass;

  /**
   * Checks run in a fixed order: null manager class, null properties class, the two type checks,
   * then the ID. The first failure decides the message.
   */
  protected RRERegistration(String id, Class rreManagerClass, Class propFactoryClass) {
    if (rreManagerClass == null)
      throw new IllegalArgumentException("RRE Manager Class cannot be null");

    if (propFactoryClass == null)
      throw new IllegalArgumentException("RRE Property Set cannot be null");
    

	Class c = baseRenderingManagerClass != null ? baseRenderingManagerClass : (baseRenderingManagerClass = classForName("vrts.reporter.render.core.BaseRenderingManager"));
    if (!c.isAssignableFrom(rreManagerClass))
      throw new IllegalArgumentException("RRE Manager Class must be instance of BaseRenderingManager.");


	c = restrictedPropertySetClass != null ? restrictedPropertySetClass : (restrictedPropertySetClass = classForName("vrts.reporter.property.RestrictedPropertySet"));
    if (!c.isAssignableFrom(propFactoryClass))
      throw new IllegalArgumentException("RRE Properties Class must be instance of RestrictedPropertySet.");

    if (id == null || id.length() == 0)
      throw new IllegalArgumentException("RRE Name/ID must be non-zero length.");

    m_ID = id;
    m_ManagerClass = rreManagerClass;
    m_PropsClass = propFactoryClass;
  }

  protected void initialize() throws RendererRegistrationException {
    BaseRenderingManager m = null;

	try {
	  // The manager class needs an accessible no-arg constructor; any failure, including the cast,
	  // is wrapped in RendererRegistrationException.
	  m = (BaseRenderingManager)getManagerClass().newInstance();
	}
	catch (Exception ex) {
	  throw new RendererRegistrationException(ex);
	}
	

	// A fresh table replaces any earlier one, so re-initializing drops factories added through
	// registerRendererFactory.
	m_RFManager = new RendererFactoryManager();

	registerRenderers(m, BaseRenderingManager.CORE_RENDERER_IDS);
	// The manager's own default IDs are registered after the core IDs.
	registerRenderers(m, m.getDefaultRendererIDs());

	registerCellRenderers(m, BaseRenderingManager.CELL_RENDERER_IDS);
	registerCellRenderers(m, m.getDefaultCellRendererIDs());
  }

  /**
   * Stops at the first ID whose factory is null; factories registered before it stay in the table.
   */
  private void registerRenderers(BaseRenderingManager m, String[] rndrIDs) throws RendererRegistrationException {
    if (rndrIDs == null)
      return;

     RendererFactory rf = null;

     for (int i = 0; i < rndrIDs.length; i++) {
       rf = m.getDefaultRendererFactory(rndrIDs[i]);

       if (rf == null)
         throw new RendererRegistrationException("Renderer ID [" + rndrIDs[i] + "]. Render factory cannot be null.");

       m_RFManager.registerRendererFactory(rndrIDs[i], rf);
	   
     }
  }

  /**
   * The default renderer is registered under "CELL.DEFAULT" on every call, which happens twice
   * during initialize. Explicit class mappings are added only if a default exists.
   */
  private void registerCellRenderers(BaseRenderingManager m, Class[] cellIDs) {
    if (cellIDs == null)
      return;

      
    Class defaultCellRndrClass = m.getDefaultCellRenderer();

    if (defaultCellRndrClass == null)
      return;

    registerCellRenderer(null, defaultCellRndrClass);

    Class rndrClass = null;

    for (int i = 0; i < cellIDs.length; i++) {
      rndrClass  = m.getDefaultCellRenderer(cellIDs[i]);
      if (rndrClass != null)
        registerCellRenderer(cellIDs[i], rndrClass);
    }
    
  }

  /**
   * True only once initialize has created the factory table.
   */
  public boolean isRegistered() {
    return m_RFManager != null;
  }

  public String getID() {
    return m_ID;
  }

  public Class getManagerClass() {
    return m_ManagerClass;
  }

  public Class getPropertiesClass() {
    return m_PropsClass;
  }
  
  /**
   * Each call creates a new properties instance, which needs a no-arg constructor.
   */
  public RestrictedPropertySet getProperties() throws Exception {
    return (RestrictedPropertySet)getPropertiesClass().newInstance();
  }

  public void registerRendererFactory(String id, RendererFactory factory) {
    if (m_RFManager != null)
      m_RFManager.registerRendererFactory(id, factory);
  }

  public Enumeration getRegisteredFactoryIDs() {
    Enumeration e = null;

    if (m_RFManager != null)
      e = m_RFManager.getRendererIDs();

    return e;
  }

  /**
   * A null cell class registers the environment-wide default under "CELL.DEFAULT".
   */
  public void registerCellRenderer(Class cell, Class cellRenderer) {
    registerRendererFactory(createCellRendererKey(cell), new CellRendererFactory(cellRenderer));
  }

  public RendererFactory getRenderer(String id) {
    RendererFactory rf = null;

    if (m_RFManager != null)
      rf = m_RFManager.getRendererFactory(id);

    return rf;
  }

  /**
   * Example: if DateCell has no own key, its lookup misses and the "CELL.DEFAULT" factory is
   * returned. A null class goes straight to the default key with no second lookup.
   */
  public RendererFactory getCellRenderer(Class cellClass) {
    RendererFactory f = getRenderer(createCellRendererKey(cellClass));

    if (f == null && cellClass != null)
      // if renderer specific to this cell class doesn't exist; get the default e.g. class = null
      f = getRenderer(createCellRendererKey(null));

    return f;
  }

  /**
   * Example: a class whose hashCode is 12345 yields "CELL.12345", and null yields "CELL.DEFAULT".
   */
  private String createCellRendererKey(Class cellClass) {
    StringBuffer keyFragment = new StringBuffer(BaseRenderingManager.ID_CELL);

    keyFragment.append('.');

    if (cellClass == null) {
      keyFragment.append(BaseRenderingManager.ID_DEFAULT);
    } else {
      Integer cellHash = new Integer(cellClass.hashCode());
      keyFragment.append(cellHash);
    }

    return keyFragment.toString();
  }

  public RendererFactoryManager getRendererManager() {
    return m_RFManager;
  }

  public void unregisterRendererFactory(String id) {
    if (m_RFManager != null)
      m_RFManager.unregisterRendererFactory(id);
  }
  
  /**
   * Holds the renderer class given at registration and reports it through getRendererClass.
   */
  public class CellRendererFactory extends AbstractRendererFactory {
    private Class m_Class = null;

    public CellRendererFactory(Class rndrClass) {
      m_Class = rndrClass;
    }

    public Class getRendererClass() {
      return m_Class;
    }
  }

  /**
   * Turns ClassNotFoundException into NoClassDefFoundError, so callers need not declare a checked
   * exception.
   */
  static Class	classForName(String s)
  {
	try {
      return Class.forName(s);
	}
	catch (ClassNotFoundException ex) {
	  throw new NoClassDefFoundError(ex.getMessage());
	}
  }
}
