package vrts.reporter;

import java.awt.Color;
import java.awt.Font;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.Icon;

import vrts.sig.l10n.JLocalization;

/**
 * <P>Allows access to thread-level resources. This is useful for when
 * many threads are managed and accessed through a pool.</P>
 * <P>Most operations are thread-safe,except for those that modify or
 * display the state variables, such as the one to change the current locale.
 * <P>A single shared instance is available through <tt>getLocalization</tt>.
 * This class has <em>no</em> public constructors.
 * 
 */
public class ThreadResources implements JLocalization
{
    /** Creates the single instance */
    private static final ThreadResources m_instance = new ThreadResources();

    /**
     * Prevents instantiation of the manager class.
     */
    private ThreadResources( )
    {
    }
	
	/**
	 * Sets the resource bundle for the application.  The bundle is specific to 
	 * the context of the calling thread.
	 */
	public static void setBundle( ResourceBundle newBundle )
	{
		// Set the bundle to the contexts resource set.
		getCurrentContext().setResourceBundle( newBundle );
	}

	/**
     *Gets the resource string with the specified name from the
     * currently executing thread's context.
     * <P>This method does not report errors, but lets the
     * exceptions from the ResourceBundle class pass through.</P>
	 * @param key name of the resource to get.
	 */
	public static String getString(String key)
	{
		// The context is looked up again on every call, so resources follow whichever context the
		// thread holds at that moment.
		return getResourceSet().getString( key );
	}

	/**
     *Gets the resource string with the specified name from the
     * currently executing thread's context.
     * <P>This method does not report errors, but lets the
     * exceptions from the ResourceBundle class pass through.</P>
	 * @param key name of the resource to get.
	 * @param arguments a list of arguments to apply to the resource string.
	 * 
	 * @see java.text.MessageFormat#format(String, Object[])
	 */
	public static String getString(String key, Object [] arguments)
	{
		// MessageFormat exceptions, and MissingResourceException for an absent key, are passed to
		// the caller.
		return getResourceSet().getString( key, arguments );
	}

    /**
     *Gets the font resource with the specified name from the
     * currently executing thread's context.
	 * @param key name of the font resource.
	 */
	public static Font getFont(String key)
	{
		// Throws MissingResourceException rather than returning null when the font cannot be
		// created.
		return getResourceSet().getFont( key );
	}

    /**
     *Gets the color resource with the specified name from the
     * currently executing thread's context.
	 * @param key name of the color resource.
	 */
	public static Color getColor(String key)
	{
		return getResourceSet().getColor( key );
	}

    /**
     *Gets the icon resource with the specified name from the
     * currently executing thread's context.
	 * @param key name of the icon resource.
	 */
	public static Icon getIcon(String key)
	{
		return getResourceSet().getIcon( key );
	}

	/**
	 * Gets the shared localization instance, which delegates to the
	 * current thread context.
	 */
	public static JLocalization getLocalization()
	{
		// One instance serves all threads. It keeps no fields; each method resolves the caller's
		// context.
		return m_instance;
	}

	/**
	 * Sets the name of the resource bundle for this package.
	 * Note that this name should not include the file
	 * extension.
	 */
	public void setResourceBundleName( String name )
	{
		// Setters write to the ResourceContext, while getters read its ResourceSet, so changes are
		// made through the context.
		getCurrentContext().setResourceBundleName( name );
	}

	/**
	 * Sets the locale and reloads the resource bundle for this package
	 */
	public void setLocale( Locale locale )
	{
		getCurrentContext().setLocale( locale);
	}

	/** 
	 * Sets the location of the resource bundle for this package.
	 * For instance "com.foo.resources" only. 
	 */
	public void setResourceBundleLocation( String location )
	{
		getCurrentContext().setResourceBundleLocation( location );
	}

	/** 
	 * Returns the resource bundle location for this package.
	 * */
	public String getResourceBundleLocation( )
	{
		return getResourceSet().getResourceBundleLocation();
	}

