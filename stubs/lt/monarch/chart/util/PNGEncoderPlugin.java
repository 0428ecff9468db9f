// Stand-in for the unavailable chart library lt.monarch (class PNGEncoderPlugin): minimal working replacement written from this project's callers.
package lt.monarch.chart.util;

import java.awt.image.BufferedImage;

import lt.monarch.chart.View;

/** Writes the chart view as a PNG image. */
public class PNGEncoderPlugin extends ImageEncoderPlugin {
    public PNGEncoderPlugin(View view) {
        super(view, "png", BufferedImage.TYPE_INT_ARGB);
    }
}
