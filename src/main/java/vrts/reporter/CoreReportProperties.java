/*
 * Holds the core properties of a report on top of a linked property set: class name, time frame,
 * time span and unit, title, body list, layout, print settings, headers, footers and background
 * colours. setRestrictions binds each named property to a required class and a flag value, loading
 * those classes by name once and caching them in static fields. setRRERendererRestrictions adds
 * the same kind of binding for renderers registered for a report class. initialize seeds default
 * time and layout values, and the typed getters and setters cast stored values to the classes
 * those restrictions name.
 */
package vrts.reporter;

import java.util.Enumeration;

import vrts.reporter.body.BodyProperties;
import vrts.reporter.property.AbstractPropertySet;
import vrts.reporter.property.LinkedPropertySet;
import vrts.reporter.property.PropertyUtils;
import vrts.reporter.render.core.GlobalRendererManager;
import vrts.reporter.render.core.RendererFactory;
import vrts.reporter.render.core.RendererFactoryManager;
import vrts.reporter.title.TitleProperties;
import vrts.reporter.type.GridGeometry;
import vrts.reporter.type.TimeFrame;
import vrts.reporter.type.TimeUnit;

public class CoreReportProperties extends LinkedPropertySet {

	
		//----------------- Property names
		protected static final TimeFrame DUMMY_TIMEFRAME = new TimeFrame(0);

		public static final String CLASSNAME		= "className";
		public static final String TIMESPAN			= "timeSpan";
		public static final String TIMESPAN_UNIT	= "timeSpanUnit";
		public static final String TIMEFRAME		= "timeFrame";

		public static final String BODY 			= "body";
		public static final String TITLE			= "title";
		public static final String APPLICATION		= "application";
		public static final String BODY_LAYOUT		= "bodyLayout";
		public static final String PRINT			= "print";
		public static final String HEADER			= "header";
		public static final String HEADER_BACKGROUND= "headerBackground";
		public static final String FOOTER			= "footer";
		public static final String FOOTER_BACKGROUND= "footerBackground";
		public static final String BACKGROUND		= "background";
		
		public CoreReportProperties() {
			super();
		}
		
		/**
		 * Each class is resolved on its first use and then reused from its static field, so a
		 * class that cannot be found fails here with NoClassDefFoundError. The trailing numbers
		 * are flag values passed through unchanged. HEADER and FOOTER share one cached class, as
		 * do the three colour properties.
		 */
		public void setRestrictions() {
			setRestrictions( CLASSNAME, stringClass==null? (stringClass = classForName("java.lang.String")) : stringClass);
			setRestrictions( TIMEFRAME, timeFrameClass==null? (timeFrameClass = classForName("vrts.reporter.type.TimeFrame")) : timeFrameClass, 1);
			setRestrictions( TIMESPAN,  integerClass==null? (integerClass = classForName("java.lang.Integer")) : integerClass, 1);
			setRestrictions( TIMESPAN_UNIT, timeUnitClass==null? (timeUnitClass = classForName("vrts.reporter.type.TimeUnit")) : timeUnitClass, 1);			
			setRestrictions( TITLE, titlePropertiesClass==null? (titlePropertiesClass = classForName("vrts.reporter.title.TitleProperties")) : titlePropertiesClass,
																										9);
			setRestrictions( BODY, bodyPropertiesClass==null? (bodyPropertiesClass = classForName("vrts.reporter.body.BodyProperties")) : bodyPropertiesClass,
																						13);
			setRestrictions( BODY_LAYOUT, gridGeometryClass==null? (gridGeometryClass = classForName("vrts.reporter.type.GridGeometry")) : gridGeometryClass, 1);			
			setRestrictions( PRINT, printPropertiesClass==null? (printPropertiesClass = classForName("vrts.reporter.print.PrintProperties")) : printPropertiesClass,
		9 );
			
			setRestrictions( HEADER, headerFooterPropertiesClass==null? (headerFooterPropertiesClass = classForName("vrts.reporter.HeaderFooterProperties")) : headerFooterPropertiesClass,  12 );
			setRestrictions( FOOTER,  headerFooterPropertiesClass==null? (headerFooterPropertiesClass = classForName("vrts.reporter.HeaderFooterProperties")) : headerFooterPropertiesClass,  12 );
 			setRestrictions( BACKGROUND, reportColorClass==null? (reportColorClass = classForName("vrts.reporter.type.ReportColor")) : reportColorClass );
			setRestrictions( HEADER_BACKGROUND, reportColorClass==null? (reportColorClass = classForName("vrts.reporter.type.ReportColor")) : reportColorClass);
			setRestrictions( FOOTER_BACKGROUND, reportColorClass==null? (reportColorClass = classForName("vrts.reporter.type.ReportColor")) : reportColorClass);

		}
		
		/**
		 * Adds nested property restrictions for each top level renderer
		 * registered for the given report class.
		 */
		protected void setRRERendererRestrictions(Class reportClass) {
			RendererFactoryManager rrm;
			
			// Renderer IDs come from the shared renderer manager for reportClass; a class with no
			// manager adds no restrictions.
			rrm = GlobalRendererManager.getSharedInstance().getRendererManager(reportClass);
			if (rrm != null) {
				Enumeration enumerator = rrm.getRendererIDs();
				while (enumerator.hasMoreElements()) {
					String id = (String) enumerator.nextElement();

					// BODY and CELL renderers are skipped, so only the other IDs get a nested
					// restriction.
					if (isTopLevelRenderer(id)) {		
			
						RendererFactory factory = rrm.getRendererFactory(id);
						if (factory != null) {
							Class cl = factory.getPropertySetClass();
							int    flags  = factory.getPropertySetAttributes();
							
							if (cl != null) {
					    			// The factory's own flags are kept with 8 OR-ed in, e.g. flags
					    			// 1 become 9; a factory without a property set class adds
					    			// nothing.
					    			setRestrictions(id, cl, flags | 8);
							}
						}
					}
				}
			}
		}
		
