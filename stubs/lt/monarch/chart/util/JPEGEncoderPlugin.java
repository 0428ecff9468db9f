// Stand-in for the unavailable chart library lt.monarch (class JPEGEncoderPlugin): minimal working replacement written from this project's callers.
package lt.monarch.chart.util;

import java.awt.image.BufferedImage;

import lt.monarch.chart.View;

/** Writes the chart view as a JPEG image. */
public class JPEGEncoderPlugin extends ImageEncoderPlugin {
    public JPEGEncoderPlugin(View view) {
        super(view, "jpeg", BufferedImage.TYPE_INT_RGB);
    }
}
