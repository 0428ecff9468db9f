package vrts.reporter.property;

import java.io.PrintStream;
import java.lang.reflect.Array;
import java.util.Enumeration;

/** 
 * <P>
 * A LinkedPropertySet is a RestrictedPropertySet that allows you to link to
 * another PropertySet. When a get is done, first the LinkedPropertySet
 * is searched and then it checks the linked PropertySet
 *
 * @see AbstractPropertySet
 * @see PropertySet
 */


public abstract class LinkedPropertySet extends InitializedPropertySet
{
    // we have one link, it can link to other linked sets
    private AbstractPropertySet m_LinkedSet = null;
    /** 
     * used to set the PropertySet we are going to link to, and then
     * is visible for the entire PropertySet tree. 
     */
    public void setLink(AbstractPropertySet m_LinkedSet)
    {
        // make sure we don't cause a recursive loop
        if (isValidLink(m_LinkedSet))
        {
            // A rejected link returns silently, leaving the current link and the sub-sets
            // unchanged.
            this.m_LinkedSet = m_LinkedSet;
        }
        else 
            return; // we don't want to become a link that will create circular reference

        // now for all subsets, cascade the link down
        Enumeration e = super.getKeys();

        while (e.hasMoreElements())
        {
            String key = (String)e.nextElement();

            cascadeLink(key, m_LinkedSet);
        }
    }

    /**
     * Rejects p_ps if it is this set or if this set is reached by following the link chain from
     * p_ps. The walk stops at the first link that is not a LinkedPropertySet.
     */
    protected boolean isValidLink(PropertySet p_ps)
    {
        // make sure we don't cause a recursive loop
        if (p_ps == this)
            return(false);
        else if (p_ps instanceof LinkedPropertySet && ((LinkedPropertySet)p_ps).getLink() != null)
            return(isValidLink(((LinkedPropertySet)p_ps).getLink()));
        else
            return(true);
    }

    /**
     * Indexed properties are linked element by element. A non-indexed key is linked only when both
     * sides hold a set, and the local side is read without falling through to the link.
     */
    private void cascadeLink(String p_Key, PropertySet p_LinkedSet)
    {
        // see if this is an indexed property
        if (getRestrictions(p_Key). isIndexed())
        {
            if (p_LinkedSet instanceof RestrictedPropertySet)
            {
                Object[] local = getIndexedPropertyArray(p_Key);
                Object[] other = ((RestrictedPropertySet)p_LinkedSet).getIndexedPropertyArray(p_Key);
                cascadeArrayLink(local, other);
            }
        }
        else
        {
            Object obj1 = super.getProperty(p_Key);
            Object obj2 = p_LinkedSet.getProperty(p_Key);

            if (obj1 != null && obj2 != null &&
                obj1 instanceof LinkedPropertySet &&
                obj2 instanceof AbstractPropertySet)
            {
                ((LinkedPropertySet)obj1).setLink((AbstractPropertySet)obj2);
            }
        }
    }

    /**
     * For keys constrained to a LinkedPropertySet type, only the local value is read; that sub-set
     * consults its own link. Otherwise a locally valid key reads locally first.
     */
    public Object getProperty(String p_KeyString)
    {
        Object obj = null;
        Class cl = getRestrictions(p_KeyString).getConstraint();
       
        // if it inherits from LinkedPropertySet, then use the normal rules
        if (cl != null && (linkedPropertySetClass ==  null ? (linkedPropertySetClass = classForName("vrts.reporter.property.LinkedPropertySet")) : linkedPropertySetClass).isAssignableFrom(cl))
        {
            obj = super.getProperty(p_KeyString);
        }
        else    
        {
            if (testLocal(p_KeyString))
            {
                // this property name exists locally, process it
                // first. Normally that means we read our
                // property first, which will overwrite anything
                // in our linked PropertySet
                obj = super.getProperty(p_KeyString);
            }
            else
            {
                // When the key is not valid locally, the lookup order is: the link, but only if a
                // restricted link accepts the key; then the local value; then the link again.
                PropertySet  linkedSet = getLink();

                if (linkedSet != null)
                {
                    if (linkedSet instanceof RestrictedPropertySet)
                    {
                        if (((RestrictedPropertySet)linkedSet).test(p_KeyString))
                            // this is also a restricted set, so make sure we only return what is available
                            obj = linkedSet.getProperty(p_KeyString);
                    }
                    else
                        // get the data from the linked set if any
                        obj = linkedSet.getProperty(p_KeyString);
                }

                if (obj == null)
                    obj = super.getProperty(p_KeyString);

                // This second read skips the link's test, so the linked value is returned even
                // when a restricted link's test rejected the key.
                if (obj == null && linkedSet != null)
                    obj = linkedSet.getProperty(p_KeyString);
            }
        }

        return(obj);
    }

    /**
     * An element that is not set here is read through the link, as getProperty does.
     */
    public Object getIndexedProperty(String p_Name, int i)
    {
        String key = getIndexedKey(p_Name, i);
        Class cl = getRestrictions(key).getConstraint();
        if (!testLocal(key) && getLink() instanceof RestrictedPropertySet
            && !(cl != null && LinkedPropertySet.class.isAssignableFrom(cl)))
        {
            Object obj = ((RestrictedPropertySet)getLink()).getIndexedProperty(p_Name, i);
            if (obj != null)
                return(obj);
        }
        return(super.getIndexedProperty(p_Name, i));
    }

