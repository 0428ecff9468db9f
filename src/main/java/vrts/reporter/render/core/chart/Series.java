package vrts.reporter.render.core.chart;

import java.awt.Color;
import java.awt.Font;

import vrts.reporter.ReporterURL;
import vrts.reporter.body.chart.LinePattern;
import vrts.reporter.body.chart.SegmentLabelPosition;
import vrts.reporter.body.chart.SymbolShape;

/**
 * Setters for one chart series. Where a setter's javadoc says a parameter is guaranteed non-null,
 * callers must keep that promise. Implementers need not check it.
 */
public interface Series {
   /**
    * Defaults for line width, line pattern and symbol size. The width and size are in the same
    * units as setLineWidth and setSymbolSize.
    */
   public final static int DEFAULT_LINE_WIDTH = 2;
   public final static LinePattern DEFAULT_LINE_PATTERN = LinePattern.SOLID;
   public final static int DEFAULT_SYMBOL_SIZE = 3;
   /**
    * Sets the fill color. Parameter <code>color</code> is gueranteed to
    * be non null.
    *
    */
   public void setFillColor(Color color);

   /**
    * Sets the line pattern. Parameter <code>pattern</code> is gueranteed
    * to be non null.
    *
    */
   public void setLinePattern(LinePattern pattern);

   /**
    * Sets the line color. Parameter <code>color</code> is gueranteed to
    * be non null.
    *
    */
   public void setLineColor(Color color);

   /**
    * Sets the line width.
    *
    */
   public void setLineWidth(int width);

   /**
    * Sets the symbol shape. Parameter <code>shape</code> is guaranteed
    * to be non null.
    *
    */
   public void setSymbolShape(SymbolShape shape);

   /**
    * Sets the symbol color. Parameter <code>color</code> is guranteed
    * to be non null.
    *
    */
   public void setSymbolColor(Color color);

   /**
    * Sets the symbol size.
    *
    */
   public void setSymbolSize(int size);

   /**
    * Sets the hyperlink. Parameter <code>hyperlink</code> is guaranteed
    * to be non null.
    *
    */
   public void setHyperlink(ReporterURL hyperlink);

   /**
    * Sets the tooltip.
    *
    */
   public void setTooltip(String tooltip);

   /**
    * Sets the tranparency with a float in the interval [0.0, 1.0].
    *
    */
   public void setTransperency(float transparency);

   /**
    * Sets a DataView to the series.
    *
    */
   public void setDataView(DataView dataView);

   /* Pie Chart */
   /**
    * Sets the segment color. Parameter <code>color</code> is guaranteed
    * to be non null.
    *
    * @param index
    * the index of the segment.
    *
    */
   public void setSegmentColor(int index, Color color);


   /**
    * Sets the flag for multicolor segments.
    *
    */
   public void setMultiColorSegments(boolean multiColorSegments);

   /**
    * Sets the position for segment labels. Parameter <code>position</code>
    * is guaranteed to be non null.
    *
    */
   public void setSegmentLabelPosition(SegmentLabelPosition position);

   /**
    * Sets the font for segment labels. Parameter <code>font</code> is
    * guaranteed to be non null.
    *
    */
   public void setSegmentLabelFont(Font font);

}
