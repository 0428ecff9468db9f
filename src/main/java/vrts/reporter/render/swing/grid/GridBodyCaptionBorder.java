/*
 * Caption line border of a GridBodyRenderer whose colour can be reset after construction through
 * setLineColor.
 */
package vrts.reporter.render.swing.grid;

import java.awt.Color;

class GridBodyCaptionBorder extends GridBodyRenderer.MutableLineBorder{
   private final GridBodyRenderer outer;

   GridBodyCaptionBorder(GridBodyRenderer renderer,Color color,int thickness){
     renderer.super(color, thickness);
     outer = renderer;
   }

   public void setLineColor(Color color){
     lineColor = color;
   }
}
