/*
 * Generates the client-side script that shows a floating tooltip box beside the mouse pointer, or
 * at the page's scroll origin when a key is pressed, together with the HTML event attributes that
 * trigger it. Each tooltip text is escaped and registered once in a map that assigns it a script
 * variable name. The event handlers refer only to that name. On each toHTML call, update fills the
 * template's %TAG% placeholders, including one variable declaration per registered text, and sets
 * the result as the script body. The tip div, its style and a browser sniffer are registered as
 * dependencies so they are emitted with the script.
 */
package vrts.reporter.render.html.scripts;

import java.util.Enumeration;
import java.util.Hashtable;

import vrts.reporter.property.AbstractPropertySet;
import vrts.reporter.property.DefaultPropertySet;
import vrts.reporter.render.html.core.HTMLAttribute;
import vrts.reporter.render.html.core.HTMLComment;
import vrts.reporter.render.html.core.HTMLDependencyManager;
import vrts.reporter.render.html.core.HTMLDiv;
import vrts.reporter.render.html.core.HTMLProducer;
import vrts.reporter.render.html.core.HTMLScriptFocusEventHandler;
import vrts.reporter.render.html.core.HTMLScriptKeyEventHandler;
import vrts.reporter.render.html.core.HTMLScriptMouseEventHandler;
import vrts.reporter.render.html.core.HTMLSimpleAttribute;
import vrts.reporter.render.html.core.HTMLStyle;
import vrts.reporter.render.html.core.HTMLTooltipScript;
import vrts.reporter.util.DynamicString;

public class JSShowTooltip extends HTMLTooltipScript {

    /**
     * setBackground turns null into an empty string rather than restoring this value.
     */
    private static final String DEFAULT_BGCOLOR = "lightyellow";

    /**
     * Placeholders are written as %NAME% and filled by update. While the tip is hidden, _rc_yAdj
     * is -1000, so the box tracks 1000px above the pointer. For example, with the pointer at pageY
     * 400 the box sits at -600, and once shown it sits at 420, with left 295 for pageX 300. The
     * ns4 and ns6 flags are read here but are not declared in this template.
     */
    private static final String CODE_TEMPLATE = 
    "\n"+
    "%TOOLTIPS_VARS%\n" +
    "var _rc_xOff= -5;\n"+
    "var _rc_yOff= 20;\n"+
    "var _rc_tipStyle,_rc_yAdj=-1000;\n"+
    "var ie4=document.all;\n"+
    "var _rc_tipShowing=false;\n" +
    "var _rc_kbTipActive=false;\n" +
    "var _rc_tip = null;\n" +
    "if (ns4)\n"+
    "\t _rc_tipStyle=document.%DIV_ID%\n"+
    "else if (ns6)\n"+
    "\t _rc_tipStyle=document.getElementById(\"%DIV_ID%\").style\n"+
    "else if (ie4)\n"+
    "\t _rc_tipStyle=document.all.%DIV_ID%.style\n"+
    "if (ns4)document.captureEvents(Event.MOUSEMOVE);\n"+
    "else {\n"+
    "\t _rc_tipStyle.visibility=\"visible\"\n"+
    "\t _rc_tipStyle.display=\"none\"\n"+
    "}\n"+
    "document.onmousemove=_rc_trackMouse;\n"+
    "function %SHOW_FUNCTION%(msg){\n"+
    "\t var content=\"<TABLE BORDER=1 BORDERCOLOR=#000000 CELLPADDING=2 CELLSPACING=0 \" + \n"+
    "\t\t\t\t\t \"BGCOLOR=%BG_COLOR%><TD ALIGN=left><FONT Face=verdana,arial COLOR=#000000 SIZE=1>\"+msg+\"</FONT></TD></TABLE>\";\n"+
    "\t _rc_yAdj=_rc_yOff;\n"+
    "\t if (ns4) {\n"+
    "\t\t  _rc_tipStyle.document.write(content);_rc_tipStyle.document.close();_rc_tipStyle.visibility=\"visible\"\n"+
    "\t }\n"+
    "\t if (ns6) {\n"+
    "\t\t  document.getElementById(\"%DIV_ID%\").innerHTML=content;_rc_tipStyle.display=''\n"+
    "\t }\n"+
    "\t if (ie4) {\n"+
    "\t\t  document.all(\"%DIV_ID%\").innerHTML=content;_rc_tipStyle.display=''\n"+
    "\t }\n"+
    "  _rc_tipShowing = true;\n"+
    "}\n" +
    "function %SHOW_KEY_FUNCTION%(evt){\n"+
    "   var key = _rc_getKey(evt);\n" +
    "   if (key == %KEY_CODE% && _rc_tip != null) {\n" +
    "      if (_rc_tipShowing) {\n" +
    "         %HIDE_FUNCTION%();\n" +
    "         _rc_kbTipActive = false;\n" +
    "      } else {\n" +
    "         _rc_kbTipActive = true;\n" +
    "          var pX = (ns4 || ns6) ? pageXOffset : document.body.scrollLeft;\n" +
    "          var pY = (ns4 || ns6) ? pageYOffset : document.body.scrollTop;\n" +
    "          if (!pX) pX = 0;\n" +
    "          if (!pY) pY = 0;\n" +
    "         _rc_tipStyle.left = pX;\n" +
    "         _rc_tipStyle.top = pY;\n" +
    "         %SHOW_FUNCTION%(_rc_tip);\n" +
    "      }\n"+
    "   }\n"+
    "}\n" +
    "function %SET_TIP_FUNCTION%(msg) {\n" +
    "   _rc_tip = msg;\n" +
    "   if(_rc_tip == null) {\n" +
    "      %HIDE_FUNCTION%();\n" +
    "   }\n"+
    "}\n" +
    "function _rc_trackMouse(e){\n"+
    "   if (_rc_kbTipActive) {\n" +
    "      %HIDE_FUNCTION%();\n" +
    "      _rc_kbTipActive = false;\n" +
    "   }\n" +
    "\t  var x = (ns4 || ns6) ? e.pageX : event.x + document.body.scrollLeft;\n"+
    "\t   _rc_tipStyle.left=x+_rc_xOff;\n"+
    "\t  var y = (ns4 || ns6) ? e.pageY : event.y + document.body.scrollTop;\n" +
    "\t  _rc_tipStyle.top=y+_rc_yAdj;\n"+
    "}\n" +
    "function _rc_getKey(e) {\n" +
    "   var code;\n" +
    "   if (!e) {\n" +
    "      if (window.event) {\n" +
    "         e = window.event;\n" +
    "      } else {\n" +
    "         return 0;\n" +
    "      }\n" +
    "   }\n" +
    "   if (typeof(e.which) == 'number') {\n" +
    "      code = e.which;\n" +
    "   } else {\n" +
    "      if (typeof(e.keyCode) == 'number') {\n" +
    "         code = e.keyCode;\n" +
    "      } else {\n" +
    "         return 0;\n" +
    "      }\n" +
    "   }\n" +
    "   return code;\n" +
    "}\n" +
    "function %HIDE_FUNCTION%(){\n"+
    "\t _rc_yAdj=-1000;\n"+
    "\t if (ns4) {\n"+
    "\t\t  _rc_tipStyle.visibility=\"hidden\";\n"+
    "\t } else if (ns6||ie4) {\n"+
    "\t\t  _rc_tipStyle.display=\"none\"\n"+
    "  }\n" +
    "  _rc_tipShowing = false;\n"+
    "}\n";

