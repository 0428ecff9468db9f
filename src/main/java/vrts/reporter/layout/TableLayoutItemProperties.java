/*
 * Property set describing one item placed in a table layout: its grid position, span, body index
 * and alignments. initialize seeds a 1x1 span and centered alignments, while position and body
 * start unset. Each key is bound to a value class that is loaded by name and cached in a static
 * field.
 */
package vrts.reporter.layout;

import vrts.reporter.property.AbstractPropertySet;
import vrts.reporter.property.LinkedPropertySet;
import vrts.reporter.property.PropertyUtils;
import vrts.reporter.type.GridGeometry;
import vrts.reporter.type.HorizontalAlignment;
import vrts.reporter.type.VerticalAlignment;

public class TableLayoutItemProperties extends LinkedPropertySet {
    /**
     * The same GridGeometry instance is passed to setProperty by every item's initialize.
     */
    private static final GridGeometry DEFAULT_SPAN = new GridGeometry(1, 1);

    /**
     * Keys under which each value is stored and restricted.
     */
    public static final String POSITION = "position";
    public static final String SPAN = "span";
    public static final String BODY = "body";
    public static final String HORIZONTAL_ALIGNMENT = "horizontalAlignment";
    public static final String VERTICAL_ALIGNMENT = "verticalAlignment";

    public void initialize() {
        setProperty(SPAN, DEFAULT_SPAN);
        setProperty(VERTICAL_ALIGNMENT, VerticalAlignment.CENTER);
        setProperty(HORIZONTAL_ALIGNMENT, HorizontalAlignment.CENTER);
    }

    protected void setRestrictions() {
        setRestrictions(POSITION, (gridGeometryClass == null ? (gridGeometryClass = loadClass("vrts.reporter.type.GridGeometry")) : gridGeometryClass));
        // POSITION and SPAN share one cached field, so GridGeometry is loaded only once for both
        // keys.
        setRestrictions(SPAN, (gridGeometryClass == null ? (gridGeometryClass = loadClass("vrts.reporter.type.GridGeometry")) : gridGeometryClass), 1);
        setRestrictions(BODY, (integerClass == null ? (integerClass = loadClass("java.lang.Integer")) : integerClass));
        setRestrictions(VERTICAL_ALIGNMENT, (verticalAlignmentClass == null ? (verticalAlignmentClass = loadClass("vrts.reporter.type.VerticalAlignment")) : verticalAlignmentClass), 9);
        setRestrictions(HORIZONTAL_ALIGNMENT, (horizontalAlignmentClass == null ? (horizontalAlignmentClass = loadClass("vrts.reporter.type.HorizontalAlignment")) : horizontalAlignmentClass), 9);
    }

    protected AbstractPropertySet newInstance() {
        return new TableLayoutItemProperties();
    }

    public GridGeometry getPosition() {
        return (GridGeometry) getProperty(POSITION);
    }

    public GridGeometry getSpan() {
        return (GridGeometry) getProperty(SPAN);
    }

    /**
     * Converts the Integer stored under BODY to an int through PropertyUtils.
     */
    public int getBodyIndex() {
        return PropertyUtils.getAsInt(this, BODY);
    }

    public HorizontalAlignment getHorizontalAlignment() {
        return (HorizontalAlignment) getProperty(HORIZONTAL_ALIGNMENT);
    }

    public VerticalAlignment getVerticalAlignment() {
        return (VerticalAlignment) getProperty(VERTICAL_ALIGNMENT);
    }

  static Class gridGeometryClass;
  static Class integerClass;
  static Class verticalAlignmentClass;
  static Class horizontalAlignmentClass;
  /**
   * A missing class becomes NoClassDefFoundError, so the checked ClassNotFoundException never
   * reaches callers of setRestrictions.
   */
  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
