package vrts.reporter.render.html;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

import vrts.reporter.ReportContext;
import vrts.reporter.render.core.RendererAssistant;
import vrts.reporter.render.core.ReportRenderer;
import vrts.reporter.render.html.core.Alignment;
import vrts.reporter.render.html.core.HTMLDependencyManager;
import vrts.reporter.render.html.core.HTMLProducer;
import vrts.reporter.render.html.core.HTMLTooltipScript;
import vrts.reporter.type.HorizontalAlignment;
import vrts.reporter.type.VerticalAlignment;

/**
 * Base for HTML renderers. It holds the accessibility, tab index and browser level settings and
 * the head and body dependents. Child renderers come from a lazily built RendererAssistant bound
 * to the current report context.
 */
public abstract class AbstractHTMLRenderer extends WebInfo
	implements HTMLRenderer
{
	private RendererAssistant m_assistant = null;
	/**
	 * The style sheet string associated with this object's HTML.
	 */
	protected String m_Style;
	private boolean m_isAccessible = true;
	private int m_tabIndexStart = 1;
	private double m_minBrowserLevel = 5.0;
	private Vector m_htmlHeadDependents = null;
	private Vector m_htmlBodyDependents = null;
	
	private HTMLTooltipScript m_tooltipScript;
	private ReportContext m_reportContext = null;

    /**
     * AbstractHTMLlRenderer constructor. 
     */
	public AbstractHTMLRenderer()
	{
		super();
		// Starts with the root context, so getAssistant always has a context.
		m_reportContext = ReportContext.getRootContext();
	}

	/**
	 * Sets the reporter context.
	 * @param context The instance.
	 */
	public void setContext (ReportContext context)
	{
		// Switching to a different context frees every renderer made by the old assistant and
		// drops the assistant. The next request then builds one for the new context. Setting the
		// same context keeps the assistant.
		if (context != null)
		{
			if (m_reportContext != context)
			{
				if (m_assistant != null)
				{
					m_assistant.freeAll();
					m_assistant = null;
				}
			}
			m_reportContext = context; 
		}
		else
		{
			throw new IllegalArgumentException ("context cannot be null.");
		}
	}
	
	/**
	 * @return the report context.
	 */
	public ReportContext getContext ()
	{
		return m_reportContext;
	}

	/**
	 * Write out to a stream.
	 * @param stream The stream to write to.
	 */
	public void toHTML(OutputStream stream) throws IOException
	{
		// getBytes uses the platform default charset.
		stream.write(toHTML().getBytes());
	}

	/**
	 *Sets the tab index start in the HTML source for this object.
	 *@param tabIndexStart int value of the start tab index.
	 *
	 */
	public void setTabIndexStart(int tabIndexStart)
	{
		m_tabIndexStart = tabIndexStart;
	}

	/**
	 * Sets the minimum browser level supported in the reports produced by
	 * this class.
	 *@param minBrowserLevel double value.
	 *
	 */
	public void setMinimumBrowserLevel(double minBrowserLevel)
	{
		m_minBrowserLevel = minBrowserLevel;
	}

	/**
	 * Returns the minimum Browser Level set for this class's output.
	 * @return The minimum level set by setMinimumBrowserLevel()
	 */
	public double getMinimumBrowserLevel()
	{
		return m_minBrowserLevel;
	}

	/**
	 * Returns a boolean value that indicates whether or not the
	 * report produced by this class supports 4.x browsers.
	 *@return boolean indication whether or not to support NS or IE 4.x
	 */
	protected boolean supporting4xBrowsers()
	{
		// Levels below 5.0 mean 4.x browsers are supported. The default of 5.0 gives false.
		return getMinimumBrowserLevel() < 5.0;
	}

	/**
	 * Gets the start value of the tab index for the html source.
	 * @return The tab index value.
	 */
	public int getTabIndexStart()
	{
		return m_tabIndexStart;
	}

	/**
	 * Copy attributes from the WebInfo object of another object.
	 * @param otherObj AbstractHTMLRenderer We will get the information by calling
	 *                         getWebInfo() on this object.
    */
	public void copyWebInfo(AbstractHTMLRenderer otherObj)
	{
		// Only the cache directory, the temp-file delete flag and the URL root are copied.
		setWebInfo(otherObj.getWebInfo());
	}

	/**
	 * Gets the Web settings.
	 * @return WebInfo object, or null if it cannot be cloned.
	 */
	public WebInfo getWebInfo()
	{
		WebInfo newInfo = null;
		try
		{
			// A failed clone yields null, which setWebInfo ignores.
			newInfo = (WebInfo) this.clone();
		}
		catch (CloneNotSupportedException asIfError)
		{
		}
		return newInfo;
	}

	/***
	 * Set the web info object.
	 * @param webInfo the WebInfo object.
	 */
	public void setWebInfo(WebInfo webInfo)
	{
		if (webInfo != null)
		{
			setCacheDirectory(webInfo.getCacheDirectory());
			setDeleteTempFilesOnExit(webInfo.isDeleteTempFilesOnExit());
			setURLRoot(webInfo.getURLRoot());
		}
	}

	/**
	 * Converts a local file path reference to a URL path.
	 * This simply concatenates the path with the URL root and
	 * returns it.  Slashes will be added if necessary.  No steps
	 * are performed to determine the accurary of a path, though <code>fileLocation</code>
	 * is the name of the file where the object (<code>this</code>) is stored.
	 * @param fileLocation String the name of the file the objectis stored in
	 * @return a String representation of the URL including the URL
	 *               root set for this object
	 */
	public String convertToURLPath(String fileLocation)
	{
		// A null file gives "". A slash is added only when the root lacks one, so "/reports" plus
		// "a.png" gives "/reports/a.png". An empty or null root returns the file name unchanged. A
		// leading slash on the file is kept, so "/r" plus "/a" gives "/r//a".
		String URLPath = "";
		if (fileLocation != null)
		{
			String URLroot = getURLRoot();
			if (URLroot == null)
				URLroot = "";
			if (URLroot.length() > 0)
			{
				if (URLroot.charAt(URLroot.length() - 1) != '/')
					URLroot += "/";
			}
			URLPath = URLroot + fileLocation;
		}
		return URLPath;
	}

	/**
	 * Sets a style string for this object's HTML
	 * @param style a style definition string as would be produced by
	 *              HTMLStyleSheet.toHTML().
	 */
	public void setStyle(String style)
	{
		// Null keeps the previous style.
		if (style != null)
			m_Style = style;
	}

	/**
	 * @return string HTML as applied to this object
	 */
	public String getStyle()
	{
		return m_Style;
	}
	
	/**
	 * Creates a renderer for a specific object.
	 * @return ReportRenderer the renderer.
	 */
	public ReportRenderer createRenderer (String className)
	{
		return getAssistant().createRenderer (className);
	}
	
	protected ReportRenderer createCellRenderer (Object item)
	{
		return getAssistant().createCellRenderer (item);
	}
	
	protected void freeRenderers ()
	{
		getAssistant().freeAll ();
	}
	
	/**
	 * String representation of the HTML source of this object.
	 *@return the HTML String 
	 */
	public String toHTML()
	{
		// A null producer gives an empty string.
		HTMLProducer htmlObj = getHTMLObject();
		String htmlAsString = "";
		if (htmlObj != null)
		{
			htmlAsString = htmlObj.toHTML();
		}
		return htmlAsString;
	}

	/**
	 * Converts the indicated HorizontalAlignment into HTML terms
	 * and returns the converted form.
	 * @param propAlign The HorizontalAlignment to be converted
	 * @return the Alignment - adjusted for any differences
	 *                    between the rest of the application and
	 *                    HTML.
	 */
	public Alignment convertAlignmentPropsToHTML(
								   HorizontalAlignment propAlign)
	{
		// Null maps to null. Anything other than RIGHT or CENTER maps to left.
		Alignment htmlAlign = null;
		if (propAlign != null)
		{
			if (propAlign.equals(HorizontalAlignment.RIGHT))
			{
				htmlAlign = Alignment.ALIGN_RIGHT;
			}
			else if (propAlign.equals(HorizontalAlignment.CENTER))
			{
				htmlAlign = Alignment.ALIGN_CENTER;
			}
			else // any other value maps to left
			{
				htmlAlign = Alignment.ALIGN_LEFT;
			}
		}
		return htmlAlign;
	}

	/**
	 * Converts a VerticalAlignment into an HTML Alignment object.
	 * @param  propAlign VerticalAlignment
	 * @return Alignment object
	 */
	public Alignment convertAlignmentPropsToHTML (
								   VerticalAlignment propAlign)
	{
		// Null maps to null. Anything other than BOTTOM or CENTER maps to top.
		Alignment htmlAlign = null;
		if (propAlign != null)
		{
			if (propAlign.equals(VerticalAlignment.BOTTOM))
			{
				htmlAlign = Alignment.VALIGN_BOTTOM;
			}
			else if (propAlign.equals(VerticalAlignment.CENTER))
			{
				htmlAlign = Alignment.VALIGN_MIDDLE;
			}
			else // any other value maps to top
			{
				htmlAlign = Alignment.VALIGN_TOP;
			}
		}
		return htmlAlign;
	}

	/**
	 * Sets Whether or not this report will be accessible.
	 */
	public void setIsAccessible(boolean isAccessible)
	{
		m_isAccessible = isAccessible;
	}
	
	/**
	 * Returns a boolean value that indicates whether or not the
	 * report produced by this class will be accessible.
	 *
	 *@return boolean indication whether or not to support 
	 *               accessibility features
	 */
	public boolean isAccessible()
	{
	   return m_isAccessible;
	}

	/**
	 * Returns the HTML Producers that this object requires to be
	 * included in the Body Tag.
	 *@return HTMLProducer[] an array of dependent objects
	 */
	public HTMLProducer[] getBodyDependents()
	{
		// Never null. The array is empty when nothing was added, and it is a copy, so changing it
		// does not alter the dependents.
		return convertToArray(m_htmlBodyDependents);
	}
	
	public HTMLProducer[] getHeadDependents()
	{
		return convertToArray(m_htmlHeadDependents);
	}
	
	protected void addHeadDependent(HTMLProducer producer)
	{
		if (m_htmlHeadDependents == null)
		{
			m_htmlHeadDependents = new Vector(4);
		}
		m_htmlHeadDependents.add(producer);
	}
	
	protected void addBodyDependent(HTMLProducer producer)
	{
		if (m_htmlBodyDependents == null)
		{
			m_htmlBodyDependents = new Vector(4);
		}
		m_htmlBodyDependents.add(producer);
	}
	
	protected void removeBodyDependent(HTMLProducer producer)
	{
		if (m_htmlBodyDependents != null)
		{
			// Vector.remove drops only the first equal entry, so a producer added twice stays
			// once.
			m_htmlBodyDependents.remove(producer);
		}
	}
	
	protected void removeHeadDependent(HTMLProducer producer)
	{
		if (m_htmlHeadDependents != null)
		{
			m_htmlHeadDependents.remove(producer);
		}
	}

	private HTMLProducer[] convertToArray(Vector vec)
	{
		HTMLProducer[] prodArray = new HTMLProducer[0];
		if (vec != null)
		{
			prodArray = new HTMLProducer[vec.size()];
			vec.copyInto(prodArray);
		}
		return prodArray;
	}
	
	/**
	 * Sets the tooltip script for the page
	 *@param script The script
	 */
	public void setTooltipScript(HTMLTooltipScript script)
	{
		// The previous script is taken out of the body dependents before the new one is added. The
		// new script is also registered with HTMLDependencyManager.
		if (m_tooltipScript != null)
		{
			removeBodyDependent(m_tooltipScript);
		}
		m_tooltipScript = script;
		addBodyDependent(m_tooltipScript);
		HTMLDependencyManager.addHTMLBodyDependency(this, m_tooltipScript);
	}

	public HTMLTooltipScript getTooltipScript()
	{
		return m_tooltipScript;
	}
	
	/**
	 * Built on first use with the current context. The display manager class is loaded once and
	 * cached in a static field shared by all instances.
	 */
	private RendererAssistant getAssistant ()
	{
		if (m_assistant == null)
		{
			m_assistant = new RendererAssistant (
					htmlDisplayManagerClass == null 
					? (htmlDisplayManagerClass = loadClass ("vrts.reporter.render.html.HTMLDisplayManager"))
					: htmlDisplayManagerClass,
					m_reportContext);
		}
		return m_assistant;
	}
	
	// Loads a class by name, turning a missing class into an error.
	static Class loadClass (String className)
	{
		try
		{
			return Class.forName (className);
		}
		catch (ClassNotFoundException cnfe)
		{
			// Rethrown as an Error, so callers need not handle a checked exception.
			throw new NoClassDefFoundError (cnfe.getMessage ());
		}
	}
	private static Class htmlDisplayManagerClass = null;
}
