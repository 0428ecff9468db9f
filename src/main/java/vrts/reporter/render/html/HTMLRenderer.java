package vrts.reporter.render.html;

import java.io.IOException;
import java.io.OutputStream;

import vrts.reporter.render.core.ReportRenderer;
import vrts.reporter.render.html.core.HTMLEmbeddable;
import vrts.reporter.render.html.core.HTMLManager;
import vrts.reporter.render.html.core.HTMLTooltipScript;

/**
 * Defines an interface for all renderers that will create HTML text.
 */
public interface HTMLRenderer
    extends ReportRenderer, HTMLEmbeddable, HTMLManager {

    /**
     * Streams the content of the report to the given output stream.
     *
     * @param stream The stream onto which to write the document.
     * @exception IOException Thrown if a stream write error occurs
     */
    public void toHTML(OutputStream stream) throws IOException;
    
    /**
     * Sets the URL root of the html file.
     *
     * @param newURL The new URL root.
     */
    public void setURLRoot(String newURL);

    /**
     * Gets the URL root of the html file.
     *
     * @return The URL root of the html file.
     */
    public String getURLRoot();

    /**
     * Set the cache directory.  
     * @param dir the cache directory
     */
    public void setCacheDirectory( String dir );

    /**
     * Returns the cache directory.  
     * @return the cache directory
     */
    public String getCacheDirectory();

    /**
     * Sets the starting tab index
     */
    public void setTabIndexStart(int selectStart);

    /**
     * Sets the temp files to be deleted on exit if value is true.
     *
     * @param deleteOnExit whether temp files are deleted on exit
     */
    public void setDeleteTempFilesOnExit(boolean deleteOnExit);

    /**
     * Returns true if the temp files will be deleted on exit.
     *
     * @return true if the temp files will be deleted on exit.
     */
    public boolean isDeleteTempFilesOnExit();

    /**
     * Sets the minimum browser level.
     *
     * @param minLevel the minimum browser level
     */
    public void setMinimumBrowserLevel(double minLevel);


    /**
     * Sets the tooltip script creator.
     * @param script tooltip script creator
     */
    public void setTooltipScript(HTMLTooltipScript script); 
}
