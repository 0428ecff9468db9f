package vrts.reporter.render.core.chart;

import java.awt.Font;

import vrts.reporter.body.chart.ChartTextRotation;
import vrts.reporter.type.CompassHeading;
import vrts.reporter.util.Reusable;

/** An 2D field attached to an axis. Not to be confused with AxisTitleProperties.
 *
 *
 */
public interface AxisTitle
               extends Reusable
{
   void      setText( String aText );

   void      setRotation( ChartTextRotation aRotationSpec );

   void      setPlacement( CompassHeading aPlacement );

   /**
    * AxisDirector passes false after choosing the placement, so the chosen placement is kept.
    */
   void      setPlacementIsDefault( boolean aDefaultIsOn );

   /**
    * AxisDirector passes false when the text is null or empty.
    */
   void      setVisible( boolean isVisible );

   void      setAccessibleText( String aText );

   void      setFont( Font aFont );
}
