package vrts.reporter.render.html.scripts;

import vrts.reporter.render.html.core.HTMLScript;

/**
 * JavaScript that tells the browser families apart for the other scripts of the page: it declares
 * the globals ns4 (Netscape 4 layers) and ns6 (DOM browsers without document.all). It must come
 * before any script that uses them.
 */
public class JSBrowserSniffer extends HTMLScript {

    private static final String CODE =
    "\n" +
    "var ns4=document.layers;\n" +
    "var ns6=document.getElementById&&!document.all;\n";

    public JSBrowserSniffer() {
        super();
        setCodeBody(CODE);
    }
}
