package vrts.reporter.render.core;

import vrts.reporter.title.TitleModel;

/**
 * A renderer for the report title.
 */
public interface TitleRenderer extends ReportRenderer {
  public void setModel(TitleModel model);
}
