package vrts.reporter.type;

import java.util.Hashtable;

/**
 * Type-safe image encodings for generated chart images.
 */
public class ImageEncoding {

    private static final Hashtable table = new Hashtable(2);

    public static final ImageEncoding PNG = new ImageEncoding("PNG", "png");
    public static final ImageEncoding JPEG = new ImageEncoding("JPEG", "jpg");

    private final String name;
    private final String extension;

    private ImageEncoding(String name, String extension) {
        this.name = name;
        this.extension = extension;
        table.put(name.toLowerCase(), this);
    }

    /**
     * @return the file name extension, without the dot
     */
    public String getFilenameExtension() {
        return extension;
    }

    /**
     * @return the encoding of that name (case-insensitive), or null if unknown
     */
    public static ImageEncoding decode(String s) {
        return (ImageEncoding) table.get(s.trim().toLowerCase());
    }

    public String toString() {
        return name;
    }
}