	/** Returns the current locale for this package.
	 */
	public Locale getLocale( )
	{
		return getResourceSet().getLocale();
	}

	/**
	 * Returns the resource bundle name for this package 
	 * (without the file extension).
	 */
	public String getResourceBundleName( )
	{
		return getResourceSet().getResourceBundleName();
	}
	
	/**
	 * Gets any exception that was encountered while loading the bundle of the
	 * current resource set.  In the case of a resource loading error, the
	 * previous resources of the set are kept.  However, there are no
	 * exceptions that are thrown.  This method exposes any error state that
	 * may have occurred during the loading.
	 */
	public static Exception getLastBundleLoadError( )
	{
		// This reflects only the calling thread's context, and it is null when that context's last
		// load succeeded.
		return getResourceSet().getLastBundleLoadError( );
	}
	
	/**
	 * Gets whether the previous bundle load failed.  This is
	 * here to simply and abstract a check for non-null.
	 */
	public static boolean lastBundleLoadFailed( )
	{
		return getResourceSet().lastBundleLoadFailed( );
	}
	
	/**
	 * Returns a clone of the base NumberFormat object used
	 * to format numbers.
	 */
	public static NumberFormat getNumberFormat( )
	{
		return getResourceSet().getNumberFormat ();
	}
	
	/**
	 * Returns a clone of the base DateFormat object used
	 * to format dates.
	 */
	public static DateFormat getDateFormat(  )
	{
		return getResourceSet().getDateFormat ();
	}
	
	/**
	 * Formats the specified number according to the rules
	 * established for the current number format.
	 */
	public static String formatNumber( Number number )
	{
		return getResourceSet().formatNumber ( number);
	}
	
	/**
	 * Formats the specified date according to the rules
	 * established for the current date format.
	 */
	public static String formatDate( Date date )
	{
		return getResourceSet().formatDate ( date);
	}

	
	/**
	 * Gets the date style used to format dates.  This is
	 * analogous to the style constants provided in DateFormat.
	 */
	public static int getDateStyle( )
	{
		return getResourceSet().getDateStyle ();
	}
	
	/**
	 * Sets the date format style used when formatting dates in the UI.
	 * @parameter dateStyle either SHORT, MEDIUM or LONG.
	 */
	public static void setDateStyle( int dateStyle ) throws IllegalArgumentException 
	{
		// The style is stored through the context rather than directly on the resource set.
		getCurrentContext().setDateStyle ( dateStyle);
	}
	

	/**
	 * Gets an initialized formatter for the specified number
	 * of precision.  This method uses a cache of formatters
	 * to return formatters of a particular precision.  
	 * @param precision the number of decimal places to display.
	 */
	public static NumberFormat getPercentFormatterForPrecision( int precision )
	{
		// The returned formatter is shared by every caller of the same resource set, not copied.
		return getResourceSet().getPercentFormatterForPrecision ( precision );
	}
	
	/**
	 * Checks whether the specified Locale has the same language
	 * as the current thread's resource set locale.
	 */
	public static boolean isLanguage( Locale locale )
	{
		return getResourceSet().isLanguage ( locale );
	}
	
	/**
	 * Checks if the current thread's resource set locale has the
	 * language of the specified String.  The String is compared,
	 * ignoring case, with the language code of the locale.
	 */
	public static boolean isLanguage( String fullName )
	{
		return getResourceSet().isLanguage ( fullName );
	}
	
	/**
     * Gets the resource set associated with the current 
     * context shared by the currently executing thread.
	 */
	private static ResourceSet getResourceSet( )
	{
		return getCurrentContext().getResourceSet ();
	}
	
	/**Gets the resource context associated with the current thread.
	 */
	private static ResourceContext getCurrentContext( )
	{
		// Every method funnels through here, so the calling thread's report context decides which
		// resources are used.
		return ReportContext.getCurrentThreadsContext().getResourceContext();
	}
}
