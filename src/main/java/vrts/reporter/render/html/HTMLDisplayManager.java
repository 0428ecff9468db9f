package vrts.reporter.render.html;

import java.awt.Color;
import java.util.Hashtable;
import java.util.Vector;

import vrts.reporter.CoreReportProperties;
import vrts.reporter.HeaderFooterProperties;
import vrts.reporter.Report;
import vrts.reporter.ReportContext;
import vrts.reporter.Version;
import vrts.reporter.body.BodyModel;
import vrts.reporter.body.grid.Caption;
import vrts.reporter.cell.NumericCell;
import vrts.reporter.layout.LayoutStyle;
import vrts.reporter.render.core.BaseRenderingManager;
import vrts.reporter.render.core.BodyRenderer;
import vrts.reporter.render.core.RendererFactory;
import vrts.reporter.render.html.cell.HTMLDefaultCellRenderer;
import vrts.reporter.render.html.cell.HTMLNumericCellRenderer;
import vrts.reporter.render.html.chart.HTMLMChartBodyRendererFactory;
import vrts.reporter.render.html.core.Alignment;
import vrts.reporter.render.html.core.HTMLObject;
import vrts.reporter.render.html.core.HTMLProducer;
import vrts.reporter.render.html.core.HTMLStyle;
import vrts.reporter.render.html.core.HTMLStyleElement;
import vrts.reporter.render.html.core.HTMLTable;
import vrts.reporter.render.html.core.HTMLTableCell;
import vrts.reporter.render.html.core.HTMLTableRow;
import vrts.reporter.render.html.core.HTMLTooltipScript;
import vrts.reporter.render.html.grid.HTMLGridBodyRendererFactory;
import vrts.reporter.render.html.scripts.JSShowTooltip;
import vrts.reporter.render.html.table.HTMLTableBodyRendererFactory;
import vrts.reporter.title.DefaultTitleModel;
import vrts.reporter.title.TitleModel;
import vrts.reporter.type.ReportColor;
import vrts.reporter.util.Util;

/**
 * Renders a whole report as one HTML document: header, title, the laid-out bodies and footer, each
 * in its own row of an outer full-width table.
 */
