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
 * Static access to the resources of the current thread's context.
 */
public class Resources implements vrts.sig.l10n.JLocalization
{
	/**
	 * Constructor is private.  This class is statically accessed.
	 *
	 */
	private Resources( ) { ; }
	
	/**
	 * Sets the resource bundle for the application.  The bundle is specific to 
	 * the context of the calling thread.
	 */
	public static void setBundle( ResourceBundle newBundle )
	{
		// Only the calling thread's context changes; other threads keep their own bundles.
		ThreadResources.setBundle( newBundle );
	}

	/**
	 * Returns the locale-specific string for the specified <tt>key</tt>.
	 */
	public static String getString( String key ){
		// Throws MissingResourceException when neither the context's bundle nor the default bundle
		// has the key.
		return ThreadResources.getString( key );
	}

	/**
	 * Returns the locale-specific string for the specified <tt>key</tt> and 
	 * applies the specified <tt>arguments</tt> to the result as a formatted message.
	 */
	public static String getString( String key, Object[] arguments ){
		// MessageFormat exceptions are passed through unchanged.
		return ThreadResources.getString( key, arguments );
	}

	/**
	 * Returns a font uses a string that is returned from the 
	 * specified <tt>key</tt>.
	 */
	public static Font getFont( String key ) {
		// Throws MissingResourceException instead of returning null when no font can be made from
		// the resource string.
		return ThreadResources.getFont( key );
	}

	/**
	 * Returns a color uses a string that is returned from the 
	 * specified <tt>key</tt>.
	 */
	public static Color getColor( String key ){
		return ThreadResources.getColor( key );
	}

	/**
	 * Returns an icon uses a string that is returned from the 
	 * specified <tt>key</tt>.
	 */
	public static Icon getIcon( String key ){
		// Throws MissingResourceException instead of returning null when no icon can be loaded.
		return ThreadResources.getIcon( key );
	}

	/**
	 * Gets the shared localization instance, which delegates to the
	 * current thread context.
	 */
	public static JLocalization getLocalization()
	{
		// The same instance is returned to every thread. Calls on it act on the context of
		// whichever thread makes the call.
		return ThreadResources.getLocalization();
	}

	/**
	 * Sets the name of the resource bundle for this package.
	 * Note that this name should not include the file
	 * extension.
	 */
	public void setResourceBundleName( String iName ){
		// This changes the calling thread's context; this object holds no state of its own.
		ThreadResources.getLocalization().setResourceBundleName( iName );
	}

	/**
	 * Sets the locale and reloads the resource bundle for this package
	 * */
	public void setLocale( Locale iLocale ){
		ThreadResources.getLocalization().setLocale( iLocale );
	}

	/**
	 * Sets the location of the resource bundle for this package.
	 * For instance "com.foo.resources" only.
	 */
	public void setResourceBundleLocation( String iLocation ){
		ThreadResources.getLocalization().setResourceBundleLocation( iLocation );
	}

	/**
	 * Returns the resource bundle location for this package.
	 * */
	public String getResourceBundleLocation( ){
		return ThreadResources.getLocalization().getResourceBundleLocation();
	}

	/**
	 * Returns the current locale for this package.
	 */
	public Locale getLocale( ){
		return ThreadResources.getLocalization().getLocale();
	}

	/**
	 * Returns the resource bundle name for this package 
	 * (without the file extension).
	 */
	public String getResourceBundleName( ){
		return ThreadResources.getLocalization().getResourceBundleName();
	}
	
	/**
	 * Gets any exception that was encountered while loading the bundle of the
	 * current resource set.  In the case of a resource loading error, the
	 * previous resources of the set are kept.  However, there are no
	 * exceptions that are thrown.  This method exposes any error state that
	 * may have occurred during the loading.
	 */
	public static Exception getLastBundleLoadError( ){
		// This reflects the last load in the calling thread's context and is null when that load
		// succeeded.
		return ThreadResources.getLastBundleLoadError( );
	}
	
	/**
	 * Gets whether the previous bundle load failed.  This is
	 * here to simply and abstract a check for non-null.
	 */
	public static boolean lastBundleLoadFailed( ){
		return ThreadResources.lastBundleLoadFailed( );
	}
	
	/**
	 * Returns a clone of the base NumberFormat object used to format numbers.
	 */
	public static NumberFormat getNumberFormat( ){
		// Callers get their own copy and may change it freely.
		return ThreadResources.getNumberFormat();
	}
	
	/**
	 * Returns a clone of the base DateFormat object used to format dates.
	 */
	public static DateFormat getDateFormat(  ){
		return ThreadResources.getDateFormat();
	}
	
	/**
	 * Formats the specified number according to the rules
	 * established for the current number format.
	 */
	public static String formatNumber( Number number ){
		return ThreadResources.formatNumber( number);
	}
	
	/**
	 * Formats the specified date according to the rules
	 * established for the current date format.
	 */
	public static String formatDate( Date date ){
		return ThreadResources.formatDate( date);
	}

	
	/**
	 * Gets the date style used to format dates.  This is
	 * analogous to the style constants provided in DateFormat.
	 */
	public static int getDateStyle( ){
		return ThreadResources.getDateStyle();
	}
	
	/**
	 * Sets the date format style used when formatting dates in the UI.
	 * @parameter dateStyle either SHORT, MEDIUM or LONG.
	 */
	public static void setDateStyle( int dateStyle ) throws IllegalArgumentException  {
		ThreadResources.setDateStyle(dateStyle);
	}
	

	/**
	 * Gets an initialized formatter for the specified number
	 * of precision.  This method uses a cache of formatters
	 * to return formatters of a particular precision.  
	 * @param precision the number of decimal places to display.
	 */
	public static NumberFormat getPercentFormatterForPrecision( int precision ){
		// Unlike getNumberFormat, this returns the cached shared instance, not a copy.
		return ThreadResources.getPercentFormatterForPrecision( precision );
	}
	
	/**
	 * Checks whether the specified Locale has the same language
	 * as the current thread's resource set locale.
	 */
	public static boolean isLanguage( Locale locale ){
		return ThreadResources.isLanguage( locale );
	}
	
	/**
	 * Checks if the current thread's resource set locale has the
	 * language of the specified String.  The String is compared,
	 * ignoring case, with the language code of the locale.
	 */
	public static boolean isLanguage( String fullName ){
		return ThreadResources.isLanguage( fullName );
	}
}
