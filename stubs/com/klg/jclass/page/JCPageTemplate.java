// Stand-in for the unavailable page-layout library com.klg.jclass.page (class JCPageTemplate): minimal working replacement written from this project's callers.
package com.klg.jclass.page;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * The layout of one kind of page: its size and its named frames, which frames content flows
 * through, and which page follows it. Templates are read from XML of this form (lengths in the
 * page's UNIT: inches, cm or points):
 *
 * <pre>
 * &lt;PAGETEMPLATES&gt;
 *   &lt;PAGE NAME="first" UNIT="inches" FIRST="true"&gt;
 *     &lt;SIZE WIDTH="8.5" HEIGHT="11"/&gt;
 *     &lt;FRAME NAME="body"&gt;&lt;LOCATION X="1" Y="1"/&gt;&lt;SIZE WIDTH="6.5" HEIGHT="9"/&gt;&lt;/FRAME&gt;
 *     &lt;FLOWFRAME NAME="body"/&gt;
 *     &lt;FLOWPAGE NAME="next"/&gt;
 *   &lt;/PAGE&gt;
 *   ...
 * &lt;/PAGETEMPLATES&gt;
 * </pre>
 */
public class JCPageTemplate {

    final String name;
    final boolean first;
    final double width;
    final double height;
    /** Frames as double[]{x, y, width, height} in points, by name. */
    final List frameNames = new ArrayList();
    final List frameBounds = new ArrayList();
    final List flowFrames = new ArrayList();
    String flowPage;

    JCPageTemplate(String name, boolean first, double width, double height) {
        this.name = name;
        this.first = first;
        this.width = width;
        this.height = height;
    }

    void addFrame(String frameName, double x, double y, double w, double h) {
        frameNames.add(frameName);
        frameBounds.add(new double[] {x, y, w, h});
    }

    public static List loadTemplates(Reader reader) throws IOException {
        Element root;
        try {
            root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(reader)).getDocumentElement();
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("bad page template: " + e.getMessage(), e);
        }
        List templates = new ArrayList();
        NodeList pages = root.getElementsByTagName("PAGE");
        for (int i = 0; i < pages.getLength(); i++) {
            Element page = (Element) pages.item(i);
            double unit = JCUnit.forName(page.getAttribute("UNIT")).points;
            Element size = child(page, "SIZE");
            JCPageTemplate t = new JCPageTemplate(page.getAttribute("NAME"),
                    "true".equalsIgnoreCase(page.getAttribute("FIRST")),
                    number(size, "WIDTH") * unit, number(size, "HEIGHT") * unit);
            for (Node n = page.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (!(n instanceof Element)) {
                    continue;
                }
                Element e = (Element) n;
                if (e.getTagName().equals("FRAME")) {
                    Element loc = child(e, "LOCATION");
                    Element sz = child(e, "SIZE");
                    t.addFrame(e.getAttribute("NAME"), number(loc, "X") * unit,
                            number(loc, "Y") * unit, number(sz, "WIDTH") * unit,
                            number(sz, "HEIGHT") * unit);
                } else if (e.getTagName().equals("FLOWFRAME")) {
                    t.flowFrames.add(e.getAttribute("NAME"));
                } else if (e.getTagName().equals("FLOWPAGE")) {
                    t.flowPage = e.getAttribute("NAME");
                }
            }
            templates.add(t);
        }
        return templates;
    }

    private static Element child(Element parent, String tag) {
        NodeList list = parent.getElementsByTagName(tag);
        for (int i = 0; i < list.getLength(); i++) {
            if (list.item(i).getParentNode() == parent) {
                return (Element) list.item(i);
            }
        }
        return null;
    }

    private static double number(Element e, String attribute) {
        if (e == null || e.getAttribute(attribute).length() == 0) {
            return 0;
        }
        return Double.parseDouble(e.getAttribute(attribute).trim());
    }
}
