package vrts.reporter.render.core;

import vrts.reporter.type.CompassHeading;

/**
 * Collects the sidebars <code>SidebarDirector</code> places around a body, one container per side.
 */
public interface SidebarBuilder {
  /**
   * Adds a sidebar on the given side (NORTH, SOUTH, EAST or WEST).
   */
  public void addSidebar(CompassHeading side, SidebarRenderer renderer);

  /**
   * @return the container holding the sidebars of a side, or null if that side has none
   */
  public Object getSidebarContainer(CompassHeading side);
}
