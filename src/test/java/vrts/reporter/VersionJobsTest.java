/*
 * Redirects standard output to a byte buffer while the Version command's main runs, then compares
 * the trimmed text with the expected one-line version banner.
 */
package vrts.reporter;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

/**
 * The version command.
 */
public class VersionJobsTest {

    /**
     * Job: running vrts.reporter.Version prints the package, version and build date.
     */
    @Test
    public void versionMainPrintsTheVersion() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream old = System.out;
        // Autoflush makes each println reach the buffer at once, and the finally block puts the
        // real System.out back even if main throws, so later tests still print normally.
        System.setOut(new PrintStream(out, true));
        try {
            Version.main(new String[0]);
        } finally {
            System.setOut(old);
        }
        assertEquals("vrts.reporter v2.20.015 (September 10 2004 10:15 AM)",
                out.toString().trim());
    }
}
