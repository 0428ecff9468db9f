package vrts.reporter.render.html.chart;

import lt.monarch.chart.ChartEntity;
import lt.monarch.chart.servlet.ImageMapLink;

import vrts.reporter.render.html.core.HTMLScriptFocusEventHandler;
import vrts.reporter.render.html.core.HTMLScriptMouseEventHandler;
import vrts.reporter.render.html.core.HTMLTooltipScript;

/**
* Class VxImageMapLink
*
*/

public class VxImageMapLink extends ImageMapLink
{
	/**
	 * Tip modes: ALT writes the tooltip as an alt attribute, and JS writes the tooltip script's
	 * event handler definitions.
	 */
	public static final int TIP_MODE_ALT = 0;
	public static final int TIP_MODE_JS = 1;

	private HTMLTooltipScript m_tooltipScript = null;
	private int m_tipMode = TIP_MODE_ALT;

	// Tab index
	private int m_tabIndex = 0;

	// minimum Browser version
	private double m_minBrowser; 

	public VxImageMapLink(ChartEntity entity, String URL){
			// A default of 5.0 means buildHTMLdef never emits the href="#" placeholder.
			this(entity, URL, 5.0);
	}

	public VxImageMapLink(ChartEntity entity, String URL, double minBrowser){
		super(entity, URL);
		m_minBrowser = minBrowser;
	}

	public void setTabIndex(int idx){
		m_tabIndex = idx;
	}

	/**
	 * Builds the attribute text for one map area in a fixed order: href or nohref, then tooltip,
	 * then tabindex. The entity is taken from getEntity(), and ce is not read.
	 */
	public String buildHTMLdef(ChartEntity ce){
		
		StringBuffer def = new StringBuffer("");
		String url = getURL();
		String toolTip = getEntity().getDescription();
				
		// need to enclose JS calls in a href="" for
		// older Browsers 
		if (hrefIsValid(url)) {
			def.append("href=\"" + escapeAttribute(url) + "\" ");
		}else{
			String hrefText = "nohref";
			// The placeholder applies only below 5.0 and only when there is a tooltip without a
			// URL. Without a tooltip, nohref is kept.
			if (m_minBrowser < 5.0){
				if (tooltipIsValid(toolTip)){
					hrefText = "href=\"#\"";
				}
			}
			def.append(hrefText + " ");
		}
		if (tooltipIsValid(toolTip)){
			// if mode is JS and Tooltip Script is set, use it.
			if ((getTipMode() == TIP_MODE_JS) && (getTooltipScript() != null)){
				addTooltipAsJS(def, toolTip);
			}else{
			// else add tooltip as ALT
				addTooltipAsALT(def, toolTip);
			}
		}
		
		// Add a tab index if requested and if
		// link has a valid tooltip or URL
		if (tooltipIsValid(toolTip) || hrefIsValid(url)){
			// A tab index of zero or less writes no tabindex.
			if (m_tabIndex > 0){
				def.append(" tabindex=\"" + m_tabIndex + "\" ");
			}
		}
		return def.toString();
	}

	private boolean tooltipIsValid(String tipText){
		return (tipText != null && tipText.length() > 0); 
	}

	private boolean hrefIsValid(String href){
		return (href != null && href.length() > 0); 
	}

	private void addTooltipAsALT(StringBuffer def, String toolTip){
		def.append("alt=\"" + escapeAttribute(toolTip) + "\" ");
	}

	/**
	 * Entity-encodes the characters that could end or break a quoted attribute, e.g. a"b<c becomes
	 * a&quot;b&lt;c. The value must not be null.
	 */
	private static String escapeAttribute(String value){
		StringBuffer out = new StringBuffer(value.length());
		for (int i = 0; i < value.length(); i++){
			char c = value.charAt(i);
			switch (c){
				case '&': out.append("&amp;"); break;
				case '"': out.append("&quot;"); break;
				case '\'': out.append("&#39;"); break;
				case '<': out.append("&lt;"); break;
				case '>': out.append("&gt;"); break;
				default: out.append(c);
			}
		}
		return out.toString();
	}

	private void addTooltipAsJS(StringBuffer def, String toolTip){
		// The text is set before the handler definitions are read, so each definition carries this
		// link's tooltip.
		m_tooltipScript.setTooltipText(toolTip);
		HTMLScriptMouseEventHandler mouseEventHandler = 
								m_tooltipScript.getMouseEventHandler();
		HTMLScriptFocusEventHandler focusEventHandler = 
								m_tooltipScript.getFocusEventHandler();

		def.append(mouseEventHandler.getMouseOverHandler().getDefinition());
		def.append(" ");
		def.append(mouseEventHandler.getMouseOutHandler().getDefinition());
		def.append(" ");
		def.append(focusEventHandler.getFocusGainedHandler().getDefinition());
		def.append(" ");
		def.append(focusEventHandler.getFocusLostHandler().getDefinition());
	}

	public ChartEntity getEntity(){
		return super.getEntity();
	}

	public HTMLTooltipScript getTooltipScript() {
		return m_tooltipScript;
	}

	/**
	 * Setting the script also switches the tip mode. Call setTipMode afterwards to override it.
	 */
	public void setTooltipScript(HTMLTooltipScript script) {
		this.m_tooltipScript = script;

		// if tooltip script is NULL, then tip mode is ALT
		// otherwise it is JS
		if (m_tooltipScript == null){
			m_tipMode = TIP_MODE_ALT;
		}else{
			m_tipMode = TIP_MODE_JS;
		}
	}

	public int getTipMode(){
		return m_tipMode;
	}

	/**
	 * The mode is not checked. Any value other than TIP_MODE_JS produces alt output.
	 */
	public void setTipMode(int mode){
		m_tipMode = mode;
	}
}
