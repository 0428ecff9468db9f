package vrts.reporter;

import java.util.Locale;
import java.util.ResourceBundle;

import vrts.sig.l10n.JLocalization;

/**
 * Provides a means for a ReportContext to assign resources 
 * by which its Report elements will be localized.
 * <p>
 * The resource context may assign a unique group of resources,
 * or it may share resources with the parent context.  
 * </p>
 * 
 */  
public class ResourceContext implements JLocalization {

    /**
     * The root context owns DEFAULT_SET_KEY. A child starts with no key and reads its parent's
     * until a setter gives it a local copy.
     */
    private final ReportContext m_reportContext;
    
    private ResourceSetKey m_resourceKey = null;


    /**
     * The ResourceContext is only accessible
     * through the ReportContext instance from which
     * it is derived from.
     * 
     */ 
    ResourceContext(ReportContext context) {
        
        m_reportContext = context;
        
        initializeResourceKey();
        
    }
    
    private void initializeResourceKey() {
        // Root contexts use the shared default key, so setters on the root change that shared key
        // object itself.
        if (m_reportContext.isRootContext()) {
            m_resourceKey = ResourceManager.DEFAULT_SET_KEY;
        } else {
            m_resourceKey = null;
        }
        
    }

    
    private ResourceSetKey getResourceKey() {
        
        // Walks up the parents until a context with its own key is found. The result is null only
        // if no ancestor has one.
        ResourceSetKey key = m_resourceKey;
        
        if (key == null) {
            
            ReportContext parentContext = m_reportContext.getParent();
            
            if (parentContext != null) { 
                
                // attempt to find a resource key from the parent
                key = parentContext.getResourceContext().getResourceKey();
                
            } 
            
        }
        
        return key;
        
    }

    
    private ResourceSetKey getLocalResourceKey() {

        // Copy-on-write: the first setter on a child clones the inherited key, so its changes do
        // not reach the parent. If cloning is unsupported the key stays null.
        if (m_resourceKey == null) {
            
            try {
                
                ReportContext parentContext = m_reportContext.getParent();
                
                if (parentContext != null) {
                    
                    ResourceContext parentResourceContext = parentContext.getResourceContext();
                    
                    ResourceSetKey key = parentResourceContext.getResourceKey();

                    m_resourceKey = (ResourceSetKey)key.clone();
                    
                } 
                
            } catch (CloneNotSupportedException cnse) {
                        
            }
            
        }
        
        return m_resourceKey;    
        
    }
    
    
    
    /**
     * Return the resource set that contains the resources for this context
     * 
     * @return the resource set
     */ 
    public ResourceSet getResourceSet() {
        return getMutableResourceSet();
    }

    
    private ResourceSet getMutableResourceSet() {

        // The set is created on demand, so a key changed by a setter gets a set built from its new
        // fields.
        ResourceSetKey key = getResourceKey();
        
        MutableResourceSet resourceSet = null;
        
        resourceSet = ResourceManager.getResourceSet(key);
        
        if (resourceSet == null) {
            
            resourceSet = ResourceManager.createResourceSet(key);
            
        }
        
        return resourceSet;
        
    }
    
    
    /**
     * Removes the local resources associated with the context.  If this
     * is the root context, then only those resources unique to the root context
     * are removed (localized Strings, Fonts, Strokes, Colors, etc.).  In the case of
     * a non-root context, all localized resources are removed, including those 
     * shared with the parent context.  
     */ 
    public void release() {
        
        // For a child with no local key, this first clones the inherited key, then removes the set
        // stored under that copy.
        ResourceSetKey key = getLocalResourceKey();
        
        if (key != null) {
        
            ResourceManager.removeResourceSet(key);    
        
            if (m_reportContext.isRootContext()) {
                
                // The root's key is reset and a fresh set is registered, so a default set exists
                // again afterwards.
                key.reset();
                
                ResourceManager.createResourceSet(key);
                
            }
            
        }
        
        // A child goes back to inheriting from its parent; the root keeps DEFAULT_SET_KEY.
        initializeResourceKey();
        
    }
    
    
    /**
     * Assigns the locale to be used to localize Strings, etc.  
     * 
     * @param locale the locale to be assigned to this resource context
     */ 
    public void setLocale(Locale locale) {
        // Gives a child its own key first, so the locale applies to this context and to
        // descendants that inherit from it, not to the parent.
        getLocalResourceKey().setLocale(locale);
    }
    
    /**
     * Returns the locale used by this context to localize 
     * this context and its children.
     * 
     * @return the Locale;
     */ 
    public Locale getLocale() {
        return getResourceKey().getLocale();
    }

    
    /**
     * Assigns the location for a resource bundle
     * to be used with this context and
     * its children.
     * 
     * @param location the bundle's location
     */ 
    public void setResourceBundleLocation(String location) {
        getLocalResourceKey().setLocation(location);
    }
    
    /**
     * Returns the location for a resource bundle
     * to be used with this context and 
     * its children.
     * 
     * @return the resource bundle location
     */ 
    public String getResourceBundleLocation() {
        return getResourceKey().getLocation();
    }
    
    /**
     * Assigns the name for a resource bundle associated with
     * this context. 
     * 
     * @param name the bundle name
     */ 
    public void setResourceBundleName(String name) {
        getLocalResourceKey().setName(name);
    }
    
    /**
     * Returns the name for a resource bundle associated with this context. 
     * 
     * @return the resource bundle name
     */ 
    public String getResourceBundleName() {
        return getResourceKey().getName();
    }

    
    /**
     * Assigns the ResourceBundle to be associated with this resource context and is used by visual renderers.
     * 
     * @param bundle the resource bundle associated with this resource context
     */ 
    public void setResourceBundle(ResourceBundle bundle) {
        
        if (bundle != null) {
            
            // Locale, location and name are written to the key before the set is looked up, so the
            // bundle attaches to the set for the updated key. The location is fixed text because a
            // ResourceBundle does not report one.
            setLocale(bundle.getLocale());
            setResourceBundleLocation("<UNKNOWN>");
            setResourceBundleName(bundle.toString());
            getMutableResourceSet()._setBundle(bundle);
            
        } else {
            
            // null is rejected rather than clearing the bundle.
            throw new IllegalArgumentException("bundle cannot be null.");
            
        }

    }
    
    
    
    /** 
     * Sets the DateFormat style used by the Report.
     * 
     * @param style the date format style.
     *
     */ 
    public void setDateStyle(int style) {
        getMutableResourceSet().setDateStyle(style);
    }
    
}
