// Stand-in for the unavailable chart library lt.monarch (interface ImagePlugin): minimal working replacement written from this project's callers.
package lt.monarch.chart.util;

import java.io.IOException;
import java.io.OutputStream;

/** A plugin that writes the chart as an image. */
public interface ImagePlugin {
    void generateImageFile(OutputStream out) throws IOException;

    void deactivate();
}
