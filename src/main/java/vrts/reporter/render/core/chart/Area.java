package vrts.reporter.render.core.chart;

import java.util.List;

import vrts.reporter.util.Reusable;

/** The plotting area of a Chart, with its X and Y axes.
 *
 */
public interface Area
               extends Reusable
{
/** Set the X axes of this area.
 *
 *  @param anAxisList list of Axis.
 */
   void setXAxes( List anAxisList );

/** Set the Y axes of this area.
 *
 *  @param anAxisList list of Axis.
 */
   void setYAxes( List anAxisList );

/** Set the depth of the area.
 *
 *  @param aDepth the depth.
 */
   void setDepth( int aDepth );

/** Set the elevation of the area.
 *
 *  @param anElevation the elevation.
 */
   void setElevation( int anElevation );

/** Set the rotation of the area.
 *
 *  @param aRotation the rotation.
 */
   void setRotation( int aRotation );
}
