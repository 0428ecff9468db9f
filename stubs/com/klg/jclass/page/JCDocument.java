// Stand-in for the unavailable page-layout library com.klg.jclass.page (class JCDocument): minimal working replacement written from this project's callers.
package com.klg.jclass.page;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * A document: page templates, the pages a JCFlow builds from them, and the printer they go to.
 */
public class JCDocument {

    /** A single US letter template: 8.5 x 11 in with one body frame inside 1 in margins. */
    public static final List BLANK_8p5X11;

    static {
        JCPageTemplate letter = new JCPageTemplate("blank", true, 612, 792);
        letter.addFrame("body", 72, 72, 468, 648);
        letter.flowFrames.add("body");
        letter.flowPage = "blank";
        BLANK_8p5X11 = Collections.unmodifiableList(Collections.singletonList(letter));
    }

    private JCPrinter printer;
    private final List templates;
    final List pages = new ArrayList();
    JCFlow flow;

    public JCDocument(JCPrinter printer, List templates) {
        this.printer = printer;
        this.templates = templates;
    }

    public JCPrinter getPrinter() {
        return printer;
    }

    public int getPageCount() {
        return pages.size();
    }

    public List getPages() {
        return pages;
    }

    public JCFlow getFlow() {
        return flow;
    }

    public void print() {
        print(printer);
    }

    public void print(JCPrinter printer) {
        printer.printDocument(this);
    }

    /** The template marked first, else the first one. */
    JCPageTemplate firstTemplate() {
        for (Iterator i = templates.iterator(); i.hasNext();) {
            JCPageTemplate t = (JCPageTemplate) i.next();
            if (t.first) {
                return t;
            }
        }
        return (JCPageTemplate) templates.get(0);
    }

    /** The template that follows the given one. */
    JCPageTemplate nextTemplate(JCPageTemplate current) {
        for (Iterator i = templates.iterator(); i.hasNext();) {
            JCPageTemplate t = (JCPageTemplate) i.next();
            if (t.name.equals(current.flowPage)) {
                return t;
            }
        }
        return current;
    }
}
