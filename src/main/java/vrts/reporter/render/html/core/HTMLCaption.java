package vrts.reporter.render.html.core;

/** 
 * Class HTMLCaption represents HTML Caption markup [&lt;CAPTION&gt;]. A caption's intention is to 
 * act as a description of a complex HTML object.
 */
public class HTMLCaption extends HTMLObject {
	/**
	 * Main constructor.
	 */
	public HTMLCaption() {
		// CAPTION is the tag name passed to HTMLObject.
		super("CAPTION");	
	}
}
