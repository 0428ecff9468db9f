package vrts.reporter.render.html.core;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;
import java.util.WeakHashMap;

/**
 * This utility class manages dependencies between HTML objects (both HTML fragments and HTML
 * documents). As HTML elements are constructed, each building block may need to specify required elements 
 * (as List of HTMLProducer objects) in either of the two sections of an HTML document (head, body) which they themselves
 * cannot represent.  This utility provides methods for managing those dependencies as well
 * as resolving them into a minimum list at any given point in the HTML generation process.
 */
public class HTMLDependencyManager {
    /**
     * Section tags are compared by identity (==), so callers must pass these exact instances, not
     * a new Integer.
     */
    public static final Integer HTML_HEAD = new Integer(0);
    public static final Integer HTML_BODY = new Integer(1);

    /**
     * Owner maps to a weak map of dependent to section. Entries disappear once the owner or the
     * dependent is no longer strongly referenced elsewhere.
     */
    private static WeakHashMap m_htmlDeps = new WeakHashMap();

    /**
     * This class manages dependencies between HTML elements.  HTML documents contain two sections,
     * HTML head and HTML body, which hold the content.  During HTML production, dependent HTML elements 
     * may exist for either section.
     */
    private HTMLDependencyManager() {
    }


    public static void addHTMLHeadDependency(Object owner, HTMLProducer dependent) {
        addDependency(HTML_HEAD, owner, dependent);
    }

    /**
     * Remove HTML dependent.
     *
     * @param owner owner of dependents.  
     * @param dependent an dependent of given owner.
     */
    public static void removeHTMLDependency(Object owner, HTMLProducer dependent) {
        removeDependency(owner, dependent);
    }

    /**
     * Retrieve all HTML head dependents specified by a given owner.
     *  
     * @param owner specifies the dependent document with dependents
     *  in the html head.
     * @param recursive determines whether to gather inherited dependents.
     * @return an array holding all the html head dependents of the given owner.
     */
    public static HTMLProducer[] getHTMLHeadDependencies(Object owner, boolean recursive) {
        return getDependents(HTML_HEAD, owner, recursive);
    }

    public static void addHTMLBodyDependency(Object owner, HTMLProducer dependent) {
        addDependency(HTML_BODY, owner, dependent);
    }
    
    /**
     * Drops every dependent of the owner, in both sections.
     */
    public static void removeHTMLDependent(Object owner) {
        m_htmlDeps.remove(owner);
    }

    /**
     * Retrieve all html body dependents directly referenced, given the object argument.
     *
     * @param owner object with dependencies in the html body.
     * @param recursive flag for optionally recursively retrieving dependents.
     * @return array holding all the html body dependents of the given object.
     */
    public static HTMLProducer[] getHTMLBodyDependencies(Object owner, boolean recursive) {
        return getDependents(HTML_BODY, owner, recursive);
    }
        

    /**
     * Add a dependency to the specified dependent.
     * 
     * @param location section the dependent belongs to.
     * @param owner owner of dependent.
     * @param dependent a dependent for the specified owner.
     */
    private static void addDependency(Object location, Object owner, HTMLProducer dependent) {
        WeakHashMap htmlDependents = (WeakHashMap) m_htmlDeps.get(owner);
        if (htmlDependents == null) {
            htmlDependents = new WeakHashMap();
            m_htmlDeps.put(owner, htmlDependents);
        }

        // The dependent is a map key, so re-adding it under the same owner replaces its section
        // rather than listing it twice.
        htmlDependents.put(dependent, location);
    }


