package vrts.reporter.render.core.chart;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import vrts.reporter.body.DefaultListenerManager;
import vrts.reporter.body.chart.AreaProperties;
import vrts.reporter.body.chart.AxisProperties;

/** The manager of an Area.  For internal Chart framework use.
  * 
  */
public class AreaDirector
{
   /**
    * Both axis tables are keyed by axis name. If two axes share a name, the later director
    * replaces the earlier in the table, but both axes stay in the area's axis list.
    */
   private ChartFactory            myFactory   = null;
   private AreaProperties          myProps     = null;
   private Area                    myArea      = null;
   private Hashtable               myXAxes     = new Hashtable( 2 );
   private Hashtable               myYAxes     = new Hashtable( 2 );
   private AxisDirector            myDefaultX  = null;
   private AxisDirector            myDefaultY  = null;
   private DefaultListenerManager lManager = 
         new DefaultListenerManager();

/** Create an Area controller with the specified AreaProperties.
  * 
  *  @param aFactory Factory context for objects created by this display package.
  *  @param aProps AreaProperties used to manage the Area controlled by this object.
  */
   protected AreaDirector( ChartFactory aFactory, AreaProperties aProps )
   {
      super();
      if( aProps == null )
      {
         aProps = new AreaProperties();
      }

      myFactory = aFactory;
      myProps   = aProps;
   }

   /**
    * Must run before any axis lookup, because the default X and Y directors are set only here. The
    * area is created and set first because setXDirectors and setYDirectors hand their axes to
    * myArea. Depth, elevation and rotation are applied once from the properties, and listeners
    * then keep them in sync.
    */
   public Area buildAndAddArea( Chart aChart )
   {
   //construct the Area
      myArea = myFactory.createChartArea();

   //add the area to the chart
      aChart.setChartArea( myArea );

   //X axis
      setAxes( myProps.getXAxesProperties(), false );

   //Y axis
      setAxes( myProps.getYAxesProperties(), true );

   //Depth
      setDepth( (Integer)myProps.getProperty( "Depth" ) );
      // Registered after the first push. A null new value is ignored by setDepth, so clearing the
      // property keeps the area's previous depth.
      lManager.addPropertyChangeListener( myProps, "Depth", new PropertyChangeListener() {
         public void propertyChange( PropertyChangeEvent theEvent )
         {
            setDepth( (Integer)theEvent.getNewValue() );
         }
      } );

   //Elevation
      setElevation( (Integer)myProps.getProperty( "Elevation" ) );
      lManager.addPropertyChangeListener( myProps, "Elevation", new PropertyChangeListener() {
         public void propertyChange( PropertyChangeEvent theEvent )
         {
            setElevation( (Integer)theEvent.getNewValue() );
         }
      } );

   //Rotation
      setRotation( (Integer)myProps.getProperty( "Rotation" ) );
      lManager.addPropertyChangeListener( myProps, "Rotation", new PropertyChangeListener() {
         public void propertyChange( PropertyChangeEvent theEvent )
         {
            setRotation( (Integer)theEvent.getNewValue() );
         }
      } );

   //all done
      return myArea;
   }

   /**
    * A null value leaves the area's current setting unchanged rather than resetting it. The same
    * holds for elevation and rotation.
    */
   private void setDepth( Integer aDepth )
   {
      if( aDepth != null )
      {
         myArea.setDepth( aDepth );
      }
   }

   private void setElevation( Integer anElevation )
   {
      if( anElevation != null )
      {
         myArea.setElevation( anElevation );
      }
   }

   private void setRotation( Integer aRotation )
   {
      if( aRotation != null )
      {
         myArea.setRotation( aRotation );
      }
   }

   private void setAxes( AxisProperties[] theAxesProps, boolean aIsVertical )
   {
      List axisDirectorList = new ArrayList();

      // A null or empty array still yields one default director, so each direction always has at
      // least one axis and get(0) below cannot fail. That director is not built here; getAxis
      // builds it on first use in setXDirectors or setYDirectors.
      if( (theAxesProps == null) || (theAxesProps.length == 0) )
      {
      //get the default axis builder
         AxisDirector director = new AxisDirector( myFactory, aIsVertical, null );

      //collect it
         axisDirectorList = new ArrayList( 1 );
         axisDirectorList.add( director );
      }
      else
      {
      //loop through the array of axes properties, collect all the created axis directors
         for( int i = 0; i < theAxesProps.length; i++ )
         {
         //get an director
            AxisDirector director = new AxisDirector( myFactory, 
                                                      aIsVertical, 
                                                      theAxesProps[i] );

         //run it to create the axis
            director.buildAxis();

         //save it
            axisDirectorList.add( director );
         }
      }

   //give all the directors to the chart
      if( aIsVertical )
      {
         setYDirectors( axisDirectorList );
      }
      else
      {
         setXDirectors( axisDirectorList );
      }
   }

