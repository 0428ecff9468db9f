package vrts.reporter;

import java.awt.Color;
import java.util.Hashtable;

import vrts.reporter.event.ReportHyperlinkEvent;
import vrts.reporter.event.ReportHyperlinkListener;
import vrts.reporter.print.PrintManager;
import vrts.reporter.print.ReportPrinter;
import vrts.reporter.render.core.BaseRenderingManager;
import vrts.reporter.render.core.GlobalRendererManager;
import vrts.reporter.render.core.RendererFactory;
import vrts.reporter.render.core.RendererRegistrationException;
import vrts.reporter.render.core.RenderingManagerEnum;
import vrts.reporter.render.swing.SwingDisplayManager;
import vrts.reporter.util.LogManager;

/**
 * All state and operations are static; the private instance returned by getSharedInstance carries
 * no fields of its own. The static block below runs initialize() when the class is first loaded.
 */
public class Reporter {

    private static final Color DEFAULT_LINK_COLOR = Color.blue;

    private static final Color DEFAULT_CLICK_COLOR = Color.red;

    // single instance of the Report utility
    private static Reporter shared = null; 

    // controls initialization
    private static boolean initialized = false;

    // the factory responsible for creating reports
    private static ReportFactory factory;
 
    // a reference to a core hyperlink listener, which delegates to others 
    private static ReportHyperlinkListener hyperlinkListener;
 
    
    // the list of listeners used to dispatch hyperlink events
    private static Hashtable applicationHyperlinkListeners; 
 
    // references the PrintManager responsible for handling print operations
    private static PrintManager printManager = null;

    // style used to perform inline text formatting
    private static TextFormatStyle textStyle = TextFormatStyle.HTML;
    
    // defines whether hyperlink errors are ignored or thrown as exceptions
    private static boolean ignoreHyperlinkErrors = false;
    
    // the default color of page links
    private static Color defaultLinkColor = DEFAULT_LINK_COLOR;

    // indicates whether the link color policy is in effect
    private static boolean useDefaultLinkColor = true;

    // the default color of page links when selected
    private static Color defaultClickColor = DEFAULT_CLICK_COLOR;

    // indicates whether the link color policy is in effect when selected
    private static boolean useDefaultClickColor = true;

    // indicates whether the link underline policy is in effect
    private static boolean underlineLinkPolicy = true;


	/**
	 * This must stay above the static block. Static initializers run in textual order, so m_GRM
	 * must already be set when the block calls initialize(). Moved below it, the SWING
	 * registration would fail on a null manager and leave initialized false.
	 */
	private static final GlobalRendererManager m_GRM = GlobalRendererManager.getSharedInstance();

    
    static {

        // construct the default hyperlink listener and the collection of 
        // listeners used to dispatch hyperlink events
        hyperlinkListener = new ReportHyperlinkListener() {
            // One shared listener object is attached to every display manager, so
            // freeDisplayManager can detach it by identity. It only forwards to the static
            // dispatch table.
            public void reportHyperlinkActivated(ReportHyperlinkEvent e) {
                dispatchHyperlinkEvent(e);
            }
        };
    
        // Keys are lowercased strings of the form "<source hashCode><scheme>", or the scheme alone
        // for global listeners; see setHyperlinkListener.
        applicationHyperlinkListeners = new Hashtable();
        
        // Runs once at class load. A registration failure is printed rather than thrown, so class
        // loading still succeeds and later calls to initialize retry.
        initialize();

    }
    
    private Reporter() {
    }
    
    /**
     * Initialized the Reporter service utility, and ensures other utilities are 
     * constucted on a lazy basis.  Other operarations of the utility call this method to lazily
     * construct the singleton instance.
     */
    public static synchronized final boolean initialize() {
		// Synchronized so that concurrent first calls build only one shared instance. shared and
		// the factory are replaced before registration runs. Each retry after a failure therefore
		// replaces both again, including any factory set through setReportFactory.
		if (!initialized) {
			shared = new Reporter();
            setReportFactory(new ReportFactory());
			try {
				initializeAllRREs();
				// Set only after every required environment registers; until then every call
				// repeats the whole sequence.
				initialized = true;
			} catch (RendererRegistrationException e) {
				// The caller learns of the failure only through the returned false.
				e.printStackTrace();
			}
		}
		return initialized;
    }