    /**
     * Override this method so if we are indexed, we also copy in linked values */
    protected Object[] getIndexedPropertyArray(String p_ArrayName, boolean p_force)
    {
        Object[] orig = super.getIndexedPropertyArray(p_ArrayName, p_force);

        Object[] value = orig;
        // compare array to what is in our linked property set
        // if we have a linked set and it is bigger, use it so
        // we pick up all linked values too
        if (getLink() != null && getLink() instanceof RestrictedPropertySet)
        {
            Object[] newOrig = ((RestrictedPropertySet)getLink()).getIndexedPropertyArray(p_ArrayName, p_force);
            if (newOrig.length > orig.length)
            {
                value = (Object[])Array.newInstance(getCommonType(orig, newOrig), newOrig.length);
                for (int x = 0; x < newOrig.length; x++)
                {
                    if (x < orig.length)
                        value[x] = orig[x];
                    else
                    {
                        value[x] = getIndexedProperty(p_ArrayName, x);
                        if (value[x] == null)
                            value[x] = newOrig[x];
                    }
                }
            }
        }
        return(value);
    }

    private Class getCommonType(Object[] o1, Object[] o2)
    {
        // Picks the wider component type so elements from either array can be stored; unrelated
        // types fall back to Object. For example, String and Object give Object.
        Class in = (objectClass ==  null ? (objectClass = classForName("java.lang.Object")) : objectClass);
        Class ln = o1.getClass().getComponentType();
        Class on = o2.getClass().getComponentType();
        // pick out the most restrictive of the two to use
        if (on.isAssignableFrom(ln))
        {
            in = on;
        }
        else if (ln.isAssignableFrom(on))
        {
            in = ln;
        }
        return(in);
    }

    /**
     * Elements are paired by index up to the shorter length; extra local elements stay unlinked.
     */
    private void cascadeArrayLink(Object[] a1, Object[] a2)
    {
        for (int x = 0; x < a1.length; x++)
        {
            if (x < a2.length)
            {
                if (a1[x] instanceof LinkedPropertySet && a2[x] instanceof AbstractPropertySet)
                {
                    ((LinkedPropertySet)a1[x]).setLink((AbstractPropertySet)a2[x]);
                }
            }
        }
    }


    /** used to retrieve a link to the PropertySet we are
        using as the link node for this object
    */
    public AbstractPropertySet getLink()
    {
        return(m_LinkedSet);
    }

    /**
     * Override the auto create sub-set so we can link the contents up
     * if possible
     */
    protected Object tryAutoCreate(String p_KeyString, Class p_Class) throws Throwable
    {
       // The parent creates the sub-set first, and InitializedPropertySet may already call
       // initialize() on it. So initialize runs before the link below is set and cannot see linked
       // values.
       Object subset = super.tryAutoCreate(p_KeyString, p_Class);
       AbstractPropertySet linkedSet = getLink();

       // only continue if we are actually linked
       if (linkedSet != null)
       {
           Object value = null;

            //
            // see if there is anything in the other set
            // 
            value = linkedSet.getProperty (p_KeyString);
            if (subset != null)
            {
                if (value != null && subset instanceof LinkedPropertySet && value instanceof AbstractPropertySet)
                {
                    // new link, create the linked set
                    ((LinkedPropertySet)subset).setLink((AbstractPropertySet)value);
                }
            }
        }
        return (subset);
    }

    public boolean isLinked()
    {
        return(getLink() != null);
    }

    /**
     * Tests only this set's own restrictions, ignoring the link.
     */
    public boolean testLocal(String p_KeyString)
    {
        return(super.test(p_KeyString));
    }

    /**
     * Override so we also test against linked set
     */
    public boolean test(String p_KeyString)
    {
        // A link that is not a RestrictedPropertySet never widens the test.
        boolean testval = super.test(p_KeyString);

        // additionally test the linked set if available
        if (!testval && isLinked())
        {
            if (getLink() instanceof RestrictedPropertySet)
                testval = ((RestrictedPropertySet)getLink()).test(p_KeyString);
        }

        return(testval);
    }

    /**
     * Overrides the protected print method so as to also check the linked set to display properties
     * from it that aren't overridden
     */
    protected void print(PrintStream p_strm, String p_indent) 
    {
        super.print(p_strm, p_indent);

        if (getLink() != null)
        {
            // if there is a link, also display keys from it that aren't
            // in the properties defined here
            Enumeration e = getLink().getKeys();

            String newindent = p_indent;

            // Linked entries are marked with "*" one column to the left, so the marker sits in the
            // indent.
            if (p_indent.length() > 1)
               newindent = p_indent.substring(1);
        
            while (e.hasMoreElements())
            {
                String key = (String)e.nextElement();
                if (!testLocal(key))  // found a key to display
                {
                    // only print out values we haven't seen from
                    // the super print method
                    Object val = getLink().getProperty(key);
                    p_strm.println(newindent + "*" + key + "\t" + val.toString());
                    if (val instanceof Object[])
                    {
                        Object[] r = (Object[])val;
                        for (int i = 0; i < r.length; i++)
                        {
                            p_strm.println(p_indent + key.substring(0, key.length() - 2) + "[" + i + "]" + "\t" + ((r[i] == null) ? "(null)" : r[i].toString()));
                            if (r[i] instanceof AbstractPropertySet)
                                ((AbstractPropertySet)r[i]).print(p_strm, p_indent + "   ");
                        }
                    } else if (val instanceof AbstractPropertySet)
                        ((AbstractPropertySet)val).print(p_strm, p_indent + "   ");
                }
            }
        }
    }

    public abstract void initialize();
    static Class linkedPropertySetClass;
    static Class objectClass;

   /**
    * Same conversion as AbstractPropertySet.classForName, for this class's own cached lookups.
    */
   static Class classForName(String p_Name) {
		try {
			return (Class.forName(p_Name));
		} catch (ClassNotFoundException cnfe) {
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}
     
}
