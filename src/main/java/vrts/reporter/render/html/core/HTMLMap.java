/*
 * Models an HTML MAP element identified by its name attribute; objects are appended straight to
 * the inherited htmlObjects Vector.
 */
package vrts.reporter.render.html.core;

public class HTMLMap extends HTMLObject
{
	private static final String ATR_NAME = "name";

	public HTMLMap()
	{
		super("MAP");                
	}

	public HTMLMap(String a_name)
	{
		this();
		setName(a_name);
	}

	public void addObject(HTMLObject a_object)
	{
		htmlObjects.addElement(a_object);
	}

	public void setName(String a_name)
	{
		super.addAttribute(ATR_NAME, a_name);
	}

	public String getName()
	{
		return super.getAttributeValue(ATR_NAME);
	}
}
