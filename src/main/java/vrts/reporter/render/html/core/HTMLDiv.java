package vrts.reporter.render.html.core;

/** 
 * Class HTMLDiv represents HTML DIV markup [&lt;DIV&gt;]. An HTMLDiv mark-up instance can be used to
 * isolate and create an HTML block; the properties of the block including style, color, layout, etc.
 * can be accomplished using cascading stylesheets.
 */
public class HTMLDiv extends HTMLObject {
	/**
	 * Main constructor.
	 */
	public HTMLDiv() {
		super("DIV");	
	}
}
