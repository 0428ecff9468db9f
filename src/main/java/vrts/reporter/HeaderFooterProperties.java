/*
 * Stores the texts and fonts of a page header or footer as a typed property set. setRestrictions
 * binds each key to its value type, the getters cast stored values back to those types, and the
 * setters store values under the matching key. newInstance lets the base class create further sets
 * of this same type.
 */
package vrts.reporter;

import java.awt.Font;

import vrts.reporter.property.AbstractPropertySet;
import vrts.reporter.property.LinkedPropertySet;

/**
 * The left, center and right texts of a page header or footer, each with its font. Texts may
 * hold %key% placeholders that are substituted from the report properties.
 */
public class HeaderFooterProperties extends LinkedPropertySet {

	public static final String LEFT = "left";
	public static final String CENTER = "center";
	public static final String RIGHT = "right";
	public static final String LEFT_FONT = "leftFont";
	public static final String CENTER_FONT = "centerFont";
	public static final String RIGHT_FONT = "rightFont";

	public HeaderFooterProperties() {
		super();
	}

	/**
	 * Ties the three text keys to String and the three font keys to Font; the getters cast to
	 * these same types, so both lists must change together.
	 */
	public void setRestrictions() {
		setRestrictions(LEFT, String.class);
		setRestrictions(CENTER, String.class);
		setRestrictions(RIGHT, String.class);
		setRestrictions(LEFT_FONT, Font.class);
		setRestrictions(CENTER_FONT, Font.class);
		setRestrictions(RIGHT_FONT, Font.class);
	}

	/**
	 * Sets no defaults, so a new set holds only the values that callers store.
	 */
	public void initialize() {
	}

	public String getLeft() {
		return (String) getProperty(LEFT);
	}

	public void setLeft(String text) {
		setProperty(LEFT, text);
	}

	public String getCenter() {
		return (String) getProperty(CENTER);
	}

	public void setCenter(String text) {
		setProperty(CENTER, text);
	}

	public String getRight() {
		return (String) getProperty(RIGHT);
	}

	public void setRight(String text) {
		setProperty(RIGHT, text);
	}

	public Font getLeftFont() {
		return (Font) getProperty(LEFT_FONT);
	}

	public void setLeftFont(Font font) {
		setProperty(LEFT_FONT, font);
	}

	public Font getCenterFont() {
		return (Font) getProperty(CENTER_FONT);
	}

	public void setCenterFont(Font font) {
		setProperty(CENTER_FONT, font);
	}

	public Font getRightFont() {
		return (Font) getProperty(RIGHT_FONT);
	}

	public void setRightFont(Font font) {
		setProperty(RIGHT_FONT, font);
	}

	/**
	 * Returns this subclass, so sets the base class creates carry these keys and restrictions.
	 */
	protected AbstractPropertySet newInstance() {
		return new HeaderFooterProperties();
	}
}
