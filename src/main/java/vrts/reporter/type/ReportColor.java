package vrts.reporter.type;

import java.awt.Color;
import java.util.Hashtable;

/**
 * ReportColor wraps java.awt.Color
 */
public class ReportColor {

  /**
   * Must precede the named colors, whose constructors register in it during static initialization.
   */
  private static final Hashtable TABLE = new Hashtable();

  private Color color = null;
  private String string = null;

  public static ReportColor black  = new ReportColor("black", Color.black);
  public static ReportColor blue   = new ReportColor("blue",  Color.blue);
  public static ReportColor cyan = new ReportColor("cyan",  Color.cyan);
  public static ReportColor darkGray  = new ReportColor("darkGray", Color.darkGray);
  public static ReportColor gray   = new ReportColor("gray",  Color.gray);
  public static ReportColor green  = new ReportColor("green", Color.green);
  public static ReportColor lightGray  = new ReportColor("lightGray", Color.lightGray);
  public static ReportColor magenta = new ReportColor("magenta",  Color.magenta);
  public static ReportColor orange = new ReportColor("orange",  Color.orange);
  public static ReportColor pink  = new ReportColor("pink",  Color.pink);
  public static ReportColor red   = new ReportColor("red", Color.red);
  public static ReportColor white  = new ReportColor("white", Color.white);
  public static ReportColor yellow  = new ReportColor("yellow",  Color.yellow);

  protected ReportColor ( String name, Color color ) {  //to provide the static fields
    // Names are stored lowercased, so decode is case-insensitive and darkGray prints as
    // "darkgray".
    name = name.toLowerCase();
    TABLE.put(name, this);
    this.color = color;
    this.string = name;
  }

  /**
   * constructor for unknown Color
   */
  public ReportColor ( Color color ) {
    // Not registered in TABLE and has no name, so toString falls back to Color.toString.
    this.color = color;
  }

  /**
   * Translates a Color to a java String in hex format.
   * Usefull if each color element to be represented.
   * Format is "#rrggbb"
   * @param b the Color to be converted to a String.
   * @return the String
   */
  public static String colorToRGBString (Color b) {
    if (b == null) b = Color.black;
    // For an opaque color getRGB is 0xffRRGGBB, eight hex digits; substring(2) drops the alpha
    // pair, e.g. red "ffff0000" gives "#ff0000". null is rendered as black.
    return "#" + Integer.toHexString(b.getRGB() | 0xff000000).substring(2);
  }

  /**
   * Create ReportColor from String
   * @param s String either one of vocabulary in this class, see static fields
   * above, or a String of hex "#rrggbb" format.
   */
  public static ReportColor decode ( String s ) {
    ReportColor result = (ReportColor) TABLE.get(s.toLowerCase());
    if ( result == null ) {
      try {
        // Color.decode goes through Integer.decode, so "#ff0000", "0xff0000" and decimal forms are
        // accepted; each call returns a new, unnamed instance.
        Color color = Color.decode(s);
        result = new ReportColor(color);
      } catch ( NumberFormatException nfe ) {
        // not in recognized form
        result = null;
      }
      if ( result == null ) {  // was not a recognized string or hex number
        // Unknown names and malformed numbers both end here; a null argument throws
        // NullPointerException at the table lookup instead.
        throw new IllegalArgumentException("not a recognized ReportColor string");
      }
    }  // end if result is null
    return result;
  }

  /**
   * Get the Color associated with this ReportColor
   * @return Color, may be null
   */
  public Color toColor () {
    return color;
  }

  /**
   * Get the Color associated with a ReportColor
   * @param rc may be null
   * @return Color which may be null, if rc is null
   */
  public static Color toColor ( ReportColor rc ) {
    Color result = null;
    if ( rc != null ) {
      result = rc.toColor();
    }
    return result;
  }

  /**
   * Get string representation for ReportColor
   * @return string
   */
  public String toString () {
    if ( string != null ) {
      return string;
    } else {
      return color.toString();
    }
  }
}
