/*
 * Keeps one shared logging configuration for the reporter. It builds a logger namespace of
 * "vxrep", with an optional parent prefix in front, and hands out component loggers below it. The
 * namespace's root logger holds the level and, when it has no handlers yet, a console handler with
 * the project formatter. Enabling and disabling switch that root between the saved level and OFF,
 * and parent handlers are used only when a parent namespace is set.
 */
package vrts.reporter.util;

import java.util.logging.ConsoleHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

import vrts.reporter.Version;

public class LogManager
{
  private static LogManager m_instance = null;
  private static final String ROOT_NAMESPACE = "vxrep";
  /**
   * This level is applied at startup and by every reset, both to the root logger and to the
   * console handler installed here.
   */
  private static final Level INIT_LOG_LEVEL = Level.WARNING;
  
  /**
   * Kept non-null: setParentNamespace turns null into an empty string, so createQualifiedNamespace
   * can call length safely.
   */
  private String m_loggerParentNamespace = "";
  private boolean m_loggingEnabled = false;
  private Level m_logLevel = null;
  private String m_qualifiedRoot;
  private ConsoleHandler m_vxHandler;
  
  private LogManager()
  {
    // Must run before reset, because reset looks up the root logger by the qualified name this
    // call sets.
    this.createQualifiedNamespace();
    this.reset();
  }
  
  public static synchronized LogManager getSharedInstance()
  {
    // Lazily created under the class lock, so concurrent first callers still get a single
    // instance.
    if (m_instance == null)
    {
      m_instance = new LogManager();
      m_instance.setLogLevel(INIT_LOG_LEVEL);
    }
    
    return m_instance;
  }
  
  public String getParentNamespace()
  {
    return m_loggerParentNamespace;
  }
  
  public synchronized void setParentNamespace(String namespace)
  {
    if (namespace == null)
      namespace = "";
      
    m_loggerParentNamespace = namespace;
    createQualifiedNamespace();
    enableParentHandlers();
  }
  
  private void createQualifiedNamespace()
  {
    String root = getParentNamespace();
    
    if (root.length() > 0)
      root += ".";
      
    // For example, the parent "setup" gives "setup.vxrep", and an empty parent gives "vxrep".
    m_qualifiedRoot = root + ROOT_NAMESPACE;
  }
  
  public Logger getLoggerFor(String comp)
  {
    // A null or empty component returns the namespace root itself. "db" under the root
    // "setup.vxrep" gives the logger "setup.vxrep.db".
    if (comp != null && comp.length() > 0)
      comp = "." + comp;
    else
      comp = "";
    
    return Logger.getLogger(getQualifiedRootNamespace() + comp);
  }  

  public static Logger getLogger(String comp)
  {
    return LogManager.getSharedInstance().getLoggerFor(comp);
  }
  
  ////////////////////////////////
  // BEGIN GETTERS AND SETTERS //
  ////////////////////////////////
  public boolean isLoggingEnabled()
  {
    return m_loggingEnabled;
  }
  
  public Logger getReporterRootLogger()
  {
    return getLoggerFor("");
  }
  
  public String getQualifiedRootNamespace()
  {
    return m_qualifiedRoot;
  }
  
  /**
   * The saved level is what setLoggingEnabled(true) restores after a disable has forced the root
   * logger to OFF.
   */
  public void setLogLevel(Level level)
  {
    // 1)  save it for when the client enables logging
    m_logLevel = level;
    
    // 2)  set it on the root logger
    getReporterRootLogger().setLevel(level);
    
    // 3)  set it on the default console handler.
    if (m_vxHandler != null)
      m_vxHandler.setLevel(level);
  }
  
  public Level getLogLevel()
  {
    return m_logLevel;
  }
  
  public synchronized void setLoggingEnabled(boolean enable)
  {
    Logger rootLogger = getReporterRootLogger();
    
    // Disabling silences the namespace twice over: level OFF stops its own records, and cutting
    // parent handlers stops them from reaching the parent's output.
    if (enable == false) {
      rootLogger.config("Vx Reporting Logging Disabled.");
      rootLogger.setLevel(Level.OFF);
      rootLogger.setUseParentHandlers(false);
    }

    m_loggingEnabled = enable;
    
    // Enabling restores the saved level and the parent-handler choice, then writes the environment
    // report.
    if (isLoggingEnabled()) {
      
      rootLogger.setLevel(getLogLevel());
      
      enableParentHandlers();
      
      logEnvironment();
    }
  }
  //////////////////////////////
  // END GETTERS AND SETTERS //
  /////////////////////////////
  
