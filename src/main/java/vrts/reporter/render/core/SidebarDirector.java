/*
 * Directs a SidebarBuilder to assemble a body's sidebars. It reads the body properties and creates
 * one SIDEBAR renderer per configured sidebar through the rendering manager, applies that
 * sidebar's properties, and adds it to the builder under a compass heading. Anchored sidebars are
 * added first, then the legacy left and right ones.
 */
package vrts.reporter.render.core;

import vrts.reporter.body.BodyProperties;
import vrts.reporter.body.SidebarProperties;
import vrts.reporter.type.CompassHeading;

public class SidebarDirector {
  private SidebarBuilder m_builder = null;
  private BaseRenderingManager m_manager = null;

  public SidebarDirector(SidebarBuilder builder, BaseRenderingManager manager) {
    m_builder = builder;
    m_manager = manager;
  }

  /**
   * Anchored sidebars are handed to the builder before the legacy left and right ones.
   */
  public void build(BodyProperties bodyProps) {
    createSidebars(bodyProps);
    createLegacySidebars(bodyProps);
  }

  /**
   * Each legacy flag adds its own renderer: sidebarLeft goes WEST and sidebarRight goes EAST.
   */
  private void createLegacySidebars(BodyProperties bodyProps) {
    SidebarProperties sbProps = null;
    SidebarRenderer sbrndr = null;
    
    if (bodyProps.test("sidebarLeft")) {
      sbProps = bodyProps.getSidebarLeftProperties();
      sbrndr  = createSidebar(sbProps);
      m_builder.addSidebar(CompassHeading.WEST, sbrndr);
    }

    if (bodyProps.test("sidebarRight")) {
      sbProps = bodyProps.getSidebarRightProperties();
      sbrndr  = createSidebar(sbProps);
      m_builder.addSidebar(CompassHeading.EAST, sbrndr);
    }
	
  }

  /**
   * Diagonal anchors fold to their vertical side, so NORTHEAST becomes NORTH and SOUTHWEST becomes
   * SOUTH. EAST, WEST and other headings pass through unchanged.
   */
  private void createSidebars(BodyProperties bodyProps) {
    if (!bodyProps.test("sidebar"))
      return;

    SidebarProperties[] sbProps = null;
    SidebarProperties sbProps_ = null;
    SidebarRenderer sbrndr = null;
    CompassHeading compass = null;

    sbProps = bodyProps.getSidebarProperties();

    for (int i = 0; i < sbProps.length; i++) {
      sbProps_ = sbProps[i];
      sbrndr = createSidebar(sbProps_);
      compass = sbProps_.getAnchor();

      if (compass == CompassHeading.NORTH || compass == CompassHeading.NORTHEAST || compass == CompassHeading.NORTHWEST)
        m_builder.addSidebar(CompassHeading.NORTH, sbrndr);
      else if (compass == CompassHeading.SOUTH || compass == CompassHeading.SOUTHEAST || compass == CompassHeading.SOUTHWEST)
        m_builder.addSidebar(CompassHeading.SOUTH, sbrndr);
      else
        m_builder.addSidebar(compass, sbrndr);
    }

  }

  /**
   * The manager must return a SidebarRenderer for ID_SIDEBAR; any other type fails the cast, and
   * null fails at setProperties.
   */
  private SidebarRenderer createSidebar(SidebarProperties sbProps) {
    SidebarRenderer rndr = (SidebarRenderer)m_manager.createRenderer(BaseRenderingManager.ID_SIDEBAR);
    rndr.setProperties(sbProps);
    return rndr;
  }

  public Object getSidebarContainer(CompassHeading compass) {
    return m_builder.getSidebarContainer(compass);
  }
}