   private void setXDirectors( List theDirectors )
   {
      List  axes;
      int          i;

   // Build a list of raw axis objects.
   //    Put the axis into the table too, keyed by name.
      axes = new ArrayList();
      // Clearing the table drops lookups for earlier axes only. Those directors are not disposed
      // here.
      myXAxes.clear();
      for( i = 0; i < theDirectors.size(); i++ )
      {
         AxisDirector director = (AxisDirector)theDirectors.get( i );
         axes.add( director.getAxis() );
         // getAxis builds the axis if needed, and AxisDirector always gives a built axis a
         // non-empty name. Hashtable rejects a null key with a NullPointerException.
         myXAxes.put( director.getAxis().getName(), director );
      }
      myArea.setXAxes( axes );

   // The first axis is the default.
      myDefaultX = (AxisDirector)theDirectors.get( 0 );
   }

   private void setYDirectors( List theDirectors )
   {
      List  axes;
      int          i;

   // Build a list of raw axis objects.
   //    Put the axis into the table too, keyed by name.
      axes = new ArrayList();
      myYAxes.clear();
      for( i = 0; i < theDirectors.size(); i++ )
      {
         AxisDirector director = (AxisDirector)theDirectors.get( i );
         axes.add( director.getAxis() );
         myYAxes.put( director.getAxis().getName(), director );
      }
      myArea.setYAxes( axes );

   // The first axis is the default.
      myDefaultY = (AxisDirector)theDirectors.get( 0 );
   }

/** Which axis has this name?  If we can't find any axis with this name,
 *  return the Area first X axis.
 *  
 *  @param aAxisName name of the axis you want.
 *  @return the X axis you asked for.
 */
   protected Axis getXAxisByName( String aAxisName )
   {
      AxisDirector director;

      // Hashtable.get throws NullPointerException for a null name instead of falling back to the
      // default axis.
      director = (AxisDirector)myXAxes.get( aAxisName );

      // Falls back to the first X axis for an unknown name. This fails with NullPointerException
      // if buildAndAddArea has not run or dispose has run.
      return (director != null) ? director.getAxis() : myDefaultX.getAxis();
   }

/** Which axis has this name?  If we can't find any axis with this name,
 *  return null.
 *  
 *  @param aAxisName name of the axis you want.
 *  @return the X axis properties you asked for.
 */
   protected AxisProperties findXAxisPropsByName( String aAxisName )
   {
      AxisDirector director;

      director = (AxisDirector)myXAxes.get( aAxisName );

      // Unlike getXAxisByName, an unknown name gives null here, so callers must check the result.
      return (director != null) ? director.getProperties() : null;
   }

/** Which axis has this name?  If we can't find any axis with this name,
 *  return the Area first Y axis.
 *  
 *  @param aAxisName name of the axis you want.
 *  @return the Y axis you asked for.
 */
   protected Axis getYAxisByName( String aAxisName )
   {
      AxisDirector director;

      director = (AxisDirector)myYAxes.get( aAxisName );

      // Falls back to the first Y axis for an unknown name, with the same preconditions as
      // getXAxisByName.
      return (director != null) ? director.getAxis() : myDefaultY.getAxis();
   }

/** Which axis has this name?  If we can't find any axis with this name,
 *  return null.
 *  
 *  @param aAxisName name of the axis you want.
 *  @return the Y axis properties you asked for.
 */
   protected AxisProperties findYAxisPropsByName( String aAxisName )
   {
      AxisDirector director;

      director = (AxisDirector)myYAxes.get( aAxisName );

      return (director != null) ? director.getProperties() : null;
   }

/** When you no longer care about this director and the art it manages,
 *  dispose it.
 */
   protected void dispose()
   {
      // Axes are disposed before the area is recycled. Afterwards the default axes are null, so
      // the by-name lookups must not be called again.
      disposeAxes( myXAxes );
      disposeAxes( myYAxes );
      myFactory.recycleObject( myArea );
      lManager.removeAllPropertyChangeListeners();
	  lManager = null; 				// help gc 
      myFactory = null;
      myProps   = null;
      myArea    = null;

      myDefaultX = null;
      myDefaultY = null;
   }

   /**
    * Disposes every director in the table, then empties it, so a second call does nothing.
    */
   private void disposeAxes( Hashtable aHashtable )
   {
       Iterator iter = aHashtable.keySet().iterator();

       while( iter.hasNext()) 
       {
           AxisDirector director = (AxisDirector)aHashtable.get( iter.next());

           director.dispose();
       }
       aHashtable.clear();
   }
}
