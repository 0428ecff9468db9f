package vrts.reporter.render.core;

import vrts.reporter.body.BodyModel;

/**
 * A renderer for one report body (table, grid, chart...).
 */
public interface BodyRenderer extends ReportRenderer {
  public void setModel(BodyModel model);

  public BodyModel getModel();
}
