package vrts.reporter;

import java.awt.Color;
import java.awt.Font;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.swing.Icon;

import vrts.reporter.util.FontCache;
import vrts.reporter.util.IconCache;

/**
 * <P>Supports access to interface resources such as fonts, icons,
 * colors, other property files, etc.  Most operations are thread-safe,
 * except for those that modify the state variables, such as the one to
 * change the current locale.
 * <P>This class has <em>no</em> public constructors.
 *
 */
public class ResourceSet
{
	/**
	 * Default location of a resource set.  These resources are 
	 * UI-specific.  Note that a typical location should always be
	 * of the form: <tt>some.package.name</tt>
	 */
	public static final String DEFAULT_LOCATION = "vrts.reporter";
	
	/**
	 * Default name of the resource set. 
	 */
	public static final String DEFAULT_NAME     = "Reporter";
	
	/**
	 * Default resource locale. Used when no locale is specified.
	 */
	public static final Locale DEFAULT_LOCALE   = Locale.getDefault();
	
	/**
	 * Default format for the date. <tt>DateFormat.LONG</tt>
	 */
	protected int m_dateStyle = DateFormat.LONG;
	
	/** Formatter used to format dates */
	protected DateFormat m_dateFormatter = null;
	
	/** Formatter used to format numbers */
	protected NumberFormat m_numberFormatter = null;
	
	/** Map between precision values (as strings) and percent formatters. */
	protected final Hashtable m_percentFormatters = new Hashtable(4);
	
	/** The default resources in case anything fails */
	private static ResourceBundle defaultBundle = null;
	
	/** Information about the resource source */
	protected ResourceBundle m_bundle;
	protected Locale         m_currentLocale;
	protected String         m_packageLocation;
	protected String         m_bundleName;
	private Exception      m_lastBundleLoadError = null;
	
	
	/**
	 * The default bundle must load: rethrowing MissingResourceException makes class initialisation
	 * fail instead of running with no fallback. Any other exception is only printed, and
	 * defaultBundle stays null.
	 */
	static 
	{
		// Try to load the default resources that will be used to augment
		// any partial bundles, and as a default if there are really big problems.
		try {
			defaultBundle = ResourceBundle.getBundle( "vrts.reporter.Reporter" );

		} catch ( MissingResourceException mre ) {
			throw mre;
		} catch ( Exception exc ) {
			exc.printStackTrace();
		} 
	}
	
	/**
	 * Default constructor.  Uses the default resources without
	 * loading a package.
	 */
	ResourceSet( ) 
	{
		// Fields are assigned directly and no bundle is loaded. m_bundle is the shared default
		// bundle itself, not an InnerBundle wrapper.
		m_currentLocale = DEFAULT_LOCALE;
		m_packageLocation = DEFAULT_LOCATION;
		m_bundleName = DEFAULT_NAME;
		m_bundle = defaultBundle;
		updateFormatters();
	}

	/**
	 * Resource set constructor.
	 */
	ResourceSet( String packageLocation, String bundleName, Locale locale ) {
		// Use the defaults in case anything fails
		m_bundle = defaultBundle;

		// Apply the resource set settings
		_setLocation( packageLocation );
		// The three setters replace null with the defaults. They must run before
		// tryLoadingPackage, which builds the bundle name from all three.
		_setName(     bundleName );	
		_setLocale( locale );

		// If the load fails, m_bundle keeps defaultBundle from above. Formatters are built on both
		// paths because tryLoadingPackage always calls updateFormatters.
		tryLoadingPackage();
	}
    
    /**
     * Updates the date, number and percent formatters.  This method
     * should be called whenever the locale changes.
     */
    private void updateFormatters(  )
    {
        // Both formatters read getLocale() and getDateStyle(), so call this after those change.
        // Clearing the percent cache makes the next request build a new entry.
        updateDateFormatter();
        updateNumberFormatter();

        m_percentFormatters.clear();
    }
	
