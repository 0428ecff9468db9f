package vrts.reporter.render.html;

import java.util.Vector;

import vrts.reporter.CoreReportProperties;
import vrts.reporter.render.html.core.HTMLObject;
import vrts.reporter.render.html.core.HTMLProducer;

/**
 * Every change to the renderer list, the width or the report properties calls reset, so subclasses
 * can rebuild their output.
 */
public abstract class AbstractHTMLLayoutManager implements HTMLLayoutManager
{
	private Vector m_rendererList = new Vector();
	private String m_width = null;
	private CoreReportProperties m_activeProps = null;

	
		
 /**
  * Add an HTMLRenderer Object to the end of the renderer list.
  */
	public void add(HTMLRenderer rendererInstance)
	{
		m_rendererList.add(rendererInstance);
	reset();
	}
	
 /**
  * Insert an HTMLRenderer Object at the given position, growing the list if needed.
  * @param int count Position.
	* @param HTMLRenderer Renderer Object.
  */
	public void add(int count, HTMLRenderer rendererInstance)
	{
	// When count is past the end, the list is first padded with nulls to count entries. The
	// renderer is then inserted at count. For example, with an empty list and count 2, the
	// list becomes [null, null, r].
	int currentSize=0;
		currentSize=count;
		if (currentSize > getRendererCount())
		{
			m_rendererList.setSize(currentSize);
		}
	m_rendererList.add(count, rendererInstance);
	reset();
	}
	
 /**
  * To get the HTMLRenderer Count .
  * @return HTMLRenderer Count.
  */
	public int getRendererCount()
	{
		return m_rendererList.size();
	}

 /**
  * To get the renderers of HTML .
  * @return HTMLRenderer[] Array renderer.
  */
	public HTMLRenderer[] getRenderers()
	{
		// Entries can be null where add(int, ...) padded the list.
		HTMLRenderer [] htmlArray = new HTMLRenderer[getRendererCount()];
		m_rendererList.toArray(htmlArray);
		return htmlArray;
	}

 /**
  * Get the HTMLRenderer at the count position.
  * @return htmlRenderer.
  */
	
	public HTMLRenderer getRenderer(int count)
	{
		return (HTMLRenderer)m_rendererList.get(count);
	}

	
 /**
  * Set the HMTL width.
  * @param String htmlWidth.
  */
  
	public void setWidth(String htmlWidth)
	{
		m_width = htmlWidth;
		reset();
	}
	
 /**
  * Set the Report Properties.
  * @param CoreReportProperties Report properties.
  */
  
	public void setReportProperties(CoreReportProperties crpReportProps)
	{
		m_activeProps=crpReportProps;
		reset();
	}
	
 /**
  * Get the Report Properties.
  * @return the Report Properties.
  */
	
	public CoreReportProperties getReportProperties()
	{
		return m_activeProps;
	}

	/**
	 * Accessibility has no effect at this level.
	 */
	public void setIsAccessible(boolean accessible)
	{
	}

 /**
  * Get the HTML Object.
  * @return the HTMLProducer Object.
  */
	public HTMLProducer getHTMLObject()
	{
		// The width is pushed only onto producers that are HTMLObject instances.
		HTMLProducer htmlProd= getHTMLProducer();
		if (htmlProd instanceof HTMLObject)
			((HTMLObject)htmlProd).setWidth(getWidth());
		return htmlProd;
	}

 /**
  * Get the HTML in the String Type.
  * @return the HTML String.
  */
	public String toHTML()
	{
		return getHTMLObject().toHTML();
	}

 /**
  * Get the HTML Width information.
  * @return String HTML Width information.
  */
	public String getWidth()
	{
		return m_width;
	}


	protected abstract void reset();
	
	protected abstract HTMLProducer getHTMLProducer();

	
}
