/*
 * Keeps per-class pools of Reusable objects behind one shared instance. checkOut takes a verified
 * object from the pool for a class, or builds one through that class's registered factory. checkIn
 * recycles the object and stamps it with the current time. Only objects built by createNew are
 * recorded in the weak object-to-class map, so checkIn ignores anything else. A daemon thread
 * waits on the static token for one cleanup interval and then calls cleanUp, which expires objects
 * idle longer than their factory's pooled duration.
 */
package vrts.reporter.util;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.WeakHashMap;

public final class PoolManager
{
    /**
     * Default time between cleanup passes, in milliseconds as passed to Object.wait, so 30
     * seconds.
     */
    private final static long DEFAULT_CU_FREQ = 30000;
    private static PoolManager m_SharedInstance = null;
    private static boolean m_DoCleanup = true;
    /**
     * When false, checkIn drops objects and the cleanup thread blocks until setActive(true)
     * notifies the token.
     */
    private static boolean m_IsActive = true;
    /**
     * Monitor the cleanup thread waits on; notifying it ends that thread's current wait early.
     */
    private static Object m_Token = new Object();

    private Hashtable m_FactoryTable = null;
    /**
     * Maps each class to a Hashtable from each idle object to the Long millisecond time it was
     * checked in.
     */
    private Hashtable m_PoolTable = null;
    private WeakHashMap m_ObjectToClassMap = null;
    private long m_CleanUpFrequency = 0;
    private Thread m_CleanUpThread = null;

    /**
     * Constructor
     */
    private PoolManager()
    {
        m_FactoryTable = new Hashtable();
        m_PoolTable = new Hashtable();
        m_ObjectToClassMap = new WeakHashMap();
        if (m_DoCleanup) {
            setCleanUpFrequency(DEFAULT_CU_FREQ);
            m_CleanUpThread = new CleanUpThread(this);
            m_CleanUpThread.start();
        }
    }

    /**
     * Only the constructor reads this flag, so it must be set before the first getSharedInstance
     * call to have any effect.
     */
    public static void setUseCleanUpThread(boolean value) {
        m_DoCleanup = value;
    }

    public static void setActive(boolean state) {
        m_IsActive = state;
        if (m_IsActive) {
            synchronized (m_Token) {
                m_Token.notify();
            }
        }
    }

    public static boolean isActive() {
        return m_IsActive;
    }

    public static synchronized PoolManager getSharedInstance()
    {
        if (m_SharedInstance == null) {
            m_SharedInstance = new PoolManager();
        }
        return m_SharedInstance;
    }

    /**
     * The notify wakes the cleanup thread out of its current wait; from its timed wait, that
     * triggers an immediate cleanUp pass before it waits with the new interval.
     */
    public void setCleanUpFrequency(long freq) {
        m_CleanUpFrequency = freq;
        synchronized (m_Token) {
            m_Token.notify();
        }
    }

    public long getCleanUpFrequency() {
        return m_CleanUpFrequency;
    }

    /**
     * A later factory for the same type replaces the earlier one; a null factory or null type is
     * ignored.
     */
    public void registerFactory(PooledObjectFactory po) {
        if (po != null && po.getType() != null) {
            m_FactoryTable.put(po.getType(), po);
        }
    }

    /**
     * Goes through the ObjectPool and instructs all
     * stale objects to expire.
     */
    public synchronized void cleanUp() {
        long now = System.currentTimeMillis();
        Enumeration keys = m_PoolTable.keys();
        while (keys.hasMoreElements()) {
            Object classtype = keys.nextElement();
            PooledObjectFactory fact = (PooledObjectFactory)m_FactoryTable.get(classtype);
            if (fact != null) {
                // Pooled duration in milliseconds; zero or negative disables expiry for this type,
                // as with DefaultPoolFactory's -1.
                long earliestValidTimestamp = fact.getPooledDuration();
                if (earliestValidTimestamp < 1) {
                    // Object is not meant to expire.
                    continue;
                }
                int min = fact.getPooledMinimum();
                Hashtable pool = (Hashtable)m_PoolTable.get(classtype);
                Enumeration enn = pool.keys();
                int ndeleted = 0;
                int size = pool.size();
                // Stops once only the minimum would remain: with 5 pooled, a minimum of 2 and all
                // stale, 3 are expired and 2 kept.
                while (enn.hasMoreElements() && (size - ndeleted) > min) {
                    Reusable currentObj = (Reusable)enn.nextElement();
                    Long ts = (Long)pool.get(currentObj);
                    if (now - ts.longValue() > earliestValidTimestamp) {
                        // Object has been in pool too long.
                        pool.remove(currentObj);
                        m_ObjectToClassMap.remove(currentObj);
                        currentObj.expire(); currentObj = null;
                        ndeleted++;
                    }
                }
                if (ndeleted > 0) {
                    System.gc();
                }
            }
        }
    }

