package vrts.reporter.util;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Array;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JComponent;

import vrts.reporter.ReportContext;
import vrts.reporter.ThreadResources;
import vrts.reporter.render.core.BaseRenderingManager;

/**
* Miscellaneous utility functions.
*/
public final class Util
{
	private static boolean _debugOn = true;
	private static int _debugLevel = 1;
	private static StringBuffer strbuf = new StringBuffer(256);
	private final static String NEWLINE = "\n";
	/**
	 * Default-locale formatter reused by formatNumber, which resets its fraction digits on every
	 * call.
	 */
	private static NumberFormat numberFormat = NumberFormat.getInstance();

    private static final Cursor DEFAULT_CURSOR = new Cursor(Cursor.DEFAULT_CURSOR);
    private static final Cursor HAND_CURSOR = new Cursor(Cursor.HAND_CURSOR);
    private static final Cursor WAIT_CURSOR = new Cursor(Cursor.WAIT_CURSOR);

	/**
	 * Runs after the field initializers, so debugging always starts off at level 0.
	 */
	static
	{
		_debugOn = false;
		_debugLevel = 0;
	}

	private Util()
	{
	}

	/**
	* Create a color based on a string.
	*/
	public static Color makeColor(String s)
	{
		// Parses a decimal integer whose low 24 bits give the RGB value, so "16711680" (0xFF0000)
		// yields red. A null or non-numeric string yields null.
		Color c = null;
		int rgb;

		try
		{
			rgb = Integer.parseInt(s);
			c = new Color(rgb);
		}
		catch(Exception e)
		{
			c = null;
		}

		return c;
	}

	/**
	* Create a font based on a string.
	*/
	public static Font makeFont(String s)
	{
		// Expects "name,style,size", e.g. "Dialog,1,12" for 12-point bold. Any other token count,
		// or a non-numeric style or size, yields null.
		Font trialFont = null;
		String fName;
		int fStyle = 0, fSize = 0;
		StringTokenizer st;

		st = new StringTokenizer(s,",");

		// There should be 3 tokens.  Make sure we have the right
		// number before we start parsing.
		if (st.countTokens() != 3)
		{
			return null;
		}

		fName = st.nextToken();

		trialFont = null;
		try
		{
			fStyle = Integer.parseInt(st.nextToken());
			fSize = Integer.parseInt(st.nextToken());
			trialFont = new Font(fName,fStyle,fSize);
		}
		catch(Exception e)
		{
			trialFont = null;
		}

		return trialFont;
	}

    /**
     * Sets the default cursor within scope of the given component
     */
    public static void setDefaultCursor(Component comp) {
        Frame frame = findFrame(comp);
        if (frame != null) {
            frame.setCursor(DEFAULT_CURSOR);
            // Flushes pending window-system requests so the new cursor shows at once. Each cursor
            // setter does nothing when comp has no Frame ancestor.
            comp.getToolkit().sync();
        }
    }

    /**
     * Sets the hand cursor within scope of the given component
     */
    public static void setHandCursor(Component comp) {
        Frame frame = findFrame(comp);
        if (frame != null) {
            frame.setCursor(HAND_CURSOR);
            comp.getToolkit().sync();
        }
    }

    /**
     * Sets the wait cursor within scope of the given component
     */
    public static void setWaitCursor(Component comp) {
        Frame frame = findFrame(comp);
        if (frame != null) {
            frame.setCursor(WAIT_CURSOR);
            comp.getToolkit().sync();
        }
    }

    /**
     * Shows a status message in the Applet (if any) that is an
     * ancestor of the specified component.
     */
    public static void showStatusMessage(Component comp, String msg) {
        Applet applet = findApplet(comp);
        if (applet != null) {
            applet.showStatus(msg);
        }
    }

    /**
     * Starts at the parent, so comp itself is never returned even when it is a Frame. Returns null
     * when no ancestor is a Frame.
     */
    public static Frame findFrame(Component comp) {
        Component parent = comp.getParent();
        while (parent != null && !(parent instanceof Frame)) {
            parent = parent.getParent();
        }
        return (Frame)parent;
    }

