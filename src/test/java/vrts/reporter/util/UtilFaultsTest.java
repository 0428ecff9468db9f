package vrts.reporter.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import vrts.reporter.property.DefaultPropertySet;

/**
 * Faults of the utilities.
 */
public class UtilFaultsTest {

    /**
     * Fault: version parts were compared one by one, so Java 17.0.x was not "at least 1.4.0".
     */
    @Test
    public void javaVersionIsComparedPartByPart() {
        assertTrue(Util.isJavaVersionAtLeast(1, 4, 0));
        assertTrue(Util.isJavaVersionAtLeast(Util.getJavaVersionMajor(), 0, 0));
        assertFalse(Util.isJavaVersionAtLeast(Util.getJavaVersionMajor() + 1, 0, 0));
    }

    /**
     * Faults: the text before a closing unpaired delimiter was repeated, and a value holding its
     * own placeholder was substituted without end (StackOverflowError).
     */
    @Test
    public void dynamicStringKeepsAnUnpairedDelimiterAndStopsAtASelfReference() {
        DefaultPropertySet values = new DefaultPropertySet();
        values.setProperty("done", "90");
        values.setProperty("server", "%server%-1");
        assertEquals("90 of 100%", new DynamicString("%done% of 100%", values).toString());
        assertEquals("Jobs on %server%-1", new DynamicString("Jobs on %server%", values).toString());
    }
}
