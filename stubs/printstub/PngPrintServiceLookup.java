// Stand-in for a printer device (javax.print.PrintServiceLookup): a print service that writes each printed page as a PNG file, so printing runs on a machine without printers.
package printstub;

import javax.print.DocFlavor;
import javax.print.MultiDocPrintService;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.AttributeSet;

/**
 * Offers the PNG print service when the system property "printstub.dir" names a folder; the
 * pages of each job are written there as job&lt;n&gt;-page&lt;m&gt;.png. Registered through
 * META-INF/services/javax.print.PrintServiceLookup.
 */
public class PngPrintServiceLookup extends PrintServiceLookup {

    public static final String DIR_PROPERTY = "printstub.dir";

    private static final PngPrintService SERVICE = new PngPrintService();

    private static boolean active() {
        return System.getProperty(DIR_PROPERTY) != null;
    }

    public PrintService[] getPrintServices(DocFlavor flavor, AttributeSet attributes) {
        if (active() && (flavor == null || SERVICE.isDocFlavorSupported(flavor))) {
            return new PrintService[] {SERVICE};
        }
        return new PrintService[0];
    }

    public PrintService[] getPrintServices() {
        return active() ? new PrintService[] {SERVICE} : new PrintService[0];
    }

    public MultiDocPrintService[] getMultiDocPrintServices(DocFlavor[] flavors, AttributeSet attributes) {
        return new MultiDocPrintService[0];
    }

    public PrintService getDefaultPrintService() {
        return active() ? SERVICE : null;
    }
}