    /**
     * Returns a reusable object of the requested type.
     * If the pool is empty, a new object is returned, otherwise
     * the first object on the pool is returned.
     */
    public synchronized Reusable checkOut(Class classtype) {
        Reusable obj = null;
        if (classtype == null) {
            throw new IllegalArgumentException("CheckOut class type cannot be null.");
        }
        Hashtable pool = (Hashtable)m_PoolTable.get(classtype);
        if (pool != null) {
            Enumeration poolenn = pool.keys();
            // Each object enumerated is taken off the pool, and those failing verify are expired.
            // The loop ends at the first object that passes, so which one is returned follows
            // Hashtable order.
            while (poolenn.hasMoreElements() && obj == null) {
                Reusable objlist = (Reusable)poolenn.nextElement();
                pool.remove(objlist);
                if (objlist.verify()) {
                    obj = objlist;
                } else {
                    objlist.expire(); objlist = null;
                }
            }
        }

        if (obj == null) {
            // Reached when the pool is missing or empty, or held only invalid objects; the result
            // is still null if the factory cannot create one.
            obj = createNew(classtype);
        }
        return obj;
    }

    private Reusable createNew(Class classtype) {
        Reusable obj = null;
        PooledObjectFactory fact = (PooledObjectFactory)m_FactoryTable.get(classtype);
        if (fact == null) {
            // Registered so that later misses for this class reuse the same default factory.
            fact = new DefaultPoolFactory(classtype);
            registerFactory(fact);
        }
        if (fact != null) {
            obj = fact.create();
            if (obj != null) {
                m_ObjectToClassMap.put(obj, classtype);
            }
        }

        return obj;
    }

    /**
     * Returns the specified object back to the object pool.
     */
    public synchronized void checkIn(Reusable obj) {
        if (obj == null) {
            return;
        }
        else if (!m_IsActive) {
            // While inactive, the object is neither pooled nor expired.
            return;
        }
        // Objects that createNew did not record have no entry here and are ignored.
        Object classtype = m_ObjectToClassMap.get(obj);
        if (classtype != null) {
            Hashtable pool = (Hashtable)m_PoolTable.get(classtype);
            if (pool == null) {
                pool = new Hashtable();
                m_PoolTable.put(classtype, pool);
            }
            // Checking in an object that is already pooled replaces its timestamp rather than
            // adding a second entry.
            obj.recycle();
            pool.put(obj, new Long(System.currentTimeMillis()));
        }
    }

    /**
     * Builds objects with the class's no-argument constructor; its -1 duration means cleanUp never
     * expires them. create prints the stack trace and returns null if construction or the cast
     * fails.
     */
    class DefaultPoolFactory implements PooledObjectFactory {
        Class m_Type = null;

        public DefaultPoolFactory(Class type) {
            m_Type = type;
        }

        public int getPooledMinimum() {
            return 1;
        }

        public Reusable create() {
            try {
                return (Reusable)m_Type.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        public Class getType() {
            return m_Type;
        }

        public long getPooledDuration() {
            return -1;
        }
    }

    /**
    * Responsible for continually cleaning the ObjectPools
    * for the PoolManager according to the specified
    * cleanup frequency.
    */
    static class CleanUpThread extends Thread {
        private final PoolManager poolManager;
        
        public CleanUpThread(PoolManager pm) {
            poolManager = pm;
            super.setName("SIGREP:PoolMgr:CleanUp");
            super.setDaemon(true);
        }

        public void run() {
            while (true) {
                synchronized (m_Token) {
                    // While inactive, blocks until setActive(true) or setCleanUpFrequency notifies
                    // the token.
                    if (!isActive()) {
                        try {
                            m_Token.wait();
                        } catch (InterruptedException ie) {
                        }
                    }
                    try {
                        // Waits one interval, or less if notified, then runs a pass while still
                        // holding the token.
                        m_Token.wait(poolManager.getCleanUpFrequency());
                    } catch (InterruptedException ie) {
                    }
                    poolManager.cleanUp();
                    m_Token.notify();
                }
            }
        }
    }
}
