package vrts.reporter.render.swing.grid;

import vrts.reporter.body.grid.GridProperties;
import vrts.reporter.property.AbstractPropertySet;
import vrts.reporter.type.RowHeight;

/**
 * This class stores  javax.swing specific  properties for any GridModel.
 */

public class SwingGridProperties extends GridProperties {

   /**
    * The RowHeight class is cached on first use in setRestrictions.
    */
   static Class rowHeightClass;
   public static final String ROW_HEIGHT = "rowHeight";
   public static final RowHeight DEFAULT_ROW_HEIGHT = new RowHeight("15P");

   public void initialize() {}


   /**
    *  Restricts the row height property to RowHeight values.
    */
   public void setRestrictions() {
      super.setRestrictions();

      // Limits the row height property to RowHeight values, on top of the parent's restrictions.
      setRestrictions(ROW_HEIGHT, (rowHeightClass == null) ?
            (rowHeightClass = lookupClass("vrts.reporter.type.RowHeight"))
             : rowHeightClass, 1);
   }


   /**
    *  Gets the rowHeight attribute of the SwingGridProperties object
    *
    *@return    The rowHeight value
    */
   public RowHeight getRowHeight() {
      return (RowHeight) getProperty(ROW_HEIGHT);
   }


   /**
    * Creates this subclass rather than the base type.
    */
   protected AbstractPropertySet newInstance() {
      return new SwingGridProperties();
   }


   static Class lookupClass(String class_name) {
      try {
         return Class.forName(class_name);
      } catch (ClassNotFoundException x) {
         // A missing class becomes an Error, so callers need no checked-exception handling; the
         // message is kept.
         throw new NoClassDefFoundError(x.getMessage());
      }
   }
}
