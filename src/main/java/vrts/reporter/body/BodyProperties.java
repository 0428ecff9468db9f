package vrts.reporter.body;

import java.awt.Color;
import java.util.Enumeration;
import java.util.logging.Logger;

import vrts.reporter.ReportContext;
import vrts.reporter.body.chart.ChartProperties;
import vrts.reporter.body.grid.GridProperties;
import vrts.reporter.body.table.TableProperties;
import vrts.reporter.property.AbstractPropertySet;
import vrts.reporter.property.LinkedPropertySet;
import vrts.reporter.property.PropertyUtils;
import vrts.reporter.render.core.RendererFactory;
import vrts.reporter.render.core.RendererFactoryManager;
import vrts.reporter.render.core.RendererRegistrationException;
import vrts.reporter.type.ReportColor;
import vrts.reporter.util.LogManager;

/**
 * The <CODE>BodyProperties</CODE> contains properties of a report body.
 */
public class BodyProperties extends LinkedPropertySet {

	// ////////////////////////////////////////////////////////////////////////
	// PROPERTY CONSTANTS ////////////////////////////////////////////////////
	// ////////////////////////////////////////////////////////////////////////

	/** Interaction for the setting and getting of the active display type */
	public final static String DISPLAY_TYPE = "displayType";

	/** Property index for the indexed table properties */
	public final static String TABLE = "table";

	/** Interaction for the setting and getting of chart properties */
	public final static String CHART = "chart";

	/** Property index for the indexed grid properties */
	public final static String GRID = "grid";

	/** Property to set the background color of the view's container */
	public final static String BACKGROUND = "background";

	/**
	 * The left and right sidebars are single properties, unlike the array held under SIDEBAR.
	 */
	public final static String SIDEBAR_LEFT = "sidebarLeft";

	public final static String SIDEBAR_RIGHT = "sidebarRight";

	/** Property to hold an array of sidebar properties */
	public final static String SIDEBAR = "sidebar";

	// ////////////////////////////////////////////////////////////////////////
	// PROPERTY VALUES ///////////////////////////////////////////////////////
	// ////////////////////////////////////////////////////////////////////////

	public final static String TYPE_TABLE = "TABLE";

	/**
	 * TYPE_* values are the allowed values of DISPLAY_TYPE; initialize sets TYPE_TABLE.
	 */
	public final static String TYPE_CHART = "CHART";

	public final static String TYPE_GRID = "GRID";

	// ////////////////////////////////////////////////////////////////////////
	// PRIVATE DATA //////////////////////////////////////////////////////////
	// ////////////////////////////////////////////////////////////////////////

	/**
	 * The <code>Logger</code> for this package.
	 */
	private final static Logger m_log = LogManager
			.getLogger("vrts.reporter.body");

	// ////////////////////////////////////////////////////////////////////////
	// METHODS ///////////////////////////////////////////////////////////////
	// ////////////////////////////////////////////////////////////////////////

	/**
	 * Sets the restrictions of the properties of this set.
	 */
	public void setRestrictions() {
		// the display type
		setRestrictions(DISPLAY_TYPE, java.lang.String.class, 1);

		// color
		setRestrictions(BACKGROUND, ReportColor.class);

		// tabular properties
		setRestrictions(TABLE, TableProperties.class, 13);

		// chart properties
		setRestrictions(CHART, ChartProperties.class, 9);

		// grid properties
		setRestrictions(GRID, GridProperties.class, 9);

		setRestrictions(SIDEBAR, SidebarProperties.class, 13);

		setRestrictions(SIDEBAR_LEFT, SidebarProperties.class, 9);

		setRestrictions(SIDEBAR_RIGHT, SidebarProperties.class, 9);

	}