    /**
     * Given a component, finds the <code>java.awt.Applet</code> (if
     * any) that the component is a child of.
     */
    public static Applet findApplet(Component comp) {
        // As with findFrame, comp itself is skipped, and the result is null when there is no
        // Applet ancestor.
        Component parent = comp.getParent();
        while (parent != null && !(parent instanceof Applet)) {
            parent = parent.getParent();
        }
        return (Applet)parent;
    }



	/**
	 * Shallow copy: keys and values are shared with the original. A null table yields null.
	 */
	public static Hashtable copyObject(Hashtable arg)
	{

		if( arg != null )
		{
			Hashtable temp = new Hashtable();
			Enumeration keys = arg.keys();

			while( keys.hasMoreElements() )
			{
				Object name = keys.nextElement();

				Util.debug( 0,  "CopyObject: key = " + name + " arg = " + arg.get(name) );

				temp.put( name, arg.get(name) );
			}

			return temp;

		}

		return null;

	}


	/**
	* Format the passed number into a String, the number will have the passed
        * number of decimal places
        */
	public static synchronized String formatNumber(Number uf, int decimalPlaces)
	{
                // Always shows exactly decimalPlaces digits in the default locale, e.g. 1234.5
                // with 2 places gives "1,234.50" under a US-style locale.
                numberFormat.setMaximumFractionDigits(decimalPlaces);
                numberFormat.setMinimumFractionDigits(decimalPlaces);
                return(numberFormat.format(uf));
        }


	/**
	 * Breaks lines longer than linesize at the last space, or mid-word when the line has none.
	 * Existing newlines start a new line. For example, wordWrap(5, "ab cdefg") gives "ab\ncdefg".
	 */
	public static String wordWrap(int linesize, String text)
	{

		StringBuffer buffer = new StringBuffer(text);
		int lastspace = -1;
		int startline = 0;

		for( int index = 0 ; index < buffer.length() ; index++ )
		{

			if( buffer.charAt(index) == ' ' )
				lastspace = index;

			if( buffer.charAt(index) == '\n' )
			{
				lastspace = -1;
				startline = index + 1;
			}

			if( index > ((startline + linesize) - 1) )
			{
				if( lastspace != -1 )
				{
					buffer.setCharAt(lastspace, '\n');
					startline = lastspace + 1;
					lastspace = -1;
				}
				else
				{
					// The inserted newline moves the current character to index + 1, which becomes
					// the start of the new line.
					buffer.insert(index, '\n');
					startline = index + 1;
				}
			}

		}

		return buffer.toString();

	}

	/**
	 * Only spaces are break points. A space becomes a newline when the next space lies more than
	 * columnSize past the line start, and the text after the last space is appended unchanged.
	 * Text no longer than columnSize is returned as is.
	 */
	public static synchronized String insertNewLines(String text, int columnSize)
	{

          if( text.length() > columnSize )
		{

			int breakpoint = 0;
			int prevspace = -1;
			int position = 0;

			strbuf.setLength(0);
			position = text.indexOf(" ");

			while( position >= 0 )
			{

				if( (position - breakpoint) > columnSize )
				{
					if( prevspace < breakpoint )
						prevspace = position;
					strbuf.append(text.substring(breakpoint, prevspace));
					strbuf.append(NEWLINE);

					breakpoint = prevspace + 1;
					position = prevspace;

				}

				prevspace = position;
				position = text.indexOf(" ", position + 1);

			}

			strbuf.append(text.substring(breakpoint, text.length()));

			return strbuf.toString();

		}

		return text;

	}



  /**
   * Given an integer, stick zeros in front of it until you get
   * exactly "width" characters
   */
  public static String zeroFill(int out, int width)
  {

    // Never truncates: zeroFill(7, 3) gives "007" but zeroFill(1234, 3) gives "1234".
    String ostring = + out + "";

    for( int k = ostring.length() ; k < width ; k++ )
      ostring = "0" + ostring;

    return ostring;

  }

