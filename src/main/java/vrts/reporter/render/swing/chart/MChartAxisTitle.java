/*
 * Holds an axis title's text, font, rotation and alignment for the MonarchChart renderer, and
 * MChartAxis.updateTitle reads the text, alignments and font through the package-private getters.
 * setPlacement turns a compass heading into a vertical and horizontal alignment code pair.
 */
package vrts.reporter.render.swing.chart;

import java.awt.Font;

import vrts.reporter.body.chart.ChartTextRotation;
import vrts.reporter.render.core.chart.AxisTitle;
import vrts.reporter.type.CompassHeading;

/**
 * MonarchChart-specific AxisTitle implementation.
 *
 */

public class MChartAxisTitle implements AxisTitle, AccessibleChartElement {

  private static final Font DEF_TITLE_FONT = new Font("Dialog", Font.PLAIN,
                                                      14);

  /**
   * Stored in degrees; setRotation ignores null, so the last value set stays.
   */
  private int m_rotation = 0;
  private String m_text = null;
  /**
   * These starting codes match the NORTH pair that setPlacement assigns.
   */
  private int m_vAlignment = 5;
  private int m_hAlignment = 3;
  private String m_accText = null;

  private Font m_font = null;

  public void setText(String text) {
    m_text = text;
  }

  String getText() {
    return m_text;
  }

  public void setRotation(ChartTextRotation textRotation) {
    if (textRotation != null) {
      m_rotation = textRotation.getDegrees();
    }
  }

  int getRotation() {
    return m_rotation;
  }

  /**
   * A heading matching none of the listed branches, SOUTHEAST or null included, reaches the final
   * else and gets the 6/4 pair.
   */
  public void setPlacement(CompassHeading placement) {
    if (placement == CompassHeading.NORTH) {
      m_vAlignment = 5;
      m_hAlignment = 3;
    } else if (placement == CompassHeading.SOUTH) {
      m_vAlignment = 6;
      m_hAlignment = 3;
    } else if (placement == CompassHeading.EAST) {
      m_vAlignment = 3;
      m_hAlignment = 4;
    } else if (placement == CompassHeading.WEST) {
      m_vAlignment = 3;
      m_hAlignment = 2;
    } else if (placement == CompassHeading.NORTHWEST) {
      m_vAlignment = 5;
      m_hAlignment = 2;
    } else if (placement == CompassHeading.NORTHEAST) {
      m_vAlignment = 5;
      m_hAlignment = 4;
    } else if (placement == CompassHeading.SOUTHWEST) {
      m_vAlignment = 6;
      m_hAlignment = 2;
    } else {
      m_vAlignment = 6;
      m_hAlignment = 4;
    }
  }

  int getVerticalAlignment() {
    return m_vAlignment;
  }

  int getHorizontalAlignment() {
    return m_hAlignment;
  }

  public void setPlacementIsDefault(boolean flag) {
    // do nothing
  }

  public void setVisible(boolean flag) {
    // do nothing
  }

  public void setAccessibleText(String text) {
    m_accText = text;
  }

  public void setFont(Font font) {
    m_font = font;
  }

  /**
   * Falls back to 14-point plain Dialog while no font has been set or after null is set.
   */
  public Font getFont() {
    return m_font == null ? DEF_TITLE_FONT : m_font;
  }

  // ==================================================================
  // UNSUPPORTED FUNCTIONALITY
  // ==================================================================

  public void recycle() {
    // do nothing
  }

  public boolean verify() {
    // cannot verify objects from this API
    return false;
  }

  public void expire() {
    // do nothing
  }

  public String getAccessibleDescription() {
    // no description is provided
    return null;
  }

  /**
   * Null until setAccessibleText is called, in which case MChartAxis.getAccessibleCaption uses the
   * title text instead.
   */
  public String getAccessibleName() {
    return m_accText;
  }
}