	/**
	 * Loop through the registered BODY renderers and set restrictions for the
	 * template property set of each of them. This must be done for the
	 * cloning and copying of plug-in body renderers.
	 * 
	 * @param rendererType
	 *            The type of renderer to look up.
	 */
	protected void setRRERendererRestrictions(Class rendererType) {
		/**
		 * Get a handle on the manager for the renderer type of interest. Loop
		 * through all currently registered renderers and set restrictions on
		 * the property name of the given ID. The attributes of the renderer's
		 * property set are combined with the flags 8 and 1.
		 */

		RendererFactoryManager f = null;
		// The manager is looked up through the current thread's report context, so restrictions
		// reflect the BODY renderers registered in that context at call time.
		Enumeration renderers;
		try {
			f = ReportContext.getCurrentThreadsContext().getRendererContext()
					.getRendererManager(rendererType, "BODY");

			// if there are no BODY renderers, there is nothing to restrict
			if (f == null) {
				// When no BODY renderer manager exists this returns without touching any
				// restriction, so earlier restrictions stay as they are.
				return;
			}

			// set restrictions for the template property set of each
			// registered BODY renderer
			String rendererID;
			RendererFactory factory;
			// Each registered renderer ID becomes a property name in this set, restricted to that
			// renderer's property set class.
			for (renderers = f.getRendererIDs(); renderers.hasMoreElements();) {
				rendererID = (String) renderers.nextElement();
				factory = f.getRendererFactory(rendererID);

				// if a factory was found
				if (factory != null) {

					// if a PropertySet template was made available
					Class set = factory.getPropertySetClass();
					// Renderers with no factory or no property set class are skipped and get no
					// restriction.
					if (set != null) {
						// Flags 8 and 1 are always ORed onto whatever attributes the factory
						// reports, so they are present even when the factory returns none.
						setRestrictions(rendererID, set, factory
								.getPropertySetAttributes()
								| 8
								| 1);
					}
				}
			}
		} catch (RendererRegistrationException e) {
			// A registration failure is only logged, not rethrown. Restrictions set for renderers
			// before the failure remain in place.
			m_log.warning("Unable to set body property restrictions: "
					+ e.getLocalizedMessage());
		}
	}

	/**
	 * The only default set here is the display type, so a new body starts as a table view.
	 */
	public void initialize() {
		setProperty(DISPLAY_TYPE, TYPE_TABLE);
	}

	/**
	 * Returns the displayType attribute of the BodyProperties object
	 * 
	 * @return The displayType value
	 */
	public String getDisplayType() {
		return (String) getProperty(DISPLAY_TYPE);
	}

	/**
	 * Returns the tableProperties attribute of the BodyProperties object
	 * 
	 * @return The tableProperties value
	 */
	public TableProperties getTableProperties(int num) {
		return (TableProperties) getIndexedProperty(TABLE, num);
	}

	/**
	 * @return the chart properties
	 */
	public ChartProperties getChartProperties() {
		return (ChartProperties) getProperty(CHART);
	}

	public GridProperties getGridProperties(int num) {
		return (GridProperties) getIndexedProperty(GRID, num);
	}

	/**
	 * Gets the sidebarProperties attribute of the BodyProperties object
	 * 
	 * @param num
	 *            Description of Parameter
	 * @return The sidebarProperties value
	 */
	public SidebarProperties getSidebarProperties(int num) {
		return (SidebarProperties) getIndexedProperty(SIDEBAR, num);
	}

	/**
	 * Returns the sidebarProperties attribute of the BodyProperties object
	 * 
	 * @return The sidebarProperties value
	 */
	public SidebarProperties[] getSidebarProperties() {
		return (SidebarProperties[]) getIndexedPropertyArray(SIDEBAR);
	}

	/**
	 * @return the sidebarLeftProperties
	 */
	public SidebarProperties getSidebarLeftProperties() {
		return (SidebarProperties) getProperty(SIDEBAR_LEFT);
	}

	/**
	 * @return the sidebarRightProperties
	 */
	public SidebarProperties getSidebarRightProperties() {
		return (SidebarProperties) getProperty(SIDEBAR_RIGHT);
	}

	/**
	 * Returns the background attribute of all BODY Properties.
	 * 
	 * @return The color of the PropertySet.
	 */
	public Color getBackground() {
		return PropertyUtils.getBackground(this);
	}

	/**
	 * Factory method.
	 * 
	 * @return A new instance of this object.
	 */
	protected AbstractPropertySet newInstance() {
		// This must create a BodyProperties rather than a base set, so that copies made through
		// this factory keep this class and its typed getters.
		return new BodyProperties();
	}

}
