/*
 * Wraps literal text that toHTML returns unchanged, so script bodies and captions emit raw
 * content.
 */
package vrts.reporter.render.html.core;

public class HTMLString implements HTMLProducer{

    private final String m_text;

    public HTMLString(String text){
        m_text = text;
    }


    public void setIsAccessible(boolean isAccessible){
        return;
    }

    public String toHTML(){
        return m_text;
    }

}
