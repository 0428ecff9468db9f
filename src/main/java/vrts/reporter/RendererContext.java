package vrts.reporter;

import java.util.Enumeration;

import vrts.reporter.render.core.BaseRenderingManager;
import vrts.reporter.render.core.GlobalRendererManager;
import vrts.reporter.render.core.RRERegistration;
import vrts.reporter.render.core.RendererFactory;
import vrts.reporter.render.core.RendererFactoryManager;
import vrts.reporter.render.core.RendererRegistrationException;

public class RendererContext {
	
	private static final GlobalRendererManager m_GRM = GlobalRendererManager.getSharedInstance();
    /**
     * This separates the context qualifier from the renderer ID. For example, qualifier "a" and ID
     * "chart" give "a::chart".
     */
    private static final String CTX__DELIMITER = "::";
	private final ReportContext m_reportContext;
	
    RendererContext(ReportContext reportContext) {
    	
    	m_reportContext = reportContext;
    }
    
    /**
     * Registers a renderer factory for a rendererID ID.
     * @param rendererClass the renderer class
     * @param rendererID the renderer ID of @rendererClass to register
     * @param rf the renderer factory to register
     * 
     * @throws RendererRegistrationException if RRE is not registered or if the registration fails
     */
    public void registerRendererFactory(Class rendererClass, String rendererID, RendererFactory rf) throws RendererRegistrationException {

    	// Verification comes first, so an unregistered class fails with a
    	// RendererRegistrationException that names the class.
    	verifyRRERegistration(rendererClass);
    	
		String contextID = createRendererContextID(rendererID);
		try {
			m_GRM.getRRERegistration(rendererClass).registerRendererFactory(contextID, rf);
		} catch(Exception ex) {
			// Any failure inside the registration is wrapped, so callers only have to handle
			// RendererRegistrationException.
			throw new RendererRegistrationException(ex);
		}
    }

    /*
     * Verifies that rendererClass is registered with a report rendering environment (RRE).
     * @param rendererClass the renderer class to verify 
     * @throws RendererRegistrationException if rendererClass is not registered with a RRE
     * 
     * @see RRERegistration
     */
	private void verifyRRERegistration(Class rendererClass) throws RendererRegistrationException {
		
		if(!m_GRM.isRenderingEnvironmentRegistered(rendererClass)) {
			throw new RendererRegistrationException("No RRE Registered for " + rendererClass.toString());
		}
	}
	
	/**
     * Gets a renderer factory based on the renderer ID.
	 * @param rre the rendering manager whose class is used for rendering
     * @param rendererID the ID of the renderer to get
     * @returns the renderer factory for id, or null if not found
     * 
     * @throws RendererRegistrationException if no RRE is registered for the rendering manager's class
	 */
	public RendererFactory getRendererFactory(BaseRenderingManager rre, String rendererID) throws RendererRegistrationException {
		return getRendererFactory(rre.getClass(), rendererID);
	}

	/**
	 * Gets a renderer factory based on the renderer class and the id,
	 * falling back to the parent context if not found.
	 * 
	 * @param rendererClass the class that is used for renderering
	 * @param rendererID the renderer id
     * @returns the renderer factory for id, or null if not found
     * 
     * @throws RendererRegistrationException if no RRE is registered for rendererClass
	 */
	public RendererFactory getRendererFactory(Class rendererClass, String rendererID) throws RendererRegistrationException {
	
		verifyRRERegistration(rendererClass);

		String contextID = createRendererContextID(rendererID);
		// Only this context's qualified ID is looked up here. On a miss, the parent is searched
		// with its own qualifier, so a child's factory hides the parent's one with the same ID.
		// When the root also misses, the result is null.
		RendererFactory rendererFactory = m_GRM.getRRERegistration(rendererClass).getRenderer(contextID);

		ReportContext reportContext = m_reportContext.getParent();
		if(rendererFactory == null && reportContext != null) {
			rendererFactory = reportContext.getRendererContext().getRendererFactory(rendererClass, rendererID);
		}
		return rendererFactory;
	}
	
