/*
 * Property set for a data cell's appearance and content, keyed by the string constants declared
 * here. initialize sets left alignment as the default, setRestrictions binds each key to the class
 * its value must have, and the typed getters read values back with casts. The Class objects are
 * resolved by name the first time they are needed and kept in static fields shared by all
 * instances.
 */
package vrts.reporter.cell;

import java.awt.Color;
import java.awt.Font;

import javax.swing.Icon;

import vrts.reporter.ReporterURL;
import vrts.reporter.property.AbstractPropertySet;
import vrts.reporter.property.LinkedPropertySet;
import vrts.reporter.property.PropertyUtils;
import vrts.reporter.type.HorizontalAlignment;

public class DataCellProperties extends LinkedPropertySet {
    public static final String BACKGROUND = "background";
    public static final String FOREGROUND = "foreground";
    public static final String FONT = "font";
    public static final String HORIZONTAL_ALIGNMENT = "horizontalAlignment";
    public static final String ICON = "icon";
    public static final String DATA_OBJECT = "dataObject";
    public static final String URL = "url";
    public static final String TEXT = "text";
    public static final String TOOLTIP = "tooltip";

    public void initialize() {
	// getHorizontalAlignment calls getAlignment on this value without a null check, so the default
	// keeps it set.
	setProperty(HORIZONTAL_ALIGNMENT, HorizontalAlignment.LEFT);
    }

    protected void setRestrictions() {
	// Each class is looked up the first time any instance needs it and is then reused; TEXT and
	// TOOLTIP share the same String class.
	setRestrictions(TEXT, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);
	setRestrictions(URL, reporterURLClass == null ? (reporterURLClass = classForName("vrts.reporter.ReporterURL"))
		: reporterURLClass);
	setRestrictions(TOOLTIP, stringClass == null ? (stringClass = classForName("java.lang.String"))
		: stringClass);
	setRestrictions(BACKGROUND,
		reportColorClass == null ? (reportColorClass = classForName("vrts.reporter.type.ReportColor"))
			: reportColorClass);
	setRestrictions(FOREGROUND,
		reportColorClass == null ? (reportColorClass = classForName("vrts.reporter.type.ReportColor"))
			: reportColorClass);
	setRestrictions(HORIZONTAL_ALIGNMENT,
		horizontalAlignmentClass == null ? (horizontalAlignmentClass = classForName("vrts.reporter.type.HorizontalAlignment"))
			: horizontalAlignmentClass, 9);
	setRestrictions(FONT, fontClass == null ? (fontClass = classForName("java.awt.Font")) : fontClass, 9);
	setRestrictions(ICON, iconClass == null ? (iconClass = classForName("javax.swing.Icon")) : iconClass);
    }

    public Color getBackground() {
	// Colours are read through PropertyUtils, unlike the direct casts used for font, icon and
	// text.
	return PropertyUtils.getBackground(this);
    }

    public Font getFont() {
	return (Font) getProperty(FONT);
    }

    public Color getForeground() {
	return PropertyUtils.getForeground(this);
    }

    public int getHorizontalAlignment() {
	return ((HorizontalAlignment) getProperty(HORIZONTAL_ALIGNMENT)).getAlignment();
    }

    public Icon getIcon() {
	return (Icon) getProperty(ICON);
    }

    public Object getObject() {
	return getProperty(DATA_OBJECT);
    }

    public void setURL(String _url) {
	// The string form wraps the value in a ReporterURL, so the URL property always holds the type
	// its restriction names.
	setURL(new ReporterURL(_url));
    }

    public void setURL(ReporterURL _url) {
	setProperty(URL, _url);
    }

    public ReporterURL getURL() {
	return (ReporterURL) getProperty(URL);
    }

    public String getText() {
	return (String) getProperty(TEXT);
    }

    public String getToolTipText() {
	return (String) getProperty(TOOLTIP);
    }

    protected AbstractPropertySet newInstance() {
	return new DataCellProperties();
    }

    public void setToolTipText(String _text) {
	setProperty(TOOLTIP, _text);
    }

    static Class classForName(String _className) {
	try {
	    return Class.forName(_className);
	} catch (ClassNotFoundException e) {
	    // A missing class becomes an error rather than a checked exception, so setRestrictions
	    // need not handle it.
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }

    static Class stringClass;

    static Class reporterURLClass;

    static Class reportColorClass;

    static Class horizontalAlignmentClass;

    static Class fontClass;

    static Class iconClass;
}
