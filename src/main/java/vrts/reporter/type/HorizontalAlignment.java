package vrts.reporter.type;

import java.util.Hashtable;

/**
 * this class defines horizontal alignment values and translates them
 * to the alignment constants of StyleConstants, TitledBorder and
 * SwingConstants.
 */
public class HorizontalAlignment {
    /**
     * Declared before the constants so it exists when their constructors register in it; static
     * fields initialize in text order.
     */
    private static Hashtable table = new Hashtable(4);

    int alignment;
    String string;

    public static HorizontalAlignment LEFT = new HorizontalAlignment("Left",0);
    public static HorizontalAlignment RIGHT = new HorizontalAlignment("Right",2);
    public static HorizontalAlignment CENTER = new HorizontalAlignment("Center",1);
    public static HorizontalAlignment JUSTIFIED = new HorizontalAlignment("Justified",3);

    protected HorizontalAlignment (String str, int val) {
        alignment = val;
        string = str;
        // Keys are lowercased so decode is case-insensitive.
        table.put(str.toLowerCase(), this);
    }

    /**
     * Returns the default HorizontalAlignment
     * @return HorizontalAlignment
     */
    public static HorizontalAlignment getDefault() {
      return LEFT;
    }

    /**
     * return HorizontalAlignment from string representation
     * @return HorizontalAlignment item, or null if unknown string
     */
      public static HorizontalAlignment decode(String val) {
        // An unknown name gives null; a null argument throws NullPointerException.
        return (HorizontalAlignment) table.get(val.toLowerCase());
      }
    /**
     * Returns the integer value of the Alignment Value
     * @return the integer value
     */
    public int getAlignment(){
        return alignment;
    }
     
    /**
     * Returns the int value for the HorizontalAlignment.
     * This method attempts to duplicate HorizontalAlignment
     * values by "meaning" of alignment rather than by value
     * of the Constant, eg: LEFT aligment is mapped to 0
     * for StyleConstants, the value is mapped to LEFT of 
     * TitledBorder.  The canonical value is translated to the 
     * correct class and the appropriate int is returned.
     * @param  The class of ReportObject which will receive the attribute
     * @return Integer.MAX_VALUE for invalid translation
     */ 
    static Class styleConstantsClass;
    static Class titledBorderClass;
    static Class swingConstantsClass;

    /**
     * Matches the exact Class object, not subclasses; any other class yields Integer.MAX_VALUE.
     * Each Class reference is loaded on first use and cached in its static field.
     */
    public int translateAlignmentTo(Class reportObjectClass) {
        int result = Integer.MAX_VALUE;
        if (reportObjectClass == 
          (styleConstantsClass != null
            ? styleConstantsClass
             : (styleConstantsClass = loadClass("javax.swing.text.StyleConstants"))
          )
        ) {
            // The values 0 to 3 already equal StyleConstants ALIGN_LEFT, ALIGN_CENTER, ALIGN_RIGHT
            // and ALIGN_JUSTIFIED, so they pass through.
            result = alignment;
        }
        else if (reportObjectClass == 
         (titledBorderClass != null
            ? titledBorderClass
             : (titledBorderClass = loadClass("javax.swing.border.TitledBorder"))
          )
        ) {
            // TitledBorder has LEFT 1, CENTER 2 and RIGHT 3 but no justified position, so
            // JUSTIFIED shares CENTER.
            switch (alignment) {
                case 0: result = 1; break; //LEFT
                case 1: result = 2; break; //CENTER
                case 2: result = 3; break; //RIGHT
                case 3: result = 2; break; //JUSTIFIED
            }
        }
        else if (reportObjectClass == 
            (swingConstantsClass != null
             ? swingConstantsClass
             : (swingConstantsClass = loadClass("javax.swing.SwingConstants"))
            )
        ) {
            // SwingConstants has no justified value either, so JUSTIFIED falls back to LEFT.
            switch (alignment) {
                case 0: result = javax.swing.SwingConstants.LEFT; break;
                case 1: result = javax.swing.SwingConstants.CENTER; break;
                case 2: result = javax.swing.SwingConstants.RIGHT; break;
                case 3: result = javax.swing.SwingConstants.LEFT; break;
            }
        }
        return result;
    }
      /**
       * returns the canonical HorizontalAlignment.  This would be different 
       * from the actual HorizontalAlignment if object were a subclass 
       * @return HorizontalAlignment 
       */
       public HorizontalAlignment getCanonical(){
          return this;
       }


    /**
     * getString value of HorizontalAlignment
     * @return String
     */
    public String toString() {
        return string;
    }
 
    /**
     * @return hash code based on the alignment value
     */
    public int hashCode () {
    // Consistent with equals, which also compares only the alignment value.
    return getAlignment();
  }


   public boolean equals(Object o){
	boolean res = false;
	if (o instanceof HorizontalAlignment){
	   res =	 ((HorizontalAlignment)o).getAlignment() == getAlignment();
	}
	return res;
   }

    static Class loadClass(String className) {
      try {
        return Class.forName(className);
      }
      catch ( ClassNotFoundException e ) {
        // The checked exception becomes an Error, so translateAlignmentTo declares nothing and a
        // missing Swing class surfaces as NoClassDefFoundError.
        throw new NoClassDefFoundError( e.getMessage() );
      }
    }
}