		private boolean isTopLevelRenderer(String baseRendererID) {
	    		// The ID is uppercased before its base is extracted, so a base of body or Body
	    		// matches BODY and returns false; any base other than BODY or CELL counts as top
	    		// level.
	    		String id = baseRendererID.toUpperCase();
	    		String extractedID = ReportContext.extractBaseRendererID(id);
	    		if (extractedID.equals("BODY".toUpperCase()) ||
	    		    extractedID.equals("CELL".toUpperCase())) {
	    			return false;
	    		} else {
	    			return true;
	    		}
		}
		
		/**  performs the core init function.  Subclasses should only initialize
		 *  application specific data.
		 */
		public void initialize() {
			
			// Defaults are a span of -1 with unit DAYS, the shared placeholder frame and a
			// GridGeometry(1) layout. getTimeSpan unboxes the stored Integer, so it relies on this
			// call or loaded data having set TIMESPAN.
			setProperty(TIMESPAN, new Integer(-1));
			setProperty(TIMEFRAME, DUMMY_TIMEFRAME);
			setProperty(TIMESPAN_UNIT, TimeUnit.DAYS);
			setProperty(BODY_LAYOUT, new GridGeometry(1));

		}

		 public String getClassName() {
			return (String) getProperty(CLASSNAME);
		}
		 
		public TimeFrame getTimeFrame() {
			return (TimeFrame) getProperty(TIMEFRAME);
		}
		
		public int getTimeSpan() {
			return ((Integer) getProperty(TIMESPAN)).intValue();
		}
		
		public TitleProperties getTitleProperties() {
			return (TitleProperties) getProperty(TITLE);
		}
		
		public BodyProperties[] getBodyProperties() {
			return (BodyProperties[]) getIndexedPropertyArray(BODY);
		}
		
		public BodyProperties getBodyProperties(int index) {
			return (BodyProperties) getIndexedProperty(BODY, index);
		}


		public void setFooter(int index, HeaderFooterProperties footer) {
			setIndexedProperty(FOOTER, index, footer);
		}
		
		public HeaderFooterProperties getFooter(int index) {
			return (HeaderFooterProperties) getIndexedProperty(FOOTER, index);
		}
		
		
		public void setHeader(int index, HeaderFooterProperties header) {
			setIndexedProperty(HEADER, index, header);
		}
		
		public HeaderFooterProperties getHeader(int index) {
			return (HeaderFooterProperties) getIndexedProperty(HEADER, index);
		}
		
		
		/**  Gets a list of footers.
			 */
		public HeaderFooterProperties[] getFooters() {
			// Returns null rather than an empty array when test reports no FOOTER entry, so
			// callers must check for null.
			if (test(FOOTER))
				return (HeaderFooterProperties[]) getIndexedPropertyArray(FOOTER);
			else
				return(null);
		}
		
		/**  Gets a list of headers.
		 */
		public HeaderFooterProperties[] getHeaders() {
			// Same null-when-absent rule as getFooters, applied to HEADER.
			if (test(HEADER))
				return (HeaderFooterProperties[]) getIndexedPropertyArray(HEADER);
			else
				return(null);
		}
		
		public java.awt.Color getBackground() {
			// The main background goes through PropertyUtils.getBackground, while the header and
			// footer colours are read by property name with getAsColor.
			return PropertyUtils.getBackground(this);
	     }
		
		public java.awt.Color getHeaderBackground() {
			return PropertyUtils.getAsColor(this, HEADER_BACKGROUND);
		}
		
		public java.awt.Color getFooterBackground() {
			return PropertyUtils.getAsColor(this, FOOTER_BACKGROUND);
		}
		
		/**
		 * Supplies a new CoreReportProperties whenever the base property set needs a fresh
		 * instance of this type.
		 */
		protected AbstractPropertySet newInstance() {
			return new CoreReportProperties();
		}
		
		 public String toString() {
			// Shows the title's text property when it is set and falls back to the base class
			// string otherwise.
			String str = (String) ((TitleProperties) getProperty(TITLE)).getProperty("text");
			return (str != null) ? str : super.toString();
		}
		
		/**
		 * Class cache shared by all instances, filled lazily by setRestrictions.
		 */
		static Class stringClass;
		static Class integerClass;
		
		static Class timeFrameClass;
		static Class timeUnitClass;
		static Class gridGeometryClass;
		static Class titlePropertiesClass;
		static Class bodyPropertiesClass;
		static Class printPropertiesClass;
		static Class headerFooterPropertiesClass;
		static Class reportColorClass;
		
		/**
		 * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError carrying
		 * the same message, so callers need no throws clause.
		 */
		static Class  classForName(String className) {
			   try {
			      return (Class.forName(className));
			   } catch (ClassNotFoundException ex) {
			   	 throw new NoClassDefFoundError(ex.getMessage());
			   }
		}
}
