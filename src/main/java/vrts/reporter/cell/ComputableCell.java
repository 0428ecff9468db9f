/*
 * Cell whose data is recomputed on every read: getObject calls compute on the stored Computable,
 * and toString formats that fresh result instead of caching it. When the computed value is itself
 * a DataCell, the colours, font, alignment, icon, link, text and tool tip are taken from that
 * cell. When it is Collatable, the collation value comes from it. Otherwise each getter falls back
 * to the values held in AbstractCell.
 */
package vrts.reporter.cell;

import java.awt.Color;
import java.awt.Font;

import javax.swing.Icon;

import vrts.reporter.cell.format.CellTypeHandler;
import vrts.reporter.eval.Computable;
import vrts.reporter.event.ReportHyperlinkEvent;

/**
 * Dynamic cell, which can refresh its value.
 * It is wrapper cell, the extended cell can contain something that implements Computable interface.
 */

public class ComputableCell extends AbstractCell {

  
  public ComputableCell() {
    // Throwing here keeps every cell backed by a Computable, which getObject needs for its cast.
    throw new IllegalArgumentException("Empty constructor call not allowed.");
  }
  
  public ComputableCell(Computable _computable) {
    super(_computable);
  }

  public ComputableCell(Computable _computable, CellTypeHandler _handler) {
    super(_computable, _handler);
  }

  public ComputableCell(Computable _computable, ReportHyperlinkEvent _ev) {
    super(_computable, _ev);
  }

  public ComputableCell(Computable _computable, ReportHyperlinkEvent _ev, int _horizontalAlignment) {
    super(_computable, _ev, _horizontalAlignment);
  }
  public Object getObject() {
    // Each call runs compute again, so results can differ between calls; a stored object that is
    // not Computable causes ClassCastException.
    return ((Computable)super.getObject()).compute();
  }

  public String toString() {
    // Skips the displayValue cache of AbstractCell so the text always reflects the latest computed
    // value.
    return this.createDisplayText(this.getObject());
  }

  private DataCell getDataCell() {
    DataCell cell = null;
    // Computes once per call, so each delegating getter below triggers its own computation.
    Object obj = getObject();

    if (obj instanceof DataCell) {
      cell = (DataCell)obj;
    }
    return cell;
  }

  private Collatable getCollatable() {
    Collatable col = null;
    Object obj = getObject();

    if (obj instanceof Collatable) {
      col = (Collatable)obj;
    }
    return col;
  }

  public Color getBackground() {
    DataCell cell = getDataCell();

    Color color;
    if (cell != null) {
      color = cell.getBackground();
    }
    else {
      color = super.getBackground();
    }
    return color;
  }

  public int getCollationValue() {
    // A Collatable result supplies the sort value; otherwise the cell's own value is used, which
    // is Integer.MAX_VALUE / 2 unless changed.
    Collatable cc = getCollatable();

    int value;
    if (cc != null) {
      value = cc.getCollationValue();
    }
    else {
      value = super.getCollationValue();
    }
    return value;
  }


  public Font getFont() {
    DataCell cell = getDataCell();

    Font font;
    if (cell != null) {
      font = cell.getFont();
    }
    else {
      font = super.getFont();
    }
    return font;
  }

  public Color getForeground() {
    DataCell cell = getDataCell();

    Color color;
    if (cell != null) {
      color = cell.getForeground();
    }
    else {
      color = super.getForeground();
    }
    return color;
  }

  public int getHorizontalAlignment() {
    DataCell cell = getDataCell();

    int alignment;
    if (cell != null) {
      alignment = cell.getHorizontalAlignment();
    }
    else {
      alignment = super.getHorizontalAlignment();
    }
    return alignment;
  }

  public Icon getIcon() {
    DataCell cell = getDataCell();

    Icon icon;
    if (cell != null) {
      icon = cell.getIcon();
    }
    else {
      icon = super.getIcon();
    }
    return icon;
  }

  public ReportHyperlinkEvent getReportHyperlinkEvent() {
    DataCell cell = getDataCell();

    ReportHyperlinkEvent ev;
    if (cell != null) {
      ev = cell.getReportHyperlinkEvent();
    }
    else {
      ev = super.getReportHyperlinkEvent();
    }
    return ev;
  }

  public String getText() {
    // A DataCell result supplies its own text; otherwise super.getText goes through toString,
    // which formats the computed value.
    DataCell cell = getDataCell();

    String text;
    if (cell != null) {
      text = cell.getText();
    }
    else {
      text = super.getText();
    }
    return text;
  }

  public String getToolTipText() {
    DataCell cell = getDataCell();

    String text;
    if (cell != null) {
      text = cell.getToolTipText();
    }
    else {
      text = super.getToolTipText();
    }
    return text;
  }

  public boolean isLink() {
    DataCell cell = getDataCell();

    boolean isLink;
    if (cell != null) {
      isLink = cell.isLink();
    }
    else {
      isLink = super.isLink();
    }
    return isLink;
  }
}