	/**
	 * Inserts commas every three digits from the right regardless of locale, e.g. 1234567 gives
	 * "1,234,567". Values of three or fewer characters are returned unchanged.
	 */
	public static String commaFormatedInt(int amount)
	{

		String value = amount + "";
		String newname = value.charAt(0) + "";

		int stop = value.length() - 1;

		if( stop > 2 )
		{

			for( int k = 1 ; k < stop ; k++ )
			{

				int position = value.length() - k;

				// position counts the characters from index k to the end, so a comma goes before
				// each digit that starts a group of three.
				if( (position % 3) == 0 && !(k == 1 && value.charAt(0) == '-') )
					newname = newname + ",";

				newname = newname + value.charAt(k);

			}

			newname = newname + value.charAt(stop);
			value = newname;

		}

		return value;

	}

	public static boolean debugIsOn()
	{
		return Util._debugOn;
	}

	public static void setDebug( boolean value )
	{
		if( value )
			System.out.println( "Debug is on" );
		else
			System.out.println( "Debug is off" );
		Util._debugOn = value;
	}

	/**
	 * Negative levels clamp to 0.
	 */
	public static void setDebugLevel(int level)
	{
		if (level > 0)
			Util._debugLevel = level;
		else
			Util._debugLevel = 0;
		Util.debug(0, "Debug level reset to " + Util._debugLevel);
 	}

	public static int getDebugLevel()
	{
		return Util._debugLevel;
	}

	/**
	 * Prints only when debugging is on and level is at or below the current level, so level 0
	 * messages appear whenever debugging is on.
	 */
	public static void debug( int level, Object arg )
	{

		if( Util._debugOn && (level <= Util._debugLevel) )
		{
			System.out.print(getTimeStamp());
			System.out.println(arg.toString());
		}

	}

	public static void debug( int level, Object arg1, Object arg2 )
	{
		if( Util._debugOn && (level <= Util._debugLevel) )
		{
			System.out.print(getTimeStamp());
			System.out.print( arg1.toString() );
			System.out.println( arg2.toString() );
		}
	}

	public static void debug( int level, Object arg1, Object arg2, Object arg3 )
	{
		if( Util._debugOn && (level <= Util._debugLevel) )
		{
			System.out.print(getTimeStamp());
			System.out.print( arg1.toString() );
			System.out.print( arg2.toString() );
			System.out.println( arg3.toString() );
		}
	}

	/**
	 * Calendar.toString lists the calendar's internal fields rather than a formatted date.
	 */
	public static String getTimeStamp()
	{

		GregorianCalendar g = new GregorianCalendar();
		return(g.toString());

	}

	/**
	* Convert the passed java.util.Vector to an Array.  The elementClass
	* argument is the class object of array elements.
	* For example, if the Vector v contained objects of type Integer,
	* then the following call might be used:<p>
	* <center><code>Integer [] intArray =
    *       (Integer[])</code> Util.vectorToArray(v, Integer.class))</center><p>
	*
	* @param v the Vector containing objects from which the array will be created.
    * @param elementClass the class representing the array and vector elements.
	*/
	public static Object [] vectorToArray(Vector v, Class elementClass)
	{
		// elementClass must be a reference type, since a primitive array cannot be cast to
		// Object[]. Every element must be an instance of it, or the store throws
		// ArrayStoreException.
		if (v == null) return null;
		Object [] objectArray = (Object [])
                                Array.newInstance(elementClass, v.size());
		for (int i=0; i<objectArray.length; i++)
		{
			objectArray[i] = v.elementAt(i);
		}
		return objectArray;
	}

	/**
	* Convert the passed Object [] (or String []) to an Vector.
	* @param objectArray the object (or String) array to which
	* the Vector will be created.
	*/
	public static Vector arrayToVector(Object [] objectArray)
	{
		Vector v = new Vector(objectArray.length);
		for (int i=0; i<objectArray.length; i++)
		{
			v.addElement(objectArray[i]);
		}
		return v;
	}
	
