package vrts.reporter.cell;

import java.awt.Color;
import java.awt.Font;

import javax.swing.Icon;

import vrts.reporter.event.ReportHyperlinkEvent;

/**
 * Defines the capabilities of a cell in a table.
 *
 * @see java.lang.Object
 *
 */

public interface DataCell
{
  /**
   * Can't have null cells.  Use this instead.
   */
  public final static HoleCell HOLE = HoleCell.INSTANCE;

  /**
   * Gets the data of the cell.
   *
   * @return java.lang.Object The data.
   *
   * @see java.lang.Object
   */
  public Object getObject();

  /**
   * Set the data for this cell.
   *
   * @param _obj  java.lang.Object  The initial data.
   */

  public void setObject(Object _obj);

  /**
   * Get the text representation of this cell.
   *
   * @return  java.lang.String  The text for this cell.
   */

  public String getText();

  /**
   * Create the text that we display in this cell given the value of
   * the cell object.
   */

  public String createDisplayText(Object _obj);

  /**
   * Get the placement of the data in the cell either LEFT, CENTER or RIGHT
   * determines the location of the data when placed into the table.
   *
   * @return  int     The alignment for this cell.
   */

  public int getHorizontalAlignment();

  /**
   * Get the Font of the contents of the cell, null if the default font is to be used.
   *
   * @return  java.awt.Font  The font for the contents.
   *
   * @see java.awt.Font
   */

  public Font getFont();

  /**
   * Get the color of the foreground (the text) of the cell.
   *
   * @return java.awt.Color The cell's foreground color.
   *
   * @see java.awt.Color
   */

  public Color getForeground();

  /**
   * Get the color of the background of the cell.
   *
   * @return java.awt.Color The cell's background color.
   *
   * @see java.awt.Color
   */

  public Color getBackground();

  /** Returns whether or not this cell is a link to another
   * report.
   */

  public boolean isLink();

  /** Get the associated report hyperlink that this cell provides.
   *
   */

  public ReportHyperlinkEvent getReportHyperlinkEvent();

  /** Set the associated report hyperlink that this cell provides.
   *
   */

  public void setReportHyperlinkEvent(ReportHyperlinkEvent _ev);

  /**
   * Get the icon for this cell.
   *
   * @return  javax.swing.Icon The icon for this cell.
   *
   * @see javax.swing.Icon
   */

  public Icon getIcon();

  /**
   * Set the Icon for this cell.
   *
   * @param _icon javax.swing.Icon The icon for this cell.
   *
   * @see javax.swing.Icon
   */

  public void setIcon(Icon _icon);

  /**
   * Get the tool tip text for this cell.
   *
   * @return String The tool tip text for this cell.
   *
   */

  public String getToolTipText();

  /**
   * Set the tool tip text for this cell.
   *
   */

  public void setToolTipText(String _text);

  /** Get the cell label.
   *
   */

  public String getLabel();
}