  private void enableParentHandlers()
  {
    // Use parent handlers only if a parent namespace is supplied.
    boolean isInstaller = getParentNamespace().length() > 0;
    // With no parent namespace, records stay with the namespace's own handlers and are not sent up
    // the logger tree as well.
    getReporterRootLogger().setUseParentHandlers(isInstaller);
  }
  
  public void logEnvironment()
  {
    Logger rootLogger = getReporterRootLogger();
    // Two records are written: an info record with version and platform details, then a config
    // record with the full runtime and user properties. The buffer is cleared between them.
    StringBuffer sb = new StringBuffer(1000);

    rootLogger.config("Vx Reporting Logging Enabled.");

    sb.append(Version.getVersionInfo());
    sb.append("java.version: " + System.getProperty("java.version") + "\n");
    sb.append("java.vendor: " + System.getProperty("java.vendor") + "\n");
    sb.append("os.arch: " + System.getProperty("os.arch") + "\n");
    sb.append("os.version: " + System.getProperty("os.version"));
    rootLogger.info(sb.toString());

    sb.delete(0, sb.length());
    sb.append("java.home: " + System.getProperty("java.home") + "\n");
    sb.append("java.class.path: " + System.getProperty("java.class.path") + "\n");
    sb.append("java.specification.version: " + System.getProperty("java.specification.version") + "\n");
    sb.append("java.specification.vendor: " + System.getProperty("java.specification.vendor") + "\n");
    sb.append("java.specification.name: " + System.getProperty("java.specification.name") + "\n");
    sb.append("java.vendor.url: " + System.getProperty("java.vendor.url") + "\n");
    sb.append("java.vm.specification.version: " + System.getProperty("java.vm.specification.version") + "\n");
    sb.append("java.vm.specification.vendor: " + System.getProperty("java.vm.specification.vendor") + "\n");
    sb.append("java.vm.specification.name: " + System.getProperty("java.vm.specification.name") + "\n");
    sb.append("java.vm.version: " + System.getProperty("java.vm.version") + "\n");
    sb.append("java.vm.vendor: " + System.getProperty("java.vm.vendor") + "\n");
    sb.append("java.vm.name: " + System.getProperty("java.vm.name") + "\n");
    sb.append("java.class.version: " + System.getProperty("java.class.version") + "\n");
    sb.append("os.home: " + System.getProperty("os.name") + "\n");
    sb.append("user.name: " + System.getProperty("user.name") + "\n");
    sb.append("user.home: " + System.getProperty("user.home") + "\n");
    sb.append("user.dir: " + System.getProperty("user.dir"));
    rootLogger.config(sb.toString());
  }

  public void reset()
  {
    // Installs our ConsoleHandler if the root logger has no handlers yet.
    this.resetRootHandlers();
    
    this.setLogLevel(INIT_LOG_LEVEL);
    
    // The flag is set directly rather than through setLoggingEnabled, so a reset writes no
    // environment report.
    this.m_loggingEnabled = true;
    
    this.enableParentHandlers();
  }
  
  private void resetRootHandlers()
  {
    Logger rootLogger = getReporterRootLogger();

    Handler[] handlers = rootLogger.getHandlers();
    // Checks only handlers attached to this root logger, so calling reset more than once does not
    // add a second console handler.
    boolean noHandlers = handlers == null || handlers.length == 0;
    
    // When handlers already exist, m_vxHandler stays null and setLogLevel then sets the level on
    // the logger alone.
    if (noHandlers){
      m_vxHandler = new ConsoleHandler();
      m_vxHandler.setLevel(INIT_LOG_LEVEL);
      m_vxHandler.setFormatter(new VxLogFormatter());
      
      rootLogger.addHandler(m_vxHandler);
    }
      
  }
}
