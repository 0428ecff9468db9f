package vrts.reporter.util;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * Issue 2, core part: faults of the utilities.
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
}