	/**
	 * Sets the resource bundle of this resource set. This method overrides
	 * resources in the current resource set.  This method uses the default
	 * resource bundle as a second-order fallback resource set.
	 */
	protected void _setBundle(ResourceBundle newBundle)
	{
		// this is non-null, which is all that really needs to be tested
		if (newBundle == null)
		{
			throw new IllegalArgumentException("newBundle must not be null");
		}
		// Lookups try newBundle first. Through the ResourceBundle parent chain, keys it lacks are
		// answered by defaultBundle.
		m_bundle = new InnerBundle( newBundle, defaultBundle );
	}

	
	/**
	 * Gets the resource string with the specified name.
	 *
	 * @param name  name of the resource to get.
	 */
	public String getString(String name)
	{
		return m_bundle.getString( name );
	}

	/**
	 * Gets the resource string with the specified name and applies the arguments
	 * list to the value of the key.  This method does not report errors, but lets the
	 * exceptions from the MessageFormat class pass through.
	 *
	 * @param name  name of the resource to get.
	 * @param args  arguments used to substitute the values in the resource string
	 */
	public String getString(String name, Object [] args)
	{
		// MessageFormat rules apply: single quotes start quoted text. For example, "{0} of {1}"
		// with {3, 10} gives "3 of 10".
		return MessageFormat.format( getString( name ), args );
	}
	
	/**
	 * Gets the font resource with the specified name.  This method
	 * uses a localized String (see getString) to create a font and
	 * reports an error if no font could be created.
	 *
	 * @param name  name of the font resource.
	 */
	public Font getFont(String name)
	{
		// Localized
		Font f = FontCache.getFont( getString(name) );
		if ( f == null ) {
            // reportLoadError always throws, so this method never returns null. The second lookup
            // only supplies the resource string for the message.
            reportLoadError(Font.class.getName(), m_bundle.getString(name));
        }
		return f;
	}
	
	
	/**
	 * Gets the color resource with the specified name. This method
	 * <b>does</b> report errors and throws exceptions from the ResourceSet
	 * class.
	 *
	 * @param name  name of the color resource.
	 */
	public Color getColor(String name)
	{
		// Localized
		Color c = Color.decode(getString(name));
        if ( c == null ) {
            reportLoadError(Color.class.getName(), m_bundle.getString(name));
        }
		return c;
	}
	
	/**
	 * Gets the icon resource with the specified name. This method
	 * <b>does</b> report errors and throws exceptions from the ResourceSet
	 * class.
	 *
	 * @param name  name of the icon resource.
	 */
	public Icon getIcon(String name)
	{
		// Localized
		Icon i = IconCache.getIcon(getString(name));
		if ( i == null ) {
            // As with fonts, a null icon never reaches the caller; reportLoadError throws instead.
            reportLoadError(IconCache.class.getName(), m_bundle.getString(name));
        }
		return i;
	}
    
    /**
     * Reports an error to the system that a resource could not be loaded.
     * @param name the type of resource that failed load.
     * @param key the resource string used to load the resource.
     */
    protected static void reportLoadError(String name, String key) 
    {
        // This always throws an unchecked MissingResourceException, so callers need no throws
        // clause and never get control back here.
        String exceptionMsg = "Failed to load resource from " + name + "using the resource string " + key;
        throw new java.util.MissingResourceException( exceptionMsg, name, key);
    }

	/**
	 * Tries to load the specified bundle into this resource set.
	 * This brute-force implementation loads the specified resource
	 * directly and overrides any existing resources.  This method is
	 * thread-safe.
	 */
	protected synchronized void tryLoadingPackage( ) {
		// Things could go wrong here
		m_lastBundleLoadError = null;
        // Only this method is synchronized. The previous bundle is kept so that a failed load
        // leaves the earlier resources in place.
        ResourceBundle currentBundle = m_bundle;
        
         try 
         {
			// pick up any "inner" names
			String innerName = m_bundleName;
			// An empty location means no package prefix. Location "vrts.reporter" with name
			// "Reporter" gives "vrts.reporter.Reporter", while location "" gives just "Reporter".
			if ( m_packageLocation.length() > 0 )
			{
				innerName = m_packageLocation + "." + innerName;
			}

			// Falls back on the default bundle
			_setBundle( ResourceBundle.getBundle( innerName, m_currentLocale ) );

		// Don't commit when there are errors
		} catch (MissingResourceException mre ) {
			// Store this for later review
			m_lastBundleLoadError = mre;
            
            // Reset the bundles
            m_bundle = currentBundle;
		}      
		// Any formatters must be updated after a bundle change
		updateFormatters();
	}

