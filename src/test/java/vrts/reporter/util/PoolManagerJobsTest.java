package vrts.reporter.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

/**
 * Pooling reusable objects.
 */
public class PoolManagerJobsTest {

    static class Buffer implements Reusable {
        int recycled, expired;
        public void recycle() { recycled++; }
        public boolean verify() { return true; }
        public void expire() { expired++; }
    }

    static class BufferFactory implements PooledObjectFactory {
        int created;
        long duration = -1;
        public Class getType() { return Buffer.class; }
        public Reusable create() { created++; return new Buffer(); }
        public long getPooledDuration() { return duration; }
        public int getPooledMinimum() { return 0; }
    }

    /**
     * Job (and fault: cleanUp removed expired objects under another key than they are stored
     * by): objects come from the registered factory, a checked-in object is recycled and handed
     * out again, and an expired one is forgotten, so checking it in again does not pool it.
     */
    @Test
    public void checkOutAndInThroughRegisteredFactory() throws Exception {
        PoolManager.setUseCleanUpThread(false);
        PoolManager pool = PoolManager.getSharedInstance();
        BufferFactory factory = new BufferFactory();
        pool.registerFactory(factory);

        Buffer first = (Buffer) pool.checkOut(Buffer.class);
        assertEquals(1, factory.created);
        pool.checkIn(first);
        assertEquals(1, first.recycled);
        assertSame(first, pool.checkOut(Buffer.class));

        pool.checkIn(first);
        factory.duration = 1;
        Thread.sleep(20);
        pool.cleanUp();
        assertEquals(1, first.expired);
        pool.checkIn(first);
        assertEquals(2, first.recycled);
        assertNotSame(first, pool.checkOut(Buffer.class));
        assertEquals(2, factory.created);
    }
}