	/**
	 * @throws RendererRegistrationException
	 */
	private static void initializeAllRREs() throws RendererRegistrationException {
		// initialize the default in-built RREs
		registerRRE("SWING", "vrts.reporter.render.swing.SwingDisplayManager", "vrts.reporter.render.swing.SwingReportProperties", false);
		// SWING is registered with modal false, so its failure aborts initialization. HTML uses
		// modal true, so a missing HTML class or a registration error is ignored and
		// initialization still succeeds.
		registerRRE("HTML", "vrts.reporter.render.html.HTMLDisplayManager", "vrts.reporter.render.html.HTMLReportProperties", true);
	}

	/**
	 * @param name the name of the rendering environment
	 * @param displayClassName the class name of the display manager
	 * @param propertiesClassName the class name of the report properties
	 * @param modal if true, registration failures are ignored
	 * @throws RendererRegistrationException
	 */
	private static void registerRRE(String name,
									String displayClassName,
									String propertiesClassName,
									boolean modal) throws RendererRegistrationException {
		// Any exception counts, including ClassNotFoundException for either class name and
		// failures from the registration itself. With modal true the failure is dropped without
		// trace.
		try {
			Class class_property = Class.forName(displayClassName);
			Class class_properties = Class.forName(propertiesClassName);
			m_GRM.registerRenderingEnvironment(name, class_property, class_properties);
		} catch (Exception e) {
			if (!modal) {
				throw new RendererRegistrationException(e);
			}
		}
	}
	
	public static void registerRendererFactory(Class className, String rendererName, RendererFactory factory) throws RendererRegistrationException {
		try {
			// Any failure, including one from looking up the registration for className, reaches
			// the caller as RendererRegistrationException.
			m_GRM.getRRERegistration(className).registerRendererFactory(rendererName, factory);
		} catch (Exception e) {
			throw new RendererRegistrationException(e);
		}
	}
	
	public static synchronized RendererFactory getRendererFactory(Class handlerType, String rendererName) {
		// The handler type must already be registered as a rendering environment, as SWING and
		// HTML are during initialize.
		return m_GRM.getRRERegistration(handlerType).getRenderer(rendererName);
	}
    /**
     * Initializes the printing system of the Reporter service utility, and
     * ensures other operations of the utility call this method to lazily
     * construct the PrintManager.
     */
    public static final void initializePrinting() {
        // Always replaces the current manager with a new ReportPrinter, discarding one set through
        // setPrintManager.
        setPrintManager(new ReportPrinter());
    }

    /**
     * Returns the shared instance of the Reporter utility
     * 
     * @return the shared instance of the Reporter utility
     */
    public static Reporter getSharedInstance() {
        // shared is assigned before registration runs, so this returns a non-null instance even
        // when initialize returns false.
        initialize();
        return shared;
    }

    /**
     * Returns a new Report instance created by the Reporter instance. The new
     * report will be initialized with the specified properties.
     * 
     * @param properties
     *            the properties that define the content and display of the new report
     */
    public static Report createReport(ReportProperties properties) {
		// factory is set during class initialization and setReportFactory ignores null, so it is
		// non-null here once initialize has run.
		return factory.createReport(properties);       
    }

    /**
     * Sets the factory used to create new report instances. By default, an instance of ReportFactory
     * is used to create new report instances.  Specifying a null report factory has no effect.
     * 
     * @see #getReportFactory
     */
    public static void setReportFactory(ReportFactory factory) {
    	if (factory != null) {
			Reporter.factory = factory;
    	}
    }

	/**
	 * Gets the factory used to create new report instances.
	 * 
	 * @see #setReportFactory(ReportFactory)
	 */
	public static ReportFactory getReportFactory() {
	    // Fallback for a field that is still null; normally initialize has already set it.
	    if (factory == null) {
	        factory = new ReportFactory();
	    }
	    return factory;
	}
      
