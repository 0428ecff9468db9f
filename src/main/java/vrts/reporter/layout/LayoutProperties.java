/*
 * Property set for a layout that holds a style, a grid geometry and table layout settings under
 * string keys. setRestrictions binds each key to a value class that is loaded by name once and
 * cached in a static field; the typed getters cast whatever getProperty returns.
 */
package vrts.reporter.layout;

import vrts.reporter.property.AbstractPropertySet;
import vrts.reporter.property.LinkedPropertySet;

public class LayoutProperties extends LinkedPropertySet {
    public static final String STYLE = "style";
    public static final String TABLE = "table";
    public static final String GRID = "grid";

    /**
     * No defaults are seeded here, unlike the table item properties.
     */
    public void initialize() {
    }

    protected void setRestrictions() {
        setRestrictions(STYLE, (layoutStyleClass == null ? (layoutStyleClass = loadClass("vrts.reporter.layout.LayoutStyle")) : layoutStyleClass), 9);
        setRestrictions(GRID, (gridGeometryClass == null ? (gridGeometryClass = loadClass("vrts.reporter.type.GridGeometry")) : gridGeometryClass));
        setRestrictions(TABLE, (tableLayoutPropertiesClass == null ? (tableLayoutPropertiesClass = loadClass("vrts.reporter.layout.TableLayoutProperties")) : tableLayoutPropertiesClass), 24);
    }

    /**
     * Gives the base class a new object of this same class.
     */
    protected AbstractPropertySet newInstance() {
        return new LayoutProperties();
    }

    public LayoutStyle getLayoutStyle() {
        return (LayoutStyle) getProperty(STYLE);
    }

    public TableLayoutProperties getTableLayoutProperties() {
        return (TableLayoutProperties) getProperty(TABLE);
    }

  static Class gridGeometryClass;
  static Class tableLayoutPropertiesClass;
  static Class layoutStyleClass;
  /**
   * A missing class surfaces as NoClassDefFoundError, an unchecked Error, so callers of
   * setRestrictions need no try block.
   */
  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
