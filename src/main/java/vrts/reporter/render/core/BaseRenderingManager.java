/*
 * Declares the contract a rendering environment's manager fulfils. It holds the string IDs that
 * renderer factories are registered under, plus the built-in renderer IDs and cell classes that
 * every registration loads. Each manager supplies the factories and cell renderer classes for
 * those IDs, along with its own extra defaults.
 */
package vrts.reporter.render.core;

import vrts.reporter.Report;
import vrts.reporter.ReportContext;

public interface BaseRenderingManager {
  public static final String ID_BODY = "BODY";
  public static final String ID_CELL = "CELL";
  public static final String ID_DEFAULT = "DEFAULT";
  /**
   * Evaluates to "CELL.DEFAULT", the same key RRERegistration builds for the fallback cell
   * renderer.
   */
  public static final String ID_CELL_DEFAULT = ID_CELL + "." + ID_DEFAULT;
  public static final String ID_HEADER = "HEADER";
  public static final String ID_FOOTER = "FOOTER";
  public static final String ID_TITLE = "TITLE";
  public static final String ID_SIDEBAR = "SIDEBAR";

  // BODY RENDERER
  public static final String ID_TABLE = ID_BODY + ".TABLE";
  /**
   * Body renderer IDs carry the "BODY." prefix, for example "BODY.GRID".
   */
  public static final String ID_GRID = ID_BODY + ".GRID";
  public static final String ID_CHART = ID_BODY + ".CHART";

  /**
   * RRERegistration.initialize registers these before the manager's own defaults, and each must
   * map to a non-null factory or registration fails.
   */
  public static final String[] CORE_RENDERER_IDS = new String[] { ID_HEADER, ID_FOOTER, ID_TITLE, ID_SIDEBAR, ID_CHART, ID_GRID, ID_TABLE };
  /**
   * Cell classes offered to getDefaultCellRenderer(Class); those that get null back are simply not
   * registered.
   */
  public static final Class[] CELL_RENDERER_IDS = new Class[] { vrts.reporter.cell.BooleanCell.class, vrts.reporter.cell.DateCell.class, vrts.reporter.cell.LevelCell.class, vrts.reporter.cell.NumericCell.class, vrts.reporter.cell.PercentageCell.class, vrts.reporter.cell.TextAreaCell.class, vrts.reporter.cell.TextCell.class, vrts.reporter.cell.TimeCell.class };

  public abstract void setReport(Report report);
  public abstract void setContext(ReportContext context);

  public abstract Report getReport();

  /**
   * May return null; RRERegistration then registers no extra renderers.
   */
  public abstract String[] getDefaultRendererIDs();
  public abstract RendererFactory getDefaultRendererFactory(String rendererID);

  public abstract Class[] getDefaultCellRendererIDs();
  public abstract Class getDefaultCellRenderer(Class cell);
  /**
   * If this returns null, RRERegistration registers no cell renderers at all for this manager.
   */
  public abstract Class getDefaultCellRenderer();

  public abstract ReportRenderer createRenderer(String id);
  public abstract BodyRenderer[] getBodyRenderers();
}
