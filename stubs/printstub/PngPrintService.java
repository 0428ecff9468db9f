// Stand-in for a printer device (javax.print.PrintService): a print service that writes each printed page as a PNG file, so printing runs on a machine without printers.
package printstub;

import java.util.HashMap;
import java.util.Map;

import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintService;
import javax.print.ServiceUIFactory;
import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.HashAttributeSet;
import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.PrintServiceAttribute;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.attribute.standard.Copies;
import javax.print.attribute.standard.CopiesSupported;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;
import javax.print.attribute.standard.PrinterName;
import javax.print.attribute.standard.PrinterIsAcceptingJobs;
import javax.print.event.PrintServiceAttributeListener;

/**
 * A printer that takes formatted pages (Pageable or Printable) and writes each page as a PNG, one
 * pixel per point, into the folder named by the system property "printstub.dir".
 */
public class PngPrintService implements PrintService {

    private static final DocFlavor[] FLAVORS = {
        DocFlavor.SERVICE_FORMATTED.PAGEABLE, DocFlavor.SERVICE_FORMATTED.PRINTABLE };

    private static final Map SUPPORTED = new HashMap();
    private static final Map DEFAULTS = new HashMap();

    static {
        SUPPORTED.put(OrientationRequested.class, new OrientationRequested[] {
            OrientationRequested.PORTRAIT, OrientationRequested.LANDSCAPE,
            OrientationRequested.REVERSE_LANDSCAPE });
        DEFAULTS.put(OrientationRequested.class, OrientationRequested.PORTRAIT);
        SUPPORTED.put(Media.class, new Media[] { MediaSizeName.NA_LETTER, MediaSizeName.ISO_A4 });
        DEFAULTS.put(Media.class, MediaSizeName.NA_LETTER);
        SUPPORTED.put(Copies.class, new CopiesSupported(1, 99));
        DEFAULTS.put(Copies.class, new Copies(1));
    }

    public String getName() {
        return "PNG files";
    }

    public DocPrintJob createPrintJob() {
        return new PngDocPrintJob(this);
    }

    /**
     * Listeners are ignored, so no attribute-change events are ever sent, unlike a live printer
     * service.
     */
    public void addPrintServiceAttributeListener(PrintServiceAttributeListener listener) {
    }

    public void removePrintServiceAttributeListener(PrintServiceAttributeListener listener) {
    }

    public PrintServiceAttributeSet getAttributes() {
        PrintServiceAttributeSet set = new HashPrintServiceAttributeSet();
        set.add(new PrinterName(getName(), null));
        set.add(PrinterIsAcceptingJobs.ACCEPTING_JOBS);
        return set;
    }

    public PrintServiceAttribute getAttribute(Class category) {
        return (PrintServiceAttribute) getAttributes().get(category);
    }

    public DocFlavor[] getSupportedDocFlavors() {
        return (DocFlavor[]) FLAVORS.clone();
    }

    public boolean isDocFlavorSupported(DocFlavor flavor) {
        for (int i = 0; i < FLAVORS.length; i++) {
            if (FLAVORS[i].equals(flavor)) {
                return true;
            }
        }
        return false;
    }

    public Class[] getSupportedAttributeCategories() {
        return (Class[]) SUPPORTED.keySet().toArray(new Class[0]);
    }

    public boolean isAttributeCategorySupported(Class category) {
        return SUPPORTED.containsKey(category);
    }

    public Object getDefaultAttributeValue(Class category) {
        return DEFAULTS.get(category);
    }

    /**
     * The flavor and attributes arguments are ignored; every call returns the same values.
     */
    public Object getSupportedAttributeValues(Class category, DocFlavor flavor, AttributeSet attributes) {
        return SUPPORTED.get(category);
    }

    public boolean isAttributeValueSupported(Attribute attribute, DocFlavor flavor, AttributeSet attributes) {
        Object values = SUPPORTED.get(attribute.getCategory());
        // Copies maps to a CopiesSupported, not an array, so any copy count counts as supported;
        // the 1 to 99 range goes unchecked.
        if (values instanceof Object[]) {
            Object[] a = (Object[]) values;
            for (int i = 0; i < a.length; i++) {
                if (a[i].equals(attribute)) {
                    return true;
                }
            }
            return false;
        }
        return values != null;
    }

    /**
     * Under the javax.print contract, null means every requested attribute is supported; nothing
     * is checked here.
     */
    public AttributeSet getUnsupportedAttributes(DocFlavor flavor, AttributeSet attributes) {
        return null;
    }

    public ServiceUIFactory getServiceUIFactory() {
        return null;
    }

    public boolean equals(Object o) {
        return o instanceof PngPrintService;
    }

    public int hashCode() {
        return PngPrintService.class.hashCode();
    }

    public String toString() {
        return getName();
    }
}
