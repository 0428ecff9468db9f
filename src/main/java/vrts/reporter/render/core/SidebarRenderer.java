package vrts.reporter.render.core;

import vrts.reporter.body.SidebarProperties;

/**
 * A renderer for one body sidebar.
 */
public interface SidebarRenderer extends ReportRenderer {
  public void setProperties(SidebarProperties properties);

  public SidebarProperties getProperties();
}
