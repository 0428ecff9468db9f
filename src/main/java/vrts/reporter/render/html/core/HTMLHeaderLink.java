/*
 * Models an HTML LINK element that stores rel, type, href and src as tag attributes on the
 * inherited HTMLObject; createCSSLink presets rel and type for a stylesheet.
 */
package vrts.reporter.render.html.core;

public class HTMLHeaderLink extends HTMLObject
{
	private static final String ATR_REL = "rel";
	private static final String ATR_TYPE = "type";
	private static final String ATR_HREF = "href";

	private static final String ATR_SRC = "src";

	public HTMLHeaderLink()
	{
		super("LINK", true);
	}

	public HTMLHeaderLink(String a_src, String a_rel, String a_type)
	{
		this();
		setHREF(a_src);
		setREL(a_rel);
		setTYPE(a_type);
	}    

	public void setHREF(String a_src)
	{
		// A null href is skipped entirely, so it neither writes href nor seeds src.
		if(a_src != null)
		{
			super.addAttribute(ATR_HREF, a_src);

			//Set SRC same as HREF, if not already been set
			if(getSRC() == null)
				setSRC(a_src);
		}
	}

	public String getHREF()
	{
		return super.getAttributeValue(ATR_HREF);        
	}

	public void setSRC(String a_src)
	{
		super.addAttribute(ATR_SRC, a_src);
	}

	public String getSRC()
	{
		return super.getAttributeValue(ATR_SRC);    
	}

	public void setTYPE(String a_type)
	{
		super.addAttribute(ATR_TYPE, a_type);
	}

	public String getTYPE()
	{
		return super.getAttributeValue(ATR_TYPE);
	}

	public void setREL(String a_rel)
	{
		super.addAttribute(ATR_REL, a_rel);
	}

	public String getREL()
	{
		return super.getAttributeValue(ATR_REL);
	}

	/**
	 * Example: createCSSLink with style.css sets href to style.css, rel to stylesheet and type to
	 * text/css, and setHREF also copies the href into src when getSRC reports null.
	 */
	public static HTMLHeaderLink createCSSLink(String a_file_href)
	{
		HTMLHeaderLink link = new HTMLHeaderLink();
		link.setHREF(a_file_href);
		link.setREL("stylesheet");
		link.setTYPE("text/css");
		return link;
	}

}