	/**
	 * Returns the major version number of the java runtime.
	 * <p>For instance, <code>getJavaVersionMajor</code> would return '1' for Java 1.2.2.
	 * @return the major java version
	 */
	public static int getJavaVersionMajor()
	{
	    return getJavaVersionElements()[0];
	}
	
	/**
	 * Returns the minor version number of the java runtime.
	 * <p>For instance, <code>getJavaVersionMinor</code> would return '2' for Java 1.2.2.
	 * @return the minor java version
	 */
	public static int getJavaVersionMinor()
	{
	    return getJavaVersionElements()[1];
	}

	/**
	 * Returns the revision number of the java runtime.
	 * <p>For instance, <code>getJavaVersionRevision</code> would return '2' for Java 1.2.2.
	 * @return the java revision version
	 */
	public static int getJavaVersionRevision()
	{
	    // Assumes at least three version tokens. A shorter version string makes this index out of
	    // bounds.
	    return getJavaVersionElements()[2];
	}

	/**
	 * Tells whether the Java runtime is of a certain version or later.
	 * <p>For instance, <code>isJavaVersionAtLeast(1, 3, 1)</code> would return
	 * true for Java 1.3.1 or later.
	 * @param major the major Java version number
	 * @param minor the minor Java version number
	 * @param revision the Java revision number
	 * @return whether the Java runtime is equal to or higher than the specified version.
	 */
	public static boolean isJavaVersionAtLeast(int major, int minor, int revision)
	{
	    int[] v = getJavaVersionElements();
	    int[] wanted = { major, minor, revision };
	    // Compared part by part, the first differing part decides; missing parts count as 0,
	    // so "17" is at least 1.4.0.
	    for (int i = 0; i < wanted.length; i++) {
	        int have = (i < v.length) ? v[i] : 0;
	        if (have != wanted[i])
	            return have > wanted[i];
	    }
	    return true;
	}

	/**
	 * Convenience method. Sets the Java1.4 focus flag if on a Java 1.4 platform.
	 * @param component the component to set the focus of
	 * @param focusable whether it is focusable
	 */
	public static void setFocusable(Component component, boolean focusable)
	{
	    // Component.setFocusable exists only from Java 1.4, hence the version check.
	    if (isJavaVersionAtLeast(1, 4, 0))
	    {
	        component.setFocusable(focusable);
	    }
	}

	/**
	 * Find out if we're a recent (J2SE 1.2 or higher) version.
	 * @return <code>true</code> if we are J2SE 1.2 or higher
	 */
	public static boolean isJava2()
	{
	    // Any 1.x release below 1.2 gives false. Every other version, including majors above 1,
	    // gives true.
	    if (isJava2 != null)
	    {
	        return isJava2.booleanValue();
	    }
		int[] javaVersion = getJavaVersionElements();
		if (javaVersion[0] == 1 && javaVersion[1] < 2) 
		{
		    return false;
		}
		return true;
	}
	
	private static Boolean isJava2 = null;

	/**
	 *  Returns the Java version as an array of integers.
	 * @return the Java version as an array of integers.
	 */
	public static int[] getJavaVersionElements()
	{
		// Splits java.version on '.', '_' and '-', so "1.4.2_05" gives {1, 4, 2, 5}. A token that
		// Integer.decode rejects becomes -1. The result is cached, and the same array is returned
		// to every caller.
		if (javaVersionElements != null)
		{
		    return javaVersionElements;	
		}
 		String version = System.getProperty("java.version");

    	Vector elements = new Vector();

		StringTokenizer tok = new StringTokenizer(version, "._-");
	    while (tok.hasMoreElements())
		{
	    	elements.addElement(tok.nextToken());
	    }
		javaVersionElements = new int[elements.size()];
		for (int i=0; i<javaVersionElements.length; i++)
		{
		    
		    try
			{
		        Integer x = Integer.decode((String)
		                								elements.elementAt(i));
				javaVersionElements[i] = x.intValue();
			}
			catch (NumberFormatException nfe)
			{
			    javaVersionElements[i] = -1;
			}
		}
        return javaVersionElements;
	}
	/* used to cache result */
	private static int[] javaVersionElements = null;
	
