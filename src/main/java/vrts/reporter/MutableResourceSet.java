/*
 * Exposes setters for a resource set's bundle name, location, locale, date style and bundle; the
 * name, locale and location setters each reload right after updating their value.
 */
package vrts.reporter;

import java.util.Locale;
import java.util.ResourceBundle;

public class MutableResourceSet extends ResourceSet
{
	MutableResourceSet()
	{
		super();
	}

	MutableResourceSet(String name, String location, Locale l)
	{
		super(name, location, l);
	}

	public void setResourceBundleName (String name)
	{
		super._setName (name);
		tryLoadingPackage();
	}

	public void setLocale (Locale locale)
	{
		super._setLocale(locale);
		tryLoadingPackage();
	}

	public void setResourceBundleLocation (String location)
	{
		super._setLocation (location);
		tryLoadingPackage();
	}

	public void setDateStyle(int dateStyle)
							throws IllegalArgumentException
    {
		// Only the four DateFormat styles are accepted; anything else throws before the stored
		// style or the formatter changes.
		switch(dateStyle)
		{
			case java.text.DateFormat.SHORT:
			case java.text.DateFormat.MEDIUM:
			case java.text.DateFormat.LONG:
			case java.text.DateFormat.FULL:
				this.m_dateStyle = dateStyle;
				updateDateFormatter();
				return;
			default:
				throw new IllegalArgumentException("Invalid date style given.");
		}
    }

	public void setBundle(ResourceBundle bundle)
	{
		_setBundle(bundle);
	}
}