    private static final String TAG_DELIMITER = "%";
    private static final String DEF_SHOW_FUNC = "_rc_st";
    private static final String DEF_SHOW_KEY_FUNC = "_rc_srt";
    private static final String DEF_HIDE_FUNC = "_rc_ht";
    /**
     * Substituted as SET_TIP_FUNCTION. It stores the tip for keyboard display: onFocus passes the
     * tip variable, and onBlur passes null, which also hides the box.
     */
    private static final String DEF_FOCUS_FUNC = "_rc_rt";

    private String m_showFunction = DEF_SHOW_FUNC;
    private String m_keyPressFunction = DEF_SHOW_KEY_FUNC;
    private String m_hideFunction = DEF_HIDE_FUNC;
    private String m_focusFunction = DEF_FOCUS_FUNC;
    /**
     * Substitution values read by m_template. They are all rewritten by update before every
     * render.
     */
    private AbstractPropertySet m_subst = new DefaultPropertySet();
    private DynamicString m_template;
    private String m_background = DEFAULT_BGCOLOR;
    /**
     * Maps escaped tooltip text to its generated variable name, so identical texts share one
     * declaration.
     */
    private Hashtable m_tipMap = new Hashtable();
    private HTMLDiv m_tipDiv;
    private JSBrowserSniffer m_sniffer;
    private HTMLStyle m_divStyle = new HTMLStyle();

    /**
     * Registers the style as a head dependency of the div, and the sniffer and div as body
     * dependencies of this script.
     */
    public JSShowTooltip() {
        m_divStyle.addObject(new HTMLComment("#tip {POSITION:absolute;VISIBILITY:hidden;Z-INDEX:200;}"));
        m_sniffer = new JSBrowserSniffer();
        m_tipDiv = new HTMLDiv();
        m_tipDiv.setID("tip");
        m_template = new DynamicString(CODE_TEMPLATE, m_subst);
        HTMLDependencyManager.addHTMLHeadDependency(m_tipDiv, m_divStyle);
        HTMLDependencyManager.addHTMLBodyDependency(this, m_sniffer);
        HTMLDependencyManager.addHTMLBodyDependency(this, m_tipDiv);
    }

