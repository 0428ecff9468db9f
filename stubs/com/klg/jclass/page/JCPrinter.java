// Stand-in for the unavailable page-layout library com.klg.jclass.page (class JCPrinter): minimal working replacement written from this project's callers.
package com.klg.jclass.page;

import java.io.OutputStream;

/**
 * Base of all printers: a printer puts the pages of a document on some output.
 */
public abstract class JCPrinter {

    private OutputStream outputStream;

    public OutputStream getOutputStream() {
        return outputStream;
    }

    public void setOutputStream(OutputStream outputStream) {
        this.outputStream = outputStream;
    }

    /** Puts every page of the document on this printer's output. */
    protected abstract void printDocument(JCDocument document);
}