    /**
     * Set the PrintManager for the Reporter utility to the specified
     * PrintManager.
     * 
     * @param printManager
     *            the manager responsible for printing reports. May be set to
     *            null, in which case the Reporter will create a default
     *            PrintManager when it is needed.
     */
    public static void setPrintManager(PrintManager printManager) {
        // null is accepted; getPrintManager then creates a ReportPrinter on its next call.
        Reporter.printManager = printManager;
    }

    /**
     * Return the PrintManager for the Reporter utility.
     * 
     * @return the PrintManager currently responsible for printing reports
     */
    public static PrintManager getPrintManager() {
        if (printManager == null) {
            initializePrinting();
        }
        return printManager;
    }
    
    
    /**
     * The returned manager carries the shared hyperlink listener. Pass it to freeDisplayManager
     * when done so the listener is detached.
     */
    public static SwingDisplayManager createDisplayManager() {

        SwingDisplayManager displayManager = new SwingDisplayManager();

        // assign a core hyperlink listener which handles dispatches through other registered listeners
        displayManager.addReportHyperlinkListener(hyperlinkListener);

        return displayManager;
    }

    public static BaseRenderingManager createDisplayManager(RenderingManagerEnum subtype) throws IllegalArgumentException {

        BaseRenderingManager displayManager = null;
        try
        {
            //create new instance of subtype, then cast it to BaseRenderingManager
            Class myClass = Class.forName(subtype.toString());
            // A class that is not a BaseRenderingManager fails this cast with ClassCastException,
            // which is not converted below. Only Swing managers receive the shared hyperlink
            // listener.
            displayManager = (BaseRenderingManager) myClass.newInstance();
            //If the subtype is a SWING one, add the hyperlink listener
            if(displayManager instanceof SwingDisplayManager)
                ((SwingDisplayManager) displayManager).addReportHyperlinkListener(hyperlinkListener);
        }
        catch(ClassNotFoundException e)
        {
            // The three reflective failures are mapped to IllegalArgumentException, with a message
            // naming which one occurred.
            throw new IllegalArgumentException("Subtype specified unavailable");
        }
        catch(InstantiationException e)
        {
            throw new IllegalArgumentException("Subtype could not be instantiated");
        }
        catch(IllegalAccessException e)
        {
            throw new IllegalArgumentException("Subtype could not be accessed");
        }
        return displayManager;
    }    
    
    
    
    
    /**
     * Removes only the shared listener added by createDisplayManager; displayManager must not be
     * null.
     */
    public static void freeDisplayManager(SwingDisplayManager displayManager) {

        // unregister the core hyperlink lister
        displayManager.removeReportHyperlinkListener(hyperlinkListener);

    }
    

    /**
    	Assigns the global ReportHyperlinkListener to handle hyperlink	activations caused by an 
    	activated hyperlink with the specified protocol (scheme) constraint.  When the Reporter 
    	utility receives a ReportHyperlinkEvent regarding an activated hyperlink, it dispatches
    	a corresponding event to the registered listener.<p>
    	  
    	Once set, ReportHyperlinkListeners remain in  use until another ReportHyperlinkListener
    	is set, or until null is set to "clear" the hyperlink listener.<p>
    	
    	Registered listeners will be able to handle events from any display utility
    	constructed through this Reporter instance.
    	</p>

        @param scheme 		the protocol to be handled (example: file, http, ftp, etc.)
    	@param listener the ReportHyperlinkListener that handles hyperlink events
    	      	
        @see	     ReportImage
        @see	     Reporter
    	@see	     ReportHyperlinkEvent
    	@see	     ReportHyperlinkListener
    	@see	     Reporter#setHyperlinkListener(Object, String, ReportHyperlinkListener)
    	@see	     #dispatchHyperlinkEvent(ReportHyperlinkEvent)    	
     */
    public static void setHyperlinkListener(String scheme, ReportHyperlinkListener listener) {
        // With a null source the key is the lowercased scheme alone, so the listener handles that
        // scheme for every source.
        setHyperlinkListener(null, scheme, listener);
    }

