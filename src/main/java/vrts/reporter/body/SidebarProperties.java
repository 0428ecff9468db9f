/*
 * Holds sidebar settings as keyed properties. initialize seeds defaults, setRestrictions pairs
 * each key with a value class, and the getters cast or unbox what getProperty returns. newInstance
 * supplies a SidebarProperties whenever the base class asks for a new instance. The class objects
 * that setRestrictions needs are resolved through classForName and cached in static fields, so
 * each name is looked up at most once per field.
 */
package vrts.reporter.body;

import java.awt.Color;

import vrts.reporter.property.AbstractPropertySet;
import vrts.reporter.property.LinkedPropertySet;
import vrts.reporter.property.PropertyUtils;
import vrts.reporter.type.CompassHeading;
import vrts.reporter.type.HorizontalAlignment;

public class SidebarProperties extends LinkedPropertySet {

	public static final String VISIBLE = "visible";
	public static final String BACKGROUND = "background";
	public static final String FOREGROUND = "foreground";
	public static final String ANCHOR = "anchor";
	public static final String TEXT = "text";
	public static final String FONT = "font";
	public static final String BORDER_SIZE = "borderSize";

	public static final String WIDTH = "width";
	public static final String HEIGHT = "height";
	public static final String ALIGN_TEXT = "alignText";
	
	/**
	 * Visibility, anchor and border size get defaults; the text alignment is created with its
	 * type's default on first read, and the other keys start without a value here.
	 */
	public void initialize() {
		// getBorderSize and isVisible unbox without a null check, so they depend on these defaults
		// being set first.
		setProperty(VISIBLE, Boolean.TRUE);
		setProperty(ANCHOR, CompassHeading.EAST);
		setProperty(BORDER_SIZE, Integer.valueOf(0));
	}

	protected AbstractPropertySet newInstance() {
		return new SidebarProperties();
	}
	
	protected void setRestrictions() {
		// Each call pairs a key with a class, and some also pass an int argument; every class
		// comes from a cached field below.
		setRestrictions(VISIBLE, (booleanClass == null) ? booleanClass = SidebarProperties.classForName("java.lang.Boolean") : booleanClass, 1);
		setRestrictions(ANCHOR, (compassHeadingClass == null) ? compassHeadingClass = SidebarProperties.classForName("vrts.reporter.type.CompassHeading") : compassHeadingClass, 1);
		// FOREGROUND and BACKGROUND share the ReportColor field, so the second line reuses the
		// first lookup.
		setRestrictions(FOREGROUND, (reportColorClass == null) ? reportColorClass = SidebarProperties.classForName("vrts.reporter.type.ReportColor") : reportColorClass);
		setRestrictions(BACKGROUND, (reportColorClass == null) ? reportColorClass = SidebarProperties.classForName("vrts.reporter.type.ReportColor") : reportColorClass);
		setRestrictions(TEXT, (stringClass == null) ? stringClass = SidebarProperties.classForName("java.lang.String") : stringClass, 9);
		setRestrictions(FONT, (fontClass == null) ? fontClass = SidebarProperties.classForName("java.awt.Font") : fontClass);
		setRestrictions(BORDER_SIZE, (integerClass == null) ? integerClass = SidebarProperties.classForName("java.lang.Integer") : integerClass, 8);
		setRestrictions(WIDTH, (integerClass == null) ? integerClass = SidebarProperties.classForName("java.lang.Integer") : integerClass);
		setRestrictions(HEIGHT, (integerClass == null) ? integerClass = SidebarProperties.classForName("java.lang.Integer") : integerClass);
		setRestrictions(ALIGN_TEXT, (horizontalAlignmentClass == null) ? horizontalAlignmentClass = SidebarProperties.classForName("vrts.reporter.type.HorizontalAlignment") : horizontalAlignmentClass, 8);
	}

	/**
	 * Each field stays null until setRestrictions first needs it. Integer is shared by
	 * BORDER_SIZE, WIDTH and HEIGHT.
	 */
	static Class booleanClass;
	static Class compassHeadingClass;
	static Class reportColorClass;
	static Class stringClass;
	static Class fontClass;
	static Class integerClass;
	static Class horizontalAlignmentClass;


	public int getBorderSize() {
		// A missing border size throws NullPointerException here instead of returning a default.
		return ((Integer) getProperty(BORDER_SIZE)).intValue();
	}

	public String getText() {
		// Returns null when no text was set, since initialize gives TEXT no default.
		return (String) getProperty(TEXT);
	}

	public boolean isVisible() {
		return ((Boolean) getProperty(VISIBLE)).booleanValue();
	}

	public CompassHeading getAnchor() {
		return (CompassHeading) getProperty(ANCHOR);
	}

	public Color getBackground() {
		// The color is obtained through PropertyUtils instead of being read from the BACKGROUND
		// key directly; getForeground does the same.
		return PropertyUtils.getBackground(this);
	}

	public Color getForeground() {
		return PropertyUtils.getForeground(this);
	}

	public HorizontalAlignment getAlignText() {
		return (HorizontalAlignment) getProperty(ALIGN_TEXT);
	}
	
	/**
	 * Wraps the checked exception as an Error, so the lookups in setRestrictions need no try
	 * block.
	 */
	static Class classForName(String elemName)
    {
        try
        {
            return Class.forName(elemName);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
	
}
