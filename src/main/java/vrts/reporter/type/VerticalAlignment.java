package vrts.reporter.type;

import java.util.Hashtable;

/**
 * this class defines vertical alignment values and translates them
 * to the alignment constants of TitledBorder and SwingConstants.
 */
public class VerticalAlignment {

   /**
    * Declared before the constants so their constructors can register in it.
    */
   private static Hashtable table = new Hashtable(4);

   int alignment;
    String string;

   /**
    * No equals override, so comparison is by identity; decode returns these same instances.
    */
   public static VerticalAlignment TOP = new VerticalAlignment("Top",1);
   public static VerticalAlignment BOTTOM = new VerticalAlignment("Bottom",3);
   public static VerticalAlignment CENTER = new VerticalAlignment("Center",0);
   
   protected VerticalAlignment(String str, int val) {
      alignment = val;
      string = str;
      // Lowercased keys make decode case-insensitive; unknown names give null.
      table.put(str.toLowerCase(), this);
    }
   
    /**
     * Returns the default VerticalAlignment
     * @return VerticalAlignment
     */
    public static VerticalAlignment getDefault() {
      return TOP;
    }
    
    /**
     * return VerticalAlignment from string representation
     * @return VerticalAlignment item, or null if unknown string
     */
    public static VerticalAlignment decode(String val) {
        return (VerticalAlignment) table.get(val.toLowerCase());
      }
    
    /**
     * Returns the int value for the Alignment
     * @return int  the integer value
     */
    public int getAlignment(){
        return alignment;
    }
     
    /**
     * Returns the int value for the TextAlignment.
     * This method attempts to duplicate HorizontalAlignment
     * values by "meaning" of alignment rather than by value
     * of the Constant. Multiple VerticalAlignment values will
     * map to one framework value.
     * The canonical value is translated to the 
     * correct class and the appropriate int is returned.
     * @param  The class of ReportObject which will receive the attribute
     * @return Integer.MAX_VALUE for invalid translation
     */
    static Class titledBorderClass;
    static Class swingConstantsClass;

    /**
     * Matches the exact Class object only; any other class yields Integer.MAX_VALUE. Each Class
     * reference is loaded once and cached.
     */
    public int translateAlignmentTo(Class reportObjectClass) {
        int result = Integer.MAX_VALUE;
        if (reportObjectClass == 
            (titledBorderClass != null
              ? titledBorderClass
              : (titledBorderClass = loadClass("javax.swing.border.TitledBorder"))
            )
        ) {
            // TitledBorder has positions TOP 2 and BOTTOM 5 but no center, so CENTER shares TOP.
            switch (alignment) {
                case 0: result = 2; break; //CENTER
                case 1: result = 2; break; //TOP
                case 3: result = 5; break; //BOTTOM
            }
        }
        else if (reportObjectClass == 
            (swingConstantsClass != null
              ? swingConstantsClass
              : (swingConstantsClass = loadClass("javax.swing.SwingConstants"))
            )
        ) {
            // The values already equal SwingConstants CENTER 0, TOP 1 and BOTTOM 3, so they pass
            // through unchanged.
            return alignment;
        }
        return result;
    }

      /**
       * get canonical for this alignment
       * @return VerticalAlignment  canonical alignment value from this.
       */
       public VerticalAlignment getCanonical(){
          return this;
       }
    /**
     * get String representation for VerticalAlignment
     * @return String
     */
    public String toString() {
        return string;
    }

  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    }
    catch ( ClassNotFoundException e ) {
      // The checked exception becomes an Error, so a missing Swing class surfaces as
      // NoClassDefFoundError.
      throw new NoClassDefFoundError( e.getMessage() );
    }
  }

}