    /**
     * Remove a single HTML dependent.
     * 
     * @param owner owner of dependent.
     * @param dependent a dependent for the specified owner.
     */
    private static void removeDependency(Object owner, HTMLProducer dependent) {
        WeakHashMap htmlDependents = (WeakHashMap) m_htmlDeps.get(owner);
        if (htmlDependents != null)
            htmlDependents.remove(dependent);
    }

    
    /**
     * Retrieve all dependents directly referenced, given the object argument.
     *
     * @param location section the dependents belong to.
     * @param owner object with dependencies.
     * @param recursive determines whether to also retrieve dependents referenced by dependents of owner.
     * @return an array holding all the dependents of the given object in the given section.
     */
    private static HTMLProducer[] getDependents(Integer location, Object owner, boolean recursive) {
        WeakHashMap htmlDependents = (WeakHashMap) m_htmlDeps.get(owner);
        // Keys of the Hashtable remove duplicates. The returned order follows hash iteration, not
        // insertion.
        Hashtable dependents = new Hashtable();
        
        if (htmlDependents != null) {
            Set dependentSet = htmlDependents.keySet();
            Iterator iterator = dependentSet.iterator();
            Object candidate;
            while (iterator.hasNext()) {
                candidate = iterator.next();

                if (htmlDependents.get(candidate) == location) {
                    dependents.put(candidate, location);
                }

                // Every candidate is searched as an owner, including candidates in the other
                // section. Registrations must not form a cycle, because nothing here stops the
                // recursion from revisiting an owner.
                if (recursive) {
                    // this will add depedencies depended by current candidate
                    HTMLProducer[] subdeps = getDependents(location, candidate, recursive);
                    for (int i = 0; i < subdeps.length; i++) {
                        dependents.put(subdeps[i], location);
                    }
                }
            }
        }

        HTMLProducer[] depenendentArray = new HTMLProducer[dependents.size()];
        Iterator iter = dependents.keySet().iterator();
        int idx = 0;
        while(iter.hasNext()) {
            depenendentArray[idx++] = (HTMLProducer) iter.next();
        }
        
        return depenendentArray;
    }

    /**
     * Retrieve and resolve duplicate HTML head dependents of the given embeddable.
     *
     * @param thisdependent embeddable whose dependents are resolved; may be <code>null</code>.
     * @return array of dependents resolved for duplicates.
     */
    public static HTMLProducer[] resolveHeadDependents(HTMLEmbeddable thisdependent) {
        // A null embeddable yields an empty array.
        HTMLProducer[] minDependents = new HTMLProducer[0];        
        if (thisdependent != null) {
            HTMLDependent[] dependents = getAllHTMLDependents(thisdependent);
            minDependents = resolveHTMLDependents(HTMLDependencyManager.HTML_HEAD, dependents, true);
        }
        return minDependents;
    }

    /**
     * Retrieve all HTML dependents, the considering all dependent HTML elements which may participate
     * in HTML head and/or HTML body.
     * 
     * @param dependent an dependent HTML element which may itself have head/body dependents.
     * @return array of all dependencies.
     */
    private static HTMLDependent[] getAllHTMLDependents(HTMLEmbeddable dependent) {        
        HTMLProducer[] headDependents = dependent.getHeadDependents();
        HTMLProducer[] bodyDependents = dependent.getBodyDependents();
        // Head entries come first, then body entries, each tagged with its section.
        HTMLDependent[] dependents = new HTMLDependent[headDependents.length + bodyDependents.length];
        for (int i = 0; i < headDependents.length; i++) {
            dependents[i] = new HTMLDependent(HTML_HEAD, headDependents[i]);
        }
        for (int i = 0; i < bodyDependents.length; i++) {
            dependents[headDependents.length + i] = new HTMLDependent(HTML_BODY, bodyDependents[i]);
        }
        return dependents;
    }

    /**
     * Resolve duplicate HTML head dependents.
     *
     * @param dependents non-<code>null</code> array of HTMLProducer objects that depend on
     *  other HTMLProducer objects.
     * @return resolved array of dependents.
     */
    public static HTMLProducer[] resolveHeadDependents(HTMLProducer[] dependents) {
        // With recursive false, the given producers are never added themselves. Only what their
        // HTMLEmbeddable members resolve to is returned.
        HTMLDependent[] honestDependents = convertProducersToDependents(dependents);
        return resolveHTMLDependents(HTML_HEAD, honestDependents, false);        
    }

