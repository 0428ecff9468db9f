/*
 * Carries a hyperlink activation: its ReporterURL, a description, an untyped parameter and,
 * optionally, the rendering manager handling it. The two copying constructors let an event be
 * passed on either from a new source or with a new manager, while the remaining fields are carried
 * over from the original event.
 */
package vrts.reporter.event;

import java.util.EventObject;

import vrts.reporter.ReporterURL;
import vrts.reporter.render.core.BaseRenderingManager;

public class ReportHyperlinkEvent extends EventObject  {
  /**
   * May be null, since the four-argument constructor passes null for it.
   */
  private final BaseRenderingManager m_manager;
  private Object parameter;
  private String description;
  private ReporterURL url;

  public ReportHyperlinkEvent(Object source, BaseRenderingManager manager, ReporterURL url, String description, Object parameter) {
    super(source);
    m_manager  = manager;
    this.parameter = parameter;
    this.url = url;
    this.description = description;
  }

  public ReportHyperlinkEvent(Object source, ReporterURL url, String description, Object parameter) {
    this(source, null, url, description, parameter);
  }

  /**
   * The manager of the original event is kept; only the source changes.
   */
  public ReportHyperlinkEvent(Object source, ReportHyperlinkEvent e) {
    this(source, e.getRenderingManager(), e.getURL(), e.getDescription(), e.getParameters());
  }

  /**
   * The original source is kept; only the manager changes.
   */
  public ReportHyperlinkEvent(BaseRenderingManager manager, ReportHyperlinkEvent e) {
    this(e.getSource(), manager, e.getURL(), e.getDescription(), e.getParameters());
  }

  public ReporterURL getURL() {
    return url;
  }

  public Object getParameters() {
    return parameter;
  }

  public String getDescription() {
    return description;
  }

  public Object getSource() {
    return super.getSource();
  }

  public BaseRenderingManager getRenderingManager() {
    return m_manager;
  }

}
