package vrts.reporter.render.core.chart;

import java.awt.Font;
import java.util.Date;

import vrts.reporter.body.chart.AxisAnnotationMethod;
import vrts.reporter.body.chart.AxisAnnotationRotation;
import vrts.reporter.body.chart.AxisPlacement;
import vrts.reporter.type.TimeUnit;
import vrts.reporter.util.Reusable;

/** An axis around an area in a Chart.
 *
 *
 */
public interface Axis
               extends Reusable
{
/** Make this Axis vertical or horizontal.
 *
 *  @param aVerticalFlag if true, make this Axis vertical, otherwise horizontal.
 */
   void setVertical( boolean aVerticalFlag );

/** Give this axis a name.
 *
 *  @param aName name for this axis.
 */
   void setName( String aName );

   /**
    * AreaDirector uses this value as the lookup key for the axis. AxisDirector always sets a
    * non-empty name, generating one from the factory when none is configured.
    */
   String getName();

/** Set the method used to annotate the axis.
 *
 *  @param aMethod method for annotating the axis.
 */
   void setAnnotationMethod( AxisAnnotationMethod aMethod );

/** How to rotate axis annotation.
 *
 *  @param aRotation rotation for the axis annotation.
 */
   void setAnnotationRotation( AxisAnnotationRotation aRotation );

/** Set where the axis resides relative to the Area.
 *
 *  @param aPlacement placement of the axis relative to the area.
 */
   void setPlacement( AxisPlacement aPlacement );

/** Set the time unit to used to annotate this axis.
*
 *  @param aUnit time unit used to annotate the axis.
 */
   void setTimeUnit( TimeUnit aUnit );

   /**
    * Not set by AxisDirector.
    */
   void setTimeBase( Date aDate );

   /**
    * AxisDirector passes false when the grid property is unset.
    */
   void setGridVisible( boolean aFlag );

/** Set the spacing for numeric annotations.
 *
 * @param aSpacing spacing for numeric annotations.
 */
   void setNumSpacing( double aSpacing );

   /**
    * AxisDirector passes true when no numeric spacing is configured. When a spacing is configured,
    * it calls only setNumSpacing.
    */
   void    setNumSpacingIsDefault( boolean aSpacingIsDefaultFlag );

/** Set the spacing for every tic.
 *
 *  @param aSpacing spacing for every tic.
 */
   void setTickSpacing( double aSpacing );

   /**
    * AxisDirector passes true when no tick spacing is configured. When a spacing is configured, it
    * calls only setTickSpacing.
    */
   void    setTickSpacingIsDefault( boolean aSpacingIsDefaultFlag );

/** Set the pattern to use to format the time for this axis.
 *
 *  @param aFormat pattern to use to format the time for this axis.
 */
   void setTimeFormat( String aFormat );

   /**
    * AxisDirector passes true when the formatter is null or its pattern is empty.
    */
   void    setTimeFormatIsDefault( boolean aFormatIsDefaultFlag );

/** If true, the default minimum value is used for this axis.
 *
 * @param aMinIsDefaultFlag use the default minimum value for this axis.
 */
   void setMinIsDefault( boolean aMinIsDefaultFlag );

/** Set the minimum value for this axis.
 *
 *  @param aMin minimum value for this axis.
 */
   void setMin( double aMin );

/** If true, the default maximum value is used for this axis.
 *
 * @param aMaxIsDefaultFlag use the default maximum value for this axis.
 */
   void setMaxIsDefault( boolean aMaxIsDefaultFlag );

/** Set the maximum value for this axis.
 *
 *  @param aMax maximum value for this axis.
 */
   void setMax( double aMax );

/** Set the title for this axis.
 *
 *  @param aTitle title for this axis.
 */
   void setTitle( AxisTitle aTitle );

/** Plot the axis in reverse.
 *
 * @param aReverseFlag plot the axis in reverse.
 */
   void setReversed( boolean aReverseFlag );

   /**
    * AxisDirector passes the AxisProperties font as it is.
    */
   void setFont( Font aFont );
}