    /**
     * Resolve HTML dependencies, given the list of dependents of either one of the two HTML document sections:
     * head or body.
     *
     * @param section specifies HTMLDependencyManager.HTML_HEAD or HTMLDependencyManager.HTML_BODY.
     * @param dependents array of HTMLProducer objects that depend on
     *  other HTMLProducer objects.
     * @param recursive signals whether the given dependents themselves are added when in the section
     * @return resolved array of dependents.
     */
    public static HTMLProducer[] resolveHTMLDependents(Integer section, HTMLDependent[] dependents, boolean recursive) {
        // The Vector keeps first-seen order, and contains uses equals, so equal producers count as
        // duplicates.
        Vector hatedDupes = new Vector();

        if (dependents != null) {
            HTMLDependent dependent;
            HTMLProducer depended;
            // iterate thru dependents
            for (int i = 0; i < dependents.length; i++) {
                dependent = dependents[i];
                depended = dependent.producer;

                if (depended instanceof HTMLEmbeddable) {
                    HTMLProducer[] egregiousDeps = null;
                    // Nested embeddables are resolved for the same section before the outer item
                    // is considered, so their results come first.
                    if (section == HTML_HEAD) {
                        egregiousDeps = resolveHeadDependents((HTMLEmbeddable) depended);
                    } else {
                        egregiousDeps = resolveBodyDependents((HTMLEmbeddable) depended);
                    }
                    for (int j = 0; j < egregiousDeps.length; j++) {
                        HTMLProducer htmlProducer = egregiousDeps[j];
                        // skip duplicates
                        if (! hatedDupes.contains(htmlProducer))
                            hatedDupes.add(htmlProducer);
                    }
                }
                
                // if dependent is in proper section (as signaled in recursion)
                if ((recursive && dependent.section == section)
                    // and element is not dupe
                    && ! hatedDupes.contains(depended)) {
                    hatedDupes.add(depended);
                }
            }
        }

        HTMLProducer[] minDeps = new HTMLProducer[hatedDupes.size()];        
        hatedDupes.copyInto(minDeps);
        return minDeps;        
    }
    
    /**
     * Retrieve and resolve duplicate HTML body dependents of the given embeddable.
     *
     * @param thisdependent embeddable whose dependents are resolved; may be <code>null</code>.
     * @return array of dependents resolved for duplicates.
     */
    public static HTMLProducer[] resolveBodyDependents(HTMLEmbeddable thisdependent) {
        HTMLProducer[] minDependents = new HTMLProducer[0];
        if (thisdependent != null) {
            HTMLDependent[] dependents = getAllHTMLDependents(thisdependent);
            minDependents = resolveHTMLDependents(HTMLDependencyManager.HTML_BODY, dependents, true);
        }
        return minDependents;
    }

    /**
     * Resolve duplicate HTML body dependents.
     *
     * @param dependents non-<code>null</code> array of HTMLProducer objects that may depend on
     *  other HTMLProducer objects.
     * @return resolved array of dependents.
     */
    public static HTMLProducer[] resolveBodyDependents(HTMLProducer[] dependents) {
        HTMLDependent[] honestDependents = convertProducersToDependents(dependents);
        return resolveHTMLDependents(HTML_BODY, honestDependents, false);        
    }

    private static HTMLDependent[] convertProducersToDependents(HTMLProducer[] producers) {
        HTMLDependent[] dependents = new HTMLDependent[producers.length];
        for (int i = 0; i < producers.length; i++) {
            // The HEAD tag is never read here, because these dependents are resolved with
            // recursive false.
            dependents[i] = new HTMLDependent(HTML_HEAD, producers[i]);
        }
        return dependents;
    }
    
    
    /** 
     * Class holds HTMLProducer dependent, including the section in which it belongs.
     */
    static class HTMLDependent {
        // Section where dependent belongs--either in html head or body.
        Integer section;
        // HTMLProduced dependent
        HTMLProducer producer;
        
        HTMLDependent(Integer section, HTMLProducer producer) {
            this.section = section;
            this.producer = producer;
        }
    }
}
