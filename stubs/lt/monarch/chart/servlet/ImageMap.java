// Stand-in for the unavailable chart library lt.monarch (class ImageMap): minimal working replacement written from this project's callers.
package lt.monarch.chart.servlet;

import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.Vector;

import lt.monarch.chart.SimpleHotSpotMap;

/** A hot-spot map that writes the AREA tags of an HTML image map for its defined links. */
public class ImageMap extends SimpleHotSpotMap {
    private final Vector links = new Vector();

    public void defineLink(ImageMapLink link) {
        links.addElement(link);
    }

    protected String buildHTMLdef(Rectangle r) {
        return "shape=\"rect\" coords=\"" + r.x + "," + r.y + "," + (r.x + r.width) + "," + (r.y + r.height) + "\"";
    }

    protected String buildHTMLdef(Polygon p) {
        StringBuffer sb = new StringBuffer("shape=\"poly\" coords=\"");
        for (int i = 0; i < p.npoints; i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(p.xpoints[i]).append(',').append(p.ypoints[i]);
        }
        return sb.append('"').toString();
    }

    /** One AREA per rectangle or polygon hot spot whose entity has a defined link; top-most first. */
    public String renderMap() {
        StringBuffer sb = new StringBuffer();
        for (int i = map.size() - 1; i >= 0; i--) {
            HotSpot hs = (HotSpot) map.elementAt(i);
            if (hs.rectangle == null && hs.polygon == null) {
                continue;
            }
            for (int j = 0; j < links.size(); j++) {
                ImageMapLink link = (ImageMapLink) links.elementAt(j);
                if (link.getEntity() != null && link.getEntity().equals(hs.entity)) {
                    String shape = hs.rectangle != null ? buildHTMLdef(hs.rectangle) : buildHTMLdef(hs.polygon);
                    sb.append("<AREA ").append(shape).append(' ').append(link.buildHTMLdef(hs.entity)).append(">\n");
                    break;
                }
            }
        }
        return sb.toString();
    }
}