	/**
	 * Sets the resource name of this set.  This is provided
	 * simply as a base-line implementation and is not meant to be
	 * invoked directly.  If the name is set to <tt>null</tt> then
	 * the default name will be applied.
	 */
	protected void _setName( String newName ) {
		// Only null is replaced by the default; an empty name is kept as given.
		m_bundleName = newName;
		if ( null == m_bundleName ) {
			m_bundleName = DEFAULT_NAME;
		}
	}
	
	/**
	 * Sets the locale of the current set of resources.  If the new
	 * locale is set to <tt>null</tt> then the default locale is applied.
	 * This method sets the locale directly and is not meant to be
	 * invoked directly.
	 */
	protected void _setLocale( Locale newLocale ) {
		// This only stores the locale. The bundle and formatters change only when
		// tryLoadingPackage runs afterwards.
		m_currentLocale = newLocale;
		if ( m_currentLocale == null ) {
			m_currentLocale = DEFAULT_LOCALE;
		}
	}

	/**
	 * Sets the current location of the current set of resources.  If
	 * the new package location is set to <tt>null</tt> then the default
	 * package location is applied.
	 */
	protected void _setLocation( String newLocation ) {
		// Null becomes DEFAULT_LOCATION, but an empty string is kept and means the bundle name is
		// used without a prefix.
		m_packageLocation = newLocation;
		if ( m_packageLocation == null ) {
			m_packageLocation = DEFAULT_LOCATION;
		}
	}
	
	/**
	 * Returns the current location of the resource bundle.  This
	 * property tells where the location of the current set of 
	 * resources is located.  When this value is empty, the 
	 * bundle name is used without a package prefix.
	 * When this property is set, it indicates a package
	 */
	public String getResourceBundleLocation() {
		return m_packageLocation;
	}
	
	/**
	 * Gets the current locale of the resource set.
	 */
	 public Locale getLocale() {
	 	return m_currentLocale;
	 }

	/**
	 * Returns the current name of the bundle that is currently loaded.
	 */
	public String getResourceBundleName()
	{
		return m_bundleName;
	}
	
	/**
	 * Gets any exception that was encountered while loading the bundle of this
	 * resource set.  In the case of a resource loading error, the previous
	 * resources of this set are kept.  However, there are no
	 * exceptions that are thrown.  This method exposes any error state that
	 * may have occurred during the loading.
	 */
	public Exception getLastBundleLoadError()
	{
		return m_lastBundleLoadError;
	}
	
	/**
	 * Gets whether the previous bundle load failed.  This is
	 * here to simply and abstract a check for non-null.
	 */
	public boolean lastBundleLoadFailed()
	{
		return this.getLastBundleLoadError( ) != null;
	}
	
	/**
	 * Updates the number formatter based on the locale of the resource
	 * set.
	 */
	private void updateNumberFormatter( )
	{
		m_numberFormatter = NumberFormat.getNumberInstance( getLocale() );
	}
	
		/**
	 * Updates the current date formatter  based on the locale of the resource
	 * set.
	 */
	protected void updateDateFormatter( )
	{
		// The style must be one of the DateFormat style constants. The default time zone is read
		// only here, so later changes to it take effect at the next rebuild.
		m_dateFormatter = DateFormat.getDateInstance( getDateStyle(), getLocale() );
		
		// Query the default
		TimeZone tz = TimeZone.getDefault();
		
		// Apply the current system time zone to our formatter
		m_dateFormatter.setTimeZone( tz );
	}
	
	/**
	 * Returns a clone of the base NumberFormat object used
	 * to format numbers.
	 */
	public NumberFormat getNumberFormat()
	{
		// A clone is returned so callers can change patterns without affecting formatNumber.
		return (NumberFormat) m_numberFormatter.clone();
	}
	
