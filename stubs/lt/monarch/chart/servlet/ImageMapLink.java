// Stand-in for the unavailable chart library lt.monarch (class ImageMapLink): minimal working replacement written from this project's callers.
package lt.monarch.chart.servlet;

import lt.monarch.chart.ChartEntity;

/** A link from a chart entity to a URL in an HTML image map. */
public class ImageMapLink {
    private final ChartEntity entity;
    private final String url;

    public ImageMapLink(ChartEntity entity, String url) {
        this.entity = entity;
        this.url = url;
    }

    public String getURL() {
        return url;
    }

    public ChartEntity getEntity() {
        return entity;
    }

    /** The link attributes of the AREA tag. */
    public String buildHTMLdef(ChartEntity ce) {
        StringBuffer sb = new StringBuffer();
        if (url != null) {
            sb.append("href=\"").append(url).append("\"");
        }
        String d = ce == null ? null : ce.getDescription();
        if (d != null) {
            sb.append(" alt=\"").append(d).append("\"");
        }
        return sb.toString();
    }
}
