package vrts.reporter;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;

/**
 * The ResourceManager tracks and provides resources sets
 * by which report elements will be localized.
 */ 
public class ResourceManager {
    

    /**
     * Must stay above m_instance. Static fields initialize in textual order, and the constructor
     * puts this key into a Hashtable, which throws NullPointerException on a null key.
     */
    public static final ResourceSetKey DEFAULT_SET_KEY = new ResourceSetKey();
    
    private static final ResourceManager m_instance = new ResourceManager();
        
    /**
     * Hashtable rejects null keys and values and synchronizes each single call, but not sequences
     * of calls.
     */
    private final Hashtable m_table = new Hashtable();
    
    
    // The one and only ResourceManager
    private ResourceManager() {
        // The default set exists from class load on, so getDefaultResourceSet returns it until it
        // is removed.
        m_table.put(DEFAULT_SET_KEY, new MutableResourceSet());
    }
    
    
    private static ResourceManager getInstance() {
        return m_instance;
    }
    

    private static void setResourceSet(ResourceSetKey key,
                                       MutableResourceSet resourceSet) {
        getInstance().m_table.put(key, resourceSet);
    }
    
    
    /** 
     * Returns the resource set associated with the given 
     * ResourceKey or null if no resource set is associated 
     * with the key.
     * 
     * @param key the ResourceSetKey
     * @return the resource set or null if there was no
     *         associated resource set for the key
     */ 
    public static MutableResourceSet getResourceSet(ResourceSetKey key) {
        // Returns null for an unregistered key.
        return (MutableResourceSet)getInstance().m_table.get(key);
    }


    /** 
     * Removes the given resource set.
     *  
     * @param key the ResourceSetKey identifying the 
     *        ResourceSet to remove.
     */ 
    public static void removeResourceSet(ResourceSetKey key) {
        getInstance().m_table.remove(key);
    }
    
    

    
    /** 
     * Returns the default MutableResourceSet, the resource set
     * associated with the default ResourceSetKey.
     * 
     * @see #getResourceSet(ResourceSetKey)
     */ 
    public static MutableResourceSet getDefaultResourceSet() {
        return getResourceSet(DEFAULT_SET_KEY);
    }
    
 
    /** 
     * Returns a key which can be used to define and subsequently 
     * identify a resource set to the ResourceManager.
     * 
     * @param location the locations of the resource bundle
     * @param name the name of the resource bundle
     * @param locale the Locale to be associated with the 
     *        ResourceSet identified with this key
     *   
     * @see #createResourceSet(ResourceSetKey)
     * @see #getResourceSet(ResourceSetKey)
     * @see #removeResourceSet(ResourceSetKey)
     */ 
    public static ResourceSetKey createKey(String location,
                                           String name,
                                           Locale locale) {
        
        ResourceSetKey key = new ResourceSetKey(location, name, locale);
        // The key is registered with a set immediately, so it can be passed straight to
        // getResourceSet.
        createResourceSet(key);

        return key;
        
    }

    
    
    /** 
     * Creates a new resource set or returns an existing 
     * resource set associated with the specified key.
     * The resource set key defines and identifies the
     * resource set through its location, name and locale.
     * 
     * @param key the resource key used to define and
     *        identify the resource set. 
     *  
     * @return the newly created ResourceSet or an existing
     *         ResourceSet associated with the given key.
     */ 
    public static MutableResourceSet createResourceSet(ResourceSetKey key) {
        
        MutableResourceSet set = getResourceSet(key);
        
        // An existing set is returned unchanged; a new one is built from the key's location, name
        // and locale.
        if (set == null) {
            
            String location = key.getLocation();
            String name = key.getName();
            Locale locale = key.getLocale();
            
            set = new MutableResourceSet(location, name, locale);
            setResourceSet(key, set);
            
        }
        
        return set;
    }
    
    
    /** 
     * Given a ResourceSet, we attempt to retrieve the 
     * associated ResourceSetKey.
     * 
     * @return the ResourceSetKey associated with the 
     *         specified ResourceSet.
     */ 
    public static ResourceSetKey getKeyToResourceSet(ResourceSet rs) {
       
        ResourceSetKey key = null;

        Hashtable table = getInstance().m_table;
        
        if (table.containsValue(rs)) {
            
            Enumeration keys = table.keys();
            
            while (keys.hasMoreElements()) {
                
                ResourceSetKey k = (ResourceSetKey)keys.nextElement();
                // Matches by identity after containsValue has checked by equals. Returns the first
                // key found, or null when rs is not stored.
                if (table.get(k) == rs) {
                    key = k;
                    break;
                }
            }
            
        }
       
        return key;
        
    }
    
}
