package vrts.reporter.render.core.chart;

import java.awt.Color;

import vrts.reporter.body.chart.ChartProperties;
import vrts.reporter.body.chart.ChartableModel;
import vrts.reporter.util.Reusable;

/** A chart that shows a chart body: the area with its axes, the legend and
 *  one data view per data set.  Built by the ChartDirector.
 *
 */
public interface Chart
               extends Reusable
{
/** Give this chart the properties it was built from.
 *
 *  @param aProperties properties of the chart body.
 */
   void setProperties( ChartProperties aProperties );

/** Batch changes: while batched, the chart need not update itself.
 *
 *  @param aBatchedFlag true to start a batch, false to end it.
 */
   void setBatched( boolean aBatchedFlag );

/** Whether changes are currently batched.
 *
 *  @return true when batched.
 */
   boolean isBatched();

/** Set the area (plot with its axes) of this chart.
 *
 *  @param anArea the area.
 */
   void setChartArea( Area anArea );

/** Set the legend of this chart.
 *
 *  @param aLegend the legend.
 */
   void setLegend( Legend aLegend );

/** Set the model holding the data to chart.
 *
 *  @param aModel the chartable model.
 */
   void setModel( ChartableModel aModel );

/** Set the background color.
 *
 *  @param aColor the color.
 */
   void setBackground( Color aColor );

/** Set the foreground color.
 *
 *  @param aColor the color.
 */
   void setForeground( Color aColor );

/** Make the chart opaque or not.
 *
 *  @param anOpaqueFlag true for opaque.
 */
   void setOpaque( boolean anOpaqueFlag );

/** Put the chart together from its area, legend and data views.
 */
   void assemble();

/** Drop all data views.
 */
   void clearDataViews();

/** Set the data view at an index.
 *
 *  @param anIndex index of the data set.
 *  @param aDataView the data view.
 */
   void setDataView( int anIndex, DataView aDataView );
}
