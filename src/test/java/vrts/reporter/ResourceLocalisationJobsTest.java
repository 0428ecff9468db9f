package vrts.reporter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Locale;
import java.util.MissingResourceException;

import org.junit.jupiter.api.Test;

/**
 * Localising through report contexts.
 */
public class ResourceLocalisationJobsTest {

    /**
     * Job: a child context with its own locale and bundle answers from that bundle, falls back
     * to the library's default bundle, and leaves the root context on the default bundle.
     */
    @Test
    public void childContextUsesItsOwnLocaleAndBundle() {
        ReportContext child = ReportContext.createContext("coreL10n");
        child.setLocale(Locale.GERMAN);
        child.setResourceBundleLocation("vrts.reporter.coretest");
        child.setResourceBundleName("AppTexts");

        child.associateCurrentThread();
        try {
            assertEquals(Locale.GERMAN, Resources.getLocalization().getLocale());
            assertEquals("AppTexts", Resources.getLocalization().getResourceBundleName());
            assertEquals("Hallo", ThreadResources.getString("greeting"));
            assertEquals("Application report", ThreadResources.getString("Default_Title"));
            assertEquals("Yes", ThreadResources.getString("Yes"));
        } finally {
            child.unassociateCurrentThread();
        }

        ResourceSet root = ReportContext.getRootContext().getResourceSet();
        assertEquals("Report", root.getString("Default_Title"));
        assertEquals("1 - 2", root.getString("Default_Subtitle", new Object[] { "1", "2" }));
        assertEquals(16, root.getFont("default.title.font").getSize());
        assertThrows(MissingResourceException.class, () -> root.getString("greeting"));
    }
}
