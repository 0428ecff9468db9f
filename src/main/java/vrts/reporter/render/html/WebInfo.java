package vrts.reporter.render.html;

import java.io.File;
import java.io.IOException;

/**
 * The web settings of an HTML renderer: the URL root under which the cache directory is served,
 * the cache directory into which generated files (chart images, description pages) are written,
 * and whether those files are deleted when the JVM exits.
 */
public class WebInfo implements Cloneable
{
	private static final String TEMP_FILE_PREFIX = "rpt";
	private static final String DEFAULT_EXTENSION = "html";

	private String m_URLRoot = "";
	private String m_CacheDirectory = null;
	private boolean m_DeleteTempFilesOnExit = false;

	public WebInfo()
	{
		super();
	}

	/**
	 * Sets the URL root under which the cache directory is served.
	 * @param newURL the URL root
	 */
	public void setURLRoot(String newURL)
	{
		m_URLRoot = newURL;
	}

	/**
	 * @return the URL root, "" unless set.
	 */
	public String getURLRoot()
	{
		return m_URLRoot;
	}

	/**
	 * Sets the directory that temporary files are written into.
	 * @param dir the cache directory
	 */
	public void setCacheDirectory(String dir)
	{
		m_CacheDirectory = dir;
	}

	/**
	 * @return the cache directory, or null (the system temp directory) unless set.
	 */
	public String getCacheDirectory()
	{
		return m_CacheDirectory;
	}

	public void setDeleteTempFilesOnExit(boolean deleteOnExit)
	{
		m_DeleteTempFilesOnExit = deleteOnExit;
	}

	public boolean isDeleteTempFilesOnExit()
	{
		return m_DeleteTempFilesOnExit;
	}

	/**
	 * Creates a new, uniquely named file directly inside the cache directory (created if needed).
	 * It is deleted on exit when that is requested.
	 * @param extension the file name extension, with or without its leading dot
	 * @return the new empty file
	 */
	public File createTempFile(String extension) throws IOException
	{
		String suffix = extension.startsWith(".") ? extension : "." + extension;
		File dir = null;
		if (m_CacheDirectory != null)
		{
			dir = new File(m_CacheDirectory);
			dir.mkdirs();
		}
		File file = File.createTempFile(TEMP_FILE_PREFIX, suffix, dir);
		if (m_DeleteTempFilesOnExit)
		{
			file.deleteOnExit();
		}
		return file;
	}

	/**
	 * Creates a new HTML file inside the cache directory.
	 * @see #createTempFile(String)
	 */
	public File createTempFile() throws IOException
	{
		return createTempFile(DEFAULT_EXTENSION);
	}

	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
