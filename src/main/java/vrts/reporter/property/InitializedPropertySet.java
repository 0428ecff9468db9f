package vrts.reporter.property;

public abstract class InitializedPropertySet extends RestrictedPropertySet
{
    private boolean m_AutoInitialize = false;
    /**
     * Separate bits tested in the restrictions of the key being created.
     */
    public static final int INITIALIZED = 16;
    public static final int UNINITIALIZED = 32;

    public boolean getAutoInitialize() { return(m_AutoInitialize); }

    public void setAutoInitialize(boolean p_AutoInitialize) { m_AutoInitialize = p_AutoInitialize; }

    // initialize internal objects, usually after they are set
    public abstract void initialize();

    /**
     * A created sub-set inherits this set's auto-initialize flag. INITIALIZED always forces
     * initialize(), even when UNINITIALIZED is also set. UNINITIALIZED alone suppresses it. With
     * neither flag, getAutoInitialize() decides.
     */
    protected Object tryAutoCreate(String p_KeyString, Class p_Class) throws Throwable
    {
        Object created = super.tryAutoCreate(p_KeyString, p_Class);

        if (created != null) 
        {
            // if a subset was created, inherit the autoinitialize property of 
            // the main set
            if (created instanceof InitializedPropertySet)
            {
                InitializedPropertySet isubset = (InitializedPropertySet)created;
                isubset.setAutoInitialize(getAutoInitialize());

                boolean uninitialized;
                boolean initialized;

                // construct flags to see if we need to init
                uninitialized = super.getRestrictions(p_KeyString).checkFlag(UNINITIALIZED);
                initialized = super.getRestrictions(p_KeyString).checkFlag(INITIALIZED);

                boolean initNeeded = false;

                if (uninitialized)
                   initNeeded = (initialized) ? true : false;
                else
                   initNeeded = (initialized) ? true : getAutoInitialize();


                // check these value combinations to determine if we want to call initialize
                if (initNeeded)
                    isubset.initialize();
            }
        }
        return (created);
    }

    public Object clone()
    {
       InitializedPropertySet newClone = (InitializedPropertySet)super.clone();
       // newInstance starts with auto-initialize off, so the flag is copied explicitly.
       newClone.setAutoInitialize(getAutoInitialize());

       return(newClone);
    }
}
