package vrts.reporter;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.StringTokenizer;
import java.util.logging.Logger;

import vrts.reporter.property.LightWeightPropertySet;
import vrts.reporter.property.PropertySet;
import vrts.reporter.util.LogManager;

/**
 * Navigating to hyperlinked pathways from a Report
 */
public class ReporterURL {

	private static final Logger m_log = LogManager.getLogger("vrts.reporter");

    private String rawURL = null;
    private ParsedURN parsedURN = null;
    private URL myURL = null;
    private boolean isDecomposed = false;
    private String myProtocol = null;
    private String myHost = null;
    private String myPort = null;
    private String myURN = null;

	/**
	 * Only stores the string. Nothing is parsed or validated until a getter or validate() is
	 * called.
	 */
	public ReporterURL(String spec) {
		if (spec == null) {
            String message = "null spec argument is not allowed";
            m_log.severe(message);
            throw new IllegalArgumentException(message);
		} else {
			this.rawURL = spec;
		}
	}
    /**
     * ReporterURL will render hyperlinks with url strings which contain '/'s and '?'s
     * between terms.  Typically, these strings are in the format http://[/][host[:port]]/urn
     * where host can be either a server name or an ip address, and the urn is in the format
     * /path to resource?parameterOne=value&parameterTwo=value&etc...
     */
    private void decomposeURL() {

        // lazily hop through the url properties
        String spec = rawURL;
        String urn;

        // first check for the protocol abbreviation char
        int index = spec.indexOf(':');
        // Without a colon, protocol, host and port stay null and the whole string becomes the urn.
        if (index > -1) {

            // collect the protocol name
            myProtocol = spec.substring(0, index);

            // remove the protocol from the spec
            spec = spec.substring(index + 1);

            // ONLY proceed if the next character is a forward slash
            if (spec.length() > 0 && spec.charAt(0) == '/') {

                // detect and handle double and triple slashes
                while (spec.length() > 0 && spec.charAt(0) == '/') {
                    // Reached only when the text after the colon starts with '/'. Otherwise, as in
                    // "mailto:x", no host is taken and "x" becomes the urn. Any number of leading
                    // slashes is dropped.
                    spec = spec.substring(1);
                }

                // character sink and counter
                StringBuffer localBuffer = new StringBuffer();
                // The first colon anywhere in the remainder splits host from port, even a colon
                // inside the path.
                char letter = 0;

                // find the terminating colon via index
                int colon = spec.indexOf(':');

                // determine if the a port entry is defined
                if (colon > -1) {
                    // extract the host - portion before the colon
                    myHost = spec.substring(0, colon);

                    // initialize the read index
                    index = colon + 1;

                    // and start reading chars to delimit the port
                    if (index < spec.length()) {
                        do {
                            // read in the next char
                            letter = spec.charAt(index++);

                            // dump the char to the local buffer
                            localBuffer.append(letter);

                        } while ((letter >= '0') && (letter <= '9') && (index < spec.length()));
                    }

                    // if the derived port token is valid, assign it to the myPort
                    // member and truncate the primary buffer of the port info
                    if (index > colon + 2) {
                        // the last char read is only a delimiter if the port did not run to the end
                        boolean delimited = (letter < '0') || (letter > '9');
                        // At least two characters must have been read past the colon. Otherwise no
                        // port is set and spec keeps the host text, so the urn starts with it. For
                        // "8080/path" the '/' is read last, trimmed from the port, and spec
                        // resumes at that '/'.
                        if (delimited) {
                            localBuffer.setLength(localBuffer.length() - 1);
                        }
                        myPort = localBuffer.toString();
                        spec = delimited ? spec.substring(index - 1) : "";
                    }
                } else if (spec.length() > 0) {
                    // initialize the read index
                    index = 0;

                    // locate the next delimiter token - forward slash or '?'
                    do {
                        // read the next char
                        letter = spec.charAt(index++);
                        localBuffer.append(letter);
                    } while (
                        (letter != '/') &&
                        (letter != '?') &&
                        (index < spec.length()));

                    // ensure that we have a valid url
                    if (index > 1) {
                        // the last char read is only a delimiter if the host did not run to the end
                        boolean delimited = (letter == '/') || (letter == '?');
                        // A trailing '/' or '?' is trimmed from the host and kept as the start of
                        // the urn. If the host runs to the end, the urn is empty. A remainder that
                        // starts with '?' yields no host and becomes the urn whole.
                        if (delimited) {
                            localBuffer.setLength(localBuffer.length() - 1);
                        }

                        // reset the host entry
                        myHost = localBuffer.toString();

                        // drop the host from the spec
                        spec = delimited ? spec.substring(index - 1) : "";
                    }
                }
            }

        }

        // assign what is left as the urn
        urn = spec;

        myURN = urn.toString();

        // mark as decomposed
        isDecomposed = true;

    }

