/*
 * Holds the style of a chart symbol as a linked property set: colour, foreground, background,
 * shape and size, each tied to one value class. The getters read those entries back, mostly
 * through PropertyUtils. getBackground falls back to the general colour entry when no background
 * is found. setRestrictions gets its Class objects by name, and static fields cache them after the
 * first lookup.
 */
package vrts.reporter.body.chart;

import java.awt.Color;

import vrts.reporter.property.AbstractPropertySet;
import vrts.reporter.property.LinkedPropertySet;
import vrts.reporter.property.PropertyUtils;

public class SymbolStyleProperties extends LinkedPropertySet
{
    public static final String COLOR = "color";
    public static final String FOREGROUND = "foreground";
    public static final String BACKGROUND = "background";
    public static final String SHAPE = "shape";
    public static final String SIZE = "size";

    protected void setRestrictions() 
    {
		// Each restriction uses the cached Class if one is stored; otherwise it loads the class by
		// name and stores it, so later calls skip the lookup.
		setRestrictions (COLOR, (reportColorClass == null) ? (reportColorClass = classForName("vrts.reporter.type.ReportColor")) : reportColorClass);
		setRestrictions (FOREGROUND, (reportColorClass == null) ? (reportColorClass = classForName("vrts.reporter.type.ReportColor")) : reportColorClass);
		setRestrictions (BACKGROUND, (reportColorClass == null) ? (reportColorClass = classForName("vrts.reporter.type.ReportColor")) : reportColorClass);
		setRestrictions (SHAPE, (symbolShapeClass == null) ? (symbolShapeClass = classForName("vrts.reporter.body.chart.SymbolShape")) : symbolShapeClass);
		setRestrictions (SIZE, (integerClass == null) ? (integerClass = classForName("java.lang.Integer")) : integerClass, 1);
    }

    public void initialize()
    {
    }

    public SymbolShape getShape()
    {
        return (SymbolShape) getProperty (SHAPE);
    }

    public Color getColor()
    {
        return PropertyUtils.getAsColor (this, COLOR);
    }

	public Color getForeground()
	{
		return PropertyUtils.getForeground (this);
	}

	public Color getBackground()
	{
		Color bg = PropertyUtils.getBackground (this);
		// When PropertyUtils finds no background, the COLOR entry is used instead, so a symbol
		// that sets only color reports that colour as its background.
		if (bg == null) bg = PropertyUtils.getAsColor (this, COLOR);

		return bg;
	}
    
    public int getSize()
    {
        return PropertyUtils.getAsInt (this, SIZE);
    }
    
    /**
     * Gives the base class a new object of this same type whenever it needs another instance.
     */
    protected AbstractPropertySet newInstance()
    {
        return new SymbolStyleProperties();
    }

	static Class symbolShapeClass;
	static Class integerClass;
	static Class reportColorClass;

	/**
	 * Turns a missing class into NoClassDefFoundError, an unchecked error, so the restriction
	 * calls need no try block.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
