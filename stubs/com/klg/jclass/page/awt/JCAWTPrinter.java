// Stand-in for the unavailable page-layout library com.klg.jclass.page.awt (class JCAWTPrinter): minimal working replacement written from this project's callers.
package com.klg.jclass.page.awt;

import com.klg.jclass.page.JCDocument;
import com.klg.jclass.page.JCPage;
import com.klg.jclass.page.JCPrinter;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.Iterator;

/**
 * Prints documents through a java.awt.print PrinterJob, in the job's page format, after the print
 * dialog when asked for.
 */
public class JCAWTPrinter extends JCPrinter {

    protected boolean showDialog;
    protected PrinterJob printerJob;
    protected PageFormat pageFormat;

    /** Set once the user has accepted the print dialog. */
    private boolean dialogAccepted = false;

    public JCAWTPrinter(boolean showDialog) throws PrinterJobCancelledException {
        this.showDialog = showDialog;
        printerJob = PrinterJob.getPrinterJob();
        pageFormat = printerJob.defaultPage();
        if (showDialog && getGraphics() == null) {
            throw new PrinterJobCancelledException();
        }
    }

    /**
     * A printer for pages of the given format; shows the print dialog.
     */
    public JCAWTPrinter(PageFormat pageFormat) throws PrinterJobCancelledException {
        this.showDialog = true;
        printerJob = PrinterJob.getPrinterJob();
        this.pageFormat = pageFormat;
        if (getGraphics() == null) {
            throw new PrinterJobCancelledException();
        }
    }

    /**
     * A graphics in the page space of the job. The first call shows the print dialog if
     * showDialog is set, and gives null if the user cancels it.
     */
    public Graphics getGraphics() {
        if (printerJob == null) {
            printerJob = PrinterJob.getPrinterJob();
        }
        if (showDialog && !dialogAccepted) {
            if (!printerJob.printDialog()) {
                return null;
            }
            dialogAccepted = true;
        }
        return new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics();
    }

    protected void printDocument(JCDocument document) {
        Book book = new Book();
        for (Iterator i = document.getPages().iterator(); i.hasNext();) {
            final JCPage page = (JCPage) i.next();
            book.append(new Printable() {
                public int print(Graphics g, PageFormat format, int index) {
                    page.paint((Graphics2D) g);
                    return PAGE_EXISTS;
                }
            }, pageFormat);
        }
        printerJob.setPageable(book);
        try {
            printerJob.print();
        } catch (PrinterException e) {
            throw new RuntimeException("printing failed: " + e.getMessage(), e);
        }
    }

    /** Raised when the user cancels the print dialog. */
    public static class PrinterJobCancelledException extends Exception {
        public PrinterJobCancelledException() {
            super("print job cancelled");
        }
    }
}
