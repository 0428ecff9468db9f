// Stand-in for the unavailable chart library lt.monarch (class ImageEncoderPlugin (shared base of PNGEncoderPlugin and JPEGEncoderPlugin)): minimal working replacement written from this project's callers.
package lt.monarch.chart.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

import lt.monarch.chart.AbstractChartPlugin;
import lt.monarch.chart.HotSpotMap;
import lt.monarch.chart.SimpleHotSpotMap;
import lt.monarch.chart.View;

/**
 * Paints the view at its container's size into an image, through the same container so its
 * hot-spot map is filled, and writes it with ImageIO.
 */
abstract class ImageEncoderPlugin extends AbstractChartPlugin implements ImagePlugin {
    private final View view;
    private final String format;
    private final int imageType;

    ImageEncoderPlugin(View view, String format, int imageType) {
        this.view = view;
        this.format = format;
        this.imageType = imageType;
    }

    public void generateImageFile(OutputStream out) throws IOException {
        Rectangle r = view.getBounds();
        if (view.container() != null) {
            Component c = view.container().getComponent();
            if (c != null && c.getWidth() > 0 && c.getHeight() > 0) {
                r = new Rectangle(0, 0, c.getWidth(), c.getHeight());
            }
            HotSpotMap map = view.container().getHotSpotMap();
            if (map instanceof SimpleHotSpotMap) {
                ((SimpleHotSpotMap) map).clear();
            }
        }
        BufferedImage img = new BufferedImage(Math.max(1, r.width), Math.max(1, r.height), imageType);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setColor(Color.black);
        view.setBounds(new Rectangle(0, 0, img.getWidth(), img.getHeight()));
        view.render(g);
        g.dispose();
        if (!ImageIO.write(img, format, out)) {
            throw new IOException("no ImageIO writer for " + format);
        }
        out.flush();
    }
}