    /**
    	Assigns the global ReportHyperlinkListener to handle hyperlink	activations caused by an 
    	activated hyperlink with the specified protocol (scheme) constraint, and derived from   
    	the specified source.  When the Reporter utility receives a ReportHyperlinkEvent 
    	regarding an activated hyperlink, it dispatches a corresponding event to
    	the registered listener.<p>
    	  
    	Any addition of an event listener for a particular event type will cause
    	subsequent additions of event listeners of that same type with the 
    	same source value to replace the previous value.  Event listeners of the
    	same type with a source set to null provide non-specific source results.<p>
    	
    	Once set, ReportHyperlinkListeners remain in  use until another ReportHyperlinkListener
    	(of the same type and source) is set, or until null is set to "clear" the hyperlink listener.
    	</p>

    	@param source the originator of the event to be handled
        @param scheme 		the protocol to be handled (example: file, http, ftp, etc.)
    	@param listener the ReportHyperlinkListener that handles hyperlink events
    	      	
        @see	     ReportImage
        @see	     Reporter
    	@see	     ReportHyperlinkEvent
    	@see	     ReportHyperlinkListener
    	@see	     Reporter#setHyperlinkListener(String, ReportHyperlinkListener)
    	@see	     #dispatchHyperlinkEvent(ReportHyperlinkEvent)    	
     */
    public static void setHyperlinkListener(Object source, String scheme, ReportHyperlinkListener listener) {

        // Key example: a source whose hashCode is 12345 with scheme "HTTP" is stored under
        // "12345http"; a null source with "File" is stored under "file". Sources with equal hash
        // codes share a key, and a null scheme becomes the text "null".
        String sourceContributor = "";
        if (source != null) {
            sourceContributor = String.valueOf(source.hashCode());
        }
        String lookup = (sourceContributor + scheme).toLowerCase();
        // null clears the listener for this key; a non-null listener replaces any previous one
        // under the same key.
        if (listener == null) {
            applicationHyperlinkListeners.remove(lookup);
        } else {
            applicationHyperlinkListeners.put(lookup, listener);
        }
    }

    
    /** 
     * A core hyperlink event listener used to deliver the event to the the registered listeners.<p> 
     * 
     * Delegates to the main dispatch method
     * 
     * @param e the core hyperlink event sent by Reporter instances
     * 
     * @see #dispatchHyperlinkEvent(ReportHyperlinkEvent)
     */
    private static void dispatchHyperlinkEvent(ReportHyperlinkEvent e) {

        // fire a report hyperlink event for the report implementing the render 
        // manager corresponding to the rendering manager that generated the hyperlink
        // event that this was originally propagated from the core event handler.
        // then also dispatch the event for the originator itself. Also, assign a
        // default hyperlink listener (if one is assigned) for the specified scheme,
        // to handle unsource hyperlink events
        
        // sum of listeners used to determine if analogue listeners are interested when
        // all analogue listeners fail to accept a particular hyperlink event
        int count = 0;

        // A URL without a scheme is looked up under "_default", so registering the scheme
        // "_default" catches schemeless links. Other schemes are lowercased to match the stored
        // keys.
        String schemeType = e.getURL().getScheme();
        
        if (schemeType == null) {
            schemeType = "_default";
        } else {
            schemeType = schemeType.toLowerCase();
        }

        // Three lookups run in a fixed order: the global listener, then the one for the event
        // source, then the one for the rendering manager. A listener registered under several of
        // these keys receives the event once per key. An exception from one listener stops the
        // later lookups.
        count = fireEventBySource(null, schemeType, e, count);
        
        count = fireEventBySource(e.getSource(), schemeType, e, count);
        // A null rendering manager falls back to the scheme-only key, so the global listener would
        // be called a second time and counted twice.
        count = fireEventBySource(e.getRenderingManager(), schemeType, e, count);
            
        // count is the number of listeners that received the event; 0 means nothing handled it.
        if ((count == 0) && (!isIgnoreHyperlinkErrors())) {
            // Thrown as Error rather than Exception, so handlers in the event path that catch
            // Exception do not absorb it.
            throw new Error("No hyperlink listener registered for scheme [" + schemeType + "]");
        }

    }

    
    /**
     * Keys must be built exactly as setHyperlinkListener builds them. The scheme is already
     * lowercase and hash digits have no case, so no further lowercasing is needed. Returns count
     * plus one when a listener was found.
     */
    private static int fireEventBySource(Object source, String scheme, ReportHyperlinkEvent event, int count) {
        String sourceContributor = "";
        String schemeKey = scheme;
        if (source != null) {
            sourceContributor = String.valueOf(source.hashCode());
            schemeKey = sourceContributor + scheme;
        }
        if (dispatchEventByScheme(schemeKey, event)) {
            ++count;
        }
        return count;
    }
    
    
    private static boolean dispatchEventByScheme(String scheme, ReportHyperlinkEvent e) {

        boolean dispatched = false;
        // deliver to the listener assigned for this protocol scheme type
        ReportHyperlinkListener listener = (ReportHyperlinkListener) applicationHyperlinkListeners.get(scheme);
        // Each key holds at most one listener, so each lookup dispatches to zero or one listener.
        if (listener != null) {
            listener.reportHyperlinkActivated(e);
            dispatched = true;
        }
        
        return dispatched;

    }
    