	public void validate() throws MalformedURLException {
		if (myURL == null) {
			// java.net.URL parses independently of decomposeURL, so a string the getters split
			// cleanly can still fail here, for example with an unknown protocol. The result is
			// cached after the first success.
			myURL = new URL(rawURL);
		}
	}

	public URL getURL() throws MalformedURLException {
		validate();
		return myURL;
	}

    public String getScheme() {
        // Returned as written, without case folding.
        return getProtocol();        
    }
    
    public String getProtocol() {
        decomposeURL();
        return myProtocol;
    }

    public String getURN() {
        decomposeURL();
        return myURN;
    }

    public String getHost() {
        decomposeURL();
        return myHost;
    }
    
    public String getPort() {
        decomposeURL();
        return myPort;
    }
    
	public String toString() {
		return rawURL;
	}

    public String getFile() {
        // The parsed urn is cached after first use.
        if (parsedURN == null) {
            parsedURN = new ParsedURN(getURN());
        }
        return parsedURN.getFile();
    }

    public PropertySet getParameters() {
        if (parsedURN == null) {
            parsedURN = new ParsedURN(getURN());
        }
        // null when the urn has no '?' or no name=value pair.
        return parsedURN.getParameters();
    }
    
    
    /** 
    	ParsedURN is a private utility class used (lazily) by ReporterURL to decompose 
    	the urn reference (/path/to/resource?parameters&...).
    */
    private static class ParsedURN {

        protected String file;
        protected PropertySet parameters = null;

        /**
         * Example: "/a/b?x=1&y" gives file "/a/b" and parameter x=1; "y" has no '=' and is
         * skipped.
         */
        public ParsedURN(String urn) {

            // split the file from the parameters at the first question mark
            int index = urn.indexOf('?');

            if (index < 0) {
                this.file = urn;
            } else {
                this.file = urn.substring(0, index);
                parseParameters(urn.substring(index + 1));
            }
        }

        public PropertySet getParameters() {
            return parameters;
        }

        public String getFile() {
            return file;
        }

        protected void parseParameters(String param) {

            if (param != null) {

                StringTokenizer tokenizer = new StringTokenizer(param);

                while (tokenizer.hasMoreTokens()) {
                    // nextToken("&") switches the tokenizer to '&' for all later tokens, so spaces
                    // stay inside names and values. Empty segments from "&&" are never returned.
                    param = tokenizer.nextToken("&");
                    if (param.length() != 0) {
                        int index = param.indexOf("=");
                        if (index < 0) {
                            continue;
                        }
                        // The split is at the first '=', so "a=b=c" gives name "a" and value
                        // "b=c". No percent-decoding is applied.
                        String name = param.substring(0, index);
                        String value = param.substring(index + 1);
                        if (parameters == null) {
                            parameters = new LightWeightPropertySet();
                        }
                        parameters.setProperty(name, value);
                    }
                }
            }
        }

    }
}