	/**
	 * Returns a clone of the base DateFormat object used
	 * to format dates.
	 */
	public DateFormat getDateFormat()
	{
		return (DateFormat) m_dateFormatter.clone();
	}
	
	/**
	 * Formats the specified number according to the rules
	 * established for the current number format.
	 */
	public String formatNumber( Number number )
	{
		return m_numberFormatter.format( number );
	}
	
	/**
	 * Formats the specified date according to the rules
	 * established for the current date format.
	 */
	public String formatDate( Date date )
	{
		return m_dateFormatter.format( date );
	}

	
	/**
	 * Gets the date style used to format dates.  This is
	 * analogous to the style constants provided in DateFormat.
	 */
	public int getDateStyle( )
	{
		return m_dateStyle;
	}
	
	/**
	 * Sets the date format style used when formatting dates in the UI.
	 * @parameter dateStyle either SHORT, MEDIUM or LONG.
	 */
	public void setDateStyle( int dateStyle )
	{
		// This only stores the style. m_dateFormatter picks it up the next time updateFormatters
		// runs.
		m_dateStyle = dateStyle;
	}
	

	/**
	 * Gets an initialized formatter for the specified number
	 * of precision.  This method uses a cache of formatters
	 * to return formatters of a particular precision.  
	 * @param precision the number of decimal places to display.
	 */
	public NumberFormat getPercentFormatterForPrecision( int precision )
    {
        // The cache is keyed by the decimal string, e.g. 2 becomes "2". With precision 2, a value
        // of 0.1234 prints as 12.34% in locales that use a dot.
        String key = String.valueOf( precision );
        
        if ( m_percentFormatters.get( key ) == null )
        {
			NumberFormat perFormat = NumberFormat.getPercentInstance( getLocale() );
			perFormat.setMinimumFractionDigits(precision);
			perFormat.setMaximumFractionDigits(precision);
			m_percentFormatters.put( key, perFormat );
		}
		
		// The cached instance itself is returned, not a clone, so every caller with the same
		// precision shares it.
		return (NumberFormat) m_percentFormatters.get( key );
	}
	
	/**
	 * Checks whether the specified Locale has the same language
	 * as the current locale of this resource set.
	 */
	public boolean isLanguage( Locale locale )
	{
		// locale must not be null.
		return isLanguage( locale.getLanguage() );
	}
	
	/**
	 * Checks if the ResourceSet currently has a locale set to
	 * the language of the specified String.  The String is compared,
	 * ignoring case, with the language code of the current locale.
	 */
	public boolean isLanguage( String fullName )
	{
		// Only language codes are compared. For example, "EN" matches a current locale of en_US.
		return getLocale().getLanguage().equalsIgnoreCase( fullName );
	}
	
	/**
	 * Bundle that looks up resources in a delegate bundle and falls
	 * back on its parent bundle for anything the delegate lacks.
	 */
	protected static class InnerBundle extends ResourceBundle {
		
		/** Underlying map of resources. */
		ResourceBundle m_delegate;
	
		/** Creates an inner bundle that falls back on the specified bundle.
		 */
		InnerBundle( ResourceBundle delegate, final ResourceBundle parent ) {
			// Setting the parent makes ResourceBundle.getObject consult it whenever
			// handleGetObject returns null.
			super.setParent( parent );
			m_delegate = delegate;
		}
	
		/** Handle the request for the specified name and return a value, 
		 * or <tt>null</tt> */
		public Object handleGetObject( String name )  {
			Object output = null;
			
			try {
				// Any exception from the delegate counts as "not found", so the parent is asked
				// next. MissingResourceException reaches the caller only if the parent also lacks
				// the key.
				output = m_delegate.getObject( name );
	
			// Missing in the delegate; let the parent answer
			} catch(Exception exc ) {
				output = null;
			}
			return output;
		}
	
		/** Gets the enumeration from the delegate */
		public Enumeration getKeys() {
			// Only the delegate's keys are listed; keys found only in the parent are not included.
			return m_delegate.getKeys();
		}
	}
}
