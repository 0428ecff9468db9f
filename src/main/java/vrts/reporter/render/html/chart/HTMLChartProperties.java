/*
 * Chart property set for HTML output, adding type restrictions for image height and width, image
 * encoding, plot radius, accessible description type and legend to those of ChartProperties. It
 * also supplies defaults and typed getters for encoding and description type. Each restriction
 * class is resolved by name through loadClass on first use and cached in a static field shared by
 * every instance. newInstance returns a new HTMLChartProperties rather than the base type.
 */
package vrts.reporter.render.html.chart;

import vrts.reporter.body.chart.ChartProperties;
import vrts.reporter.property.AbstractPropertySet;
import vrts.reporter.type.ImageEncoding;

public class HTMLChartProperties extends ChartProperties {
	public static final String HEIGHT = "height";
	public static final String WIDTH = "width";
	public static final String ENCODING = "encoding";
	public static final String PLOTRADIUS = "plotradius";
	public static final String ACC_DESC_TYPE = "accessDescType";
	static Class integerClass;
	static Class imageEncodingClass;
	static Class accDescTypeClass;
	static Class legendPropertiesClass;

	protected void setRestrictions() {
		super.setRestrictions();
		// Integer is resolved once and cached, and height, width and plotradius all reuse that
		// cached class.
		setRestrictions("height",
				integerClass == null ? (integerClass = loadClass("java.lang.Integer"))
						: integerClass, 8);
		setRestrictions("width",
				integerClass == null ? (integerClass = loadClass("java.lang.Integer"))
						: integerClass, 8);
		setRestrictions(
				"encoding",
				imageEncodingClass == null ? (imageEncodingClass = loadClass("vrts.reporter.type.ImageEncoding"))
						: imageEncodingClass, 8);
		setRestrictions(
				"accessDescType",
				accDescTypeClass == null ? (accDescTypeClass = loadClass("vrts.reporter.render.html.chart.HTMLChartAccDescType"))
						: accDescTypeClass, 9);
		setRestrictions("plotradius",
				integerClass == null ? (integerClass = loadClass("java.lang.Integer"))
						: integerClass, 8);
		setRestrictions(
				"legend",
				legendPropertiesClass == null ? (legendPropertiesClass = loadClass("vrts.reporter.render.html.chart.HTMLLegendProperties"))
						: legendPropertiesClass, 9);
	}

	/**
	 * The defaults give a 500 by 300 pixel opaque image with plot radius 5. Encoding and
	 * accessDescType are not set here.
	 */
	public void initialize() {
		setProperty("height", new Integer(300));
		setProperty("width", new Integer(500));
		setProperty("opaque", new Boolean(true));
		setProperty("plotradius", new Integer(5));
	}

	protected AbstractPropertySet newInstance() {
		return new HTMLChartProperties();
	}

	public ImageEncoding getImageEncoding() {
		return (ImageEncoding) getProperty("encoding");
	}

	public HTMLChartAccDescType getAccessDescriptionType() {
		return (HTMLChartAccDescType) getProperty("accessDescType");
	}

	/**
	 * A missing class becomes a NoClassDefFoundError carrying the original message, so restriction
	 * setup fails with an Error instead of a checked exception.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException classnotfoundexception) {
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}
}