    /**
     * Set the TextFormatStyle to be used for inline text formatting
     * @param	style   the TextFormatStyle
     *
     * @see     TextFormatStyle
     * @see		ReportText
     */
    public static void setTextFormatStyle(TextFormatStyle style) {
        // null maps to NONE, not to the initial HTML style.
        if (style == null) {
            style = TextFormatStyle.NONE;
        }
        textStyle = style;
    }

    /**
     * Returns the TextFormatStyle to be used for inline text formatting
     * @return TextFormatStyle
     *
     * @see     TextFormatStyle
     * @see		ReportText
     */
    public static TextFormatStyle getTextFormatStyle() {
        return textStyle;
    }

    /**
     * Determine if the Reporter will silently ignore hyperlink
     * errors (no hyperlink listener assigned) when a hyperlink
     * is triggered (clicked) in a report.  If true, errors are suppressed.
     * By default, this is set to false.
     * @return boolean whether hyperlink errors are ignored
     */
    public static boolean isIgnoreHyperlinkErrors() {
        return ignoreHyperlinkErrors;
    }

    /**
     * Specify if the Reporter will silently ignore hyperlink errors (no
     * hyperlink listener assigned) when a hyperlink is triggered
     * (clicked) in a report.  If true, errors are suppressed.
     * By default, this is set to false.
     * @param ignore	whether hyperlink errors are ignored
     *
     * @see     Reporter
     * @see		ReportHyperlinkListener
     */
    public static void setIgnoreHyperlinkErrors(boolean ignore) {
        Reporter.ignoreHyperlinkErrors = ignore;
    }


    /**
     * Set whether all links should be underlined
     *
     * @see     Reporter
     * @see     ReportText
     */
    public static void setUnderlineLinkPolicy(boolean policy) {
        Reporter.underlineLinkPolicy = policy;
    }

    /**
     * Returns the whether all links should be underlined
     *
     * @see     Reporter
     * @see     ReportText
     */
    public static boolean getUnderlineLinkPolicy() {
        return underlineLinkPolicy;
    }

    /**
     * Return the default link color.  The default link color is used whenever
     * a hypertext link's color property is not set, AND if the Reporter's
     * useDefaultLinkColor property is true.
     * @return Color The color to be used for hypertext links when no color has
     * 	been explicitly assigned to a hypertext link.
     *
     * @see		Reporter
     * @see     Reporter#setUseDefaultLinkColor(boolean)
     * @see     Reporter#setDefaultLinkColor(Color)
     */
    public static Color getDefaultLinkColor() {
        // Returns null when the policy is off, so callers treat null as "no default color".
        return (getUseDefaultLinkColor())?defaultLinkColor:null;
    }