	/**
	 * Gets a renderer manager for the specified base renderer ID, falling back
	 * to the parent context if not found.
	 * @param className the class that is used for renderering
	 * @param rendererID the base renderer ID
	 * @return the renderer manager, or null if not found
	 * 
     * @throws RendererRegistrationException if no RRE is registered for className
	 */
	public RendererFactoryManager getRendererManager(Class className, String rendererID) throws RendererRegistrationException {
		
		verifyRRERegistration(className);

		String contextID = createRendererContextID(rendererID);
    	RendererFactoryManager rendererManager = m_GRM.getRendererManager(className).getRendererManager(contextID);

        ReportContext reportContext = m_reportContext.getParent();
		if(rendererManager == null && reportContext != null) {
			// The parent fallback works the same way as for factories. A renderer manager found in
			// this context hides one in the parent.
			rendererManager = reportContext.getRendererContext().getRendererManager(className, rendererID);
		}
		return rendererManager;
	}
	
	public RendererFactory getCellRendererFactory(BaseRenderingManager rre, Class cellClass) throws RendererRegistrationException {
		return getCellRendererFactory(rre.getClass(), cellClass);
	}
	
	/**
	 * Gets a cell renderer
	 * @param className the class that is used for renderering
	 * @param cellClass the cell class for the renderer
     * @returns the cell renderer, or null if not found
     * 
     * @throws RendererRegistrationException if no RRE is registered for className
	 * @see RRERegistration
	 * 
	 */
	public synchronized RendererFactory getCellRendererFactory(Class className, Class cellClass) throws RendererRegistrationException {

		verifyRRERegistration(className);

		// Cell renderers are keyed by cell class only. They are not qualified by context and have
		// no parent fallback.
		return m_GRM.getRRERegistration(className).getCellRenderer(cellClass);
	}

    /**
     * Creates a qualified renderer context ID.
     */    
    private String createRendererContextID(String rendererID)
    {    
        // A null or empty ID is rejected before qualifying, so no factory is ever stored under the
        // bare qualifier.
        if(rendererID == null || rendererID.length() == 0) {
        	throw  new IllegalArgumentException("rendererID cannot be null or empty");
        }
        return getContextQualifier() + rendererID;
    }
    
	/**
	 * If a rendererID is qualified with a context name, then extract the baseID.
	 * @param rendererID the qualified ID
	 * @returns the baseID
	 */
	public static String extractBaseRendererID(String rendererID) {
		
    	String baseID = rendererID;
		// Only the part up to the first delimiter is removed. For example, "a::b::c" gives "b::c".
		int index = rendererID.indexOf(CTX__DELIMITER);
    	if(index > -1) {
    		baseID = baseID.substring(index + CTX__DELIMITER.length());
    	}
    	return baseID;
	}
	
	/**
	 * Unregisters all renderer factories registered by the context
	 */
	public void release() {
		
		RRERegistration [] rreRegistry = m_GRM.getRenderingEnvironmentRegistry();
		for(int i = 0; i < rreRegistry.length; i++) {
			RRERegistration rreRegistration = rreRegistry[i];
			Enumeration factoryIds = rreRegistration.getRegisteredFactoryIDs();
			while(factoryIds.hasMoreElements()) {
				String factoryId = (String) factoryIds.nextElement();
				// This is a plain prefix match. With an empty qualifier, every registered factory
				// ID matches. With qualifier "a", any ID starting with "a::" matches.
				if(factoryId.startsWith(getContextQualifier())) {
					rreRegistration.unregisterRendererFactory(factoryId);					
				}
			}
		}
	}

	/**
	 * Gets the qualifier string for the context.
	 * @return the qualifier string for the context.
	 */
	private String getContextQualifier() {
		
    	String qualifier = m_reportContext.getQualifiedContextID();
		// An empty qualifier adds no delimiter, so that context stores renderer IDs unqualified.
		if(qualifier.length() > 0) {
			qualifier += CTX__DELIMITER;
		}
        return qualifier;
	}

}