    /**
	 * Attempts to find the specified component or an ancestor of it
	 * that is a BaseRenderingManager
	 */
    public static BaseRenderingManager getParentDisplayManager(Component comp) {
        // Returns comp itself when it is a BaseRenderingManager. Returns null when neither it nor
        // any ancestor is one.
        BaseRenderingManager pdSource = null;
        if (comp instanceof BaseRenderingManager) {
            pdSource = (BaseRenderingManager)comp;
        }
        else if (comp != null) {
            pdSource = getParentDisplayManager(comp.getParent());
        }   
        return pdSource;
    }
    
    /**
     * Clears the size settings of a recycled JComponent.
     */
    public static void recycleJComponent(JComponent comp) {
        // Null sizes make Swing fall back to the sizes computed by the component's UI, and the
        // current size is reset to 0 by 0.
        comp.setMinimumSize(null);
        comp.setMaximumSize(null);
        comp.setPreferredSize(null);
        comp.setSize(new Dimension());
    }
    
    /**
     * If the string is in HTML then we toss out the HTML
     * tags so that only the text is kept.
     */
    public static String removeHTML(String aString) {
        // Only strings that start with "<html>", in any case, are stripped; others come back
        // unchanged, and null gives null. The <br> and <p> tags, and four-character tags starting
        // with "<h", become one space so words stay apart. For example, "<HTML>a<br>b</html>"
        // gives "a b". A '<' with no closing '>' removes the rest of the text.
        String result = null;
        if (aString != null) {
        	StringBuffer sb = new StringBuffer(aString);
        	int start = 0;
        	int end = 6;
            int currPos = start;
            if (aString.length() >= 6 && aString.substring(start, end).toLowerCase().equals("<html>")) {
            	sb.delete(start, end);
            	while ((start = sb.indexOf("<", currPos)) > -1) {
                    end = sb.indexOf(">", start) + 1;
                    if (end == 0) {
                        end = sb.length();
                    }
                    String sub = sb.substring(start, end).toLowerCase();
                    sb.delete(start, end);
        			currPos = start;
        			if (sub.equals("<br>") || sub.equals("<p>") || (sub.length() == 4 && sub.startsWith("<h"))) {
				        sb.insert(start, " ");
			            currPos++;
        			}
        		} 
        	}
            result = sb.toString();
        }
        return result;
    }
    
    /**
     * The trailing space separates the pause token from any text appended after it.
     */
    public static String getScreenReaderPauseToken() {
        return new StringBuffer()
        .append(ThreadResources.getString("access.reader.pause"))
        .append(" ")
        .toString();
    }
    
    public static String getScreenReaderBreakToken() {
        return ThreadResources.getString("access.reader.break");
    }
    
    	/** 
	 * Call getStackTrace to dump an exception to a string.
	 * @param e an exception
	 * @return a String of the exception
 	 */
	 public static String getStackTrace ( Throwable e )
	 {
		  // The trace is written and read back with the platform default charset.
		  ByteArrayOutputStream str = new ByteArrayOutputStream( 100 );
		  e.printStackTrace( new PrintStream( str ));
		  return str.toString();

	 }
	 
	 /**
	  * Returns a {@link java.text.SimpleDateFormat} whose locale corresponds to the current thread
	  * @param pattern the pattern to use to format the date
	  * @return the date formatter used to format the date objects
	  */
	 public static SimpleDateFormat getLocalizedDateFormatter(String pattern) {
	 	// Builds a new formatter on every call, using the locale of the current thread's report
	 	// resources.
	 	Locale locale = ReportContext.getCurrentThreadsResources().getLocale();
	 	return new SimpleDateFormat(pattern, locale);
	 }
	 
	 /**
	 * Returns a {@link java.text.NumberFormat} whose locale corresponds to the current thread
	 * @return the number formatter used to format the number objects
	 */
	 public static NumberFormat getLocalizedNumberFormatter() {
	 	return NumberFormat.getInstance(ReportContext.getCurrentThreadsResources().getLocale());
	 }
	 
}
