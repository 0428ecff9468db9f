// Stand-in for the unavailable chart library lt.monarch (class ChartImageBuilder): minimal working replacement written from this project's callers.
package lt.monarch.chart.servlet;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

import lt.monarch.chart.HotSpotMap;
import lt.monarch.chart.SimpleHotSpotMap;
import lt.monarch.chart.View;
import lt.monarch.chart.ViewContainer;

/** Renders a view off-screen inside its own container (for image output). */
public class ChartImageBuilder {
    private final View view;
    private final Holder holder = new Holder();

    /** The off-screen container: a panel of the image size and a replaceable hot-spot map. */
    private static class Holder extends JPanel implements ViewContainer {
        HotSpotMap map = new SimpleHotSpotMap();

        public HotSpotMap getHotSpotMap() {
            return map;
        }

        public Component getComponent() {
            return this;
        }
    }

    public ChartImageBuilder(View view) {
        this.view = view;
        holder.setSize(400, 300);
    }

    public void setSize(Dimension d) {
        holder.setSize(d);
    }

    /** Paints the view once off-screen, which fills the current hot-spot map. */
    public void render() {
        view.attach(holder);
        if (holder.map instanceof SimpleHotSpotMap) {
            ((SimpleHotSpotMap) holder.map).clear();
        }
        BufferedImage img = new BufferedImage(Math.max(1, holder.getWidth()), Math.max(1, holder.getHeight()),
            BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        view.setBounds(new Rectangle(0, 0, img.getWidth(), img.getHeight()));
        view.render(g);
        g.dispose();
    }

    /** Replaces the container's map; the next paint fills it. */
    public void setHotSpotMap(HotSpotMap map) {
        holder.map = map;
    }
}