    /**
     * Rebuilding every tag at render time means setter changes made after construction still
     * apply. TOOLTIPS_VARS covers only texts registered before this call, so handlers must be
     * requested before toHTML.
     */
    private void update() {
        m_subst.setProperty("DIV_ID", m_tipDiv.getID());
        m_subst.setProperty("BG_COLOR", getBackground());
        m_subst.setProperty("SHOW_FUNCTION", getShowFunction());
        m_subst.setProperty("SHOW_KEY_FUNCTION", getKeyPressFunction());
        m_subst.setProperty("HIDE_FUNCTION", getHideFunction());
        m_subst.setProperty("SET_TIP_FUNCTION", getFocusFunction());
        m_subst.setProperty("TOOLTIPS_VARS", createTooltipVars());
        m_subst.setProperty("KEY_CODE", String.valueOf(getTipActivationKey()));
        super.setCodeBody(m_template.toString());
    }

    public String getShowFunction() {
        return m_showFunction;
    }

    public String getKeyPressFunction() {
        return m_keyPressFunction;
    }

    public void setShowFunction(String function) {
        this.m_showFunction = function;
    }

    public String getHideFunction() {
        return m_hideFunction;
    }

    public String getFocusFunction() {
        return m_focusFunction;
    }

    public void setHideFunction(String function) {
        this.m_hideFunction = function;
    }

    /**
     * The argument is a variable name, not text. For example, "_rc_t0" gives "_rc_st(_rc_t0)". A
     * null name yields "_rc_st(null)" through string concatenation.
     */
    public String createShowFunctionCall(String tooltip) {
        StringBuffer call = new StringBuffer(getShowFunction());
        call.append("(" + tooltip + ")");
        return call.toString();
    }

    private String createOnFocusFunctionCall(String tooltip) {
        StringBuffer call = new StringBuffer(getFocusFunction());
        call.append("(" + tooltip + ")");
        return call.toString();
    }

    private String createOnBlurFunctionCall() {
        StringBuffer call = new StringBuffer(getFocusFunction());
        call.append("(null)");
        return call.toString();
    }

    /**
     * Passes the browser event object, from which _rc_getKey reads which or keyCode.
     */
    private String createKeyPressFunctionCall() {
        StringBuffer call = new StringBuffer(getKeyPressFunction());
        call.append("(event)");
        return call.toString();
    }

    public String createHideFunctionCall() {
        StringBuffer call = new StringBuffer(getHideFunction());
        call.append("()");
        return call.toString();
    }

    public String getBackground() {
        return m_background;
    }

    /**
     * Null is stored as "", so the substituted BGCOLOR attribute is left empty.
     */
    public void setBackground(String bkg) {
        if (null == bkg) {
            bkg = "";
        }
        this.m_background = bkg;
    }

    /**
     * Each getter builds a new handler from the inherited tooltip text. Because registration
     * deduplicates, repeated calls reuse one variable name.
     */
    public HTMLScriptMouseEventHandler getMouseEventHandler() {
        return getTooltipHandler();
    }

    public HTMLScriptFocusEventHandler getFocusEventHandler() {
        return getTooltipHandler();
    }

    public HTMLScriptKeyEventHandler getKeyEventHandler() {
        return getTooltipHandler();
    }

    private TooltipEventHandler getTooltipHandler() {
        return new TooltipEventHandler(getTooltipText());
    }

    /**
     * Returns null for null text. A new text is named from the current map size, so the first
     * distinct text becomes _rc_t0 and the second _rc_t1. Since entries are only removed by reset,
     * names stay unique until then.
     */
    private String registerTooltip(String description) {
        String tipName = null;
        if (null != description) {
            // Double the tag delimiter so the text is not taken for a template tag
            String escaped = escapeJavaScript(description).replaceAll(TAG_DELIMITER, TAG_DELIMITER + TAG_DELIMITER);
            tipName = (String) m_tipMap.get(escaped);
            if (null == tipName) {
                tipName = new StringBuffer("_rc_t").append(String.valueOf(m_tipMap.size())).toString();
                m_tipMap.put(escaped, tipName);
            }
        }
        return tipName;
    }

