// Stand-in for the unavailable localisation library vrts.sig.l10n (interface JLocalization): minimal working replacement written from this project's callers.
package vrts.sig.l10n;

import java.util.Locale;

/**
 * Something that holds a locale and the name and location (package) of a
 * resource bundle.
 */
public interface JLocalization {

    void setResourceBundleName(String name);

    String getResourceBundleName();

    void setLocale(Locale locale);

    Locale getLocale();

    void setResourceBundleLocation(String location);

    String getResourceBundleLocation();
}
