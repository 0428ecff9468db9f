// Stand-in for the unavailable page-layout library com.klg.jclass.page.awt (class JCAWTScreenPrinter): minimal working replacement written from this project's callers.
package com.klg.jclass.page.awt;

import com.klg.jclass.page.JCDocument;
import com.klg.jclass.page.JCPrinter;

import java.awt.Component;

/**
 * Shows document pages on screen, in the component it gives.
 */
public class JCAWTScreenPrinter extends JCPrinter {

    private JCPrintPage page;

    public JCAWTScreenPrinter() {
    }

    public Component getComponent() {
        if (page == null) {
            page = new JCPrintPage();
        }
        return page;
    }

    protected void printDocument(JCDocument document) {
        ((JCPrintPage) getComponent()).setDocument(document);
    }
}
