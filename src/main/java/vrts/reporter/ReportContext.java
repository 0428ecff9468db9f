package vrts.reporter;

import java.util.Iterator;
import java.util.Locale;
import java.util.WeakHashMap;

import vrts.reporter.render.core.RendererFactory;
import vrts.reporter.render.core.RendererRegistrationException;

/**
 * Represents an arbitrary context that a report code can be associated
 * with. Any number of child contexts can be created under a context,
 * so many tiers of context can be constructed.
 *
 * There is always one ReportContext called the root context.
 * All other contexts are created beneath the root context.  In this way,
 * if no other context is specified, facilities like creating resources
 * work without complaining.
 *
 */
public final class ReportContext {

    /**
     * The single root context is always available.  All other contexts
     * are inherited from the root context in some way.
     */
    public static final ReportContext ROOT_CONTEXT = new ReportContext();

    /**
     * Places the current context into the accessable storage indexed
     * by the current Thread.
     */
    private final static ThreadLocal m_threadContext= new ThreadLocal();

    /**
     * The map of ReportContexts of this context by ID.
     */
    private final WeakHashMap m_children = new WeakHashMap(4);

    /**
     * The context identifier for this ReportContext.
     * If this is the root context, then this will be null.
     */
    private String m_contextID = null;


    /**
     * The parent context of this context. This is null for
     * the root context.
     */
    private ReportContext m_parent= null;

    /**
     * Each context owns one renderer context and one resource context, both built from this
     * context in the constructor.
     */
    private final RendererContext m_rendererContext;

    private final ResourceContext m_resourceContext;

    /**
     * Create a ReportContext without identifier.
     * This is useful for creating the root context.
     */
    private ReportContext() {
    	this(null);
    }

    /**
     * Create a ReportContext with the given ID.
     * @param	contextID	the identifier for this context.
     */
    private ReportContext(String contextID) {

    	m_contextID = contextID;

    	// This is passed before the parent is set, so these contexts cannot rely on getParent
    	// during construction.
    	m_rendererContext = new RendererContext(this);

    	m_resourceContext = new ResourceContext(this);
    }

    /**
     * Places this context into the accessible storage indexed
     * by the current Thread.
     */
    public void associateCurrentThread() {
    	associateCurrentThread(this);
    }

    /**
     *  Sets the thread context to the given context.
     */
    private static void associateCurrentThread(ReportContext context) {
    	m_threadContext.set(context);
    }

    /**
     *  Removes this context from the  accessable storage indexed
     * 	by the current thread.
     */
    public void unassociateCurrentThread() {
    	unassociateCurrentThread(this);
    }

    private static void unassociateCurrentThread(ReportContext context) {
    	// Clears the thread only if it currently holds this context, so a context set later on the
    	// same thread is not removed.
    	if (getCurrentThreadsContext()==context) {
    		associateCurrentThread(null);
    	}
    }

    public static ReportContext getCurrentThreadsContext() {

        ReportContext context = (ReportContext)m_threadContext.get();

        // A thread with no context is bound to the root, and that binding is stored for later
        // calls.
        if (context == null) {
        	context = getRootContext();
        	context.associateCurrentThread();
        }

        return context;
	}

	public static ResourceSet getCurrentThreadsResources() {
		return getCurrentThreadsContext().getResourceSet();
	}

	/**
	 * The context which is inherited by every other context.
	 */
	public static ReportContext getRootContext() {
		return ROOT_CONTEXT;
	}


	/**
	 * Denotes if this context contains no parents.
	 */
	public boolean isRootContext() {
		// Only the root has a null ID, because createChildContext rejects null and only
		// ROOT_CONTEXT uses the no-argument constructor.
		return getContextID() == null;
	}

	/**
	 *  Creates a child context with the given name.
	 *  @param	contextID	The name of the requested context
	 *  @return				A ReportContext of contextID.
	 */
	public ReportContext createChildContext(String contextID) {

		if (contextID != null) {

			// Make the context upper case for simplicity.

			contextID = contextID.toUpperCase();

			ReportContext context = new ReportContext(contextID);

			// A second child with the same ID replaces the first in the map.
			m_children.put(contextID, context);

			context.setParent(this);

			return context;
		}
		else
			throw new IllegalArgumentException("contextID cannot be null.");
	}

	public Iterator getChildrenContext() {
		return m_children.values().iterator();
	}

	public ReportContext getChildContext(String contextName) {
		return (ReportContext)m_children.get(contextName.toUpperCase());
	}

	/**
	 * Sets the parent or null if this becomes the root context.
	 */
	private void setParent(ReportContext newParent) {
		m_parent = newParent;
	}

	protected ReportContext getParent() {
		return m_parent;
	}

	/**
	 * Detaches this context from its parent and releases its resources
	 * and, unless this is the root context, its renderers.
	 */
	public void release() {

		ReportContext parent = getParent();

		if (parent != null)
			parent.removeChild(this);

		m_resourceContext.release();

		// The root keeps its renderers. Only its resources are released.
		if (!isRootContext()) {
			m_rendererContext.release();
		}
	}

	private void removeChild(ReportContext removing) {

		m_children.remove(removing.getContextID());

	}

	/**
	 * This method can be used to get the contextID of the
	 * context if it is known and not root.
	 * @return	The context ID or null if it is the root context
	 *
	 */
	public String getContextID() {

		return m_contextID;

	}

	public String getQualifiedContextID() {

		String contextID = getContextID();

		if (contextID == null)
			contextID = "";
		else {
			// Builds dotted paths from the root down. For example, child "B" under "A" under the
			// root gives "A.B". The root contributes "", so there is no leading dot.
			String parentID = getParent().getQualifiedContextID();
			if (parentID.length() > 0) {
				contextID = parentID + "." + contextID;
			}
		}

		return contextID;
	}

	public int getChildContextCount() {
		return m_children.size();
	}

	public ResourceContext getResourceContext() {
		return m_resourceContext;
	}

	public ResourceSet getResourceSet() {
		return m_resourceContext.getResourceSet();
	}

	void removeChildren() {
		m_children.clear();
	}

	public void setLocale(Locale locale) {
		getResourceContext().setLocale(locale);
	}

	public void setResourceBundleLocation(String location) {
		getResourceContext().setResourceBundleLocation(location);
	}

	public void setResourceBundleName(String bundleName) {
		getResourceContext().setResourceBundleName(bundleName);
	}

	public RendererContext getRendererContext() {
		return m_rendererContext;
	}

	public void registerRendererFactory(Class cl, String rendererID, RendererFactory factory)
													throws RendererRegistrationException {
		getRendererContext().registerRendererFactory(cl, rendererID, factory);
	}

	public static String extractBaseRendererID(String rendererID) {
		return RendererContext.extractBaseRendererID(rendererID);
	}

	/**
	 * The children are dropped from the map without being released themselves.
	 */
	void reset() {
		release();
		removeChildren();
	}

	public static ReportContext createContext(String contextID) {
		return getRootContext().createChildContext(contextID);
	}
}
