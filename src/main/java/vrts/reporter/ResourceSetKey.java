package vrts.reporter;

import java.util.Locale;

/**
 * <P>Defines a key into a resource map.
 * 
 */
public class ResourceSetKey implements Cloneable
{
	/** The current locale of the resource set. */
	private Locale m_locale = Locale.getDefault();
	
	/** The current location in the package where the resources are */
	private String m_location = null;
	
	/** The name of the current resource set */
	private String m_name = null;

	/** 
	 * Creates a reusable resource set key.
	 */
	ResourceSetKey() { ; }
	
	/** Resets this key to the default state: default locale, <tt>null</tt> location and name. */ 
	void reset( )
	{
		// This restores the same state as the no-argument constructor.
		m_locale = Locale.getDefault();
		m_location = null;
		m_name = null;
	}
	
	/** Creates a new key for the specified location, name and locale. */
	public ResourceSetKey( String location, String name, Locale locale )
	{
		this.setLocation( location );
		this.setName( name );
		// A null locale keeps the default locale instead of storing null.
		if ( locale != null ) {
			this.setLocale( locale );
		}
	}
	
	/**
	 * Checks if this key is equivalent to the specified one. Two keys are
	 * the same if they represent the same locale, resource location,
	 * and resource set name.
	 */
	public boolean equals( Object o )
	{
		if ( this == o )
		{
			return true;
		}
		// Not even the right class
		if ( !(o instanceof ResourceSetKey))
		{
			return false;
		}
		
		ResourceSetKey key = (ResourceSetKey)o;
		
		// Locale is compared first. Location and name are compared null-safely, so two null values
		// count as equal.
		if ( !this.getLocale().equals( key.getLocale()))
		{
			return false;
		}
		
		if ( this.getLocation() != null ? 
			!this.getLocation().equals( key.getLocation()) : key.getLocation() != null
		)
		{
			return false;
		}
		
		if ( this.getName() != null ? 
			!this.getName().equals( key.getName()) : key.getName() != null
			)
		{
			return false;
		}
		
		return true;
	
	}
	
	/**
	 * Returns the hash code for this key.
	 */
	public int hashCode( )
	{
		// The hash uses the same three fields as equals, with null counting as 0, so equal keys
		// hash alike. A key must not be changed through its setters while it is stored in a hash
		// map.
		int result = this.getLocale().hashCode();
		result = 29 * result +
			( 
				this.getLocation() != null ? this.getLocation().hashCode() : 0 
			);
		result = 29 * result + 
			(
				this.getName() != null ? this.getName().hashCode() : 0
			);
		return result;
	}
	
	/**
	 * Gets current locale setting for the associated resource set
	 */
	public Locale getLocale()
	{
		return m_locale;
	}
	
	/** Gets the location data for this set */ 
	public String getLocation()
	{
		return m_location;
	}
	
	/** Gets the name of the set. */
	public String getName()
	{
		return m_name;
	}
	 
	/** Sets the locale of the set.  Package private. */
	void setLocale( Locale newLocale)
	{
		m_locale = newLocale;
	}
	
	/** Sets the location data for this set */ 
	void setLocation( String newVal )
	{
		m_location = newVal;
	}
	
	/** Sets the name of the set. */
	void setName( String newVal)
	{
		m_name = newVal;
	}
	
	/** Clones this key. */
	protected Object clone() 
		throws CloneNotSupportedException
	{
		// super.clone copies every field. Locale and String are immutable, so sharing them between
		// the copies is harmless.
		ResourceSetKey newKey = (ResourceSetKey)super.clone();
		newKey.m_locale = m_locale;
		return newKey;
	}
}
