/*
 * Property set for a whole table layout: its grid dimensions and an indexed list of per-item
 * properties stored under RENDERER. initialize defaults the dimensions to a 1x1 grid. Value
 * classes are loaded by name once and cached in static fields.
 */
package vrts.reporter.layout;

import vrts.reporter.property.AbstractPropertySet;
import vrts.reporter.property.LinkedPropertySet;
import vrts.reporter.type.GridGeometry;

public class TableLayoutProperties extends LinkedPropertySet {
    public static final String RENDERER = "renderer";
    public static final String DIMENSIONS = "dimensions";

    public void initialize() {
        setProperty(DIMENSIONS, new GridGeometry(1, 1));
    }

    protected void setRestrictions() {
        // DIMENSIONS and RENDERER are each bound to the class their getter casts to.
        setRestrictions(DIMENSIONS, (gridGeometryClass == null ? (gridGeometryClass = loadClass("vrts.reporter.type.GridGeometry")) : gridGeometryClass), 1);
        setRestrictions(RENDERER, (tableLayoutItemPropertiesClass == null ? (tableLayoutItemPropertiesClass = loadClass("vrts.reporter.layout.TableLayoutItemProperties")) : tableLayoutItemPropertiesClass), 29);
    }

    protected AbstractPropertySet newInstance() {
        return new TableLayoutProperties();
    }

    public GridGeometry getDimensions() {
        return (GridGeometry) getProperty(DIMENSIONS);
    }

    /**
     * Returns the per-item entries stored under RENDERER as a typed array.
     */
    public TableLayoutItemProperties[] getRendererProperties() {
        return (TableLayoutItemProperties[]) getIndexedPropertyArray(RENDERER);
    }

  static Class gridGeometryClass;
  static Class tableLayoutItemPropertiesClass;
  /**
   * Turns a missing class into NoClassDefFoundError.
   */
  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
