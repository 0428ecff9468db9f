/*
 * Fits an AWT dimension inside a destination area while keeping its aspect ratio, returning the
 * result in points; both public overloads only read the destination's width and height and
 * delegate to the double-based scaleToSize.
 */
package vrts.reporter.print;

import com.klg.jclass.page.JCFrame;
import com.klg.jclass.page.JCUnit;

import java.awt.Dimension;

/**
 *  Utility methods for printing
 */
public class PrintUtil {

    public static JCUnit.Dimension scaleToFrame(Dimension frame, JCFrame f,
                                                boolean scaleIfSmaller) {
        double height = f.getSize().getHeight().getAs(JCUnit.POINTS);
        double frameWidth = f.getSize().getWidth().getAs(JCUnit.POINTS);
        return scaleToSize(frame, frameWidth, height, scaleIfSmaller);

    }

    public static JCUnit.Dimension scaleToSize(Dimension size, Dimension dest, boolean enlarge) {
        double destHeight = dest.getSize().height;
        double destWidth = dest.getSize().width;
        return scaleToSize(size, destWidth, destHeight, enlarge);
    }

    static public JCUnit.Dimension scaleToSize(
            Dimension size,
            double destWidth, double destHeight,
            boolean segIfSmaller) {
        double scale = 1.0;
        double width = size.width;
        double height = size.height;
        // Dividing by the larger ratio fits the tighter side: 200x100 into 100x100 gives ratios 1
        // and 2, scale 0.5, so 100x50.
        double scaleHeightBy = height / destHeight;
        double scaleWidthBy = width / destWidth;

        if ((height > destHeight) || (width > destWidth)) {
            if (scaleHeightBy > scaleWidthBy) {
                scale = 1 / scaleHeightBy;
            } else {
                scale = 1 / scaleWidthBy;
            }
        } else if (segIfSmaller) {
            if (scaleHeightBy > scaleWidthBy) {
                scale = 1 / scaleHeightBy;
            } else {
                scale = 1 / scaleWidthBy;
            }
        }

        // One point is subtracted from each side in every case, even when the scale stays 1.0.
        return new JCUnit.Dimension(JCUnit.POINTS, width * scale - 1, height * scale - 1);
    }
}