public class HTMLDisplayManager extends HTMLDocumentRenderer
						  implements BaseRenderingManager
{
	private Report		m_Report = null;
	private CoreReportProperties		m_ActiveProps = null;

	private Vector		m_BodyRenderers = new Vector();
	private HTMLTitleRenderer m_TitleRenderer = null;
	private HTMLHFRenderer	  m_HeaderRenderer = null;
	private HTMLHFRenderer	  m_FooterRenderer = null;
	private HTMLTable		  m_Table;

	/** The renderers of the bodies laid out by the layout manager.
	 */
	private HTMLRenderer[]			m_BodyContainer = null;
	
    private static final String RRE_ID = "HTML";
    /**
     * One shared table holds two kinds of entries. String ids map to factory instances, and cell
     * model classes map to renderer classes. The lookup methods below cast according to which kind
     * of key they expect.
     */
    private static Hashtable m_Factories = null;
    static
    {
		m_Factories = new Hashtable(7);
		m_Factories.put("HEADER",  new HTMLHeaderFooterFactory());
	    m_Factories.put("FOOTER", new HTMLHeaderFooterFactory());
	    m_Factories.put("TITLE",  new HTMLTitleFactory());
	    m_Factories.put("SIDEBAR", new HTMLSidebarFactory());
		
		m_Factories.put("BODY.CHART",	new HTMLMChartBodyRendererFactory());
		m_Factories.put("BODY.GRID",	new HTMLGridBodyRendererFactory());
		m_Factories.put("BODY.TABLE",	new HTMLTableBodyRendererFactory());

		// Register the default cell renderers
		m_Factories.put(NumericCell.class, HTMLNumericCellRenderer.class);
		m_Factories.put(Caption.class, HTMLDefaultCellRenderer.class);
    }
	
    private boolean m_isAccessible = true;
    
    // The browser level that we wish to support.  Defaults to the instrinsic
    // setting for the rendering engine, however, can be overridden by the
    // 'minBrowserLevel' property.
    private double m_browserLevel = -Double.MAX_VALUE;

    // The script that renders the tooltips; it can be replaced by a
    // custom one.
    private HTMLTooltipScript m_tooltipScript = null;
    
    private static final String VXREP_VERSION = Version.getVersionNumber();
    private static final String BODY_STYLE_TAG = "body";
    private static final String FULL_WIDTH = "100%";


	/////////////////////////////////////////////////////////////////////
	// 	public interface
	////
	/**
	 *  constructor
	 */
	public HTMLDisplayManager()
	{
	    // default constructor
	}

	public HTMLDisplayManager(ReportContext context)
	{
	    setContext(context);
	}

	private void setBackgroundColor()
	{
		if(m_ActiveProps.test("background"))
		{
			setBackgroundColor(
						ReportColor.colorToRGBString(
									m_ActiveProps.getBackground()));
		}
	}

    /**
     * Tells the display manager the minimum browser level that it
     * should support.
     *
     * @param browserLevel  A double value representing the HTML version
     *          to generate (ie. 3.2, 4.0, 5.0 etc.)
     */
    public void setMinimumBrowserLevel(double browserLevel)
    {
        m_browserLevel = browserLevel;
    }

    /**
     * @return The minimum browser level that needs to be supported.
     *          If this has been set via 'setMinimumBrowserLevel',
     *          then it is returned if not less than 1.0.  Otherwise
     *          the minimum browser level is retrieved either from
     *          the active properties, or from the superclass.
     */
    public double getMinimumBrowserLevel()
    {
        double retval = m_browserLevel;

        if (m_browserLevel < 1.0)
        {
            // A browser level hasn't been explicitly set, so look it up
            if (m_ActiveProps != null && m_ActiveProps.test("minBrowserLevel"))
            {
                // This cast assumes the active properties of an HTML report are
                // HTMLReportProperties.
                retval = ((HTMLReportProperties)m_ActiveProps).getMinBrowserLevel();
            }
            else
            {
                retval = super.getMinimumBrowserLevel();
            }
        }

        return retval;
    }

	/**
	 * Builds the HTML document for the report
	 */
	protected void buildHTML()
	{
		// These rows are only added to the table when a header, title or footer renderer exists.
		HTMLTableRow	row = new HTMLTableRow();
		HTMLTableRow	row2 = new HTMLTableRow();
		HTMLTableRow	row3 = new HTMLTableRow();

		// reset the document
		resetDocument();

        // The tooltip script goes into the document before the main table, and the same instance
        // is handed to every body manager.
        HTMLTooltipScript tooltipScript = addJavaScript();

		// Customize the background color
		setBackgroundColor();

		m_Table = new HTMLTable();
		m_Table.setWidth(FULL_WIDTH);
		addRenderingComments(m_Table);
		addObject(m_Table);

		if (m_HeaderRenderer != null)
		{
			// then add it into the table
			m_Table.addObject(row);
			HTMLTableCell	cell = new HTMLTableCell();
			row.addObject(cell);
			cell.addObject(m_HeaderRenderer);
		}
		
		if (m_TitleRenderer != null)
		{
			m_Table.addObject(row2);
			HTMLTableCell	cell = new HTMLTableCell();
			row2.addObject(cell);
			cell.addObject(m_TitleRenderer);
		}

        // GRID style gets the grid layout; every other style falls back to the table layout.
        HTMLLayoutProperties props = (HTMLLayoutProperties)m_ActiveProps.getProperty("layout");
        
        HTMLLayoutManager layoutManager;
        if (props.getLayoutStyle() == LayoutStyle.GRID)
        {
            layoutManager = new HTMLBodyGridLayout();
        }
        else
        {
            layoutManager = new HTMLBodyTableLayout();
        }

		layoutManager.setWidth(props.getWidth());
        // The table layout reads the layout properties from these report properties when it builds
        // its table, so they must be set before it is asked for HTML.
        layoutManager.setReportProperties(m_ActiveProps);
        layoutBodyRenderers(tooltipScript, layoutManager);
        
        HTMLTableRow row4 = new HTMLTableRow();
        m_Table.addObject(row4);

        // Now add the layout manager to the current content
        HTMLTableCell cell = new HTMLTableCell();
        cell.setAlignment(Alignment.ALIGN_CENTER);
        row4.addObject(cell);
        cell.addObject(layoutManager);

		if (m_FooterRenderer != null)
		{
			// then add it into the table
			m_Table.addObject(row3);
			HTMLTableCell	cell3 = new HTMLTableCell();
			cell3.addObject(m_FooterRenderer);
			row3.addObject(cell3);
		}
	}

    /**
     * Adds the locale and version comments, followed by the class of
     * the given renderer, to the given object.
     */
    public void addRenderingComments(HTMLObject object, HTMLRenderer renderer)
    {
        // Adds the locale and version comments first, then the renderer's class name.
        addRenderingComments(object);
        object.addCommentln("RC Renderer: " + renderer.getClass().toString());
    }

    /**
     * Adds comments naming the locale this report is rendered in and
     * the version of the reporter to the given object.
     */
    public void addRenderingComments(HTMLObject object)
    {
        // Requires a context with a resource context; it is read on every call.
        object.addCommentln("RC Locale: " + getContext().getResourceContext().getLocale().toString());
        object.addCommentln("RC Version: " + VXREP_VERSION);
    }


    /////////////////////////////////////////////////////////////////////
    // Private helpers for buildHTML()
    ////

    /**
     * Creates a body manager for each visible body of the report and
     * adds it to the layout manager.
     */
    private void layoutBodyRenderers(HTMLTooltipScript tooltipScript, HTMLLayoutManager layoutManager)
    {
        // Drop any old renderers
        clearBodyRenderers();

        // Get the minimum browser level supported by this render, and set
        // it on all body managers we create.
        double minBrowserLevel = getMinimumBrowserLevel();

        // Pass off to a distinct layout manager that is responsible
        // for distribution the body components in some physical
        // rendering layout
        for (int i=0; i < m_Report.getBodyModelCount(); i++)
        {
            BodyModel bm = m_Report.getBodyModel(i);

            // Only visible bodies get a renderer.
            HTMLBodyProperties bprops = (HTMLBodyProperties)bm.getProperties();
            if (bprops.isVisible())
            {
                HTMLBodyManager hbm = new HTMLBodyManager(this, bm, m_ActiveProps);
                // Style names follow the model index, e.g. body0 or body2. Because invisible
                // bodies are skipped, the names in use can have gaps.
                hbm.setStyle((BODY_STYLE_TAG + String.valueOf(i)).intern());
                hbm.setTooltipScript(tooltipScript);
                // Each body gets its own block of 1000 tab indexes: body 0 starts at 1000 and body
                // 2 at 3000. Bodies with more than 1000 tab stops would run into the next block.
                hbm.setTabIndexStart((i + 1) * 1000);
                hbm.setMinimumBrowserLevel(minBrowserLevel);
                // Body managers created here pick up the current URL root and cache directory.
                // Those set later reach them through setURLRoot/setCacheDirectory.
                hbm.copyWebInfo(this);
                layoutManager.add(hbm);
                
                m_BodyRenderers.addElement(hbm.getBodyRenderer());
            }
        }

        // Only HTMLBodyManager instances are added above, which getBodyManagers relies on when it
        // copies this array into an HTMLBodyManager array.
        m_BodyContainer = layoutManager.getRenderers();
    }

    /**
     * Register the body scripts (which are JavaScripts)
     */
    private HTMLTooltipScript addJavaScript()
    {
        // Get and initialize the tooltip renderer.  It is a JS script that
        // manages the rendering of tooltips.

        HTMLTooltipScript tooltipRenderer = getTooltipScript();
        // The script object is kept across builds, so its state is reset before it is registered
        // into the new document.
        tooltipRenderer.reset();
        registerTooltipScript(tooltipRenderer);
        
        int activationKey = ((HTMLReportProperties)m_ActiveProps).getTooltipKeyCode();
        // A key code of -1 or below leaves the script's own activation key unchanged.
        if (activationKey > -1)
        {
            tooltipRenderer.setTipActivationKey(activationKey);
        }

        addObject(tooltipRenderer);
        
        return tooltipRenderer;
        
    }
    
    /**
     * Sets the tooltip script that is responsible for rendering all the
     * script code necessary to show tooltips. Not setting a renderer means
     * that the default is used (an instance of JSShowTooltip).
     * 
     * @param tooltipScript A valid renderer that will render the script code.
     */
    public void setTooltipScript(HTMLTooltipScript tooltipScript)
    {
        m_tooltipScript = tooltipScript;
    }
    
    /**
     * Retrieves the current tooltip renderer. If none was set before, then
     * the default one is set first (an instance of JSShowTooltip).
     * 
     * @return A non-null HTMLTooltipScript.
     */
    public HTMLTooltipScript getTooltipScript()
    {
        if (m_tooltipScript == null)
        {
            m_tooltipScript = getDefaultTooltipScript();
        }
        
        return m_tooltipScript;
    }

    private HTMLTooltipScript getDefaultTooltipScript()
    {
        return new JSShowTooltip();
    }

    /**
     * Adds any of the scripts that are necessary for supporting tooltips
     * to the body or head. All the htmlDependents of the tooltipRenderer
     * will be considered. Style elements among the head dependents go in
     * as header styles.
     */
    private void registerTooltipScript(HTMLTooltipScript tooltipScript)
    {
        HTMLProducer[] dependents = tooltipScript.getHeadDependents();
        for (int i = 0; i < dependents.length; i++)
        {
            // Style elements among the head dependents go in as header styles; any other head
            // dependent goes in as a plain header object.
            if (dependents[i] instanceof HTMLStyle)
            {
                addHeaderStyle((HTMLStyle)dependents[i]);
            }
            else
            {
                addHeaderObject(dependents[i]);
            }
        }

        dependents = tooltipScript.getBodyDependents();
        for (int i = 0; i < dependents.length; i++)
        {
            addObject(dependents[i]);
        }
    }

	/**
	 * Sets the new report.  DisplayManager should only display one
	 * report at a time.  So if it currently has a report assigned, then
	 * this replaces that report, and assigns this instead.
	 * <p>
	 * Before a Report instance can be used with this display manager,
	 * it must be set on the manager via this method.  The active
	 * properties for this manager are then looked up from the report.
	 *
	 * @param report The report instance that is being added 
	 */
	public void setReport(Report report)
	{
		// The thread association is made for the whole call and removed at the end, also when the
		// report is null.
		setThreadContext();

		// drop any current body renderers
		clearBodyRenderers();

		// drops any cached data we may be holding on to.
		freeRenderers();

		// Set the report to the instance var
		m_Report = report;

		if (m_Report != null)
		{
			// A report belongs to one display manager at a time, so it is first detached from the
			// one it is on.
			if (m_Report.isDisplayed() == true)
			{
				// It is displayed on some manager, so detach
				// it from there first.
				m_Report.getDisplayManager().setReport(null);
				// Detaching from this manager itself sets m_Report to null, and the detached
				// manager's setReport unbinds the thread context, so both are restored.
				m_Report = report;
				setThreadContext();
			}

			// Tell report which display manager it is assigned to
			m_Report.setDisplayManager(this);

			// Look up the active properties for this renderer type.
			m_ActiveProps = m_Report.getProperties().getActivePropertiesFor(this);

			// Reset the model properties of the report
			m_Report.resetModelProperties();
			
			// Tell the renderer if it should render accessible HTML
			setIsAccessible(((HTMLReportProperties)m_ActiveProps).isAccessible());
		}
		clearThreadContext();
	}

	/**
	 * Get the report
	 */
	public Report getReport()
	{
		return m_Report;
	}

	/**
	 * Creates the title renderer for the report's TitleModel, or for
	 * a default one if the report has none
	 */
	private void setTitle()
	{
		Util.debug(0,"start of setTitle()");

		TitleModel tm = m_Report.getTitleModel();

		// A report without a title model still gets a title, built from the active title
		// properties.
		if (tm == null)
		{
			tm = new DefaultTitleModel(m_ActiveProps.getTitleProperties(),
									   m_ActiveProps);
									   
			// Otherwise, update the properties object of the report's
			// default title model
		}
		else if (tm instanceof DefaultTitleModel)
		{
			((DefaultTitleModel)tm).setProperties(m_ActiveProps.getTitleProperties());
		}

		m_TitleRenderer = (HTMLTitleRenderer)createRenderer("TITLE");

		m_TitleRenderer.setModel(tm);

		Util.debug(0,"end of setTitle()");
	}

	/**
	 * Set the header and footer
	 */
	private void setHeaderAndFooter()
	{
		m_HeaderRenderer = setHFComponent("header");
		m_FooterRenderer = setHFComponent("footer");
	}

	/**
	 *  Method that consolidates the basic tasks for setting the header
	 *	and footer from the CoreReportProperties object to the displaymgr.
	 *	We first create the object required, tell it to set the properties
	 *	itself, then return it to the user to be assigned to the appropriate
	 *	header and/or footer reference.
	 */
	private HTMLHFRenderer setHFComponent(String constant)
	{
		// Stays null when the property is not set, and buildHTML then leaves out that row.
		HTMLHFRenderer rc = null;
		
		HeaderFooterProperties[] hfprops_array = null;

		if (m_ActiveProps.test(constant))
		{
			Color colorval = null;

			// Any constant other than "header" is treated as the footer.
			if (constant.equals("header"))
			{
				hfprops_array = m_ActiveProps.getHeaders();
				colorval = m_ActiveProps.getHeaderBackground();
			}
			else 
			{
				hfprops_array = m_ActiveProps.getFooters();
				colorval = m_ActiveProps.getFooterBackground();
			}

			// get an HFComponent instance to assign styles to
			rc = (HTMLHFRenderer)createRenderer(constant);

			// we know that header/footer are interchangable Strings
			rc.setProperties(hfprops_array, constant);

			// Also set the background color, though that may
			// be overriden by one or more of the properties in
			// the 'hfprops_array' collection.
			rc.setBackground(colorval);
		}
		
		return rc;	
	}

	/** 
	 *  Get the array of bodyrenderers
	 */
	public BodyRenderer[] getBodyRenderers()
	{
		return (BodyRenderer[])
			Util.vectorToArray(m_BodyRenderers, BodyRenderer.class);
	}
	
	/**
	 * Get the header renderer for the display manager
	 */
	public HTMLHFRenderer getHeaderRenderer()
	{
		return m_HeaderRenderer;
	}
	
	/**
	 * Get the footer renderer for the display manager
	 */
	public HTMLHFRenderer getFooterRenderer()
	{
		return m_FooterRenderer;
	}
	
	/**
	 *  Get the title component
	 *
	 */
	public HTMLTitleRenderer getTitleComponent()
	{
		return getTitleRenderer();
	}
	
	/**
	 * Get the title component
	 */
	public HTMLTitleRenderer getTitleRenderer()
	{
		return m_TitleRenderer;
	}

	/**
	 * Get an array of the current body renderers that can be 
	 * used as the components of the BodyContainer
	 */
	public HTMLBodyManager[] getBodyManagers()
	{
		// Returns a copy of the array, or an empty array before the first render or after reset.
		setThreadContext();
		HTMLBodyManager[] returnArray;
		if (m_BodyContainer != null)
		{
			int tlen = m_BodyContainer.length;
			returnArray = new HTMLBodyManager[tlen];
			System.arraycopy(m_BodyContainer, 0, returnArray, 0, tlen);
		}
		else
		{
			returnArray = new HTMLBodyManager[0];
		}
		clearThreadContext();
		return returnArray;
	}
	
	/**
	 * Overriden from HTMLDocumentRenderer, to make sure we call render
	 * before returning the document
	 */
	public HTMLProducer getHTMLObject()
	{
		setThreadContext();
		// Every call runs render() again, so the document is fully rebuilt each time.
		render();
		HTMLProducer returnDoc = super.getHTMLObject();
		clearThreadContext();
		return returnDoc;
	}

	/**
	 * The main render method.  This is where we actually start
	 * assembling things
	 */
	public void render()
	{
		setThreadContext();
		// Header, footer and title renderers must exist before buildHTML, which decides from them
		// which rows to add.
		setHeaderAndFooter();
		setTitle();
		buildHTML();

		// The CSS is generated after buildHTML, because the body renderers whose styles are merged
		// here only exist once the bodies are laid out.
		HTMLStyle docStyle = CSSGenerator.generateCSS(m_ActiveProps);

		for (int i = 0; i < m_BodyRenderers.size(); i++)
		{
			HTMLBodyRenderer brenderer = (HTMLBodyRenderer)m_BodyRenderers.elementAt(i);

            HTMLStyleElement[] styles = brenderer.getDependentStyleElements();
            // A body renderer may return null when it has no extra styles.
            if (styles != null)
            {
                for (int styleEntry = 0; styleEntry < styles.length; styleEntry++)
                {
                    docStyle.addStyleElement(styles[styleEntry]);
                }
            }
		}
		
		addEmbeddedStyle(docStyle);
		clearThreadContext();
	}
	/**
	 * Drops the report and frees all renderers
	 */
	public void reset()
	{
		setThreadContext();

		setReport(null);
		// setReport(null) keeps the old active properties, so they are cleared here explicitly.
		m_ActiveProps = null;
		m_BodyContainer = null;
		m_TitleRenderer = null;
		m_HeaderRenderer = null;
		m_FooterRenderer = null;
		m_Table = null;
		clearBodyRenderers();

		clearThreadContext();
	}

	private void clearBodyRenderers()
	{
		// Renderers are disposed before the list is emptied; clearing the list alone would skip
		// dispose().
		for (int i = 0; i < m_BodyRenderers.size(); i++)
		{
			// Free the gui resources
			((HTMLBodyRenderer)m_BodyRenderers.elementAt(i)).dispose();

		}

        // Clear the entire vector
		m_BodyRenderers.clear();
	}
	
	//////////////////////////////////////////////////////////////////////////
	///		Wire implementation methods
	////

	/**
	 * Sets the URL root, and passes it down to the body renderers
	 * so that they can map logical resources to real locations
     */
    public void setURLRoot(String urlRoot) 
	{
		setThreadContext();

		super.setURLRoot(urlRoot);
        
        // m_BodyContainer is null until the first render, so there may be no body managers to
        // update yet.
        if (m_BodyContainer != null)
        {
            for (int i = 0; i < m_BodyContainer.length; i++)
            {
                m_BodyContainer[i].setURLRoot(urlRoot);
            }
        }

		clearThreadContext();
	}

	/**
	 * Sets the cache directory, and passes it down to the body
	 * renderers so that they can map logical resources to real
	 * locations
     */
    public void setCacheDirectory(String dir) 
	{
		setThreadContext();

		super.setCacheDirectory(dir);
        
        if (m_BodyContainer != null)
        {
            for (int i = 0; i < m_BodyContainer.length; i++)
            {
                m_BodyContainer[i].setCacheDirectory(dir);
            }
        }

		clearThreadContext();
	}

	private void clearThreadContext()
	{
		getContext().unassociateCurrentThread();
	}

	private void setThreadContext()
	{
		getContext().associateCurrentThread();
	}

    /**
     * There is no specific set of default renderer IDs for the
     * HTML renderer.
     */
    public String[] getDefaultRendererIDs()
    {
        // Returns null rather than an empty array.
        return null;
    }

	public RendererFactory getDefaultRendererFactory(String classIdentifier)
	{
		// Meant for String ids. Unknown ids give null, and a Class key would fail the cast because
		// it maps to a Class rather than a factory.
		return (RendererFactory)m_Factories.get(classIdentifier);
	}

    /**
     * There is no specific set of default cell renderer IDs for the
     * HTML renderer.
     */
    public Class[] getDefaultCellRendererIDs()
    {
        return null;
    }

	public Class getDefaultCellRenderer(Class className)
	{
		// Only an exact class match is found; subclasses and unregistered classes give null.
		return (Class)m_Factories.get(className);
	}

    public Class getDefaultCellRenderer()
    {
        return HTMLDefaultCellRenderer.class;
    }

    /**
     *  Returns whether this rendering should be accessibility compliant
     */
    public boolean isAccessible() 
    {
        return m_isAccessible;
    }
    
    public void setIsAccessible(boolean value)
    {
    	m_isAccessible = value;
    }

}
