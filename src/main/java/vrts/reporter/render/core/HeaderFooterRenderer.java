package vrts.reporter.render.core;

import vrts.reporter.HeaderFooterProperties;

/**
 * A renderer for the report header or footer lines.
 */
public interface HeaderFooterRenderer extends ReportRenderer {
  public void setProperties(HeaderFooterProperties[] properties);
}