    private static String escapeJavaScript(String text) {
        StringBuffer out = new StringBuffer(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '\\': out.append("\\\\"); break;
                case '"': out.append("\\\""); break;
                case '\'': out.append("\\'"); break;
                case '\n': out.append("\\n"); break;
                case '\r': out.append("\\r"); break;
                case '\t': out.append("\\t"); break;
                default:
                    if (c < 0x20 || c == '<' || c == '>' || c == '&' || c == '\u2028' || c == '\u2029') {
                        String hex = Integer.toHexString(c);
                        out.append("\\u");
                        for (int p = hex.length(); p < 4; p++) {
                            out.append('0');
                        }
                        out.append(hex);
                    } else {
                        out.append(c);
                    }
            }
        }
        return out.toString();
    }

    /**
     * Keys are already escaped, so they are quoted directly. Output order follows Hashtable
     * enumeration rather than registration order, which is harmless because each line is a
     * separate declaration.
     */
    private String createTooltipVars() {
        StringBuffer var = new StringBuffer();
        String tooltip;
        for (Enumeration e = m_tipMap.keys(); e.hasMoreElements();) {
            tooltip = (String) e.nextElement();
            String varName = (String) m_tipMap.get(tooltip);
            var.append("var " + varName + "=\"" + tooltip + "\";" + "\n");
        }
        return var.toString();
    }

    /**
     * update must run first so that the inherited rendering emits the current template text.
     */
    public String toHTML() {
        update();
        return super.toHTML();
    }

    /**
     * Clearing the map restarts naming at _rc_t0. Attributes cached by handlers created earlier
     * keep the names they were built with.
     */
    public void reset() {
        super.reset();
        m_tipMap.clear();
    }

    public HTMLProducer[] getHeadDependents() {
        return new HTMLProducer[] { m_divStyle };
    }

    public HTMLProducer[] getBodyDependents() {
        return new HTMLProducer[] { m_sniffer, m_tipDiv };
    }

    /**
     * Non-static so that it can register text in, and build calls from, the enclosing script's map
     * and function names.
     */
    public class TooltipEventHandler implements HTMLScriptMouseEventHandler, HTMLScriptKeyEventHandler,
            HTMLScriptFocusEventHandler {

        /**
         * Holds the registered variable name, or null, never the raw text.
         */
        private String m_tooltip;
        /**
         * Each attribute is built on first request and then cached. Later calls to setTooltipText
         * do not alter attributes already returned.
         */
        private HTMLAttribute m_overHandler = null;
        private HTMLAttribute m_outHandler = null;
        private HTMLAttribute m_keyPressHandler = null;
        private HTMLAttribute m_focusGainedHandler = null;
        private HTMLAttribute m_focusLostHandler = null;

        /**
         * Leaves the tip name null, so the show call becomes "_rc_st(null)" and the focus call
         * clears the stored tip.
         */
        public TooltipEventHandler() {
        }
        
        public TooltipEventHandler(String tooltipText) {
            setTooltipText(tooltipText);
        }

        public void setTooltipText(String tooltip) {
            m_tooltip = registerTooltip(tooltip);
        }

        public HTMLAttribute getMouseOverHandler() {
            if (m_overHandler == null) {
                m_overHandler = new HTMLSimpleAttribute("onMouseover", createShowFunctionCall(m_tooltip));
            }
            return m_overHandler;
        }

        public HTMLAttribute getMouseOutHandler() {
            if (m_outHandler == null) {
                m_outHandler = new HTMLSimpleAttribute("onMouseout", createHideFunctionCall());
            }
            return m_outHandler;
        }

        /**
         * No click, key-down or key-up attributes are produced. Only key press drives the keyboard
         * tip.
         */
        public HTMLAttribute getMouseClickHandler() {
            return null;
        }

        /**
         * The script toggles the tip only when the pressed key equals the activation key and a
         * focus event has stored a tip.
         */
        public HTMLAttribute getKeyPressHandler() {
            if (m_keyPressHandler == null) {
                m_keyPressHandler = new HTMLSimpleAttribute("onKeyPress", createKeyPressFunctionCall());
            }
            return m_keyPressHandler;
        }

        public HTMLAttribute getKeyDownHandler() {
            return null;
        }

        public HTMLAttribute getKeyUpHandler() {
            return null;
        }

        public HTMLAttribute getFocusGainedHandler() {
            if (m_focusGainedHandler == null) {
                m_focusGainedHandler = new HTMLSimpleAttribute("onFocus", createOnFocusFunctionCall(m_tooltip));
            }
            return m_focusGainedHandler;
        }

        /**
         * Passing null to the set-tip function both clears the stored tip and hides the box.
         */
        public HTMLAttribute getFocusLostHandler() {
            if (m_focusLostHandler == null) {
                m_focusLostHandler = new HTMLSimpleAttribute("onBlur", createOnBlurFunctionCall());
            }
            return m_focusLostHandler;
        }

    }

}
