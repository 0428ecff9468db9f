package vrts.reporter.render.html.core;

/**
 * This class represents the SCRIPT tag.
 */
public abstract class HTMLScript extends HTMLObject
{
  private static final String ATR_LANGUAGE = "language";

  private String m_language = null;


  /**
   * Constructs a new script tag defaulting to JavaScript.
   */
  public HTMLScript(){
    this("JavaScript");
  }

  /**
   * Constructs a new script tag for a specific language.
   * @param language a string containing which scripting language to use.
   */
  public HTMLScript(String language)
  {
    super("SCRIPT");

    // A null language is ignored by addAttribute, so no language attribute is written.
    super.addAttribute(ATR_LANGUAGE,language);

    m_language = language;
  }

 /**
  * Adds the given script code as content of this tag.
  */
  public void setCodeBody(String script){
    // Each call appends another body string; earlier code is kept.
    super.addObject(new HTMLString(script));
  }

  public HTMLScriptMouseEventHandler getMouseEventHandler(){
      // All three return null, so passing this to a set*EventHandler method adds no attribute.
      return(new HTMLScriptMouseEventHandler(){
            public HTMLAttribute getMouseOverHandler(){return(null);}
            public HTMLAttribute getMouseOutHandler(){return(null);}
            public HTMLAttribute getMouseClickHandler(){return(null);}
      });
  }

  public HTMLScriptFocusEventHandler getFocusEventHandler(){
      return(new HTMLScriptFocusEventHandler(){
          public HTMLAttribute getFocusGainedHandler(){return(null);}
          public HTMLAttribute getFocusLostHandler(){return(null);}
      });
  }

  public HTMLScriptKeyEventHandler getKeyEventHandler(){
      return(new HTMLScriptKeyEventHandler(){
          public HTMLAttribute getKeyPressHandler(){return(null);}
          public HTMLAttribute getKeyDownHandler(){return(null);}
          public HTMLAttribute getKeyUpHandler(){return(null);}
      });
  }

  public void reset(){
    super.reset();
    // super.reset clears every attribute, so the language has to be added back here.
    super.addAttribute(ATR_LANGUAGE,m_language);
  }
}