    /**
     * Set the default link color.  The default link color is used whenever
     * a hypertext link's color property is not set, AND if the Reporter's
     * useDefaultLinkColor property is true.
     * @param color The color to be used for hypertext links when no color has
     * 	been explicitly assigned to a hypertext link.  If a null color is
     *	specified, the Reporter will set the color to blue.
     *
     * @see		Reporter
     * @see     Reporter#setUseDefaultLinkColor(boolean)
     * @see     Reporter#setDefaultLinkColor(Color)
     */
    public static void setDefaultLinkColor(Color color) {
        if (color==null) {
            // null restores the built-in blue rather than clearing the color;
            // setUseDefaultLinkColor(false) is what disables it.
            color = DEFAULT_LINK_COLOR;
        }
        defaultLinkColor = color;
    }

    /**
     * Set the Reporter to use the default link color for hypertext links
     * @param renderLinkColor Whether the default color policy is effective
     *
     * @see		Reporter
     * @see     Reporter#setDefaultLinkColor(Color)
     * @see     Reporter#setUseDefaultLinkColor(boolean)
     */
    public static void setUseDefaultLinkColor(boolean renderLinkColor) {
        useDefaultLinkColor = renderLinkColor;
    }

    /**
     * Returns whether the Reporter is using the default link color for
     * hypertext links
     * @return whether the default link color is in effect
     *
     * @see		Reporter
     * @see     Reporter#setDefaultLinkColor(Color)
     * @see     Reporter#setUseDefaultLinkColor(boolean)
     */
    public static boolean getUseDefaultLinkColor() {
        return useDefaultLinkColor;
    }

    /**
     * Return the default color when a link is activated.  The default link color is used whenever
     * the link is activated AND if the Reporter's
     * useDefaultLinkClickColor property is true.
     * @return the default color when a link is activated.
     *
     * @see		Reporter
     * @see     Reporter#setDefaultLinkClickColor(Color)
     * @see     Reporter#setUseDefaultLinkClickColor(boolean)
     */
    public static Color getDefaultLinkClickColor() {
        // Same null convention as getDefaultLinkColor.
        return (getUseDefaultLinkClickColor())?defaultClickColor:null;
    }

    /**
     * Set the default color when a link is activated.  The default link color is used whenever
     * the link is activated AND if the Reporter's
     * useDefaultLinkClickColor property is true.
     * @param color the color to be used when hypertext links are selected.  The default value is red.
     *
     * @see		Reporter
     * @see     Reporter#getDefaultLinkClickColor()
     * @see     Reporter#setUseDefaultLinkClickColor(boolean)
     */
    public static void setDefaultLinkClickColor(Color color) {
        if (color==null) {
            // null restores the built-in red.
            color = DEFAULT_CLICK_COLOR;
        }
        defaultClickColor = color;
    }

    /**
     * Set the Reporter to use the default link click color for hypertext links
     * when the link is clicked.
     * @param policy Whether the default link click color policy is effective
     *
     * @see		Reporter
     * @see     Reporter#setDefaultLinkClickColor(Color)
     */
    public static void setUseDefaultLinkClickColor(boolean policy) {
        useDefaultClickColor = policy;
    }

    /**
     * Returns whether the Reporter is using the default link color for
     * hypertext links
     * @return whether the default link click color is in effect
     *
     * @see		Reporter
     * @see     Reporter#setDefaultLinkClickColor(Color)
     * @see     Reporter#setUseDefaultLinkClickColor(boolean)
     */
    public static boolean getUseDefaultLinkClickColor() {
        return useDefaultClickColor;
    }

	public static LogManager getLogManager() {
		// Logging settings are held by the shared LogManager, not by Reporter.
		return LogManager.getSharedInstance();
	}

	public static void setLoggingEnabled(boolean status) {
		getLogManager().setLoggingEnabled(status);
    }

	public static void setLoggerParentNamespace(String namespace) {
		getLogManager().setParentNamespace(namespace);
	}
    
    
}
