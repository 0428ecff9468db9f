package vrts.reporter;

import vrts.reporter.util.AbstractVersion;

/** 
 * Returns the version and build date of the current Reporter
 * implementation.
 *
 * 
 */
public final class Version extends vrts.reporter.util.AbstractVersion {

    /** 
     * Whether the package name and other fields have been initialized.
     */
    private static boolean m_IsInitialized = false; 

    /**
     * Initialize the version numbers and package and only do it once.
     */
    private static void init() {
        // The shared AbstractVersion fields are set once, before any version string is built.
        if (!m_IsInitialized) {
            PACKAGE = "vrts.reporter";
            BUILD_VERSION = "v2.20.015";
            BUILD_DATE = "September 10 2004 10:15 AM";
            m_IsInitialized = true;
        }
    }    
    /**
     * Returns the package name, the version number and its associated   
     * build date.
     */
    public static String getVersionInfo() {
        // init must run before getVersionString so the package, version and build date are filled
        // in.
        init();

        return AbstractVersion.getVersionString();
    }

    /**
     * Returns the version information.
     */
    public static String getVersionNumber() {
        init();

        // This returns the same text as getVersionInfo.
        return Version.getVersionInfo();
    }

    /**
     * Prints out the version and build date of the current Reporter
     * implementation.
     *
     * @param args command line arguments are ignored.
     */
    public final static void main(String[] args) {

        // prints out the version of reporter being used
        System.out.println(Version.getVersionInfo());
    }
}
