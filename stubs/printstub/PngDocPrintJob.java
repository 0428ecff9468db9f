// Stand-in for a printer device (javax.print.DocPrintJob): a print job that writes each printed page as a PNG file, so printing runs on a machine without printers.
package printstub;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.io.File;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;
import javax.print.Doc;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.attribute.HashPrintJobAttributeSet;
import javax.print.attribute.PrintJobAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.event.PrintJobAttributeListener;
import javax.print.event.PrintJobListener;

/**
 * Paints each page of a Pageable (or a Printable, page after page) into an image the size of its
 * page format and writes it as job&lt;n&gt;-page&lt;m&gt;.png.
 */
public class PngDocPrintJob implements DocPrintJob {

    private static final AtomicInteger JOBS = new AtomicInteger();

    private final PrintService service;

    PngDocPrintJob(PrintService service) {
        this.service = service;
    }

    public PrintService getPrintService() {
        return service;
    }

    public PrintJobAttributeSet getAttributes() {
        return new HashPrintJobAttributeSet();
    }

    /**
     * The listener is ignored, so no job events are ever delivered, unlike a DocPrintJob from a
     * real print service, which reports job progress to its listeners.
     */
    public void addPrintJobListener(PrintJobListener listener) {
    }

    public void removePrintJobListener(PrintJobListener listener) {
    }

    public void addPrintJobAttributeListener(PrintJobAttributeListener listener, PrintJobAttributeSet attributes) {
    }

    public void removePrintJobAttributeListener(PrintJobAttributeListener listener) {
    }

    /**
     * The request attributes are ignored, so settings such as copies or media have no effect here,
     * unlike on a real print service.
     */
    public void print(Doc doc, PrintRequestAttributeSet attributes) throws PrintException {
        File dir = new File(System.getProperty(PngPrintServiceLookup.DIR_PROPERTY, "."));
        dir.mkdirs();
        int job = JOBS.incrementAndGet();
        try {
            Object data = doc.getPrintData();
            if (data instanceof Pageable) {
                Pageable pageable = (Pageable) data;
                for (int i = 0; i < pageable.getNumberOfPages(); i++) {
                    writePage(pageable.getPrintable(i), pageable.getPageFormat(i), i, dir, job);
                }
            } else {
                Printable printable = (Printable) data;
                PageFormat format = new PageFormat();
                for (int i = 0; writePage(printable, format, i, dir, job); i++) {
                }
            }
        } catch (IOException | PrinterException e) {
            throw new PrintException(e);
        }
    }

    private static boolean writePage(Printable printable, PageFormat format, int index, File dir, int job)
            throws PrinterException, IOException {
        int w = (int) Math.ceil(format.getWidth());
        int h = (int) Math.ceil(format.getHeight());
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, w, h);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        int result = printable.print(g, format, index);
        g.dispose();
        if (result != Printable.PAGE_EXISTS) {
            return false;
        }
        ImageIO.write(image, "png", new File(dir, "job" + job + "-page" + (index + 1) + ".png"));
        return true;
    }
}
